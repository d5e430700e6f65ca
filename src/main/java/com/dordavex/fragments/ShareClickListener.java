/*
 * Click handler that opens the share dialog for the account fragments' activity, passing the share
 * link of the account held in AppConstants.account.
 */
package com.dordavex.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import com.dordavex.fragments.AccountFragment.AccountFragments;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

class ShareClickListener implements OnClickListener
{
	final AccountFragments fragments;

	ShareClickListener(AccountFragments fragments) {
		this.fragments = fragments;
	}

	@Override
	public void onClick(View v) 
	{
		// Requires AppConstants.account to be non-null, as it is after AccountInfoLoadTask
		// succeeds.
		ViewUtils.showShareDialog(fragments.getActivity(), true, AppConstants.account.getShareLink());
	}
}
