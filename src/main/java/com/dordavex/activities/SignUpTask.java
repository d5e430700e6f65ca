/*
 * Creates an account in the background from four string arguments. Afterward it closes the
 * progress dialog and re-enables the sign-up button. A false result shows the sign-up error in the
 * activity's alert dialog. A true result shows a success toast, starts AccountFragment and
 * finishes the activity.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.fragments.AccountFragment;
import com.dordavex.utils.APIUtil;

class SignUpTask extends AsyncTask<String, Void, Boolean>
{
	final SignUpActivity	activity;
	
	SignUpTask( final SignUpActivity activity )
	{
		this.activity = activity;
	}
	
	protected Boolean signUp( final String... params )
	{
		// The task must be executed with at least four arguments, passed in the order
		// createAccount takes them.
		return APIUtil.createAccount( params[0], params[1], params[2], params[3] );
	}
	
	protected void handleSignUpResult( final Boolean result )
	{
		if ( activity.progressDialog != null && activity.progressDialog.isShowing() )
			activity.progressDialog.dismiss();
		
		// The button is re-enabled on both outcomes, so after a failure the user can try again.
		activity.signUpButton.setEnabled( true );
		
		if ( !result )
		{
			activity.alertDialog.setMessage( activity.getString( R.string.error_signup ) );
			activity.alertDialog.show();
		}
		else
		{
			Toast.makeText( activity, activity.getString( R.string.general_signuptext ), Toast.LENGTH_LONG ).show();
			// This leads to the account screen only after a successful sign-up.
			final Intent intent = new Intent( activity, AccountFragment.class );
			activity.startActivity( intent );
			activity.finish();
		}
	}
	
	@Override
	protected Boolean doInBackground( final String... params )
	{
		return signUp( params );
	}
	
	@Override
	protected void onPostExecute( final Boolean result )
	{
		handleSignUpResult( result );
	}
}
