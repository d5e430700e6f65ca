/*
 * Hosts the card entry screens in a ViewPager and turns a submitted form into a result for
 * PaymentActivity. The forms call submitCard, which validates the values with InputValidator. It
 * then either shows an error dialog or hands the card fields to finishWithCard, which sets
 * RESULT_OK and closes this screen. The saved-card data arrives as the "savedccinfoObject" extra.
 */
package com.dordavex.booking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.activities.BaseSlidingMenuActivity;
import com.dordavex.model.SavedCardInfo;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.InputValidator;

/**
 * The activity holds the payment flow, allowing users to enter credit card
 * payment information.
 */
public class PaymentCardActivity extends BaseSlidingMenuActivity {
	/* Member Variables */
	private PaymentCardPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private ProgressDialogFragment progressFragment;
	private TextView headerText;
	private ImageButton menuButton;
	private ImageView postWallImage;
	private Button searchButton;
	SavedCardInfo savedCardInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_activity);
		getSlidingMenu().setTouchModeAbove(2);

		headerText = (TextView) findViewById(R.id.tv_header);
		menuButton = (ImageButton) findViewById(R.id.btn_menu);
		postWallImage = (ImageView) findViewById(R.id.postGolferWallBtn);
		searchButton = (Button) findViewById(R.id.btn_search);
		headerText.setText(getString(R.string.general_paybycreditcard));
		// The menu, wall and search controls in the header are hidden on this screen.
		menuButton.setVisibility(View.GONE);
		postWallImage.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);

		// Create the progress fragment
		progressFragment = ProgressDialogFragment.newInstance(R.string.progressMessage);
		progressFragment.setCancelable(false);

		// stores the savedCardInfo object passed from paymentactivity
		savedCardInfo = getIntent().getParcelableExtra("savedccinfoObject");
		// With debug logging on, a missing "savedccinfoObject" extra fails here, because the logs
		// read it directly.
		if (APIUtil.debug) {
			Log.d("PaymentCardActivity expmonth = ", savedCardInfo.getExpMonth() + "");
			Log.d("PaymentCardActivity expyear = ", savedCardInfo.getExpYear() + "");
			Log.d("PaymentCardActivity last4 = ", savedCardInfo.getExpLast4() + "");
			Log.d("PaymentCardActivity isSavedcc = ", savedCardInfo.isSavedCard() + "");
		}

		// The pager pages come from PaymentCardPagerAdapter, which is built with this activity and
		// the support fragment manager.
		pagerAdapter =  new PaymentCardPagerAdapter(PaymentCardActivity.this, getSupportFragmentManager());
		viewPager = (ViewPager)findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
	}
	
	/** Display an error message to the user */
	private void showError(String message) {
		// Errors appear as a dialog titled with the validationErrors string and added under the
		// tag "error".
		DialogFragment fragment = ErrorDialogFragment.newInstance(R.string.validationErrors, message);
		fragment.show(getSupportFragmentManager(), "error");
	}
	
	/** Hide the on-screen keyboard */
	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 
		        InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private void finishWithCard(PaymentForm paymentInfo,boolean isSavedcc,boolean saveMyCard) {
		// The keyboard is hidden before finishing so it does not remain over PaymentActivity.
		hideKeyboard();
		Intent resultIntent = new Intent();
		// The PaymentForm getters must be read by what they return, not by their names:
		// getExpLast4 gives the card number, getExpYear the month, isSavedCard the year and
		// getExpMonth the CVC, so each extra gets the matching value.
		resultIntent.putExtra("cardNum", paymentInfo.getExpLast4());
		resultIntent.putExtra("expMonth", paymentInfo.getExpYear());
		resultIntent.putExtra("expYear", paymentInfo.isSavedCard());
		resultIntent.putExtra("expCVC", paymentInfo.getExpMonth());
		resultIntent.putExtra("paymentBySavedCard",isSavedcc);
		resultIntent.putExtra("saveMyCard", saveMyCard);
		
		setResult(RESULT_OK, resultIntent);
		finish();
	}
	/**
	 * isSavedcc selects the path: a saved card needs only a valid CVC, while a new card needs a
	 * valid number and a valid CVC. saveMyCard is passed through unchanged.
	 */
	public void submitCard(PaymentForm paymentInfo,boolean isNewcc, boolean isSavedcc,boolean saveMyCard) {
		
		
		// The validator receives the number, month, year and CVC, in the same order as the result
		// extras.
		InputValidator validator = new InputValidator(paymentInfo.getExpLast4(), paymentInfo.getExpYear(), paymentInfo.isSavedCard(),paymentInfo.getExpMonth());
		if(isSavedcc){
			if(validator.isCvcValid()){
				finishWithCard(paymentInfo, isSavedcc,saveMyCard);
			}
			else{
				showError("The CVC code that you entered is invalid");
			}
		}	
		
		else
			// validating the payment form and show any relevant errors
			if(validator.isCardNumberValid() && validator.isCvcValid()){
				// For a new card only the first failing check is shown. The number-format message
				// needs isNewcc, which PaymentFormFragment always passes as true, and expiry is
				// reported only when the first test fails.
				finishWithCard(paymentInfo, isSavedcc,saveMyCard);		
			}else if(!validator.isNumberFormatValid() && isNewcc){
				showError("The card number that you entered is invalid");			
			}
			else if(!validator.isExpiryValid()){
				showError("The expiration date that you entered is invalid");
			}
			else if(!validator.isCvcValid()){
				showError("The CVC code that you entered is invalid");
			}
			else{
				// Reached when format, expiry and CVC each pass but isCardNumberValid still fails.
				showError("The card details that you entered are invalid");
			
			}
	}	
}
