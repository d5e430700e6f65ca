/*
 * Click handler that opens a HelpDialog for the account fragments' activity, set to close when the
 * user touches outside it.
 */
package com.dordavex.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import com.dordavex.fragments.AccountFragment.AccountFragments;
import com.dordavex.helpusscreen.HelpDialog;

class HelpUsClickListener implements OnClickListener
{
	final AccountFragments fragments;

	HelpUsClickListener(AccountFragments fragments) {
		this.fragments = fragments;
	}

	@Override
	public void onClick(View v) 
	{
		HelpDialog helpDialog = new HelpDialog(fragments.getActivity(), 2);
		helpDialog.setCanceledOnTouchOutside(true);
		helpDialog.show();
	}
}
