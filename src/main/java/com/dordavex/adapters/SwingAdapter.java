/*
 * Lists the swings of one hole in a round and shows how far each swing went. Each row shows the
 * swing number and club name, plus a distance chosen by the status of the following swing: the gap
 * to the next swing's coordinates in yards, "DROP", or, for the last swing, the distance to a
 * course hole once the database reports the hole finished. Delete buttons hand off to
 * DeleteClickListener. Its popup listeners share the confirmed flag and then call reset, which
 * clears the adapter and notifies any ResetListener.
 */
package com.dordavex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.model.CourseHole;
import com.dordavex.model.GeodesicDistance;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.model.Swing;
import com.dordavex.enums.ClubType;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SwingAdapter extends ArrayAdapter {

	/**
	 * Cached by getCount; getView fills a row only when this is non-zero, so it relies on getCount
	 * having run first.
	 */
	private int count;
	/**
	 * A list of swings
	 */
	final List<Swing> swings;

	/**
	 * Current context
	 */
	final Context context;

	private ResetListener listener;

	int roundId;

	String roundKey;

	/**
	 * Delete confirmation flag: set true on every row draw, cleared by SwingCancelListener, read
	 * and re-armed by SwingDismissListener.
	 */
	Boolean confirmed;

	/**
	 * ArrayAdapter is given only the layout, so its own item list starts empty; getCount, getItem
	 * and getView read swings instead.
	 */
	public SwingAdapter(Context context, List<Swing> swings, ListView listView,
			int roundId, String roundKey) {
		super(context, R.layout.swinglistviewrow);
		this.context = context;
		this.swings = swings;
		this.roundId = roundId;
		this.roundKey = roundKey;
	}

	/**
	 * clear() acts on ArrayAdapter's internal item list and notifies observers by default; the
	 * swings list is a separate object, and the listener is told afterwards.
	 */
	final void reset() {
		clear();
		if (listener != null) {
			listener.onReset();
		}
	}

	public Swing getSwing(int position) {
		return swings.get(position);
	}

	public void setListener(ResetListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		count = swings.size();
		return count;
	}

	@Override
	public Object getItem(int position) {

		return getSwing(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.swinglistviewrow, parent,
					false);
		}
		if (count != 0) {
			Swing swingRow = swings.get(position);
			TextView title = (TextView) convertView
					.findViewById(R.id.swing_title);
			TextView clubType = (TextView) convertView
					.findViewById(R.id.golf_clubText);
			TextView clubDistance = (TextView) convertView
					.findViewById(R.id.distanceText);
			Button deleteButton = (Button) convertView.findViewById(R.id.deleteBtn);
			if (swingRow != null) {
				title.setText("SWING #" + swingRow.getSwingNumber());
				clubType.setText(ClubType.fromId(swingRow.getClubType()).getName());
				int status;
				
				// The status of the next swing decides how this row is shown
				if(swings.size() != position + 1){
					// Every row except the last takes its display mode from the following swing's
					// status.
					status = swings.get(position + 1).getStatus();
				}else{
					// The last row has no following swing, so it uses its own status.
					status = swings.get(position).getStatus();
				}
				
				
				// Status 0: middle rows show the distance to the next swing; a single or last row
				// shows the distance to the course hole only when isHoleFinished returns 1, else
				// "not applicable".
				if(status == 0){
					if(swings.size() == 1){
						int is_hole_finished = ScorecardDatabase.getInstance(context).isHoleFinished(roundId, roundKey);
						if(is_hole_finished == 1){
							setDistanceText(position, swingRow.getHole(), swingRow.getLatitude(), swingRow.getLongitude(),clubDistance);
						}else{
							clubDistance.setText(context.getString(R.string.notapplicable));
						}	
					}else if(swings.size() == 1 || swings.size() == position + 1){
						// Reached only by the last row of two or more, because a single swing was
						// handled in the branch above.
						int is_hole_finished = ScorecardDatabase.getInstance(context).isHoleFinished(roundId, roundKey);
						if(is_hole_finished == 1){
							setDistanceText(position,swingRow.getHole(), swingRow.getLatitude(), swingRow.getLongitude(), clubDistance);
						}else{
							clubDistance.setText(context.getString(R.string.notapplicable));
						}
						
					//If there are more than one swings and this swing is not a last swing.
					}else{
						
						// Middle row: the distance runs from this swing's point to where the next
						// swing was taken.
						double currentLatitude  = swingRow.getLatitude();
						double currentLongtitude = swingRow.getLongitude();
						double nextLatitude = swings.get(position + 1).getLatitude();
						double nextLongtitude = swings.get(position + 1).getLongitude();
		
						
						// Converts km to yards: a 0.2 km gap gives 0.2 * 1093.61 = 218.722 yd
						// before ViewUtils.round(2, ...).
						double yards = GeodesicDistance.distanceKm(nextLatitude, nextLongtitude,	currentLatitude, currentLongtitude) * 1093.61;

						double roundedYards = ViewUtils.round(2,yards);

						clubDistance.setText(String.valueOf(roundedYards) + " yd");
					}
					
				} else if(status == 1){ //DROP
					// Status 1: every row except the last shows "DROP" instead of a distance; the
					// last row follows the finished-hole rule.
					if(swings.size() != position + 1){
						clubDistance.setText("DROP");
					}else{
						int is_hole_finished = ScorecardDatabase.getInstance(context).isHoleFinished(roundId, roundKey);
						if(is_hole_finished == 1){
							setDistanceText(position, swingRow.getHole(), swingRow.getLatitude(), swingRow.getLongitude(), clubDistance);
						}else{
							clubDistance.setText(context.getString(R.string.notapplicable));
						}		
					}
					
				} else{
					// Any other status: only a single or last row gets distance text; earlier rows
					// are left with whatever text the view already had.
					if(swings.size() == 1 ){
						int is_hole_finished = ScorecardDatabase.getInstance(context).isHoleFinished(roundId, roundKey);
						if(is_hole_finished == 1){
							setDistanceText(position, swingRow.getHole(), swingRow.getLatitude(), swingRow.getLongitude(), clubDistance);
						}else{
							clubDistance.setText(context.getString(R.string.notapplicable));
						}	
						
					}else if(swings.size() == position + 1){
						
						int is_hole_finished = ScorecardDatabase.getInstance(context).isHoleFinished(roundId, roundKey);
						if(is_hole_finished == 1){		
							setDistanceText(position, swingRow.getHole(), swingRow.getLatitude(), swingRow.getLongitude(), clubDistance);
						}else{
							clubDistance.setText(context.getString(R.string.notapplicable));
						}	
					
					}
						
				}
				
				
				
				// Re-armed on every draw, so each popup starts from a confirmed state unless its
				// own cancel clears it.
				confirmed = true;
				// The captured position is what SwingDismissListener later uses to find the swing
				// to delete.
				deleteButton.setOnClickListener(new DeleteClickListener(this, position));

			}

		}

		return convertView;
	}
	
	/**
	 * Writes text only for the last row, and leaves the view untouched when APIUtil.holes is null.
	 * It looks up the course hole numbered hole + 1 and measures from the swing's coordinates to
	 * that hole in yards; a missing hole, an empty list or stored coordinates of "null" show "not
	 * applicable" instead.
	 */
	private void setDistanceText(int position,  int hole, double currentLatitude,
			double currentLongtitude, TextView cDistance) {
		if (swings.size() == position + 1) {
			if (APIUtil.holes != null) {
				if (APIUtil.holes.size() != 0) {
					ArrayList<CourseHole> coursedHoles = APIUtil.holes;
					// findHoleIndex returns -1 when no course hole matches; that case shows "not
					// applicable".
					int holeIdx = APIUtil.findHoleIndex(coursedHoles, hole + 1);
					if(holeIdx != -1){
						String latitude = coursedHoles.get(holeIdx)
								.getLatitude();
						String longtitude = coursedHoles.get(holeIdx)
								.getLongitude();
						// Coordinates are stored as strings, and the literal text "null" marks an
						// unknown position; this check must come before Double.parseDouble, which
						// would throw on it.
						if (!latitude.equals("null")
								&& !longtitude.equals("null")) {
	
							double yards = GeodesicDistance.distanceKm(
									Double.parseDouble(latitude),
									Double.parseDouble(longtitude), currentLatitude,
									currentLongtitude) * 1093.61;
	
							double roundedYards = ViewUtils.round(2, yards);
							cDistance.setText(String.valueOf(roundedYards)  + " yd");
	
						} else {
							cDistance.setText(context.getString(R.string.notapplicable));
						}
					}
					else{
						cDistance.setText(context.getString(R.string.notapplicable));
					}
					
				} else {
					cDistance.setText(context.getString(R.string.notapplicable));
				}
			}
		}
	}
}
