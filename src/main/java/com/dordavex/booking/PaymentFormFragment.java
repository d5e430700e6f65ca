/*
 * Builds the new-card form and lets PaymentCardActivity read it through the PaymentForm getters.
 * The save button gets a PaymentFormClickListener and the checkbox a SaveCardCheckListener, both
 * built with this fragment. onSaveClicked submits the form as a new card together with the
 * saveCard flag.
 */
package com.dordavex.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.dordavex.R;

/**
 * New-card entry form whose PaymentForm getters read the form fields.
 */
public class PaymentFormFragment extends Fragment implements PaymentForm {
	
	/* Member Variables */
	private Button saveButton;
	private EditText numberField;
	private EditText cvcField;
	private Spinner expMonthSpinner;
	private Spinner expYearSpinner;
	private CheckBox saveCardCheckBox;
	/**
	 * Sent as saveMyCard on submit; it is false until changed.
	 */
	boolean saveCard;
	
	/** Interpret a spinner value, returning 0 for a non-numeric entry */
	private Integer readSpinnerValue(Spinner spinner) {
		Integer value;
		try {
			// A selected "07" parses to 7.
			value = Integer.parseInt(spinner.getSelectedItem().toString());
		} catch (NumberFormatException e) {
			value = 0;
		}
		
		return value;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.payment_form_fragment, container, false);
		
		saveCardCheckBox = (CheckBox) view.findViewById(R.id.saveCardCheckBox);
		saveCardCheckBox.setOnCheckedChangeListener(new SaveCardCheckListener(this));
		
		
		saveButton = (Button) view.findViewById(R.id.save);
		saveButton.setOnClickListener(new PaymentFormClickListener(this));
		
		
		numberField = (EditText) view.findViewById(R.id.number);
		
		cvcField = (EditText) view.findViewById(R.id.cvc);
		expMonthSpinner =  (Spinner) view.findViewById(R.id.expMonth);
		expYearSpinner = (Spinner) view.findViewById(R.id.expYear);

		return view;
	}
	
	/**
	 * Passes isNewcc as true and isSavedcc as false, so submitCard runs the full new-card checks.
	 */
	public void onSaveClicked(View view) {
		((PaymentCardActivity)getActivity()).submitCard(this,true,false,saveCard);
	}

	@Override
	public String getExpLast4() {
		// Returns the whole card number text, which PaymentCardActivity sends on as "cardNum".
		return numberField.getText().toString();
	}

	@Override
	public String getExpMonth() {
		// Returns the CVC field, which is sent on as "expCVC".
		return cvcField.getText().toString();
	}
	
	@Override
	public Integer getExpYear() {
		// Returns the month spinner value, which is sent on as "expMonth".
		return readSpinnerValue(expMonthSpinner);
	}
	
	@Override
	public Integer isSavedCard() {
		// Returns the year spinner value, which is sent on as "expYear".
		return readSpinnerValue(expYearSpinner);
	}
	
	
	
	
	
	
}
