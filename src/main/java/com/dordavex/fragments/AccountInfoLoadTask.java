package com.dordavex.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.activities.LoginDialog;
import com.dordavex.fragments.AccountFragment.AccountFragments;
import com.dordavex.model.Account;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

/**
 * Loads the golfer's account in the background and applies it when delivered.
 */
class AccountInfoLoadTask extends AsyncTask<Void, Void, Account>
{
	final AccountFragments fragments;

	AccountInfoLoadTask(AccountFragments fragments)
	{
		this.fragments = fragments;
	}

	@Override
	protected Account doInBackground(Void... params) 
	{
		return fetchAccount(params);
	}
	
	protected Account fetchAccount(Void... params)
	{
		Account account = APIUtil.fetchGolferAccount(fragments.getActivity());
		return account;
	}
	
	@Override
	protected void onPostExecute(Account result)
	{
		onAccountLoaded(result);
	}

	protected void onAccountLoaded(Account result) 
	{
		if(fragments.isAdded())
		{
			// A null result only shows an error toast, and the loading indicator is still hidden.
			if(result == null)
				Toast.makeText(fragments.getActivity(), fragments.getActivity().getText(R.string.error_account), Toast.LENGTH_LONG).show();
			else
			{
				// A missing or empty access token means the login has expired. Session values and
				// stored LoginInfo preferences are cleared and a login dialog opens on the screen,
				// which the dialog's login or cancel then leaves. The early return skips hideLoading.
				if(result.getAccessToken() == null || result.getAccessToken().length() == 0)
				{
					Toast.makeText(fragments.getActivity(), fragments.getActivity().getText(R.string.error_loginexpired),
					Toast.LENGTH_LONG).show();
					AppConstants.sessionToken = null;
					AppConstants.sessionKey = null;
					AppConstants.account = null;
					SharedPreferences prefs = fragments.getActivity().getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);	
					// commit() writes synchronously, so the cleared login is stored before the
					// dialog opens.
					prefs.edit().clear().commit();
					LoginDialog dialog = new LoginDialog(fragments.getActivity(), "Account");
					dialog.show();
					return;
				}
				else
				{		    			
					// Set before populateProfile runs.
					AppConstants.account = result;
					fragments.populateProfile();
				}
			}
			fragments.hideLoading();
		}
	}
}
