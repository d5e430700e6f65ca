/*
 * Tells the server on a worker thread that one message has been read. The id comes from the
 * constructor and the application instance serves as the context, so the task holds no activity.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.app.MyApplication;
import com.dordavex.utils.APIUtil;

public class MarkMessageReadTask extends AsyncTask<String, Void, Boolean>
{
	private String	messageId;
	
	public MarkMessageReadTask( final String messageId )
	{
		this.messageId = messageId;
	}
	
	/**
	 * Calls markMessageRead with the application and the message id. params are ignored.
	 */
	protected Boolean markRead( final String... params )
	{
		return APIUtil.markMessageRead( MyApplication.getInstance(), messageId );
	}
	
	@Override
	protected Boolean doInBackground( final String... params )
	{
		return markRead( params );
	}
	
}
