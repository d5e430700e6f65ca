/*
 * Reads the sign-up form from the activity's fields and checks it through InputValidator. On the
 * first failure it shows that error in the activity's shared alertDialog. When every check passes
 * it hides the keyboard, opens a loading dialog and starts SignUpTask. The email and trimmed alias
 * are stored on the activity as pendingEmail and pendingAlias before any check runs, so they keep
 * the last submitted values even when a check fails. The password is read fresh from its field at
 * each check and is never trimmed, so a password of only spaces is not empty and goes on to the
 * match and rule checks.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.dordavex.R;
import com.dordavex.utils.InputValidator;
import com.dordavex.utils.ViewUtils;

/**
 * Validates the sign-up form in a fixed order and starts SignUpTask only when every check passes.
 */
class SignUpSubmitListener implements View.OnClickListener
{
	final SignUpActivity	activity;
	
	SignUpSubmitListener( SignUpActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick( View v )
	{
		// Disabled at once so repeated taps cannot start a second sign-up. Each failing check
		// re-enables it, and SignUpTask re-enables it after the reply.
		activity.signUpButton.setEnabled( false );
		
		activity.pendingEmail = activity.emailEdit.getText().toString();
		// Only the alias is trimmed; the email is checked and sent exactly as typed.
		activity.pendingAlias = ( (EditText) activity.findViewById( R.id.et_alias ) ).getText().toString().trim();
		
		// The order is email, alias, empty password, confirmation match, then password rules. Only
		// the first failure is shown.
		if ( !InputValidator.isValidEmail( activity.pendingEmail ) )
		{
			activity.alertDialog.setMessage( activity.getString( R.string.error_emailinvalid ) );
			activity.alertDialog.show();
			
			activity.signUpButton.setEnabled( true );
		}
		else
			if ( !InputValidator.isValidAlias( activity.pendingAlias ) )
			{
				activity.alertDialog.setMessage( activity.getString( R.string.error_aliasinvalid ) );
				activity.alertDialog.show();
				
				activity.signUpButton.setEnabled( true );
			}
			else
				if ( activity.passwordEdit.getText().toString().equals( "" ) )
				{
					activity.alertDialog.setMessage( activity.getString( R.string.password_required ) );
					activity.alertDialog.show();
					
					activity.signUpButton.setEnabled( true );
				}
				else
					if ( !InputValidator.passwordsMatch( activity.passwordEdit.getText().toString(),
							activity.confirmPasswordEdit.getText().toString() ) )
					{
						activity.alertDialog.setMessage( activity.getString( R.string.error_passwordnotmatch ) );
						activity.alertDialog.show();
						
						activity.signUpButton.setEnabled( true );
					}
					else
						if ( !InputValidator.isValidPassword( activity.passwordEdit.getText().toString() ) )
						{
							activity.alertDialog.setMessage( activity.getString( R.string.error_passwordinvalid ) );
							activity.alertDialog.show();
							
							activity.signUpButton.setEnabled( true );
						}
						else
						{
							// The keyboard is hidden only once every check passes, so it stays up
							// while the golfer corrects an error.
							ViewUtils.hideKeyboard( activity );
							// The dialog is shown on the activity itself and is indeterminate.
							activity.progressDialog = ProgressDialog.show( activity, "",
									activity.getString( R.string.general_loading ), true );
							
							// Values go in the order email, password, alias, "1", and SignUpTask
							// hands them to createAccount in that order.
							new SignUpTask( activity ).execute( new String[] { activity.pendingEmail,
									activity.passwordEdit.getText().toString(), activity.pendingAlias, "1" } );
							
						}
		
	}
}
