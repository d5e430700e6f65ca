package com.dordavex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.dordavex.R;

import com.dordavex.AppTestBase;
import com.dordavex.activities.ClubActivity;
import com.dordavex.activities.ClubListActivity;
import com.dordavex.activities.MapViewActivity;
import com.dordavex.activities.RegionListActivity;

import org.junit.Test;

public class ClubJobsTest extends AppTestBase {

	/** J13: menu Courses lists the regions; a region lists its clubs; a club opens its page. */
	@Test
	public void browseClubsByRegion() throws Exception {
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		app.exec("click btn_menu").exec("item list 2");
		assertEquals(RegionListActivity.class, app.current().getClass());
		ListView regions = (ListView) app.view("regionListView");
		assertEquals(3, regions.getAdapter().getCount());
		assertEquals("Lakeshore", regions.getAdapter().getItem(1));
		app.exec("item regionListView 1");
		assertEquals(ClubListActivity.class, app.current().getClass());
		app.exec("item clublistlayout 0");
		assertEquals(ClubActivity.class, app.current().getClass());
	}

	/** J14: the map row of the region list finds the clubs near the device's position and lists them. */
	@Test
	public void clubsNearMeAsList() throws Exception {
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		app.exec("click btn_menu").exec("item list 2").exec("item mapListView 0");
		assertEquals(MapViewActivity.class, app.current().getClass());
		app.exec("gps 45.41 -75.22");
		assertEquals(ClubListActivity.class, app.current().getClass());
		app.exec("show");
	}

	/** J15: menu Map shows the golfer and the clubs around the device's position; a club's info window opens its page. */
	@Test
	public void clubsMapAroundMe() throws Exception {
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		app.exec("click btn_menu").exec("item list 3");
		assertEquals(MapViewActivity.class, app.current().getClass());
		app.exec("gps 45.21 -75.44");
		GoogleMap map = ((SupportMapFragment) ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(5, map.getMarkers().size());
		Marker club = map.getMarkers().get(1);
		assertEquals("Maple Ridge Golf Club", club.getTitle());
		View window = map.performMarkerClick(club);
		assertEquals("Maple Ridge Golf Club", ((TextView) window.findViewById(R.id.balloon_item_title)).getText().toString());
		map.performInfoWindowClick(club);
		app.exec("wait");
		assertEquals(ClubActivity.class, app.current().getClass());
		assertEquals("MAPLE RIDGE GOLF CLUB", text("tv_coursetitle"));
	}
}
