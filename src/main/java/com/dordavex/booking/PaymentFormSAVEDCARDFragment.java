/*
 * Shows a saved card's number and expiry from the fragment arguments and collects a CVC for it.
 * onPayClicked submits the form through PaymentCardActivity.submitCard, which checks only the CVC
 * for a saved card. The PaymentForm getters read back the displayed text views and the CVC field.
 */
package com.dordavex.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.utils.APIUtil;

/**
 * The fragment showing a saved card's details together with a CVC entry
 * field for paying with that card.
 */
public class PaymentFormSAVEDCARDFragment extends Fragment implements PaymentForm {
	
	/* Member Variables */
	private Button payButton;
	private EditText cvcField;
	
	private TextView expMonthText;
	private TextView expYearText;
	private TextView cardNumberText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.payment_form_fragment_savedcard, container, false);
		
		payButton = (Button) view.findViewById(R.id.paymentBtn);
		payButton.setOnClickListener(new SavedCardClickListener(this));
		
		cardNumberText = (TextView) view.findViewById(R.id.cardNoTV);
		cvcField = (EditText) view.findViewById(R.id.cvc);
		
		expMonthText =  (TextView) view.findViewById(R.id.expMonthTV);
		expYearText = (TextView) view.findViewById(R.id.expYearTV);
		
		
		Bundle args = getArguments();
		// isSavedcc is read only for the debug print; onPayClicked fixes the saved-card path.
		boolean issavedcc = args.getBoolean("isSavedcc");
		
		if (APIUtil.debug) 
			  System.out.println("isSavedcc = "+issavedcc) ;
		
		
		
		// The arguments must hold these keys. Their values are shown unchanged and later read back
		// by the getters.
		String expmon = args.getString("expMonth");
		String expyear = args.getString("expYear");
		String expdig = args.getString("expLast4");
		
		cardNumberText.setText(expdig);
		expMonthText.setText(expmon);
		expYearText.setText(expyear);
		
		
		return view;
	}
	
	/**
	 * Passes isNewcc false, isSavedcc true and saveMyCard false, so this path never asks to save
	 * the card.
	 */
	public void onPayClicked(View view) {
		((PaymentCardActivity)getActivity()).submitCard(this,false,true,false);
	}

	@Override
	public String getExpLast4() {
		// Returns the displayed card text, which is sent on as "cardNum".
		return cardNumberText.getText().toString();
	}

	@Override
	public String getExpMonth() {
		// Returns the entered CVC, the only value validated on this path.
		return cvcField.getText().toString();
	}
	
	@Override
	public Integer getExpYear() {
		// Parses the displayed month; empty or non-numeric text throws NumberFormatException,
		// unlike the spinner reader in PaymentFormFragment, which falls back to 0.
		return Integer.parseInt(expMonthText.getText().toString());
	}
	
	@Override
	public Integer isSavedCard() {
	
		// Parses the displayed year, and likewise throws on empty or non-numeric text.
		return Integer.parseInt(expYearText.getText().toString());
		
	}
	
	
	
}
