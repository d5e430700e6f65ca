/*
 * Drives the friend screens through the app driver from AppTestBase. Each test sets up friendships
 * directly through APIUtil, then checks the lists, the profile's status button and the toasts.
 * AppConstants holds only the encrypted id and alias of the golfer who logged in last, so the
 * helpers read those values straight after the matching login. Because befriend ends logged in as
 * its second golfer, the order of the calls decides whose friends the screens show.
 */
package com.dordavex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavex.AppTestBase;
import com.dordavex.R;
import com.dordavex.activities.MyFriendDetailsActivity;
import com.dordavex.activities.UserFriendsListActivity;
import com.dordavex.activities.UserWallActivity;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;
import com.dordavex.widget.AccordionView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FriendJobsTest extends AppTestBase {

	/** Makes the golfers of the two e-mails friends (a asks, b accepts) and stays logged in as b. */
	private void befriend(String a, String b) {
		// The second golfer's id is read first, while that golfer is logged in; the first golfer's
		// id is read the same way after that login.
		logInAs(b);
		String bId = AppConstants.encryptedGolferId;
		logInAs(a);
		// The request goes out as the first golfer. The acceptance must run as the second, so the
		// last login also leaves the caller in that session.
		APIUtil.addFriend(context, bId);
		String aId = AppConstants.encryptedGolferId;
		logInAs(b);
		APIUtil.acceptFriend(context, aId);
	}

	/** The golfer's friends tab, reached from the menu after the first-run tutorial. */
	private void openMyFriends() throws Exception {
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		// The three taps clear the tutorial before the menu can be used. Menu row 5 and then the
		// tv_myfrnds tab show the logged-in golfer's friends.
		app.exec("click btn_menu").exec("item list 5").exec("click tv_myfrnds");
	}

	private String friend(int n) {
		ListView l = (ListView) app.view("myfrndListView");
		// The row is built from the adapter with no view to reuse, so row n can be read even when
		// the ListView has not laid it out as a child.
		return ((TextView) l.getAdapter().getView(n, null, l).findViewById(R.id.friendNameTV)).getText().toString();
	}

	/** Opens section n of the profile's accordion, as a tap on its header does. */
	private void openSection(int n) throws Exception {
		// The search covers the whole window, starting from the decor view.
		ViewGroup accordion = find((ViewGroup) app.current().getWindow().getDecorView());
		((ViewGroup) accordion.getChildAt(n)).getChildAt(0).performClick();
		// "wait" lets the work queued by the click run before the caller reads the section.
		app.exec("wait");
	}

	private static AccordionView find(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			// The search is depth first: a matching child returns itself and any other group is
			// searched in turn. The first AccordionView met in child order wins, and null comes
			// back when there is none.
			AccordionView a = v instanceof AccordionView ? (AccordionView) v : v instanceof ViewGroup ? find((ViewGroup) v) : null;
			if (a != null) return a;
		}
		return null;
	}

	/** J51: the friends tab lists the golfer's friends; a row opens that friend's profile. */
	@Test
	public void myFriendsList() throws Exception {
		String bob = logIn("bob");
		String bobAlias = AppConstants.userAlias;
		String cid = logIn("cid");
		// Each befriend ends as the golfer who accepted, so after both calls the session belongs
		// to the golfer who has two friends.
		befriend(bob, cid);
		String dan = logIn("dan");
		String danAlias = AppConstants.userAlias;
		befriend(dan, cid);
		openMyFriends();
		// The adapter holds one row more than there are friends, so the count less one must equal
		// the two friendships made above.
		assertEquals(2, ((ListView) app.view("myfrndListView")).getAdapter().getCount() - 1);
		assertEquals(bobAlias, friend(0));
		assertEquals(danAlias, friend(1));
		app.exec("item myfrndListView 0");
		assertEquals(MyFriendDetailsActivity.class, app.current().getClass());
		assertEquals(bobAlias, text("myfrndName"));
		assertEquals("Remove Friend", text("friendStatusBtn"));
	}

	/**
	 * J52: a friend's profile shows the header (no place or status line without one) and badges, the gallery of the
	 * friend's photos, and the equipment by kind; the side menu opens by a swipe on the page after a drag on the photos.
	 */
	@Test
	public void friendsProfile() throws Exception {
		String bob = logIn("bob");
		File photo = new File(context.getCacheDir(), "photo.jpg");
		// A 40 by 30 RGB image written as JPEG to the cache gives the feed post a real file.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		APIUtil.createFeed(context, "", "Hole in one", photo.getPath(), "");
		// logIn for the second golfer runs before befriend, which leaves that golfer logged in.
		// The friends tab therefore lists only the golfer who posted the photo.
		befriend(bob, logIn("ann"));
		openMyFriends();
		app.exec("item myfrndListView 0");
		assertEquals("My Friends (1)", text("totalFrndCountBtn"));
		assertEquals(View.GONE, app.view("countryTV").getVisibility());
		assertEquals(View.GONE, app.view("statusTV").getVisibility());
		assertEquals(2, ((ViewGroup) app.view("mygallery")).getChildCount());
		openSection(1);
		ViewPager pager = (ViewPager) app.view("pagerClub");
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("1 of 1 photo", text("currentPostionTV"));
		app.exec("click imgDisplay");
		assertEquals(1, ((ViewPager) app.view("pagerGalleryDetails")).getAdapter().getCount());
		app.exec("back");
		openSection(2);
		ListView bag = (ListView) app.view("equipmentListView");
		assertEquals("Irons", ((TextView) bag.getAdapter().getView(1, null, bag).findViewById(R.id.equipmentTypeNameTV)).getText().toString());
		assertEquals("Putter", ((TextView) bag.getAdapter().getView(2, null, bag).findViewById(R.id.equipmentTypeNameTV)).getText().toString());
		// a drag on the photos holds the side menu still; on the page around them a swipe right opens it again
		openSection(1);
		// A -100 swipe on the photo pager and a pull on the scroll view come first; only the later
		// swipe of 200 on the handicap line should bring up the side menu list.
		app.exec("swipe pagerClub -100").exec("pull myfrndScrollView").exec("swipe handicapTV 200");
		assertTrue(app.view("list").isShown());
	}

	/** J54: a friend's "My Friends" button lists that golfer's friends; a row opens one's profile, a stranger's here. */
	@Test
	public void browseFriendsOfFriend() throws Exception {
		String bob = logIn("bob");
		String bobAlias = AppConstants.userAlias;
		String cid = logIn("cid");
		String cidAlias = AppConstants.userAlias;
		befriend(bob, cid);
		// The friendships form a chain. The last golfer's only friend is the middle one, whose own
		// list holds both ends.
		befriend(cid, logIn("ann"));
		openMyFriends();
		app.exec("item myfrndListView 0").exec("click totalFrndCountBtn");
		assertEquals(UserFriendsListActivity.class, app.current().getClass());
		assertEquals(cidAlias, text("tv_header"));
		assertEquals(bobAlias, friend(0));
		assertEquals(2, ((ListView) app.view("myfrndListView")).getAdapter().getCount() - 1);
		app.exec("item myfrndListView 0");
		assertEquals(bobAlias, text("myfrndName"));
		// The golfer opened from the middle friend's list is not a friend of the logged-in golfer,
		// so the profile offers Add Friend.
		assertEquals("Add Friend", text("friendStatusBtn"));
	}

	/** Opens a golfer's profile as a tap on the golfer's name or picture does. */
	private void profile(String golferId) throws Exception {
		open(new Intent(context, MyFriendDetailsActivity.class).putExtra("LoadDataByAPI", true).putExtra("fid", golferId));
	}

	/** Logs in as another golfer and starts the app afresh. */
	private String as(String email) {
		logInAs(email);
		// A new console makes the next screen open under the new session instead of keeping the
		// previous golfer's screens.
		app = new host.Console();
		return AppConstants.encryptedGolferId;
	}

	/** J53: a request shows as pending, the other golfer accepts it, then one removes the friend; a second request is denied. */
	@Test
	public void requestAcceptRemoveDeny() throws Exception {
		String bob = logIn("bob"), ann = logIn("ann");
		String bobId = as(bob), annId = as(ann);
		profile(bobId);
		assertEquals("Add Friend", text("friendStatusBtn"));
		app.exec("click friendStatusBtn");
		assertEquals("Pending", text("friendStatusBtn"));
		as(bob);
		profile(annId);
		// Seeing the incoming request, the receiver gets a Deny button; tapping the status button
		// here accepts.
		assertEquals(View.VISIBLE, app.view("myfrndDenyBtn").getVisibility());
		app.exec("click friendStatusBtn");
		assertEquals("Remove Friend", text("friendStatusBtn"));
		assertEquals(1, APIUtil.fetchFriendList(context, 1, bobId).size());
		as(ann);
		profile(bobId);
		app.exec("click friendStatusBtn");
		assertEquals("Add Friend", text("friendStatusBtn"));
		// This second tap sends a fresh request, which the other golfer denies below.
		app.exec("click friendStatusBtn");
		as(bob);
		profile(annId);
		app.exec("click myfrndDenyBtn");
		assertEquals("Add Friend", text("friendStatusBtn"));
		assertEquals(View.GONE, app.view("myfrndDenyBtn").getVisibility());
		assertEquals(0, APIUtil.fetchFriendList(context, 1, bobId).size());
	}

	/** The friend checks: an unknown golfer's profile tells of a connection error; accepting a withdrawn request and removing a friend who has already gone tell the server's reason. */
	@Test
	public void friendChecks() throws Exception {
		String bob = logIn("bob"), ann = logIn("ann");
		String bobId = as(bob), annId = as(ann);
		profile("nobody");
		assertEquals(context.getString(R.string.error_connect), ShadowToast.getTextOfLatestToast());
		logInAs(bob);
		APIUtil.addFriend(context, annId);
		logInAs(ann);
		// The profile opens while the request stands. The withdrawal below happens behind the open
		// screen, because logInAs changes only the session.
		profile(bobId);
		logInAs(bob);
		APIUtil.deleteFriend(context, annId);
		logInAs(ann);
		app.exec("click friendStatusBtn");
		assertEquals("There is no friend request from this golfer", ShadowToast.getTextOfLatestToast());
		// After the refusal the button keeps its Accept label.
		assertEquals("Accept Friend", text("friendStatusBtn"));
		befriend(bob, ann);
		profile(bobId);
		logInAs(bob);
		APIUtil.deleteFriend(context, annId);
		logInAs(ann);
		app.exec("click friendStatusBtn");
		assertEquals("You are not friends", ShadowToast.getTextOfLatestToast());
	}
}
