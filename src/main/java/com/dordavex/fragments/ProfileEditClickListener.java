/*
 * Click handler that starts ProfileEditActivity through the account fragments' startActivity,
 * using their activity as the intent context.
 */
package com.dordavex.fragments;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dordavex.activities.ProfileEditActivity;
import com.dordavex.fragments.AccountFragment.AccountFragments;

class ProfileEditClickListener implements OnClickListener
{
	final AccountFragments fragments;

	ProfileEditClickListener(AccountFragments fragments) {
		this.fragments = fragments;
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent(fragments.getActivity(), ProfileEditActivity.class);
		fragments.startActivity(intent);
	}
}
