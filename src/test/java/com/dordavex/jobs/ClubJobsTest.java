/*
 * Drives the club screens end to end under Robolectric through the app harness from AppTestBase,
 * which launches the app, runs text commands such as click, item, type, gps, wait and back, and
 * finds views by their id names. Each test walks one journey: regions to clubs to a club page,
 * nearby clubs, the map, favourites, news and events, reviews, photos, the wall, and empty or
 * failed results. The tests then assert the activity reached, view texts, adapter contents,
 * toasts, dialogs and the data of started intents. Some tests seed state first through logIn or
 * APIUtil calls, and others clear SharedPreferences or null APIUtil.regions to act like a fresh
 * run. The helpers wallPost and openSection read one wall row and open one section of the club
 * page's accordion.
 */
package com.dordavex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dordavex.AppTestBase;
import com.dordavex.R;
import com.dordavex.activities.ClubActivity;
import com.dordavex.activities.ClubListActivity;
import com.dordavex.activities.ClubWallActivity;
import com.dordavex.activities.GalleryPopupDialog;
import com.dordavex.activities.GolferWallPostActivity;
import com.dordavex.activities.ImageZoomActivity;
import com.dordavex.activities.LoginDialog;
import com.dordavex.activities.MapViewActivity;
import com.dordavex.activities.RegionListActivity;
import com.dordavex.activities.SearchDialog;
import com.dordavex.fragments.AccountFragment;
import com.dordavex.helpusscreen.HelpDialog;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Relies on app, context, logIn, text and stopServer from AppTestBase; each test starts either
 * from app.launch() or from a club opened on the launched activity.
 */
public class ClubJobsTest extends AppTestBase {

	/** J13: menu Courses lists the regions; a region lists its clubs; a club opens its page. */
	@Test
	public void browseClubsByRegion() throws Exception {
		// The same three taps on iv_stepimage come before every use of btn_menu in this class, and
		// the menu is then driven by list position, here item 2.
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		app.exec("click btn_menu").exec("item list 2");
		assertEquals(RegionListActivity.class, app.current().getClass());
		ListView regions = (ListView) app.view("regionListView");
		// Three regions are listed, and index 1 is the one opened below, so its name is also the
		// second line of the club address checked after it.
		assertEquals(3, regions.getAdapter().getCount());
		assertEquals("Lakeshore", regions.getAdapter().getItem(1));
		app.exec("item regionListView 1");
		assertEquals(ClubListActivity.class, app.current().getClass());
		ListView clubs = (ListView) app.view("clublistlayout");
		assertEquals(2, clubs.getCount());
		// getChildAt reads the first row view the ListView has laid out, rather than building a
		// row through the adapter as wallPost does.
		assertEquals("300 Point Road\nLakeshore", ((TextView) clubs.getChildAt(0).findViewById(R.id.clubAddressTV)).getText().toString());
		// The name is taken from the adapter before navigating, so the club page title can be
		// compared with it in upper case.
		String name = ((ShortClub) clubs.getAdapter().getItem(0)).getName();
		app.exec("item clublistlayout 0");
		assertEquals(ClubActivity.class, app.current().getClass());
		assertEquals(name.toUpperCase(), text("tv_coursetitle"));
	}

	/** J14: the map row of the region list finds the clubs near the device's position and lists them. */
	@Test
	public void clubsNearMeAsList() throws Exception {
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		app.exec("click btn_menu").exec("item list 2").exec("item mapListView 0");
		assertEquals(MapViewActivity.class, app.current().getClass());
		// The gps command supplies a position fix, and that fix alone moves the map screen on to
		// ClubListActivity; the two names below pin the order of the rows.
		app.exec("gps 45.41 -75.22");
		assertEquals(ClubListActivity.class, app.current().getClass());
		ListView clubs = (ListView) app.view("clublistlayout");
		assertEquals("Pine Hollow Links", ((ShortClub) clubs.getAdapter().getItem(0)).getName());
		assertEquals("Birch Point Golf Course", ((ShortClub) clubs.getAdapter().getItem(1)).getName());
		// Back lands directly on RegionListActivity, so MapViewActivity must no longer sit between
		// the two screens.
		app.exec("back");
		assertEquals(RegionListActivity.class, app.current().getClass());
	}

	/** J15: menu Map shows the golfer and the clubs around the device's position; a club's info window opens its page. */
	@Test
	public void clubsMapAroundMe() throws Exception {
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		app.exec("click btn_menu").exec("item list 3");
		assertEquals(MapViewActivity.class, app.current().getClass());
		app.exec("gps 45.21 -75.44");
		GoogleMap map = app.map();
		// Five markers appear for this fix, and the club checked sits at index 1, so the test
		// fixes the order of the markers as well as their number.
		assertEquals(5, map.getMarkers().size());
		Marker club = map.getMarkers().get(1);
		assertEquals("Maple Ridge Golf Club", club.getTitle());
		// The info window view must repeat the marker's title and show the street and the region
		// on two lines.
		View window = map.performMarkerClick(club);
		assertEquals("Maple Ridge Golf Club", ((TextView) window.findViewById(R.id.balloon_item_title)).getText().toString());
		assertEquals("100 Ridge Road\nNorth Valley", ((TextView) window.findViewById(R.id.balloon_item_snippet)).getText().toString());
		map.performInfoWindowClick(club);
		// The info window click starts the club page, and wait lets it load before its title is
		// read.
		app.exec("wait");
		assertEquals(ClubActivity.class, app.current().getClass());
		assertEquals("MAPLE RIDGE GOLF CLUB", text("tv_coursetitle"));
	}

	/**
	 * J16: a club's page shows its details, attributes and map marker, and no weather where none is found, after which
	 * the weather lookups end; phone, website and map (the address too, on a device set to German) hand on to other
	 * apps; a club without a website shows no website row.
	 */
	@Test
	public void viewClubDetails() throws Exception {
		// Three false flags open the plain club page; clubNewsAndEvents passes true as the last
		// flag to open it for its news.
		ViewUtils.openClub(app.launch().current(), "c1", false, false, false);
		app.exec("wait").exec("wait");
		// After two waits, a next scheduled task time of Duration.ZERO on the main looper shows
		// that nothing, no weather retry included, is still pending.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		assertEquals("MAPLE RIDGE GOLF CLUB", text("tv_coursetitle"));
		assertTrue(text("tv_about").startsWith("Two courses"));
		assertEquals("100 Ridge Road\nNorth Valley", text("tv_address"));
		assertEquals(View.GONE, app.view("weatherTV").getVisibility());
		GoogleMap map = app.map();
		assertEquals("Maple Ridge Golf Club", map.getMarkers().get(0).getTitle());
		assertEquals("100 Ridge Road\nNorth Valley", map.getMarkers().get(0).getSnippet());
		map.performInfoWindowClick(map.getMarkers().get(0));
		// The geo URI is written with six decimals and a dot separator.
		assertEquals("geo:45.210100,-75.440200", shadowOf(app.current()).getNextStartedActivity().getDataString());
		// The default locale is swapped for Germany around the address tap and restored in
		// finally, so a locale-formatted comma would change the URI, and later tests keep the old
		// locale even if the assertion throws.
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMANY);
			app.view("tv_address").performClick();
			assertEquals("geo:45.210100,-75.440200", shadowOf(app.current()).getNextStartedActivity().getDataString());
		} finally {
			Locale.setDefault(locale);
		}
		app.view("tv_phone").performClick();
		assertEquals("tel:555-0101", shadowOf(app.current()).getNextStartedActivity().getDataString());
		app.view("tv_website").performClick();
		// The website row opens SERVER_URL followed by /club/ and the club id.
		assertEquals(AppConstants.SERVER_URL + "/club/c1", shadowOf(app.current()).getNextStartedActivity().getDataString());
		app.exec("click ll_clubattributes");
		assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
		// c2 is reopened from the current activity, and as a club without a website both the label
		// and the value rows must be gone.
		ViewUtils.openClub(app.current(), "c2", false, false, false);
		app.exec("wait");
		assertEquals(View.GONE, app.view("tv_websiteTitle").getVisibility());
		assertEquals(View.GONE, app.view("tv_website").getVisibility());
	}

	/**
	 * J17: Like asks a golfer who is not logged in to log in, then adds the club to the favourites, or for a favourite
	 * shows Unlike; Unlike takes it out.
	 */
	@Test
	public void favouriteAndUnfavouriteClub() throws Exception {
		// logIn returns the email used below, and clearing LoginInfo logs the app out while the
		// account itself remains, so Like has to ask for a login.
		String email = logIn("fan");
		context.getSharedPreferences("LoginInfo", 0).edit().clear().commit();
		ViewUtils.openClub(app.launch().current(), "c2", false, false, false);
		app.exec("wait").exec("click ll_course_button2");
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
		// Logging in through the dialog finishes the pending Like, so the club is added without a
		// second tap on the button.
		app.exec("type et_email " + email).exec("type et_password secret1").exec("click btn_login");
		assertEquals(ClubActivity.class, app.current().getClass());
		assertEquals("Club added to your favorites", ShadowToast.getTextOfLatestToast());
		assertEquals("Unlike", text("ll_course_button2"));
		// fetchGolferClubs reads the favourites straight from the API, which shows the add reached
		// the server and not just the button label.
		assertEquals("c2", APIUtil.fetchGolferClubs(context).get(0).getClubId());
		// A second logout and login on a club that is already a favourite must show Unlike and
		// still leave exactly one favourite, so no duplicate is added.
		context.getSharedPreferences("LoginInfo", 0).edit().clear().commit();
		ViewUtils.openClub(app.current(), "c2", false, false, false);
		app.exec("wait").exec("click ll_course_button2");
		app.exec("type et_email " + email).exec("type et_password secret1").exec("click btn_login");
		assertEquals("Unlike", text("ll_course_button2"));
		assertEquals(1, APIUtil.fetchGolferClubs(context).size());
		// Unlike is a single tap for the logged-in golfer, and the server list falls to zero.
		app.exec("click ll_course_button2");
		assertEquals("Club removed from your favorites", ShadowToast.getTextOfLatestToast());
		assertEquals("Like", text("ll_course_button2"));
		assertEquals(0, APIUtil.fetchGolferClubs(context).size());
	}

	/** J18: the club page opened for its news lists them; the events section lists the events; a row shows its details. */
	@Test
	public void clubNewsAndEvents() throws Exception {
		ViewUtils.openClub(app.launch().current(), "c1", false, false, true);
		app.exec("wait");
		ListView news = (ListView) app.view("newsListView");
		// 2 + 1 counts two news items and the Load More row, and after Load More is clicked the
		// count below is 2.
		assertEquals(2 + 1, news.getCount());
		app.exec("item newsListView 0");
		assertEquals("Greens aerated", text("detailTitleTV"));
		assertTrue(text("detailDescriptionTV").startsWith("The Ridge greens were aerated"));
		app.exec("back").exec("click 1"); // the news list's Load More (id 1)
		assertEquals(2, news.getCount());
		// Accordion child 5 holds the events; the indexes passed to openSection follow the
		// accordion's child order.
		openSection(5);
		assertEquals("Club championship", ((ListView) app.view("eventListView")).getAdapter().getItem(0));
		app.exec("item eventListView 0");
		assertEquals("Club championship", text("detailTitleTV"));
		assertEquals("Ridge Course", text("detailLocationTV"));
	}

	/** J19: a golfer's review of a club shows in the club page's ratings and in its reviews section. */
	@Test
	public void clubReviewsOnClubPage() throws Exception {
		logIn("critic");
		// The first of the three scores, 4, is the one the review row's RatingBar shows below.
		assertTrue(APIUtil.createClubReview(context, "", "", "c4", "Birch Point Golf Course", "2024-05-01", 4, 5, 3, "Friendly staff", false));
		ViewUtils.openClub(app.launch().current(), "c4", false, false, false);
		app.exec("wait");
		// clubreviewFrameLayout is visible once the club has at least one review.
		assertEquals(View.VISIBLE, app.view("clubreviewFrameLayout").getVisibility());
		openSection(6);
		ListView reviews = (ListView) app.view("reviewClubListView");
		// getView with a null convertView builds a fresh row from the adapter, so this check does
		// not need the list to have been laid out.
		View row = reviews.getAdapter().getView(0, null, reviews);
		assertEquals("Friendly staff", ((TextView) row.findViewById(R.id.reviewsTitle)).getText().toString());
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.ratingbarReview)).getRating(), 0);
	}

	/** J20: the photos section shows the club's albums; an album opens its images in the gallery popup; the club photo zooms. */
	@Test
	public void clubPhotoGalleries() throws Exception {
		ViewUtils.openClub(app.launch().current(), "c1", false, false, false);
		app.exec("wait");
		openSection(1);
		ViewPager albums = (ViewPager) app.view("pagerClub");
		assertTrue(albums.isShown());
		// c1 has one album, and tapping its image opens GalleryPopupDialog with the album's three
		// images.
		assertEquals(1, albums.getAdapter().getCount());
		app.exec("click albumImage");
		assertTrue(ShadowDialog.getLatestDialog() instanceof GalleryPopupDialog);
		assertEquals(3, ((ViewPager) app.view("pagerGalleryDetails")).getAdapter().getCount());
		// The position text counts from 1 and is drawn in white.
		assertEquals("1 of 3 photos", text("currentPostionTV"));
		assertEquals(Color.WHITE, ((TextView) app.view("currentPostionTV")).getCurrentTextColor());
		// Back first closes the gallery popup, so the tap reaches iv_clubimage on the club page.
		app.exec("back").exec("click iv_clubimage");
		assertEquals(ImageZoomActivity.class, app.current().getClass());
	}

	/** J21: a post written from the club page shows on the club's wall; one written from the wall shows there on return. */
	@Test
	public void clubWall() throws Exception {
		logIn("poster");
		ViewUtils.openClub(app.launch().current(), "c5", false, false, false);
		app.exec("wait").exec("click postGolferWallBtn");
		assertEquals(GolferWallPostActivity.class, app.current().getClass());
		// Posting from the wall editor returns to ClubActivity, not to a wall screen.
		app.exec("type wallEditText First round at Willow").exec("click postWallBtn");
		assertEquals(ClubActivity.class, app.current().getClass());
		app.exec("click clubWallTV");
		assertEquals(ClubWallActivity.class, app.current().getClass());
		// Rows run newest first, so the only post is row 0 here, and below the later post is row 0
		// and the earlier one row 1.
		assertEquals("First round at Willow", wallPost(0));
		app.exec("click clubWallPostBtn").exec("type wallEditText Back nine tomorrow").exec("click postWallBtn");
		assertEquals(ClubWallActivity.class, app.current().getClass());
		assertEquals("Back nine tomorrow", wallPost(0));
		assertEquals("First round at Willow", wallPost(1));
	}

	/** J22: the Account screen's favourite clubs tab lists the golfer's favourites; a row opens the club. */
	@Test
	public void myFavouriteClubs() throws Exception {
		logIn("regular");
		// toggleGolferClub returns "added" for c3, so the new golfer starts this test with c3 as a
		// favourite, and the tab must list exactly it.
		assertEquals("added", APIUtil.toggleGolferClub(context, "c3"));
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		// Menu item 6 leads to the Account screen, where tv_favoriteclub picks the favourite clubs
		// tab.
		app.exec("click btn_menu").exec("item list 6").exec("click tv_favoriteclub");
		assertEquals(AccountFragment.class, app.current().getClass());
		ListView clubs = (ListView) app.view("clublistlayout");
		assertEquals(1, clubs.getCount());
		assertEquals("Pine Hollow Links", ((ShortClub) clubs.getAdapter().getItem(0)).getName());
		app.exec("item clublistlayout 0");
		assertEquals(ClubActivity.class, app.current().getClass());
		assertEquals("PINE HOLLOW LINKS", text("tv_coursetitle"));
	}

	/** Empty results: no club near the position, no position at all, an unknown club, no favourite clubs. */
	@Test
	public void emptyResults() throws Exception {
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		app.exec("click btn_menu").exec("item list 3");
		// No gps command is sent; advancing the main looper by 15 seconds is enough for the map
		// screen to give up and show the location toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals("Unable to determine your location", ShadowToast.getTextOfLatestToast());
		// A fix at 10.0, 10.0 finds no clubs, and the app shows a toast and stays on
		// RegionListActivity.
		app.exec("back").exec("click btn_menu").exec("item list 2").exec("item mapListView 0").exec("gps 10.0 10.0");
		assertEquals("No clubs found near this location", ShadowToast.getTextOfLatestToast());
		assertEquals(RegionListActivity.class, app.current().getClass());
		logIn("newcomer");
		ViewUtils.openClub(app.current(), "no-such-club", false, false, false);
		app.exec("wait");
		// An unknown club id shows the same connection toast as a stopped server.
		assertEquals("Could not connect to the server. Please try again.", ShadowToast.getTextOfLatestToast());
		// The toasts are reset so that the Like check below cannot pass on the stale toast from
		// the failed page load.
		ShadowToast.reset();
		app.exec("click ll_course_button2");
		assertEquals("Could not connect to the server. Please try again.", ShadowToast.getTextOfLatestToast());
		app.exec("click btn_menu").exec("item list 6").exec("click tv_favoriteclub");
		ListView clubs = (ListView) app.view("clublistlayout");
		// With no favourites, the message is itself an adapter item, and tapping it opens
		// SearchDialog.
		assertEquals("You have no favorite clubs yet", clubs.getAdapter().getItem(0));
		app.exec("item clublistlayout 0");
		assertTrue(ShadowDialog.getLatestDialog() instanceof SearchDialog);
	}

	/** Server down: the regions come from the last visit's cache, even after restarts; a region's clubs and a club page tell of the error. */
	@Test
	public void serverDown() throws Exception {
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		app.exec("click btn_menu").exec("item list 2");
		// The first visit to Courses runs while the server is up, which fills the region cache
		// that the loop below depends on.
		stopServer();
		for (int restart = 0; restart < 2; restart++) {
			// Two rounds show that the cache outlives repeated restarts, not just the first one.
			APIUtil.regions = null; // as in a new run of the app
			app.exec("click btn_menu").exec("item list 2");
			assertEquals("Lakeshore", ((ListView) app.view("regionListView")).getAdapter().getItem(1));
		}
		app.exec("item regionListView 1");
		assertEquals("Service unavailable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// button2, the alert's negative button, closes the dialog before the club page is tried.
		app.exec("click button2");
		ViewUtils.openClub(app.current(), "c1", false, false, false);
		app.exec("wait");
		assertEquals("Could not connect to the server. Please try again.", ShadowToast.getTextOfLatestToast());
	}

	/** An earlier run cached the regions when the server had one: menu Courses lists the server's three. */
	@Test
	public void regionsRefreshOverAnOlderCache() throws Exception {
		// The stored cache holds one region, and the three-region count checked below shows the
		// server's list replaces it.
		context.getSharedPreferences(AppConstants.REGION_PREFERENCES, 0).edit().putString(AppConstants.REGION_CACHE, "[{\"id\":1,\"name\":\"North Valley\"}]").commit();
		// Nulling the in-memory regions makes the next load start from the stored cache, as a new
		// run would.
		APIUtil.regions = null; // as in a new run of the app
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		app.exec("click btn_menu").exec("item list 2");
		assertEquals(3, ((ListView) app.view("regionListView")).getAdapter().getCount());
	}

	private String wallPost(int row) throws Exception {
		// Like the review check, the row is built through getView with a null convertView and read
		// through postWallTV.
		ListView wall = (ListView) app.view("clubWallListView");
		return ((TextView) wall.getAdapter().getView(row, null, wall).findViewById(R.id.postWallTV)).getText().toString();
	}

	/** Taps the header of a section of the club page's accordion. */
	private void openSection(int section) throws Exception {
		((ViewGroup) ((ViewGroup) app.view("accordion_view")).getChildAt(section)).getChildAt(0).performClick();
		// wait lets the section's content load before the caller reads its views.
		app.exec("wait");
	}
}
