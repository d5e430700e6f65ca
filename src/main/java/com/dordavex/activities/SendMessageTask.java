/*
 * Sends a message in the background using the activity's friend id, subject and body. On the UI
 * thread it then closes the progress dialog and parses the JSON reply. A status of #S shows a sent
 * toast, flags the sent list for refresh when this is a new message, and finishes the activity.
 * Any other status shows a connection error toast and leaves the activity open.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageTask extends AsyncTask<Void, Void, String>
{
	final SendMessagesActivity	activity;
	
	SendMessageTask( SendMessagesActivity activity )
	{
		this.activity = activity;
	}
	
	protected String sendMessage( Void... params )
	{
		// The subject and body fields are read when the background work runs, not when the task is
		// created.
		String result = APIUtil.createMessage( activity.context, activity.friendId, activity.subjectEditText.getText().toString(), activity.messageEditText.getText().toString() );
		
		return result;
	}
	
	protected void handleSendResult( String result )
	{
		if ( activity.progressDialog != null && activity.progressDialog.isShowing() )
			activity.progressDialog.dismiss();
		
		// A null reply closes the progress dialog and shows nothing else.
		if ( result != null )
		{
			JSONObject messageJson;
			
			try
			{
				messageJson = new JSONObject( result );
				
				if ( messageJson.getString( "status" ).equals( "#S" ) )
				{
					Toast.makeText( activity.context, activity.getString( R.string.general_msgsent ), Toast.LENGTH_SHORT )
							.show();
					
					if ( activity.isNewMessage )
						AppConstants.sentNeedsRefresh = true;
					
					activity.finish();
				}
				else
					Toast.makeText( activity.context, activity.getString( R.string.error_connect ), Toast.LENGTH_SHORT ).show();
			}
			catch ( JSONException e )
			{
				// Malformed JSON or a missing status key only prints the trace, and the activity
				// stays open.
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected String doInBackground( Void... params )
	{
		return sendMessage( params );
	}
	
	@Override
	protected void onPostExecute( String result )
	{
		handleSendResult( result );
	}
}
