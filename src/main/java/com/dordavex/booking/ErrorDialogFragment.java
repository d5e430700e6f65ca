/*
 * Alert dialog showing a title resource and a message, with one OK button. newInstance stores both
 * in the fragment arguments, and onCreateDialog reads them back, so the fragment must be created
 * through newInstance.
 */
package com.dordavex.booking;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dordavex.R;

public class ErrorDialogFragment extends DialogFragment {

	  /**
	   * The values go into the arguments rather than fields, so they are kept when the system
	   * recreates the fragment.
	   */
	  public static ErrorDialogFragment newInstance(int title, String message) {
	    ErrorDialogFragment frag = new ErrorDialogFragment();
	    Bundle args = new Bundle();
	    args.putInt("titleId", title);
	    args.putString("message", message);
	    frag.setArguments(args);
	    return frag;
	  }

	  @Override
	  public Dialog onCreateDialog(Bundle savedInstanceState) {

		int titleId = getArguments().getInt("titleId");
		String message = getArguments().getString("message");

		return new AlertDialog.Builder(getActivity())
												.setTitle(titleId)
												.setMessage(message)
											  .setPositiveButton(R.string.OK, 
																new DismissClickListener(ErrorDialogFragment.this))
											  		.create();
  }
}
