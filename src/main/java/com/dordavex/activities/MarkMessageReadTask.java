package com.dordavex.activities;

import android.app.Application;
import android.os.AsyncTask;

import com.dordavex.app.MyApplication;
import com.dordavex.utils.APIUtil;

public class SessionCheckTask extends AsyncTask<String, Void, Boolean>
{
	private String	token;
	
	public SessionCheckTask( final String token )
	{
		this.token = token;
	}
	
	/**
	 * Calls markMessageRead with the application and the constructor token. params are ignored.
	 */
	protected Boolean validateSession( final String... params )
	{
		return APIUtil.markMessageRead( (Application) MyApplication.getInstance(), token );
	}
	
	@Override
	protected Boolean doInBackground( final String... params )
	{
		return validateSession( params );
	}
	
}
