/*
 * Collects the booking input for one tee time and passes it on to payment. onCreate either shows a
 * login dialog, or binds the views and calls loadBookingDetails. That method reads the TeeTime
 * from the intent, limits the player-count buttons to the tee's range and fills the price spinner.
 * It fills the contact fields at once when an account is cached, and otherwise starts
 * BookLoadTask. Count-button clicks change playerCount and the visible name fields. The book
 * button validates names and phone, writes price type, phone, names and count into the TeeTime,
 * and starts PaymentActivity with it.
 */
package com.dordavex.booking;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.activities.BaseSlidingMenuActivity;
import com.dordavex.activities.LoginDialog;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.DateUtils;
import com.dordavex.utils.InputValidator;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is to handle tee booking with its routines
 */
public class BookActivity extends BaseSlidingMenuActivity implements View.OnClickListener {

	/**
	 * Count buttons for 1 to 4 players; the selected one gets the blue background and the others
	 * white.
	 */
	private Button player1Button;
	private Button player2Button;
	private Button player3Button;
	private Button player4Button;
	private TextView clubNameView;
	private TextView dateView;
	private Spinner priceTypeSpinner;
	/**
	 * Name fields 1 to 4, shown and hidden together with the count buttons by the two layout
	 * methods.
	 */
	private EditText player1EditText;
	private EditText player2EditText;
	private EditText player3EditText;
	private EditText player4EditText;
	private EditText phoneEditText;
	private Button bookButton;

	/**
	 * Read from the launching intent; onClick writes the booking choices into it and forwards it
	 * to PaymentActivity.
	 */
	private TeeTime teeTime;
	private String player1Name;
	private String player2Name;
	private String player3Name;
	private String player4Name;
	private String phoneNumber;
	/**
	 * Players to book. It starts as the tee's maximum from updatePlayerLayout and then follows the
	 * count button last tapped. It is sent as numberOfPlayers even when fewer names are typed.
	 */
	private int playerCount;

	/**
	 * Shown while the account is fetched; kept in this field so it can still be reached after the
	 * task starts.
	 */
	ProgressDialog progressDialog;

	/**
	 * Highlights button count and shows name fields 1 through count, hiding the rest; button
	 * visibility is left alone. For example, count 3 shows fields 1 to 3 and hides field 4. A
	 * count outside 1 to 4 only updates playerCount.
	 */
	private void selectPlayerCount(int count) {

		playerCount = count;
		if (count == 1) {
			player1Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

			player2Button.setBackgroundColor(Color.parseColor("#ffffff"));
			player3Button.setBackgroundColor(Color.parseColor("#ffffff"));
			player4Button.setBackgroundColor(Color.parseColor("#ffffff"));

			player1EditText.setVisibility(View.VISIBLE);
			player2EditText.setVisibility(View.GONE);
			player3EditText.setVisibility(View.GONE);
			player4EditText.setVisibility(View.GONE);
		} else if (count == 2) {
			player2Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

			player1Button.setBackgroundColor(Color.parseColor("#ffffff"));
			player3Button.setBackgroundColor(Color.parseColor("#ffffff"));
			player4Button.setBackgroundColor(Color.parseColor("#ffffff"));

			player1EditText.setVisibility(View.VISIBLE);
			player2EditText.setVisibility(View.VISIBLE);
			player3EditText.setVisibility(View.GONE);
			player4EditText.setVisibility(View.GONE);
		} else if (count == 3) {
			player3Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

			player1Button.setBackgroundColor(Color.parseColor("#ffffff"));
			player2Button.setBackgroundColor(Color.parseColor("#ffffff"));
			player4Button.setBackgroundColor(Color.parseColor("#ffffff"));

			player1EditText.setVisibility(View.VISIBLE);
			player2EditText.setVisibility(View.VISIBLE);
			player3EditText.setVisibility(View.VISIBLE);
			player4EditText.setVisibility(View.GONE);
		} else if (count == 4) {
			player4Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

			player1Button.setBackgroundColor(Color.parseColor("#ffffff"));
			player2Button.setBackgroundColor(Color.parseColor("#ffffff"));
			player3Button.setBackgroundColor(Color.parseColor("#ffffff"));

			player1EditText.setVisibility(View.VISIBLE);
			player2EditText.setVisibility(View.VISIBLE);
			player3EditText.setVisibility(View.VISIBLE);
			player4EditText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps only the count buttons in the range oldCount..newCount, with 0 acting as 1; callers
	 * pass the tee's minimum and maximum. It shows the name fields for the same range and selects
	 * newCount. For example, min 2 and max 3 leave buttons and fields 2 and 3 visible, hide 1 and
	 * 4, highlight button 3 and set playerCount to 3. Pairs without a case, such as oldCount above
	 * newCount or newCount outside 1 to 4, change nothing but playerCount.
	 */
	private void updatePlayerLayout(int oldCount, int newCount) {
		playerCount = newCount;
		// A maximum of one ignores oldCount and leaves only button and field 1.
		if (newCount == 1) {
			player1Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

			player2Button.setBackgroundColor(Color.parseColor("#ffffff"));
			player3Button.setBackgroundColor(Color.parseColor("#ffffff"));
			player4Button.setBackgroundColor(Color.parseColor("#ffffff"));

			player1EditText.setVisibility(View.VISIBLE);
			player2EditText.setVisibility(View.GONE);
			player3EditText.setVisibility(View.GONE);
			player4EditText.setVisibility(View.GONE);

			player4Button.setVisibility(View.GONE);
			player1Button.setVisibility(View.VISIBLE);
			player2Button.setVisibility(View.GONE);
			player3Button.setVisibility(View.GONE);
		} else if (newCount == 2) {
			// Each case hides the buttons and fields numbered below oldCount.
			switch (oldCount) {
				case 0:
				case 1:
					player2Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

					player1Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player3Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player4Button.setBackgroundColor(Color.parseColor("#ffffff"));

					player1EditText.setVisibility(View.VISIBLE);
					player2EditText.setVisibility(View.VISIBLE);
					player3EditText.setVisibility(View.GONE);
					player4EditText.setVisibility(View.GONE);

					player4Button.setVisibility(View.GONE);
					player1Button.setVisibility(View.VISIBLE);
					player2Button.setVisibility(View.VISIBLE);
					player3Button.setVisibility(View.GONE);
					break;
				case 2:
					player2Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

					player1Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player3Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player4Button.setBackgroundColor(Color.parseColor("#ffffff"));

					player1EditText.setVisibility(View.GONE);
					player2EditText.setVisibility(View.VISIBLE);
					player3EditText.setVisibility(View.GONE);
					player4EditText.setVisibility(View.GONE);

					player4Button.setVisibility(View.GONE);
					player1Button.setVisibility(View.GONE);
					player2Button.setVisibility(View.VISIBLE);
					player3Button.setVisibility(View.GONE);
					break;
			}
		} else if (newCount == 3) {
			switch (oldCount) {
				case 0:
				case 1:
					player3Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

					player1Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player2Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player4Button.setBackgroundColor(Color.parseColor("#ffffff"));

					player1EditText.setVisibility(View.VISIBLE);
					player2EditText.setVisibility(View.VISIBLE);
					player3EditText.setVisibility(View.VISIBLE);
					player4EditText.setVisibility(View.GONE);

					player4Button.setVisibility(View.GONE);
					player1Button.setVisibility(View.VISIBLE);
					player2Button.setVisibility(View.VISIBLE);
					player3Button.setVisibility(View.VISIBLE);
					break;
				case 2:
					player3Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

					player1Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player2Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player4Button.setBackgroundColor(Color.parseColor("#ffffff"));

					player1EditText.setVisibility(View.GONE);
					player2EditText.setVisibility(View.VISIBLE);
					player3EditText.setVisibility(View.VISIBLE);
					player4EditText.setVisibility(View.GONE);

					player4Button.setVisibility(View.GONE);
					player1Button.setVisibility(View.GONE);
					player2Button.setVisibility(View.VISIBLE);
					player3Button.setVisibility(View.VISIBLE);
					break;
				case 3:
					player3Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

					player1Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player2Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player4Button.setBackgroundColor(Color.parseColor("#ffffff"));

					player1EditText.setVisibility(View.GONE);
					player2EditText.setVisibility(View.GONE);
					player3EditText.setVisibility(View.VISIBLE);
					player4EditText.setVisibility(View.GONE);

					player4Button.setVisibility(View.GONE);
					player1Button.setVisibility(View.GONE);
					player2Button.setVisibility(View.GONE);
					player3Button.setVisibility(View.VISIBLE);
					break;
			}
		} else if (newCount == 4) {
			switch (oldCount) {
				case 0:
				case 1:
					player4Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

					player1Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player2Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player3Button.setBackgroundColor(Color.parseColor("#ffffff"));

					player1EditText.setVisibility(View.VISIBLE);
					player2EditText.setVisibility(View.VISIBLE);
					player3EditText.setVisibility(View.VISIBLE);
					player4EditText.setVisibility(View.VISIBLE);

					player4Button.setVisibility(View.VISIBLE);
					player1Button.setVisibility(View.VISIBLE);
					player2Button.setVisibility(View.VISIBLE);
					player3Button.setVisibility(View.VISIBLE);
					break;
				case 2:
					player4Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

					player1Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player2Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player3Button.setBackgroundColor(Color.parseColor("#ffffff"));

					player1EditText.setVisibility(View.GONE);
					player2EditText.setVisibility(View.VISIBLE);
					player3EditText.setVisibility(View.VISIBLE);
					player4EditText.setVisibility(View.VISIBLE);

					player4Button.setVisibility(View.VISIBLE);
					player1Button.setVisibility(View.GONE);
					player2Button.setVisibility(View.VISIBLE);
					player3Button.setVisibility(View.VISIBLE);
					break;
				case 3:
					player4Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

					player1Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player2Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player3Button.setBackgroundColor(Color.parseColor("#ffffff"));

					player1EditText.setVisibility(View.GONE);
					player2EditText.setVisibility(View.GONE);
					player3EditText.setVisibility(View.VISIBLE);
					player4EditText.setVisibility(View.VISIBLE);

					player4Button.setVisibility(View.VISIBLE);
					player1Button.setVisibility(View.GONE);
					player2Button.setVisibility(View.GONE);
					player3Button.setVisibility(View.VISIBLE);
					break;
				case 4:
					player4Button.setBackgroundColor(Color.parseColor("#3E8AC8"));

					player1Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player2Button.setBackgroundColor(Color.parseColor("#ffffff"));
					player3Button.setBackgroundColor(Color.parseColor("#ffffff"));

					player1EditText.setVisibility(View.GONE);
					player2EditText.setVisibility(View.GONE);
					player3EditText.setVisibility(View.GONE);
					player4EditText.setVisibility(View.VISIBLE);

					player4Button.setVisibility(View.VISIBLE);
					player1Button.setVisibility(View.GONE);
					player2Button.setVisibility(View.GONE);
					player3Button.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * Needs the views bound by onCreate and a TeeTime extra under "teetime". It resets the tee's
	 * player count to 0; the chosen count is written back only in onClick.
	 */
	@SuppressWarnings("deprecation")
	private void loadBookingDetails() {

		teeTime = getIntent().getParcelableExtra("teetime");
		teeTime.setNumberOfPlayers(0);
		// Minimum and maximum players decide which count buttons appear, and the maximum becomes
		// the starting selection.
		updatePlayerLayout(teeTime.getMinPlayers(), teeTime.getMaxPlayers());
		// The name is upper-cased with the default locale's rules.
		clubNameView.setText(teeTime.getClubName().toUpperCase());
		// If DateUtils cannot format the date, the failure is only printed when APIUtil.debug is
		// set, and the date view keeps its layout text.
		try {
			if (APIUtil.debug)
				System.out.println("teetime.getDate():-" + teeTime.getDate());
			dateView.setText(DateUtils.formatDateTimeFromCsv(teeTime.getDate()));
		} catch (Exception e) {
			if (APIUtil.debug)
				System.out.println("bookactivity.java:-" + e.toString());
		}
		// Entries are ordered full then half, so spinner position 0 or 1 later maps to price type
		// 1 or 2 in onClick.
		String[] priceTypes;
		// Do we have price offers for both half and full holes, or just one?
		if ((teeTime.getFullPrice() > 0.0) && (teeTime.getHalfPrice() > 0.0)) {
			// Both
			priceTypes = new String[2];
			priceTypes[0] = ViewUtils.formatPrice(teeTime.getFullPrice()) + "/" + getString(R.string.fullholes);
			priceTypes[1] = ViewUtils.formatPrice(teeTime.getHalfPrice()) + "/" + getString(R.string.halfholes);
			priceTypeSpinner.setClickable(true);
		} else {
			// Only one
			priceTypes = new String[1];
			// If neither price is positive, the half price is still listed as the single entry.
			if (teeTime.getFullPrice() > 0.0) {
				// Full holes
				priceTypes[0] = ViewUtils.formatPrice(teeTime.getFullPrice()) + "/" + getString(R.string.fullholes);
			} else {
				// Only half holes
				priceTypes[0] = ViewUtils.formatPrice(teeTime.getHalfPrice()) + "/" + getString(R.string.halfholes);
			}
			// No need to spin it, can't choose
			priceTypeSpinner.setClickable(false);
		}

		ArrayAdapter<String> adapter =
			new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, priceTypes);
		priceTypeSpinner.setAdapter(adapter);

		// Check if we already have account details to fill in or not
		if (AppConstants.account == null) {
			// Need to first fetch account data
			BookLoadTask bookLoadTask;

			// Display progress dialog
			progressDialog = ProgressDialog.show(this, "", getString(R.string.general_loading), true);

			// Contact fields are not filled on this path inside this method. fillContactDetails is
			// package-visible, so code outside this method can call it once the account exists.
			bookLoadTask = new BookLoadTask(this);
			bookLoadTask.execute();
		} else {
			// Account already cached: player 1 and the phone are filled right away.
			fillContactDetails();
		}
	}

	/**
	 * AppConstants.account must be non-null before this is called. The player 1 field always
	 * gets the account name.
	 */
	final void fillContactDetails() {

		player1EditText.setText(AppConstants.account.getName());
		// The phone is filled only while the field is still empty, so a number already typed is
		// never replaced.
		if ((phoneEditText != null) && (phoneEditText.length() == 0)) {
			if ((AppConstants.account.getPhoneNumber() != null) && (AppConstants.account.getPhoneNumber().length() > 0)) {
				phoneEditText.setText(AppConstants.account.getPhoneNumber());
			} else {
				// Without a stored account number, the device's line-1 number is used.
				// getLine1Number can return null, and then the field stays empty.
				TelephonyManager pManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String line1Number = pManager.getLine1Number();
				if (line1Number != null) {
					phoneEditText.setText(line1Number);
				}
			}
		}
	}

	/**
	 * After the base handling, every result is forwarded to the callback manager that onCreate
	 * hands to LoginDialog. The request and result codes are logged only when APIUtil.debug is
	 * set.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (APIUtil.debug) {
			Log.d("accountfragement", "Request code is: " + requestCode);
			Log.d("accountfragement", "Result code is: " + resultCode);
		}
		getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View rootView) {

		// Count buttons only change the selection; the book button does all validation and the
		// hand-off.
		switch (rootView.getId()) {
			case R.id.player1Btn:
				selectPlayerCount(1);
				break;
			case R.id.player2Btn:
				selectPlayerCount(2);
				break;
			case R.id.player3Btn:
				selectPlayerCount(3);
				break;
			case R.id.player4Btn:
				selectPlayerCount(4);
				break;
			case R.id.bookbutton:

				// U+3000, the ideographic space, is turned into a normal space first because
				// String.trim strips only characters up to U+0020. A name typed as full-width
				// spaces therefore trims to empty.
				player1Name = player1EditText.getText().toString().replace("\u3000", " ").trim();
				player2Name = player2EditText.getText().toString().replace("\u3000", " ").trim();
				player3Name = player3EditText.getText().toString().replace("\u3000", " ").trim();
				player4Name = player4EditText.getText().toString().replace("\u3000", " ").trim();
				// Spaces inside the number are removed too, so " 070 123 45 " becomes "07012345".
				phoneNumber = phoneEditText.getText().toString().trim();
				phoneNumber = phoneNumber.replaceAll(" ", "");
				// Only non-empty names are validated and collected, in field order, and each field
				// is read whether it is shown or hidden. The first invalid name shows a toast and
				// returns before teeTime is changed.
				List<String> players = new ArrayList<String>();

				// test player validation

				if (player1Name.length() > 0) {
					if (!InputValidator.isValidName(player1Name)) {
						Toast.makeText(this, getText(R.string.error_player_wronginput), Toast.LENGTH_LONG)
								.show();
						return;
					}
					players.add(player1Name);
				}
				if (player2Name.length() > 0) {
					if (!InputValidator.isValidName(player2Name)) {
						Toast.makeText(this, getText(R.string.error_player_wronginput), Toast.LENGTH_LONG)
								.show();
						return;
					}
					players.add(player2Name);
				}
				if (player3Name.length() > 0) {
					if (!InputValidator.isValidName(player3Name)) {
						Toast.makeText(this, getText(R.string.error_player_wronginput), Toast.LENGTH_LONG)
								.show();
						return;
					}
					players.add(player3Name);
				}
				if (player4Name.length() > 0) {
					if (!InputValidator.isValidName(player4Name)) {
						Toast.makeText(this, getText(R.string.error_player_wronginput), Toast.LENGTH_LONG)
								.show();
						return;
					}
					players.add(player4Name);
				}

				// test phone number validation
				if (phoneNumber.length() == 0) {
					// An empty number and a malformed one get different messages; either one
					// returns without changing teeTime.
					Toast.makeText(this, getText(R.string.error_phonenumber_required), Toast.LENGTH_LONG)
							.show();
					return;
				} else if (!InputValidator.isValidPhone(phoneNumber)) {
					Toast.makeText(this, getText(R.string.error_phonenumber_invalid), Toast.LENGTH_LONG)
							.show();
					return;
				}
				// If this tee is available at both full and half-holes set the
				// one selected in the drop down, otherwise it's obvious
				if ((teeTime.getHalfPrice() > 0.0) && (teeTime.getFullPrice() > 0.0)) {
					// Position 0 (full) gives type 1 and position 1 (half) gives type 2, matching
					// the order built in loadBookingDetails.
					teeTime.setPriceType(priceTypeSpinner.getSelectedItemPosition() + 1);
				} else {
					if (teeTime.getHalfPrice() > 0.0) {
						// Single-price tee: type 2 when a half price exists, otherwise 1.
						teeTime.setPriceType(2);
					} else {
						teeTime.setPriceType(1);
					}
				}
				teeTime.setPhoneNumber(phoneNumber);
				// The names list can be shorter than playerCount because blank fields are skipped,
				// and the two are stored separately.
				teeTime.setPlayerNames(players);
				teeTime.setNumberOfPlayers(playerCount);
				ViewUtils.hideKeyboard(this);
				// teeTime travels as a parcel under the same "teetime" key this activity reads.
				// This activity is not finished, so going back returns to the filled form.
				Intent intent = new Intent(BookActivity.this, PaymentActivity.class);
				intent.putExtra("teetime", teeTime);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.booking);
		getSlidingMenu().setTouchModeAbove(2);
		// When not logged in, only the login dialog is shown. No views are bound, no listeners are
		// set and loadBookingDetails is not run, so onClick cannot fire with null fields.
		if (!AppConstants.isLoggedIn(this)) {
			// bring up sign/login dialog if not already logged in
			// pass string "Book" to login dialog
			LoginDialog loginDialog =
				new LoginDialog(this, "Book", this.getCallbackManager());
			loginDialog.show();

		} else {
			((TextView) this.findViewById(R.id.tv_header)).setText(R.string.fillbookinginfo);

			player1Button = (Button) this.findViewById(R.id.player1Btn);
			player2Button = (Button) this.findViewById(R.id.player2Btn);
			player3Button = (Button) this.findViewById(R.id.player3Btn);
			player4Button = (Button) this.findViewById(R.id.player4Btn);
			clubNameView = (TextView) this.findViewById(R.id.clubname);
			dateView = (TextView) this.findViewById(R.id.date);
			priceTypeSpinner = (Spinner) this.findViewById(R.id.pricetype);
			phoneEditText = (EditText) this.findViewById(R.id.phonenumberEdit);
			player1EditText = (EditText) this.findViewById(R.id.player1Edit);
			player2EditText = (EditText) this.findViewById(R.id.player2Edit);
			player3EditText = (EditText) this.findViewById(R.id.player3Edit);
			player4EditText = (EditText) this.findViewById(R.id.player4Edit);
			bookButton = (Button) this.findViewById(R.id.bookbutton);
			player1Button.setOnClickListener(this);
			player2Button.setOnClickListener(this);
			player3Button.setOnClickListener(this);
			player4Button.setOnClickListener(this);
			bookButton.setOnClickListener(this);

			// Runs last because it writes to the views bound just above.
			loadBookingDetails();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
