/*
 * Supplies the shared options menu for plain activities and routes each chosen item to a screen:
 * the region list in two modes, the map, account, the phone dialer, or an exit back to the main
 * layout. The map opens only when Google Play services report success; otherwise a toast says
 * whether an update is needed.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.dordavex.R;
import com.dordavex.fragments.AccountFragment;

public class BaseActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);
        return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean bRet = true;
		
		if (item.getItemId() == R.id.search_title) {
			Intent intent = new Intent(this, RegionListActivity.class);
			// True marks tee-time search mode; the course item opens the same list with false.
			intent.putExtra("isSearchTeeTimeMode", true);
			startActivity(intent);
		} else if(item.getItemId() == R.id.course_title) {
			Intent intent = new Intent(this, RegionListActivity.class);
			intent.putExtra("isSearchTeeTimeMode", false);
			startActivity(intent);
		} else if (item.getItemId() == R.id.map_title) { 
			// check google map play service
			if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) { 
				Intent mapIntent = new Intent(this, MapViewActivity.class);
				startActivity(mapIntent);
			} else {
				// Availability is queried again to tell an outdated services version apart from
				// every other failure code.
				if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) 
					Toast.makeText(this, getString(R.string.error_maps_updateplay), Toast.LENGTH_SHORT).show();
				else 
					Toast.makeText(this, getString(R.string.error_maps_noplay), Toast.LENGTH_SHORT).show();
			}
		} else if (item.getItemId() == R.id.account_title) { 
			Intent accountIntent = new Intent(this, AccountFragment.class);
			startActivity(accountIntent);
		} else if (item.getItemId() == R.id.service_title) { 
			Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000"));
			startActivity(callIntent);
		} else if (item.getItemId() == R.id.exit_title) { 			
				Intent exitIntent = new Intent(this, MainLayoutActivity.class);
				// CLEAR_TOP removes activities above an existing main layout instance in the task,
				// and the EXIT extra is left for that screen to read.
				exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				exitIntent.putExtra("EXIT", true);	
				finish();
				startActivity(exitIntent);			
				
		} else {
			// Unhandled ids return false so other handlers can still process the selection.
			bRet = false;
		}
		
		return bRet;
	}
}
