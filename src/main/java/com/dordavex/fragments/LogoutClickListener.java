/*
 * Dialog button handler that calls AccountFragment.logout when pressed, leaving all logout work to
 * the fragment.
 */
package com.dordavex.fragments;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {
	final AccountFragment fragment;

	LogoutClickListener(AccountFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		fragment.logout();
	}
}
