package com.dordavex.booking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A Fragment displaying a progress dialog with a message externalized to the 
 * string resources.
 */
public class ProgressDialogFragment extends DialogFragment {
	
	/** Create an instance of ProgressDialogFragment with the given 
	 * message resource ID */
	public static ProgressDialogFragment newInstance(int messageId) {
		ProgressDialogFragment f = new ProgressDialogFragment();

		Bundle args = new Bundle();
		// The resource ID travels in the arguments bundle, which the framework restores when it
		// recreates the fragment, so the message survives rotation.
		args.putInt("msgId", messageId);
		f.setArguments(args);
		
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int messageId = getArguments().getInt("msgId");
		
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getActivity().getResources().getString(messageId));
		
		return progressDialog;
	}

}
