/*
 * Runs a tee-time search on a worker thread, then on the UI thread either reports that nothing was
 * found or opens another TeeTimeListActivity with the results. doInBackground and onPostExecute
 * only delegate to the protected searchTeeTimes and showTeeTimeResults, so a subclass can replace
 * either step. This screen is not finished here, so it stays below the new one.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

/**
 * Fetches tee times for five search values and opens a new TeeTimeListActivity with them.
 */
class TeeTimePageTask extends AsyncTask<String, Void, ArrayList<TeeTime>>
{
	final TeeTimeListActivity	activity;
	
	TeeTimePageTask( TeeTimeListActivity activity )
	{
		this.activity = activity;
	}
	
	protected ArrayList<TeeTime> searchTeeTimes( String... parameters )
	{
		// parameters must hold at least five values, passed on in the same order.
		return APIUtil.fetchTeeTimes( parameters[0], parameters[1], parameters[2], parameters[3], parameters[4] );
	}
	
	protected void showTeeTimeResults( ArrayList<TeeTime> result )
	{
		// An empty result only shows a toast. The progress dialog is dismissed after either
		// branch.
		if ( result.size() == 0 )
			Toast.makeText( activity, R.string.error_noteetime, Toast.LENGTH_SHORT ).show();
		else
		{
			Intent intent = new Intent( activity, TeeTimeListActivity.class );
			// The region and club ids are copied from this screen so the new list keeps the same
			// search scope.
			intent.putExtra( "regionId", activity.regionId );
			intent.putExtra( "clubId", activity.clubId );
			intent.putParcelableArrayListExtra( "teetime", result );
			activity.startActivity( intent );
			
		}
		// The dialog is checked for null and for being shown, because it may never have been
		// opened or may already be closed.
		if ( activity.progressDialog != null && activity.progressDialog.isShowing() )
			activity.progressDialog.dismiss();
	}
	
	@Override
	protected ArrayList<TeeTime> doInBackground( String... params )
	{
		return searchTeeTimes( params );
	}
	
	@Override
	protected void onPostExecute( ArrayList<TeeTime> result )
	{
		showTeeTimeResults( result );
	}
}
