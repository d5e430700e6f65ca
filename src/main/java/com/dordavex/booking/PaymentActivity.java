/*
 * Shows the booking confirmation screen for a tee time, works out what the golfer pays now, in
 * credits and at the course, and submits the booking. onCreate either opens a login dialog or
 * starts AccountLoadTask. The club comes from the cached region list or from PaymentClubLoadTask,
 * and then populateBookingViews fills the screen and stores the amounts on teetime. The submit
 * button runs SavedCardQueryTask, which opens PaymentCardActivity with request code 4.
 * onActivityResult then starts BookingSubmitTask with the card data and teetime, and
 * showBookingResult handles the server reply.
 */
package com.dordavex.booking;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.activities.BaseSlidingMenuActivity;
import com.dordavex.activities.LoginDialog;
import com.dordavex.enums.ClubAttribute;
import com.dordavex.model.ShortClub;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.CodecUtil;
import com.dordavex.utils.DateUtils;
import com.dordavex.utils.InputValidator;
import com.dordavex.utils.UtilityException;
import com.dordavex.utils.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseSlidingMenuActivity {
	/**
	 * Package-visible so the tasks in this package can dismiss it; each ProgressDialog.show call
	 * in this class replaces the reference.
	 */
	ProgressDialog progressDialog;
	/**
	 * The money fields are set by populateBookingViews. totalCost is the green fee for all
	 * players, processingFee is the part charged now before credits, payByCredits is the credits
	 * applied to it, amountDue is what remains to pay now, and amountDueAtCourse is what is paid
	 * at the club.
	 */
	private double totalCost;
	private double payByCredits;
	private double amountDue;
	private double processingFee ;
	private double amountDueAtCourse ;
	private TeeTime teetime;
	/**
	 * Handed to the tasks as their Context for API calls.
	 */
	Context context = this;
	/**
	 * Stays null until loadClub finds the club in the cache or PaymentClubLoadTask sets it.
	 */
	ShortClub club = null;
	/**
	 * Blocks repeated submit taps while the card screen is being prepared; it is cleared when
	 * request 4 returns.
	 */
	private boolean submitting = false;
	
	/**
	 * Turns the server's booking reply into a toast or the next screen. A null reply or the bare
	 * string "#F" gives the connection error. Otherwise the JSON "status" selects a branch, and a
	 * status that matches none of them does nothing.
	 */
	final void showBookingResult(String jsonParamString) {
		if (jsonParamString == null || jsonParamString.equals("#F")) {
			Toast.makeText(this, getText(R.string.error_connect), Toast.LENGTH_LONG).show();
		}
		else {
			try {
				// JSON or decoding errors are only printed, so the user then sees no message.
				JSONObject jsonParams = new JSONObject(jsonParamString);
				String status = jsonParams.getString("status");
				if (status.equals(AppConstants.STATUS_NO_TEE_TIME)) {
					Toast.makeText(this, getText(R.string.error_booking_noteetime), Toast.LENGTH_LONG).show();
				}
				else if (status.equals(AppConstants.STATUS_NO_CREDIT)) {
					Toast.makeText(this, getText(R.string.error_booking_nocredit), Toast.LENGTH_LONG).show();
				}
				else if (status.equals(AppConstants.STATUS_TEE_TIME_BOOKED)) {
					Toast.makeText(this, getText(R.string.error_teetimebooked), Toast.LENGTH_LONG).show();
					// The slot is already taken, so tee times for the same region, club, search
					// date and search time are searched again behind a new progress dialog.
					progressDialog = ProgressDialog.show(this, "", getString(R.string.general_loading), true);
	        		new TeeTimeSearchTask(this).execute(new String[]{
	        				AppConstants.REGION_ID + "",
	        				teetime.getClubId(),
	    					AppConstants.searchDate,
	    					AppConstants.searchTime});
				}
				else if (status.equals("#S")) {
					// On this status the "msg" field is itself encoded JSON, which
					// CodecUtil.decode must turn back into text before it can be parsed.
					JSONObject jsonMessage = new JSONObject(CodecUtil.decode(jsonParams.getString("msg")));
					if(APIUtil.debug) Log.d("PaymentActivity", jsonMessage.toString());
					// The confirmation fields are written into teetime so that
					// BookCompleteActivity receives them through the parcelable extra; a missing
					// key throws JSONException, and the screen does not change.
					teetime.setAddress(jsonMessage.getString("address"));
					teetime.setConfirmId(jsonMessage.getString("confirmId"));
					teetime.setCreditsUsed(jsonMessage.getString("creditsused"));
					teetime.setPiId(jsonMessage.getString("piId"));
	        		// finish runs before the summary starts, so Back from the summary does not
	        		// return to this screen.
	        		finish();
	        		Intent summaryIntent = new Intent(this, BookCompleteActivity.class);
	        		summaryIntent.putExtra("teetime", teetime);
	        		startActivity(summaryIntent);
				}
				else if(status.equals("#F")) {
					// msg carries the error text
					Toast.makeText(this, jsonParams.getString("msg"), Toast.LENGTH_LONG).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			catch (UtilityException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Uses the club from the cached region list when it has an address. An empty cache, a club not
	 * in it, or an address that is null, empty or the text "null", triggers a fetch, and
	 * PaymentClubLoadTask then calls populateBookingViews.
	 */
	final void loadClub() {
		// Requires the "teetime" extra, because every path below reads its club id.
		teetime = getIntent().getParcelableExtra("teetime");
		// Clubs are cached per region id, and only the list for the current AppConstants.REGION_ID
		// is searched.
		ShortClub[] clubs = AppConstants.regionClubs.get(AppConstants.REGION_ID);
		if (clubs == null || clubs.length == 0) {
			progressDialog = ProgressDialog.show(this, "", getString(R.string.general_loading), true);
			new PaymentClubLoadTask(this).execute(teetime.getClubId());
		}
		else {
			// The first club with a matching id wins; with no match, club stays null and the fetch
			// below runs.
			for (ShortClub oneClub : clubs) {
				if (oneClub.getId().equals(teetime.getClubId())) {
					club = oneClub;
					break;
				}
			}
			if (club == null || club.getAddress() == null || club.getAddress().length() == 0 || club.getAddress().equals("null")) {
				progressDialog = ProgressDialog.show(this, "", getString(R.string.general_loading), true);
				new PaymentClubLoadTask(this).execute(teetime.getClubId());
			}
			else {
				populateBookingViews();
			}
		}
	}
	
	/**
	 * Computes the amounts from the tee time and the club fee settings, saves the two payable
	 * amounts on teetime, then fills the fields of the payment layout. Requires club and
	 * AppConstants.account to be set.
	 */
	final void populateBookingViews() {
		// Hole type 1 uses the full-hole price and any other value uses the half-hole price; for
		// example, 4 players at 50.00 give a totalCost of 200.00.
		if (teetime.getHoleType() == 1) {
			totalCost = teetime.getPlayerCount() * teetime.getFullHolePrice();
		}
		else {
			totalCost = teetime.getPlayerCount() * teetime.getHalfHolePrice();
		}
		
		int credits=0;
			// Credits arrive as text and are cut to whole units: "12.75" becomes 12, null leaves
			// 0, and text that is not a number throws NumberFormatException.
			String cr=AppConstants.account.getCredits();
			if(cr!=null){
				credits = (int)Float.parseFloat(cr);
			}
        // fill tee time fees
			if(club.getFeeType() == AppConstants.FEE_NONE){
				processingFee = 0.0;
				amountDueAtCourse = 0.0;
				payByCredits = (credits > totalCost) ? totalCost : credits;
				amountDue = totalCost - payByCredits;
				
			}
			else if(club.getFeeType() == AppConstants.FEE_PER_PLAYER){
				processingFee = club.getPaymentValue() * teetime.getPlayerCount();
				amountDueAtCourse = totalCost;
				payByCredits = (credits > processingFee) ? processingFee : credits;
				amountDue = processingFee - payByCredits;
				
			}
			else if(club.getFeeType() == AppConstants.FEE_FLAT){
				processingFee = club.getPaymentValue();
				amountDueAtCourse = totalCost;
				payByCredits = (credits > processingFee) ? processingFee : credits;
				amountDue = processingFee - payByCredits;
				
				
			}
			else if(club.getFeeType() == AppConstants.FEE_PERCENT){
				// With a percent fee of 10, 200.00 gives a fee of 20.00; with 12 credits amountDue
				// is 8.00, and the full 200.00 is still due at the course.
				processingFee = totalCost * club.getPaymentValue()/100;
				amountDueAtCourse = totalCost;
				payByCredits = (credits > processingFee) ? processingFee : credits;
				amountDue = processingFee - payByCredits;
				
				
			}	
			else if(club.getFeeType() == AppConstants.FEE_DEPOSIT_PER_PLAYER){
				processingFee = club.getPaymentValue() * teetime.getPlayerCount();
				amountDueAtCourse = totalCost-processingFee;
				payByCredits = (credits > processingFee) ? processingFee : credits;
				amountDue = processingFee - payByCredits;
				
				
			}
			else if(club.getFeeType() == AppConstants.FEE_DEPOSIT_PERCENT){
				processingFee = totalCost * club.getPaymentValue()/100;
				amountDueAtCourse = totalCost-processingFee;
				payByCredits = (credits > processingFee) ? processingFee : credits;
				amountDue = processingFee - payByCredits;
					
				Log.d("PaymentActivity","totalCost = " + totalCost) ;
				Log.d("PaymentActivity"," club.getPaymentValue() = " + club.getPaymentValue()) ;
				Log.d("PaymentActivity","processingfee = " + processingFee) ;
				Log.d("PaymentActivity","payByCredits = " + payByCredits) ;
				Log.d("PaymentActivity","amountDueAtCourse = " + amountDueAtCourse) ;
				Log.d("PaymentActivity","payByCredits = " + payByCredits) ;
				Log.d("PaymentActivity","amountDue = " + amountDue) ;
				
				
			}	
			else if(club.getFeeType() == AppConstants.FEE_DEPOSIT_FLAT){
				processingFee = club.getPaymentValue();
				amountDueAtCourse = totalCost-processingFee;
				payByCredits = (credits > processingFee) ? processingFee : credits;
				amountDue = processingFee - payByCredits;
				
				
				
			}
			// no negative amount due at course
			if(amountDueAtCourse < 0.0)
				amountDueAtCourse = 0.0;
			
			// A fee type that matches no branch leaves all five fields as they were, which is zero
			// on a first call. The clamp above turns, for example, a 250.00 flat deposit on a
			// 200.00 round into 0 at the course. These two values travel with teetime into
			// BookingSubmitTask.
			teetime.setAmountDueAtCourse(amountDueAtCourse);
			teetime.setAmountDue(amountDue);
		((TextView) findViewById(R.id.clubname)).setText(club.getName());
		
		TextView courseAddress = (TextView)findViewById(R.id.courseaddress);
		// An empty address hides both address rows. Otherwise the text is rendered through
		// Html.fromHtml, so markup in it is interpreted.
		if(club.getAddress().length()>0){
			courseAddress.setText(Html.fromHtml(club.getAddress()));
		}
		else{
			((TextView) findViewById(R.id.addresstitle)).setVisibility(View.GONE);
			courseAddress.setVisibility(View.GONE);
		}
		((TextView)findViewById(R.id.bookdate)).setText(DateUtils.formatDateFromCsv(teetime.getDate()));
		TextView teetimeTxt = (TextView)findViewById(R.id.booktime);
		// With no separate time, the time is derived from the date string and written back into
		// teetime, so the summary screen receives it as well.
		if (teetime.getTime() == null || teetime.getTime().length() == 0) {
			teetime.setTime(DateUtils.formatTimeFromCsv(teetime.getDate()));
    	}
		teetimeTxt.setText(teetime.getTime());
		LinearLayout clubattributes = (LinearLayout) findViewById(R.id.clubattributeslayout);
		if(teetime.getAttributes()!=null && teetime.getAttributes().length()>0){
			// Each parsed attribute becomes an icon view, added to the row in the order that
			// parseAttributes returns.
			ClubAttribute[] attributes = ClubAttribute.parseAttributes(teetime.getAttributes());
			for(ClubAttribute attr:attributes){
				ImageView iv = new ImageView(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(1, 2, 12, 2);
				iv.setLayoutParams(lp);
				iv.setBackgroundResource(attr.getIconResId());
				clubattributes.addView(iv);
			}
		}else{
			((TextView)findViewById(R.id.bookincludetitle)).setVisibility(View.GONE);
			clubattributes.setVisibility(View.GONE);
		}
		
		clubattributes.setOnClickListener(new HelpUsClickListener(PaymentActivity.this));
		TextView cost = (TextView) findViewById(R.id.bookcost);
		if (teetime.getHoleType() == 1) {
			cost.setText(ViewUtils.formatPrice(teetime.getFullHolePrice()) + "/" + getString(R.string.fullholes));
		}
		else {
			cost.setText(ViewUtils.formatPrice(teetime.getHalfHolePrice()) + "/" + getString(R.string.halfholes));
		}
		((TextView)findViewById(R.id.bookphonenumber)).setText(teetime.getPhone());
		((TextView)findViewById(R.id.bookplayernumber)).setText(Integer.toString(teetime.getPlayerCount()));
		
		String names = "";
		TextView playerName = (TextView)findViewById(R.id.bookplayername);
		// Names are joined with ", " and no trailing separator: ["A", "B"] gives "A, B".
		for (String s:teetime.getPlayerNames()) {
			if (names.length() > 0) {
				names += ", " + s;
			}
			else {
				names += s;
			}
		}
		playerName.setText(names);
		// Show tee time fees
		TextView totalCostTxt =  (TextView)findViewById(R.id.totalcost);
		totalCostTxt.setText(InputValidator.formatCurrency(totalCost));
		TextView payByCreditsTxt= (TextView)findViewById(R.id.paybycredits);
		payByCreditsTxt.setText(InputValidator.formatCurrency(payByCredits));
		TextView bookpayment = (TextView)findViewById(R.id.bookpayment);
	    bookpayment.setText(InputValidator.formatCurrency(amountDue));
		// show the fee type
	    TextView paymentTypeMessage = (TextView)findViewById(R.id.paymenttypemessage);
	
		// Show the amountdueatcourse and processing fee
		TextView amountdueatcoursetitle = (TextView) findViewById(R.id.amountdueatcoursetitle);
	    TextView amountdueatcourse = (TextView)findViewById(R.id.amountdueatcourse);
	    TextView processingfeetitle = (TextView)findViewById(R.id.processingfeetitle);
	    TextView processingfee = (TextView)findViewById(R.id.processingfee);
	    // FEE_NONE hides the fee rows and the fee message, because nothing is charged beyond the
	    // green fee.
	    if(club.getFeeType() == AppConstants.FEE_NONE){
			amountdueatcoursetitle.setVisibility(View.GONE);
		    amountdueatcourse.setVisibility(View.GONE);
		    processingfeetitle.setVisibility(View.GONE);
		    processingfee.setVisibility(View.GONE);
		    paymentTypeMessage.setVisibility(View.GONE);
		}
	    else{
	    	amountdueatcourse.setText(InputValidator.formatCurrency(amountDueAtCourse));
			
	    	processingfeetitle.setVisibility(View.VISIBLE);
	    	processingfee.setVisibility(View.VISIBLE);
	    	
	    	processingfee.setText(InputValidator.formatCurrency(processingFee));
	    	// Relies on the order of the constants: fee types below FEE_DEPOSIT_PER_PLAYER are
	    	// labelled as a processing fee and the rest as a deposit.
	    	if(club.getFeeType() < AppConstants.FEE_DEPOSIT_PER_PLAYER){
	    		processingfeetitle.setText(R.string.general_processingfee);
	    		paymentTypeMessage.setText(R.string.general_processingfee_paymenttypemessage);
	    	}
	    	else{
	    		processingfeetitle.setText(R.string.general_deposit);
	    		paymentTypeMessage.setText(R.string.general_deposit_paymenttypemessage);
	    	}
	    }
	}
	
	@Override
	public void clickHandler(View v) {
		// Only the submit button is handled here; all other views go to the base class handler.
		if(v.getId() == R.id.btn_submitbooking2){
			
			            // The flag is set before the task starts, so a second tap during the
			            // saved-card lookup starts nothing; only onActivityResult for request 4
			            // clears it.
			            if(!submitting){
			            submitting = true;
			            
			            progressDialog = ProgressDialog.show(PaymentActivity.this, "", getString(R.string.general_loading), true);
			          	new SavedCardQueryTask(this).execute();
			      }
			    
			
		}
		else
			super.clickHandler(v);
	}
	
	/**
	 * Request code 4 is the one SavedCardQueryTask uses to open PaymentCardActivity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ensures we're receiving the expected return value
        if (requestCode == 4) {
        	// Cleared on any result for code 4, including a cancel, so the user can submit again.
        	submitting = false;
        	if (resultCode == RESULT_OK) {
        		// The extra names follow PaymentCardActivity.finishWithCard; a missing int
        		// defaults to 0 and a missing boolean to false.
        		String cardNum = data.getStringExtra("cardNum");
        		int expMonth = data.getIntExtra("expMonth", 0);
        		int expYear = data.getIntExtra("expYear", 0);
        		String expCVC = data.getStringExtra("expCVC");
        		boolean paymentBySavedCard = data.getBooleanExtra("paymentBySavedCard", false);
        		boolean saveMyCard = data.getBooleanExtra("saveMyCard", false);
        		if(APIUtil.debug) {
    				Log.d("PaymentActivity","paymentBySavedCard = " + paymentBySavedCard);
    				Log.d("PaymentActivity","saveMyCard = " +  saveMyCard);
    			}
        		       		  // The booking is submitted only after a card was accepted, with
        		       		  // teetime carrying the amounts set by populateBookingViews.
        		       		  new BookingSubmitTask(this, paymentBySavedCard,saveMyCard,cardNum,expMonth,expYear,expCVC).execute(teetime);
        		}
        }
		else{
			super.onActivityResult(requestCode,resultCode,data);
		}
		
		if (APIUtil.debug) {
			Log.d("accountfragement", "Request code is: " + requestCode);
			Log.d("accountfragement", "Result code is: " + resultCode);
		}
		// Every result, including code 4, is also handed to the callback manager that onCreate
		// passes to the login dialog.
		getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment);
		((TextView)findViewById(R.id.tv_header)).setText(R.string.general_confirmbooking);
		getSlidingMenu().setTouchModeAbove(2);
		// A user who is not logged in gets the login dialog in place of the account load; a
		// logged-in user has the account loaded behind a progress dialog.
		if (!AppConstants.isLoggedIn(context)) {
			new LoginDialog(this, "Payment", getCallbackManager()).show();
		}
		else {
			progressDialog = ProgressDialog.show(this, "", getString(R.string.general_loading), true);
        	new AccountLoadTask(this).execute();
		}
	}

}
