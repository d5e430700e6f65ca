/*
 * Finds clubs near the user and, in map mode, shows them as markers on a Google map. The FromMAP
 * extra, true by default, chooses between the full map with refresh and search buttons and a blank
 * layout with a loading dialog and a hidden sliding menu. onResume wires up the map, seeds
 * lastLocation from the last GPS fix, and starts GPS and network updates with a 15 s timeout.
 * searchNearby and the search button start NearbyClubSearchTask, and showClubs draws a club list
 * and clears searchTask. lastLocation is static, so every instance shares it.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dordavex.R;
import com.dordavex.adapters.ClubInfoWindowAdapter;
import com.dordavex.model.ShortClub;
import com.dordavex.enums.ImageSize;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapViewActivity extends BaseSlidingMenuActivity implements OnClickListener {
	private LocationUpdateListener locationListener;
	boolean fromGolferWallPost;
	/**
	 * Cleared by searchNearby in blank-map mode; when FromGolferWallPost is set, onResume reloads
	 * only while this is still true.
	 */
	private boolean firstLoad = true;

	@SuppressWarnings("deprecation")
	private SupportMapFragment mapFragment;
	private GoogleMap googleMap;
	private ImageView mapButton;
	private ImageView searchButton;

	Boolean fromMap;
	ProgressDialog progressDialog;

	// Set to the last good location
	static Location lastLocation = null;
	ShortClub[] clubs;
	Map<String, ShortClub> clubsByMarkerId;

	private ClubInfoWindowAdapter infoWindowAdapter;

	/**
	 * Non-null while a search started from the button, or from searchNearby in map mode, is
	 * pending; onClick refuses a new search until showClubs clears it.
	 */
	private NearbyClubSearchTask searchTask = null;

	void setLastLocation(final Location loc) {
		MapViewActivity.lastLocation = loc;
	}

	private void addCurrentLocationMarker(final LatLng point) {
		googleMap.addMarker(new MarkerOptions().title(getString(R.string.general_location)).position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_golfer)));
	}

	void openClubDetails(final ShortClub club) {
		final Intent i = new Intent(this, ClubActivity.class);
		i.putExtra("clubId", club.getClubId());
		startActivity(i);
	}

	// Shows the clubs as map markers
	void showClubs(final ArrayList<ShortClub> clubs) {
		// Clearing searchTask lets the search button start again, and clear() removes every
		// earlier marker before redrawing. With no lastLocation nothing is drawn, clubs included.
		searchTask = null;
		googleMap.clear();
		if (lastLocation != null) {

			// Add user's location
			addCurrentLocationMarker(new LatLng(MapViewActivity.lastLocation.getLatitude(),
					MapViewActivity.lastLocation.getLongitude()));

			// An empty list adds only the location marker and leaves the info window adapter
			// holding the previous club map.
			if (clubs.size() > 0) {
				// Each marker's key from marker.getId() maps to the club here and to the club key in
				// APIUtil.clubIdMap. The info window adapter and click handling look clubs up
				// through that key.
				clubsByMarkerId = new HashMap<String, ShortClub>();
				for (final ShortClub club : clubs) {
					final LatLng point = new LatLng(club.getLatitude(), club.getLongitude());
					Marker marker;
					// The image URL is the path, '/', the 64-square prefix and the URL-encoded
					// image name, and each marker starts its own MarkerImageLoadTask with it.
					// Featured clubs get map_point and all others map_point2.
					final String imageUrl = club.getImagePath() + '/'
							+ ImageSize.PREFIX_64_SQ.getPrefix() + ViewUtils.encodeUrl(club.getImageName());
					if (club.isFeatured()) {

						marker = googleMap.addMarker(new MarkerOptions().title(club.getName()).snippet(club.getAddress())
								.position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_point)));

					} else {

						marker = googleMap.addMarker(new MarkerOptions().title(club.getName()).snippet(club.getAddress())
								.position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_point2)));

					}

					// APIUtil.clubIdMap is added to here but not cleared, so entries from earlier
					// draws remain.
					APIUtil.clubIdMap.put(marker.getId(), club.getClubKey());

					new MarkerImageLoadTask(this, marker.getId(), marker).execute(imageUrl);

					clubsByMarkerId.put(marker.getId(), club);
				}
				infoWindowAdapter.setClubs(clubsByMarkerId);
			}
		}
	}

	/**
	 * Null-safe equality: two nulls are equal, and a null against a non-null is not.
	 */
	private boolean stringsEqual(final String string1, final String string2) {
		if (string1 == null) {
			return (string2 == null);
		}
		return string1.equals(string2);
	}

	private void startLocationUpdates() {
		// Removing any existing listener first keeps a single listener registered. Minimum time
		// and distance of 0 ask both providers for every update, and the timeout runnable posted
		// for 15 s gets this listener instance.
		if (locationListener != null) {
			stopLocationUpdates();
		}
		Toast.makeText(this, getResources().getString(R.string.maps_loading), Toast.LENGTH_LONG).show();

		locationListener = new LocationUpdateListener(this);

		final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

		Handler handler = new Handler();

		handler.postDelayed(new LocationTimeoutRunnable(this, locationListener), 15000);
	}

	// Stops location updating
	final void stopLocationUpdates() {
		// Does nothing when no listener is registered; nulling the field is how
		// startLocationUpdates tells that updates are off.
		if (locationListener != null) {
			final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			locationManager.removeUpdates(locationListener);
			locationListener = null;
		}
	}

	final void searchNearby() {
		if (lastLocation != null) {
			// Blank-map mode starts a search without storing it in searchTask and clears
			// firstLoad. Map mode centers the camera at zoom 10 and keeps the task, so the search
			// button waits for it. Both pass latitude and longitude as decimal strings.
			if (!fromMap) {
				firstLoad = false;
				new NearbyClubSearchTask(this).execute(String.valueOf(lastLocation.getLatitude()),
						String.valueOf(lastLocation.getLongitude()));
			} else {
				final LatLng latLng = ViewUtils.toLatLng(lastLocation);
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
				searchTask = new NearbyClubSearchTask(this);
				searchTask.execute(Double.toString(lastLocation.getLatitude()),
						Double.toString(lastLocation.getLongitude()));
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.error_location), Toast.LENGTH_LONG).show();
		}
	}

	// Checks if new location returned is better than saved, determines which location to use
	protected boolean isBetterLocation(final Location location, final Location currentBestLocation) {
		// A fix more than 2 min newer always wins; one more than 2 min older always loses. A null
		// current best always wins.
		int TWO_MINUTES = 1000 * 60 * 2;
		if (currentBestLocation != null) {

			final long timeDelta = location.getTime() - currentBestLocation.getTime();
			final boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
			final boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
			final boolean isNewer = timeDelta > 0;

			if (isSignificantlyNewer) {
				return true;
			} else if (isSignificantlyOlder) {
				return false;
			}

			// Check whether the new fix is more or less accurate
			final int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
			final boolean isLessAccurate = accuracyDelta > 0;
			final boolean isMoreAccurate = accuracyDelta < 0;
			final boolean isSignificantlyLessAccurate = accuracyDelta > 200;

			// Check whether current fix and last come from the same provider
			final boolean isFromSameProvider = stringsEqual(location.getProvider(),
					currentBestLocation.getProvider());

			// Check if new location is better
			if (isMoreAccurate) {
				return true;
			} else if (isNewer && !isLessAccurate) {
				return true;
			} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
				return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Request 1 with RESULT_OK passes clubName and clubID from the returned data on to this
		// activity's caller and then finishes.
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					final String clubName = data.getExtras().getString("clubName");
					final String clubID = data.getExtras().getString("clubID");

					final Intent intent = new Intent();
					intent.putExtra("clubName", clubName);
					intent.putExtra("clubID", clubID);

					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		System.out.println("onBackPressed in MapViewActivity");
		// Only map mode finishes; in blank-map mode super is never called, so back does nothing.
		if (fromMap) {
			finish();
		}

	}

	@Override
	public void onClick(final View v) {
		// Refresh restarts the location updates. Search looks around the camera's center, not the
		// device location, and runs only when no search is pending.
		if (v.getId() == R.id.iv_mapimage) { //refresh map icon
			startLocationUpdates();
		} else if (v.getId() == R.id.iv_searchimage) {
			if (searchTask == null) {
				final CameraPosition position = googleMap.getCameraPosition();
				Toast.makeText(this, getResources().getString(R.string.maps_search), Toast.LENGTH_LONG).show();
				searchTask = new NearbyClubSearchTask(this);
				searchTask.execute(position.target.latitude + "", position.target.longitude + "");
			} else {
				Toast.makeText(this, getResources().getString(R.string.maps_already_loading), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FromMAP defaults to true, so an intent without it gets the full map.
		fromMap = getIntent().getBooleanExtra("FromMAP", true);
		fromGolferWallPost = getIntent().getBooleanExtra("FromGolferWallPost", false);

		if (fromMap) {
			// setTheme runs before setContentView, so the layout inflates with that theme.
			super.setTheme(R.style.GSTheme);
			setContentView(R.layout.mapview);

			mapButton = (ImageView) findViewById(R.id.iv_mapimage);
			searchButton = (ImageView) findViewById(R.id.iv_searchimage);

			mapButton.setOnClickListener(this);
			searchButton.setOnClickListener(this);

			getSlidingMenu().setTouchModeAbove(2);
		}
		else {
			// requestWindowFeature must come before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.blankmapview);
			getSlidingMenu().setVisibility(View.GONE);
			progressDialog = ProgressDialog.show(this, "", getString(R.string.general_loading), true);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismissing the dialog here keeps it from outliving the activity's window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume unless the screen was opened from a golfer wall post; in that case
		// it runs only until searchNearby clears firstLoad.
		if (!fromGolferWallPost || firstLoad) {
			final LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
			if (fromMap) {
				mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
				googleMap = mapFragment.getMap();
				final LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				infoWindowAdapter = new ClubInfoWindowAdapter(li, this);
				googleMap.setInfoWindowAdapter(infoWindowAdapter);
				googleMap.setOnInfoWindowClickListener(new MarkerClickListener(this));
			}

			// Only the GPS provider's last fix is read, and it replaces lastLocation even when it
			// is null.
			lastLocation = lm.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);

			if (fromMap) {
				if (lastLocation != null) {
					final LatLng latLng = ViewUtils.toLatLng(lastLocation);
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
				}
			}
			startLocationUpdates();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
