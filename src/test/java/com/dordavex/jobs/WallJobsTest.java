/*
 * Runs the golfer wall, post and comment screens through the commands of app and checks each
 * result twice: once in the rows the list adapters build, and once in what APIUtil fetches back
 * from the server. golferWithPosts, befriend and friendsPostWithComment set up golfers, posts,
 * comments and friendships through APIUtil before any screen opens. Each login replaces
 * AppConstants.encryptedGolferId, so an id is always read right after the login it belongs to.
 * scrollToEnd and pull advance the main looper's clock so loads posted with a delay run before the
 * assertions. rowView asks the adapter for a fresh row, so rows off the screen can be read as
 * well.
 */
package com.dordavex.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavex.AppTestBase;
import com.dordavex.R;
import com.dordavex.activities.ClubActivity;
import com.dordavex.activities.GolferWallCommentActivity;
import com.dordavex.activities.GolferWallPostActivity;
import com.dordavex.activities.LoginDialog;
import com.dordavex.activities.ScorecardMapViewActivityNew;
import com.dordavex.activities.UserWallActivity;
import com.dordavex.activities.WallActivity;
import com.dordavex.model.Post;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WallJobsTest extends AppTestBase {

	/** Signs up a golfer with posts on the golfer's own wall; returns the e-mail. */
	private String golferWithPosts(String name, int posts) {
		String email = logIn(name);
		// Posts are numbered from 1 and made in that order, so with 12 posts the newest reads "bob
		// 12" and the oldest "bob 1". buddyWallPagesAndRefreshes relies on this order.
		for (int i = 1; i <= posts; i++) APIUtil.createFeed(context, "", name + " " + i, null, "");
		return email;
	}

	/** Makes the golfers of the two e-mails friends (a asks, b accepts) and stays logged in as b. */
	private void befriend(String a, String b) {
		logInAs(b);
		// Both ids are read right after their own login, because the next login replaces
		// AppConstants.encryptedGolferId.
		String bId = AppConstants.encryptedGolferId;
		logInAs(a);
		String aId = AppConstants.encryptedGolferId;
		// The request is sent while logged in as a and accepted while logged in as b, so the
		// caller is left logged in as b.
		APIUtil.addFriend(context, bId);
		logInAs(b);
		APIUtil.acceptFriend(context, aId);
	}

	/** The golfer walls, as the menu row opens them after the first-run tutorial. */
	private void openWalls() throws Exception {
		// The three clicks take the first-run tutorial's steps, and only then do the menu steps
		// below run.
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		// Rows count from 0, so row 5 is the sixth row of the menu list.
		app.exec("click btn_menu").exec("item list 5");
	}

	private ListView list(String id) {
		return (ListView) app.view(id);
	}

	private int rows(String listId) {
		// getCount includes header and footer rows, so both are taken off. For example, a count of
		// 11 with no header and one footer means 10 post rows.
		return list(listId).getCount() - list(listId).getHeaderViewsCount() - list(listId).getFooterViewsCount();
	}

	/** The n-th row of the list, as its adapter makes it. */
	private View rowView(String listId, int n) {
		ListView l = list(listId);
		// Adapter positions count the headers first, so n is shifted past them. Passing null as
		// the reused view makes the adapter build a new row, which works for rows off the screen
		// too.
		return l.getAdapter().getView(n + l.getHeaderViewsCount(), null, l);
	}

	/** The text the n-th post row shows. */
	private String row(String listId, int n) {
		return ((TextView) rowView(listId, n).findViewById(R.id.postWallTV)).getText().toString();
	}

	private String comment(int n) {
		return ((TextView) rowView("golferwallCommentListView", n).findViewById(R.id.commentWallTV)).getText().toString();
	}

	/** Scrolls the list to its end and lets the delayed next-page load run. */
	private void scrollToEnd(String listId) throws Exception {
		// getCount - 1 is the last position, footers included, so the list is taken to its very
		// end.
		list(listId).setSelection(list(listId).getCount() - 1);
		// The clock moves 1.1 s so the load posted with a delay runs; the wait after it lets that
		// load finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		app.exec("wait");
	}

	/** Pulls the list down from its top and lets go. */
	private void pull(String listId) throws Exception {
		app.exec("pull " + listId).exec("wait");
		// The wait comes first here, unlike in scrollToEnd, and then 2.1 s of looper time run
		// whatever the release posted with a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
	}

	/** J44: the buddy wall shows friends' posts newest first, loads the next page at the end (after a pull with nothing new too), and a pull brings a new post. */
	@Test
	public void buddyWallPagesAndRefreshes() throws Exception {
		String bob = golferWithPosts("bob", 12);
		// logIn("ann") runs before befriend, so ann exists when bob asks. befriend then leaves ann
		// logged in.
		befriend(bob, logIn("ann"));
		openWalls();
		// Twelve posts exist but the first page holds 10, newest first, so "bob 12" heads it.
		assertEquals(10, rows("frndwallListView"));
		assertEquals("bob 12", row("frndwallListView", 0));
		// This pull brings nothing new, and it must not stop the next page from loading at the
		// end.
		pull("frndwallListView");
		scrollToEnd("frndwallListView");
		// The second page adds the remaining 2, so row 11 is the oldest post.
		assertEquals(12, rows("frndwallListView"));
		assertEquals("bob 1", row("frndwallListView", 11));
		// This post is made while ann is logged in, so it goes on her own wall, and her buddy wall
		// shows it on top after the pull.
		APIUtil.createFeed(context, "", "ann 1", null, "");
		pull("frndwallListView");
		assertEquals("ann 1", row("frndwallListView", 0));
	}

	/** J45: the golfer wall tab shows the posts on the golfer's own wall, a friend's included, and not the friend's own. */
	@Test
	public void golferWallShowsOwnWall() throws Exception {
		String ann = logIn("ann");
		// Read before bob logs in, which would replace it.
		String annId = AppConstants.encryptedGolferId;
		String bob = golferWithPosts("bob", 1);
		// Made while bob is logged in, with ann's id as the last argument, so this is bob's post
		// on ann's wall; "bob 1" stays on bob's own wall.
		APIUtil.createFeed(context, "", "hi ann", null, annId);
		befriend(bob, ann);
		openWalls();
		app.exec("click tv_golferwall");
		// Only "hi ann" is on ann's wall. The buddy wall, checked next, counts both of bob's
		// posts.
		assertEquals(1, rows("golferwallListView"));
		assertEquals("hi ann", row("golferwallListView", 0));
		assertEquals(2, rows("frndwallListView"));
	}

	/** J45: the golfer wall loads its next page at the end after a pull with nothing new. */
	@Test
	public void golferWallPagesAfterPull() throws Exception {
		golferWithPosts("ann", 12);
		openWalls();
		app.exec("click tv_golferwall");
		// Twelve posts give 10 on the first page. The pull with nothing new must still leave the
		// load of the remaining 2 working.
		assertEquals(10, rows("golferwallListView"));
		pull("golferwallListView");
		scrollToEnd("golferwallListView");
		assertEquals(12, rows("golferwallListView"));
	}

	/** J46: from the header, a text with a photo (turned, which stays as picked) and a club found by search goes on the golfer's own wall and the club's. */
	@Test
	public void postFromHeaderWithPhotoAndClub() throws Exception {
		logIn("ann");
		openWalls();
		app.exec("click postGolferWallBtn").exec("type wallEditText First round").exec("click cameraWallBtn");
		File photo = new File(context.getCacheDir(), "photo.jpg");
		// A 40 by 30 JPEG, all black, is enough for the app to read and upload.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		ExifInterface exif = new ExifInterface(photo.getPath());
		// The EXIF tag marks the photo as turned by 90 degrees. The bytes read next let the last
		// assertion check that the picked file itself is not rewritten.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		byte[] picked = Files.readAllBytes(photo.toPath());
		app.exec("pick " + photo).exec("click autoSearchBtn").exec("type searchClubET Maple").exec("click searchClubBtn");
		// The first search result is the club whose wall also gets the post, c1 below.
		app.exec("item searchResultListView 0");
		assertEquals("-@Maple Ridge Golf Club", text("clubNameTV"));
		app.exec("click postWallBtn");
		assertEquals(context.getString(R.string.wall_post_msg), ShadowToast.getTextOfLatestToast());
		assertEquals(WallActivity.class, app.current().getClass());
		Post post = APIUtil.fetchGolferWall(context, 1, AppConstants.encryptedGolferId).get(0);
		// The stored message is the text, an HTML line break, then an img tag for the uploaded
		// photo.
		assertTrue(post.getMessage().startsWith("First round<br/><img src="));
		// The same post id heads club c1's wall, so a single post reaches both walls.
		assertEquals(post.getPostId(), APIUtil.fetchClubWall("c1", 1).get(0).getPostId());
		// The row shows the <br/> as a line break.
		assertTrue(row("golferwallListView", 0).startsWith("First round\n"));
		assertArrayEquals(picked, Files.readAllBytes(photo.toPath()));
	}

	/** J46: a photo the camera takes while the post screen is made anew (the device turned) is shown and posted. */
	@Test
	public void cameraPhotoAfterScreenMadeAnew() throws Exception {
		logIn("ann");
		open(new Intent(context, GolferWallPostActivity.class).putExtra("fid", ""));
		// recreate makes the post screen anew while the camera request is still open, so the photo
		// must reach the new screen.
		app.exec("type wallEditText Tee shot").exec("click cameraWallBtn").exec("recreate");
		File photo = new File(context.getCacheDir(), "photo.jpg");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		app.exec("camera " + photo);
		// A drawable in the preview shows the camera's result reached the recreated screen.
		assertNotNull(((ImageView) app.view("imagePreview")).getDrawable());
		app.exec("click postWallBtn");
		assertTrue(APIUtil.fetchGolferWall(context, 1, AppConstants.encryptedGolferId).get(0).getMessage().startsWith("Tee shot<br/><img src="));
	}

	/**
	 * J46 with photos from the web gallery that cannot be used, one that does not come and one that cannot be kept as the
	 * device's storage is unavailable: each is left out, and the text goes up.
	 */
	@Test
	public void webPhotosThatCannotBeUsed() throws Exception {
		logIn("ann");
		openWalls();
		// Each picked uri is this prefix followed by a server URL encoded as one segment.
		String gallery = "content://com.google.android.apps.photos.content/0/";
		app.exec("click postGolferWallBtn").exec("type wallEditText Text only").exec("click cameraWallBtn");
		// The /gone/ path gives a photo that does not come. The hidden progress bar shows the load
		// ended without it.
		app.exec("pick " + gallery + Uri.encode(AppConstants.SERVER_URL + "/gone/googleusercontent.jpg"));
		assertFalse(app.view("imageLoadinProgrssBar").isShown());
		File card = new File(context.getCacheDir(), "card"); // a card that cannot be written: no folder on it can be made
		card.createNewFile();
		// The storage path runs through that plain file, so the second photo, which does come,
		// cannot be kept.
		ShadowEnvironment.setExternalStorageDirectory(new File(card, "storage").toPath());
		app.exec("click cameraWallBtn").exec("pick " + gallery + Uri.encode(AppConstants.SERVER_URL + "/images/googleusercontent.jpg"));
		assertFalse(app.view("imageLoadinProgrssBar").isShown());
		app.exec("click postWallBtn");
		assertEquals(context.getString(R.string.wall_post_msg), ShadowToast.getTextOfLatestToast());
		// The message is the text alone, with no img tag for either photo.
		assertEquals("Text only", APIUtil.fetchGolferWall(context, 1, AppConstants.encryptedGolferId).get(0).getMessage());
	}

	/** J46 from a club page, where the post is tagged with the club, and from the scorecard map, on the own wall. */
	@Test
	public void postFromClubPageAndScorecardMap() throws Exception {
		logIn("ann");
		open(new Intent(context, ClubActivity.class).putExtra("clubId", "c2"));
		app.exec("click postGolferWallBtn");
		// Opened from club c2's page, the post screen starts out tagged with that club.
		assertEquals("-@Cedar Lake Golf Club", text("clubNameTV"));
		app.exec("type wallEditText Great greens").exec("click postWallBtn");
		// After posting, the post screen closes back to the club page.
		assertEquals(ClubActivity.class, app.current().getClass());
		assertEquals("Great greens", APIUtil.fetchClubWall("c2", 1).get(0).getMessage());
		open(new Intent(context, ScorecardMapViewActivityNew.class).putExtra("SCORECARDID", "1").putExtra("holeNo", 1)
				.putExtra("encryptedCourseId", "cr1").putExtra("courseName", "Ridge Course"));
		app.exec("click postGolferWallBtn").exec("type wallEditText Birdie on 1").exec("click postWallBtn");
		assertEquals(ScorecardMapViewActivityNew.class, app.current().getClass());
		// From the scorecard map, the post goes on the golfer's own wall, and the map screen is
		// back on top.
		assertEquals("Birdie on 1", APIUtil.fetchGolferWall(context, 1, AppConstants.encryptedGolferId).get(0).getMessage());
	}

	/** The e-mails of the golfers of friendsPostWithComment. */
	private String poster, reader;

	/** Bob's post with Bob's own comment, seen by his friend Ann, who is logged in; returns the post's id. */
	private String friendsPostWithComment() {
		poster = golferWithPosts("bob", 1);
		// bob is still logged in after golferWithPosts, so this reads bob's wall and his only
		// post.
		String post = APIUtil.fetchGolferWall(context, 1, AppConstants.encryptedGolferId).get(0).getPostId();
		APIUtil.createContentComment(context, post, "my best drive");
		// logIn("ann") runs before befriend and sets reader. ann is logged in on return.
		befriend(poster, reader = logIn("ann"));
		return post;
	}

	/** J47: a post's comments open from its row; a new comment shows at once, is stored, and the row counts it. */
	@Test
	public void readAndAddComments() throws Exception {
		String post = friendsPostWithComment();
		openWalls();
		app.exec("click commentBtn");
		assertEquals(GolferWallCommentActivity.class, app.current().getClass());
		// Comments list oldest first, so bob's comment is row 0 and the new one becomes row 1.
		assertEquals("my best drive", comment(0));
		app.exec("type writeCommentEV Well done").exec("click postCommentBtn");
		assertEquals("Well done", comment(1));
		// The server holds two comments: bob's and ann's.
		assertEquals(2, APIUtil.fetchGolferWallComments(context, post, 1).size());
		app.exec("back");
		// Back on the wall, the post row already counts 2.
		assertEquals("2", text("commentCountTV"));
	}

	/** J47: of 12 comments the last 10 show in the order written; "Load earlier comments" adds the first two on top. */
	@Test
	public void earlierComments() throws Exception {
		String post = friendsPostWithComment();
		// Bob's first comment plus comments 2 to 12 make 12 in all.
		for (int i = 2; i <= 12; i++) APIUtil.createContentComment(context, post, "comment " + i);
		openWalls();
		app.exec("click commentBtn");
		// The last 10 are "comment 3" to "comment 12", in rows 0 to 9.
		assertEquals("comment 3", comment(0));
		assertEquals("comment 12", comment(9));
		app.exec("click btnLoadMore");
		// The two earlier comments go on top in the order written, ahead of "comment 3".
		assertEquals("my best drive", comment(0));
		assertEquals("comment 2", comment(1));
	}

	/** J48: a comment just written can be deleted by its author after confirming; another's comment shows no delete; a delete that fails keeps it. */
	@Test
	public void deleteOwnComment() throws Exception {
		String post = friendsPostWithComment();
		openWalls();
		app.exec("click commentBtn").exec("type writeCommentEV Oops").exec("click postCommentBtn");
		// Row 0 is bob's comment. Its delete button is INVISIBLE, whereas a post row's in
		// deleteOwnPost is GONE, and each test checks the exact value.
		assertEquals(View.INVISIBLE, rowView("golferwallCommentListView", 0).findViewById(R.id.deleteBtn).getVisibility());
		rowView("golferwallCommentListView", 1).findViewById(R.id.deleteBtn).performClick();
		// helpus_tapmeBtn confirms the delete in the dialog; commentChecks cancels with closeBtn
		// instead.
		app.exec("click helpus_tapmeBtn");
		assertEquals(context.getString(R.string.wall_comment_deletemsgsuccess), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows("golferwallCommentListView"));
		assertEquals(1, APIUtil.fetchGolferWallComments(context, post, 1).size());
		app.exec("type writeCommentEV Again").exec("click postCommentBtn");
		// With the server stopped the delete fails, so the comment row must stay.
		stopServer();
		rowView("golferwallCommentListView", 1).findViewById(R.id.deleteBtn).performClick();
		app.exec("click helpus_tapmeBtn");
		assertEquals(2, rows("golferwallCommentListView"));
	}

	/** J49: the golfer's own post has a delete button, and deleting it after confirming takes it off the wall and the server. */
	@Test
	public void deleteOwnPost() throws Exception {
		String bob = golferWithPosts("bob", 1);
		String ann = golferWithPosts("ann", 1);
		// befriend leaves ann logged in. Her post is newer, so it is row 0 and bob's is row 1.
		befriend(bob, ann);
		openWalls();
		// Another golfer's post row has its delete button GONE.
		assertEquals(View.GONE, rowView("frndwallListView", 1).findViewById(R.id.deleteBtn).getVisibility());
		rowView("frndwallListView", 0).findViewById(R.id.deleteBtn).performClick();
		app.exec("click helpus_tapmeBtn");
		assertEquals(context.getString(R.string.wall_post_deletemsgsuccess), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows("frndwallListView"));
		// ann's wall on the server is now empty.
		assertEquals(0, APIUtil.fetchGolferWall(context, 1, AppConstants.encryptedGolferId).size());
	}

	/** J49, then a pull: with the golfer's only post deleted, a pull brings a new post on his wall. */
	@Test
	public void pullAfterDeletingLastPost() throws Exception {
		// Declarators run in order, so annId is read after golferWithPosts has logged ann in.
		String ann = golferWithPosts("ann", 1), annId = AppConstants.encryptedGolferId;
		openWalls();
		app.exec("click tv_golferwall");
		rowView("golferwallListView", 0).findViewById(R.id.deleteBtn).performClick();
		app.exec("click helpus_tapmeBtn");
		// bob writes on ann's wall while her only post is deleted and her golfer wall list is
		// empty.
		logIn("bob");
		APIUtil.createFeed(context, "", "hi ann", null, annId);
		// Back as ann, so the pull fetches her wall.
		logInAs(ann);
		pull("golferwallListView");
		assertEquals("hi ann", row("golferwallListView", 0));
	}

	/** J50 (and J46 from a golfer's wall): a friend's wall lists the friend's posts; writing on it adds the post on top. */
	@Test
	public void friendsWallAndWritingOnIt() throws Exception {
		String bob = golferWithPosts("bob", 2);
		// Both values are read while bob is still logged in; befriend then logs ann in.
		String bobId = AppConstants.encryptedGolferId, bobAlias = AppConstants.userAlias;
		befriend(bob, logIn("ann"));
		open(new Intent(context, UserWallActivity.class).putExtra("fid", bobId).putExtra("userName", bobAlias));
		assertEquals(bobAlias, text("tv_header"));
		assertEquals("bob 2", row("userWallListView", 0));
		// The button names the friend by alias, in brackets.
		assertEquals("Write on (" + bobAlias + ") wall", text("userWallPostBtn"));
		app.exec("click userWallPostBtn").exec("type wallEditText Nice swing").exec("click postWallBtn");
		assertEquals(UserWallActivity.class, app.current().getClass());
		// bob's two posts plus the new one, which heads the list.
		assertEquals(3, rows("userWallListView"));
		assertEquals("Nice swing", row("userWallListView", 0));
		assertEquals("Nice swing", APIUtil.fetchUserWall(context, 1, bobId).get(0).getMessage());
	}

	/** The wall checks: logged out, the walls and the post screen ask for a login; an empty wall shows so; an empty post is not sent; a pull on the empty walls brings a new post, after a pull that brought none. */
	@Test
	public void wallChecks() throws Exception {
		openWalls();
		// No logIn has run in this test, so opening the walls asks for a login and the pager gets
		// no adapter.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
		assertNull(((ViewPager) app.view("pager")).getAdapter());
		open(new Intent(context, GolferWallPostActivity.class).putExtra("fid", ""));
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
		logIn("ann");
		open(new Intent(context, WallActivity.class));
		// ann has no posts and no friends, so the wall shows its empty message.
		assertEquals(View.VISIBLE, app.view("nowallTV").getVisibility());
		// A text of only spaces must not be sent: the post screen stays open and the server gets
		// no post.
		app.exec("click postGolferWallBtn").exec("type wallEditText   ").exec("click postWallBtn");
		assertEquals(GolferWallPostActivity.class, app.current().getClass());
		assertEquals(0, APIUtil.fetchGolferWall(context, 1, AppConstants.encryptedGolferId).size());
		app.exec("back");
		// These first pulls on both empty lists bring nothing. The later pulls must still bring
		// the new post.
		pull("frndwallListView");
		pull("golferwallListView");
		APIUtil.createFeed(context, "", "ann 1", null, "");
		pull("frndwallListView");
		assertEquals("ann 1", row("frndwallListView", 0));
		app.exec("click tv_golferwall");
		pull("golferwallListView");
		assertEquals("ann 1", row("golferwallListView", 0));
	}

	/** Wall pages first shown after the login went away ask for a login; a post made meanwhile on another screen then brings the wall screen back. */
	@Test
	public void wallPagesShownLoggedOut() throws Exception {
		logIn("ann");
		open(new Intent(context, WallActivity.class).putExtra("indexOfTab", 3));
		// Clearing the LoginInfo preferences drops the login while the wall screen stays open, so
		// the buddy wall page is first shown logged out.
		context.getSharedPreferences("LoginInfo", 0).edit().clear().commit();
		app.exec("click tv_buddywall");
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
		logIn("ann");
		open(new Intent(context, ClubActivity.class).putExtra("clubId", "c2"));
		// Back from the club page must land on the wall screen.
		app.exec("click postGolferWallBtn").exec("type wallEditText Great greens").exec("click postWallBtn").exec("back");
		assertEquals(WallActivity.class, app.current().getClass());
	}

	/** The comment checks: Post stays off while the comment is empty; a cancelled delete keeps the comment; one the server refuses (its post is gone) stays unsent, and the post then shows no comments; logged out asks for a login. */
	@Test
	public void commentChecks() throws Exception {
		String post = friendsPostWithComment();
		openWalls();
		app.exec("click commentBtn").exec("type writeCommentEV   ");
		// A comment of only spaces counts as empty, so Post stays disabled.
		assertFalse(app.view("postCommentBtn").isEnabled());
		app.exec("type writeCommentEV Mine").exec("click postCommentBtn");
		rowView("golferwallCommentListView", 1).findViewById(R.id.deleteBtn).performClick();
		// closeBtn cancels the delete, so both comments stay on the server.
		app.exec("click closeBtn");
		assertEquals(2, APIUtil.fetchGolferWallComments(context, post, 1).size());
		// bob deletes the post as its author, then ann is back, so her next comment goes to a post
		// that no longer exists.
		logInAs(poster);
		APIUtil.deleteFeed(post, context);
		logInAs(reader);
		app.exec("type writeCommentEV Too late").exec("click postCommentBtn");
		// Row 2 keeps its progress bar shown, because the refused comment stays unsent.
		assertEquals(View.VISIBLE, rowView("golferwallCommentListView", 2).findViewById(R.id.progressBar1).getVisibility());
		app.exec("back").exec("click commentBtn");
		// Reopened, the deleted post shows the no-comments image.
		assertEquals(View.VISIBLE, app.view("noCommentImageViw").getVisibility());
		// With the login gone, posting a comment asks for one.
		context.getSharedPreferences("LoginInfo", 0).edit().clear().commit();
		app.exec("type writeCommentEV Hello").exec("click postCommentBtn");
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
	}
}
