/*
 * Loads the golfer's clubs off the main thread through APIUtil.fetchGolferClubs and hands them to
 * the GolferClubsFragment on the main thread. Results are dropped once the fragment is detached.
 * An empty list shows a single message row, a null result resets the clubs, and showClubs runs
 * last in every delivered case.
 */
package com.dordavex.fragments;

import android.app.Application;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.dordavex.R;
import com.dordavex.app.MyApplication;
import com.dordavex.fragments.AccountFragment.GolferClubsFragment;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

class ClubsLoadTask extends AsyncTask<Void, Void, ArrayList<ShortClub>>
{
	final GolferClubsFragment fragment;

	ClubsLoadTask(GolferClubsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected ArrayList<ShortClub> doInBackground(Void... params) 
	{
		return fetchClubs(params);
	}
		
	protected ArrayList<ShortClub> fetchClubs(Void... params)
	{
		return APIUtil.fetchGolferClubs(fragment.getActivity());
	}
	
	@Override
	protected void onPostExecute(ArrayList<ShortClub> result) 
	{
		onClubsLoaded(result);
	}

	protected void onClubsLoaded(ArrayList<ShortClub> result)
	{
		if(fragment.isAdded())
		{	
			Application app = MyApplication.getInstance();
			if(result != null)
			{
				if(result.size() == 0)
				{
					// The message row uses a plain ArrayAdapter that replaces whatever adapter the
					// club list had, so the list shows only that one line.
					ArrayAdapter<String> adapter = new ArrayAdapter<String> (app, R.layout.emptymessagerow,
					new String[] { fragment.getString(R.string.emptyfavoritemsg) });
					fragment.clubList.setAdapter(adapter);
					fragment.resetClubs();
				}
				else fragment.loadClubs(result, app);
			}
			else fragment.resetClubs();
			fragment.showClubs();
		}
	}
}
