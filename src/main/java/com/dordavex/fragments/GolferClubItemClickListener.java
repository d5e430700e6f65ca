/*
 * Handles taps on the golfer's club list. With no clubs, a tap opens a search dialog with the
 * keyboard shown; otherwise it opens the tapped club.
 */
package com.dordavex.fragments;

import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dordavex.R;
import com.dordavex.activities.SearchDialog;
import com.dordavex.fragments.AccountFragment.GolferClubsFragment;
import com.dordavex.utils.ViewUtils;

class GolferClubItemClickListener implements OnItemClickListener
{
	final GolferClubsFragment fragment;

	GolferClubItemClickListener(GolferClubsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
		int position, long id) 
	{
		// When AccountFragment.clubCount is 0, position is not used to index clubs.
		if(AccountFragment.clubCount == 0)
		{
			SearchDialog searchDialog = new SearchDialog(fragment.getActivity(), fragment.getString(R.string.search));
			// Forces the soft keyboard up as the search dialog appears.
			searchDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			searchDialog.show();
		}
		else 
			ViewUtils.openClub(fragment.getActivity(), fragment.clubs[position].getId(), false, false, false);
	}
}
