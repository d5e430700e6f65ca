/*
 * Shows the summary of a completed booking from the TeeTime passed under "teetime". onCreate looks
 * for the booked club in the cached club list for AppConstants.REGION_ID, then fills the screen
 * through populateBookingDetails whether or not the club is found. When the cache is empty, it
 * shows progressDialog and starts BookCompleteClubTask with the club id instead. The view-bookings
 * button opens AccountFragment.
 */
package com.dordavex.booking;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.activities.BaseSlidingMenuActivity;
import com.dordavex.enums.ClubAttribute;
import com.dordavex.fragments.AccountFragment;
import com.dordavex.model.ShortClub;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.DateUtils;
import com.dordavex.utils.ViewUtils;

/**
 * This class is to display booking complete information
 */
public class BookCompleteActivity extends BaseSlidingMenuActivity {

	ProgressDialog progressDialog;
	private TableRow playerNamesRow; // Hide this if no players named
	TeeTime teeTime;
	/**
	 * Club matched from the region cache; it stays null when no id matches, which hides the
	 * address rows.
	 */
	ShortClub club = null;

	Context context = this;

	/**
	 * Needs teeTime to be non-null. Without a club the address is hidden.
	 */
	final void populateBookingDetails() {

		((TextView) this.findViewById(R.id.bookamoutdueatcourse)).setText(ViewUtils.formatPrice(teeTime
				.getAmountDueAtCourse()));
		playerNamesRow = (TableRow) this.findViewById(R.id.playernamesRow);
		((TextView) this.findViewById(R.id.comfirmation_id)).setText(teeTime.getConfirmationId());
		((TextView) this.findViewById(R.id.clubname)).setText(teeTime.getClubName());

		// Display club address if we have it
		TextView addressView = (TextView) this.findViewById(R.id.courseaddress);
		// The address rows show only when a matched club has a non-empty address. The text shown
		// is the tee time's course address, parsed as HTML.
		if (club != null && club.getAddress().length() > 0) {
			addressView.setText(Html.fromHtml(teeTime.getCourseAddress()));
		} else {
			// Hide address fields if no address
			((TextView) this.findViewById(R.id.addresstitle)).setVisibility(View.GONE);
			addressView.setVisibility(View.GONE);
		}

		((TextView) this.findViewById(R.id.bookdate)).setText(DateUtils.formatDateFromCsv(teeTime
				.getDate()));

		TextView bookTime = ((TextView) this.findViewById(R.id.booktime));

		// A missing or empty time is derived from the date and written back into teeTime before it
		// is displayed.
		if ((teeTime.getTime() == null) || (teeTime.getTime().length() == 0)) {
			teeTime.setTime(DateUtils.formatTimeFromCsv(teeTime.getDate()));
		}
		bookTime.setText(teeTime.getTime());

		// Display attributes, if the time was entered by the club it may have them defined
		LinearLayout attributesView = (LinearLayout) this.findViewById(R.id.clubattributeslayout);
		// The attribute string is parsed into one icon per attribute, each with margins of 1, 2,
		// 12 and 2 pixels (left, top, right, bottom). Without attributes, the title and the layout
		// are hidden.
		if ((teeTime.getAttributes() != null) && (teeTime.getAttributes().length() > 0)) {
			ClubAttribute[] attributes = ClubAttribute.parse(teeTime.getAttributes());
			for (ClubAttribute attrib : attributes) {
				ImageView attributeView = new ImageView(this);
				LinearLayout.LayoutParams mParams =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
				mParams.setMargins(1, 2, 12, 2);
				attributeView.setLayoutParams(mParams);
				attributeView.setBackgroundResource(attrib.getIconResId());
				attributesView.addView(attributeView);
			}
		} else {
			// Hide attribute fields if no attributes
			((TextView) this.findViewById(R.id.bookincludetitle)).setVisibility(View.GONE);
			attributesView.setVisibility(View.GONE);
		}
		// Price type 1 shows the full price; any other value shows the half price.
		if (teeTime.getPriceType() == 1) {
			((TextView) findViewById(R.id.bookcost)).setText(ViewUtils.formatPrice(teeTime.getFullPrice()) + "/"
					+ getString(R.string.fullholes));
		} else {
			((TextView) findViewById(R.id.bookcost)).setText(ViewUtils.formatPrice(teeTime.getHalfPrice()) + "/"
					+ getString(R.string.halfholes));
		}
		((TextView) findViewById(R.id.bookphonenumber)).setText(teeTime.getPhoneNumber());
		((TextView) findViewById(R.id.bookplayernumber)).setText(Integer.toString(teeTime
				.getNumberOfPlayers()));
		// Names are joined with ", ", so ["A", "B"] gives "A, B". The player count shown above
		// comes from numberOfPlayers, not from this list.
		TextView namesTextView = ((TextView) findViewById(R.id.bookplayername));
		if (teeTime.getPlayerNames().size() != 0) {
			String playerNames = "";
			for (String playername : teeTime.getPlayerNames()) {
				if (playerNames.length() > 0)
					playerNames += ", " + playername;
				else
					playerNames += playername;
			}
			namesTextView.setText(playerNames);
		} else {
			playerNamesRow.setVisibility(View.GONE);
		}

		((TextView) findViewById(R.id.bookpayment)).setText(ViewUtils.formatPrice(teeTime.getPaymentAmount()));
	}

	/**
	 * The view-bookings button opens AccountFragment with indexOfFragment 1; every other view goes
	 * to the base handler.
	 */
	@Override
	public void clickHandler(View rootView) {

		int viewId = rootView.getId();
		if (viewId == R.id.btn_viewbookings) {
			Intent activityIntent = new Intent(this, AccountFragment.class);
			activityIntent.putExtra("indexOfFragment", 1);
			startActivity(activityIntent);
		} else
			super.clickHandler(rootView);

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bookcomplete);
		teeTime = getIntent().getParcelableExtra("teetime");

		// Let's attempt to cheat by finding this club in recent loaded data
		ShortClub[] clubs = AppConstants.regionClubs.get(AppConstants.REGION_ID);
		// Missing or empty cache: details are not populated here, and the task receives the club
		// id instead.
		if ((clubs == null) || (clubs.length == 0)) {
			// We will need to wait for this to be loaded
			progressDialog =
				ProgressDialog.show(this, "", getString(R.string.general_loading), true);

			BookCompleteClubTask bookCompleteClubTask = new BookCompleteClubTask(this);
			String[] clubIds = {teeTime.getClubId()};
			bookCompleteClubTask.execute(clubIds);
		} else {
			// Hit list searching for this club
			for (ShortClub oneClub : clubs) {
				if (oneClub.getId().equals(teeTime.getClubId())) {
					club = oneClub;
					break;
				}
			}

			populateBookingDetails();
		}
	}
}
