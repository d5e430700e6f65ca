package com.dordavex.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.dordavex.R;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter class to show infowindow on Map markers for club information
 * 
 */
public class ClubInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	private Context context;
	private ImageView imageView;
	private TextView titleView, snippetView,bookingView;
	/**
	 * Looked up by marker.getId(); setClubs replaces the whole map.
	 */
	private Map<String, ShortClub> clubs;
	private LayoutInflater inflater = null;
	private RatingBar ratingBar;
	
	public ClubInfoWindowAdapter(LayoutInflater inflater, Context context) {
		clubs = new HashMap<String, ShortClub>();
		this.inflater = inflater;
		this.context = context;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// get the view for this marker
		ShortClub club = clubs.get(marker.getId());
		// A marker with no entry in clubs gets null back.
		if (club == null)
			return null;
			// A new view is inflated on every call, and the view fields are overwritten each time.
			View view = inflater.inflate(R.layout.mapviewpopup, null);
			// initialize the views
			titleView = (TextView) view.findViewById(R.id.balloon_item_title);
			snippetView = (TextView) view.findViewById(R.id.balloon_item_snippet);
			imageView = (ImageView) view.findViewById(R.id.balloon_item_image);
			ratingBar = (RatingBar) view.findViewById(R.id.overallRatingBarATMapView);
			bookingView = (TextView) view.findViewById(R.id.bookingavailableTV);
			// The booking label is shown only for clubs that report booking as available.
			if(club.isBookingAvailable())	
				bookingView.setVisibility(View.VISIBLE);
			else
				bookingView.setVisibility(View.GONE);
			titleView.setText(marker.getTitle());
			snippetView.setText(Html.fromHtml(marker.getSnippet()));
			
			/*Hide rating bar if no rating is available*/
			if(APIUtil.clubIdMap.get(marker.getId()) != 0) {
				ratingBar.setRating((float)ViewUtils.parseRating(club.getRating()));
			} else {
				ratingBar.setVisibility(View.GONE);
			}
			
			// Also keyed by marker.getId(); nothing is loaded here, so an uncached club shows the
			// default image.
			Drawable drawable = APIUtil.drawableCache
					.get(marker.getId());
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
			} else {
				imageView.setImageResource(R.drawable.default_clubimage_cn);
			}

		return view;

	}
	
	/**
	 * Keeps the given map itself, so later changes the caller makes to it show in new windows.
	 */
	public void setClubs(Map<String, ShortClub> clubShortDetails) {
		this.clubs=clubShortDetails;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Always returns null.
		return null;
	}
}
