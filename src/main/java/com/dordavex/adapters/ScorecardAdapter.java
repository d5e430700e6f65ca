/*
 * Backs the scorecard ListView with the static list AppConstants.scorecards, read afresh on every
 * call, so the adapter holds no copy and any change to that list needs notifyDataSetChanged. Each
 * row gets a PositionClickListener on play and a SelectClickListener on edit. The delete button
 * uses this adapter as its listener and carries its row index as a tag. Deleting goes through
 * HelpPopupDialog, ScorecardDeleteCancelListener and ScorecardDeleteListener, which share state
 * through the confirmed and selectedPosition fields. loadScorecard checks the ScorecardDatabase to
 * decide whether swings must be fetched first.
 */
package com.dordavex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.ScorecardServer.SwingLoadTask;
import com.dordavex.activities.HelpPopupDialog;
import com.dordavex.model.Hole;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

/**
 * Rows of the scorecard list, from AppConstants.scorecards. A tap on the row opens the overview
 * (the list's item listener); the row's buttons play, edit or delete the scorecard.
 */
public class ScorecardAdapter extends BaseAdapter implements View.OnClickListener {
	/** Set false by ScorecardDeleteCancelListener when the delete dialog is cancelled. */
	boolean confirmed = true;
	final Context context;
	/** The row last acted on; the delete removes this index from AppConstants.scorecards. */
	int selectedPosition;
	final ScorecardDatabase database;
	final ListView listView;
	DataChangeListener listener;

	public ScorecardAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
		this.database = ScorecardDatabase.getInstance(context);
	}

	public void setDataChangeListener(DataChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Fetches the scorecard's swings from the server when the device has none of them (the fetch
	 * replaces the stored ones), then opens it for editing; selectedPosition is its row.
	 */
	void loadScorecard(String scorecardId) {
		// A scorecard that already has stored swings opens straight from the device with no fetch.
		if (database.countSwings(scorecardId) == 0)
			new SwingLoadTask(scorecardId, context).execute();
		ViewUtils.openScorecardEdit(AppConstants.scorecards.get(selectedPosition), context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView can be attached before the scorecards are
		// loaded.
		return AppConstants.scorecards == null ? 0 : AppConstants.scorecards.size();
	}

	@Override
	public Object getItem(int position) {
		return AppConstants.scorecards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, so ids shift when an earlier row is deleted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.scorecardrow, parent, false);
		Hole scorecard = AppConstants.scorecards.get(position);
		((TextView) convertView.findViewById(R.id.scorecardClubTV)).setText(scorecard.getCourseName());
		((TextView) convertView.findViewById(R.id.scorecardDateTV)).setText(scorecard.getDatePlayed());
		((TextView) convertView.findViewById(R.id.scorecardTotalTV)).setText(String.valueOf(scorecard.getTotal()));
		// The buttons are not focusable, so a tap beside them still reaches the list's item listener.
		convertView.findViewById(R.id.scorecardPlayBtn).setOnClickListener(new PositionClickListener(this, position, scorecard));
		convertView.findViewById(R.id.scorecardEditBtn).setOnClickListener(new SelectClickListener(this, position, scorecard));
		View deleteButton = convertView.findViewById(R.id.scorecardDeleteBtn);
		// The tag is rewritten on every getView, so a recycled button always carries its current
		// row index.
		deleteButton.setTag(position);
		deleteButton.setOnClickListener(this);
		return convertView;
	}

	/** The delete button: the scorecard goes only when the dialog is closed with its button. */
	@Override
	public void onClick(View view) {
		selectedPosition = (Integer) view.getTag();
		// Reset on every tap so that a cancel from an earlier dialog cannot block this delete.
		confirmed = true;
		String delete = context.getString(R.string.general_delete);
		HelpPopupDialog popup = new HelpPopupDialog((Activity) context, context.getString(R.string.scorecard_delete_confirm),
				delete, false, false, delete);
		popup.setCancelable(true);
		popup.show();
		popup.setOnCancelListener(new ScorecardDeleteCancelListener(this));
		// The scorecard id is read now, while selectedPosition still points at the tapped row.
		popup.setOnDismissListener(new ScorecardDeleteListener(this, AppConstants.scorecards.get(selectedPosition).getScorecardId()));
	}
}
