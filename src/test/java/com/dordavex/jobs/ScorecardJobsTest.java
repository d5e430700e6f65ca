/*
 * Runs the scorecard features through the app driver and checks each result on screen, in the
 * device's ScorecardDatabase and on the server via APIUtil. Most tests make scorecards directly
 * with APIUtil.createScorecard from static AppConstants fields and reach them through the
 * tutorial, the menu and the list. Opening the list syncs device changes to the server, so calling
 * scorecards() again is how a test forces a sync. The network is changed through the default
 * ProxySelector: network cuts every connection, and dropOnce fails only the first request to each
 * named call. The @After method restores the selector captured when the test object was made, and
 * a @Before step resets the database singleton.
 */
package com.dordavex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavex.AppTestBase;
import com.dordavex.activities.HomeScreenTemp;
import com.dordavex.activities.LoginDialog;
import com.dordavex.activities.ScorecardCreateActivity;
import com.dordavex.activities.ScorecardHelpUsMapViewActivity;
import com.dordavex.activities.ScorecardMapViewActivityNew;
import com.dordavex.activities.ScorecardStepA;
import com.dordavex.activities.ScorecardSwing;
import com.dordavex.activities.ScorecardsActivity;
import com.dordavex.model.CourseHole;
import com.dordavex.model.GeodesicDistance;
import com.dordavex.model.Hole;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.model.Swing;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;
import com.google.android.gms.maps.model.Marker;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ScorecardJobsTest extends AppTestBase {

	/** The app keeps its scorecard database open in a static: each test starts on the new database Robolectric gives it. */
	@Before
	public void newDatabase() {
		// Any instance left from an earlier test is closed before the static is cleared, so
		// getInstance opens a new one on this test's context.
		ScorecardDatabase open = ReflectionHelpers.getStaticField(ScorecardDatabase.class, "instance");
		if (open != null)
			open.close();
		ReflectionHelpers.setStaticField(ScorecardDatabase.class, "instance", null);
	}

	/** The home screen, after the first start's tutorial. */
	private void home() throws Exception {
		app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
	}

	/** Menu row Scorecard: the list, once its sync and first page are done. */
	private void scorecards() throws Exception {
		app.exec("click btn_menu").exec("item list 1");
	}

	/** A scorecard of Maple Ridge's course, Gold tees, made on the server and on the device as the Create button makes it. */
	private Hole scorecard(String course, String date) {
		// createScorecard takes the club, course, date, tee and notes from these statics, so all
		// of them are set before every call.
		AppConstants.scorecardClubId = "c1";
		AppConstants.scorecardCourseId = course;
		AppConstants.scorecardClubName = "Maple Ridge Golf Club";
		AppConstants.scorecardDate = date;
		AppConstants.scorecardTeeType = 1;
		AppConstants.scorecardNotes = "";
		// The returned Hole carries the scorecard id that tests use to query the database and the
		// server.
		return APIUtil.createScorecard(2, context);
	}

	private ScorecardDatabase db() {
		return ScorecardDatabase.getInstance(context);
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** J31: the list syncs, then shows the first page newest played first with the server's total, and the next page once scrolled to (also after leaving the list before it came). */
	@Test
	public void listShowsScorecardsSortedAndPaged() throws Exception {
		logIn("Lisa");
		// (day * 4) % 11 + 1 visits each day from 1 to 11 once, but out of order: days 1, 2 and 3
		// give 5, 9 and 2, and day 11 gives 1, because 4 and 11 share no factor. Zero padding
		// makes the strings of one month sort like the dates.
		for (int day = 1; day <= 11; day++)
			scorecard("cr1", String.format("Mar %02d, 2026", (day * 4) % 11 + 1));
		home();
		scorecards();
		assertEquals(ScorecardsActivity.class, app.current().getClass());
		assertEquals("Total scorecards: 11", text("totalScorecardTV"));
		// One page holds ten scorecards, while the total counts all eleven.
		assertEquals(10, AppConstants.scorecards.size());
		assertEquals("Ridge Course", text("scorecardClubTV"));
		for (int i = 1; i < 10; i++)
			assertTrue(AppConstants.scorecards.get(i - 1).getDatePlayed().compareTo(AppConstants.scorecards.get(i).getDatePlayed()) > 0);
		assertEquals(AppConstants.scorecards.get(0).getDatePlayed(), text("scorecardDateTV"));
		// the golfer scrolls to the end of the list: the next page comes a second later
		((ListView) app.view("scorecardlist")).setSelection(9);
		// The test leaves for the create form and comes back before the second page arrives; the
		// two waits let it come.
		app.exec("click addScorecardBtn").exec("back").exec("wait").exec("wait");
		assertEquals(11, AppConstants.scorecards.size());
	}

	/** J32: a club found by name, its second course, the tee box and the date picked make a scorecard on the server and open it. */
	@Test
	public void createScorecardFromClubSearch() throws Exception {
		logIn("Carl");
		home();
		scorecards();
		app.exec("click addScorecardBtn").exec("type clubAutoCompleteTV Maple").exec("wait").exec("item clubAutoCompleteTV 0");
		// Row 1 of the course spinner is the club's second course.
		app.exec("item courseSpinner 1");
		assertEquals("Valley Course", text("courseNameTV"));
		// Closing the wheel without turning it keeps the tee it shows. Confirming the date dialog
		// takes its preset date, which is read back below.
		app.exec("click teeBoxET").exec("click closeWheelBtn").exec("click datePlayedET").exec("click dateConfirmBtn");
		assertEquals("Gold", text("teeBoxET"));
		String date = text("datePlayedET");
		app.exec("click createScorecardBtn");
		assertEquals(ScorecardStepA.class, app.current().getClass());
		assertEquals("Maple Ridge Golf Club", text("tv_header"));
		// This golfer has only this scorecard, so index 0 is the one just created.
		Hole stored = APIUtil.fetchScorecards(context, 1).get(0);
		assertEquals("Valley Course", stored.getCourseName());
		assertEquals(date, stored.getDatePlayed());
		assertEquals("Gold", stored.getTeeTypeString());
	}

	/** J32: a tee box picked before the club; the club's course has no such tee, so its first one shows and is taken. */
	@Test
	public void teeBoxTheCourseLacks() throws Exception {
		logIn("Tess");
		home();
		scorecards();
		// Gold is picked while no club is chosen. Choosing a club whose course lacks that tee
		// replaces it the next time the wheel opens.
		app.exec("click addScorecardBtn").exec("click teeBoxET").exec("click closeWheelBtn");
		assertEquals("Gold", text("teeBoxET"));
		app.exec("type clubAutoCompleteTV Cedar").exec("wait").exec("item clubAutoCompleteTV 0");
		assertEquals("Lake Course", text("courseNameTV"));
		app.exec("click teeBoxET").exec("click closeWheelBtn");
		assertEquals("Black", text("teeBoxET"));
	}

	/** J32: a booking played today, picked on the form, shows its course and leaves no dialog open; Create makes the scorecard on it. */
	@Test
	public void createScorecardFromBooking() throws Exception {
		logIn("Bea");
		TeeTime teeTime = APIUtil.fetchTeeTimes("2", "c4", "", "", "1").get(0);
		// takePlaces books one place on the first tee time listed; the map edited next is keyed by
		// its id.
		takePlaces(teeTime, 1);
		// played: the server moves the booked tee time to this morning
		ReflectionHelpers.<Map<String, JSONObject>>getField(ReflectionHelpers.getField(backend, "api"), "teeTimes")
				.get(teeTime.getTeeTimeId()).put("at", LocalDate.now().atStartOfDay().toString());
		home();
		scorecards();
		app.exec("click addScorecardBtn").exec("item bookingSpinner 1");
		// Picking a booking must leave no shown dialog open.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		assertTrue(app.view("courseNameTV").isShown());
		assertEquals("Birch Course", text("courseNameTV"));
		app.exec("click teeBoxET").exec("click closeWheelBtn").exec("click createScorecardBtn");
		assertEquals(ScorecardStepA.class, app.current().getClass());
		assertEquals("Birch Point Golf Course", text("tv_header"));
		// The booking now has its scorecard, so none is left to offer.
		assertTrue(APIUtil.fetchBookingsForScorecards(context).isEmpty());
	}

	/** J33: scores entered on a hole's page are kept for that hole, and the next hole shows its own par and yardage. */
	@Test
	public void keepScoreHoleByHole() throws Exception {
		logIn("Kate");
		String id = scorecard("cr1", "Mar 01, 2026").getScorecardId();
		home();
		scorecards();
		app.exec("click scorecardPlayBtn");
		assertEquals(ScorecardStepA.class, app.current().getClass());
		// Strokes 5 and putts 2 go to hole 1. The button labelled 2 moves to hole 2, and the wait
		// lets its data load.
		app.exec("click strokesBtn5").exec("click puttsBtn2").exec("click toggleBtnPlayed").exec("click 2").exec("wait");
		assertEquals(" Par: 4 Handicap: 8 Handicap: 12", text("couseHoleDataTV"));
		assertEquals("Distance From Gold: 388 Yds", text("distancetoholeTV"));
		app.exec("click strokesBtn4");
		// Database pages count from 0, so page 0 is hole 1 and page 1 is hole 2. Putts of -1 on
		// hole 2 mean none were entered.
		assertEquals(5, db().getScorecardStep(id, 0).getStrokes());
		assertEquals(2, db().getScorecardStep(id, 0).getPutts());
		assertEquals(4, db().getScorecardStep(id, 1).getStrokes());
		assertEquals(-1, db().getScorecardStep(id, 1).getPutts());
		// the list syncs and reloads the holes from the server
		scorecards();
		app.exec("click scorecardPlayBtn").exec("click 1").exec("wait");
		assertEquals("Not played", text("toggleBtnPlayed"));
	}

	/** J34: two swings at two positions with a driver and a putter, the hole finished, then the first swing deleted. */
	@Test
	public void trackSwingsOfAHole() throws Exception {
		logIn("Sven");
		String id = scorecard("cr1", "Mar 01, 2026").getScorecardId();
		home();
		scorecards();
		// The fix is set before the map opens, so the first swing has a position.
		app.exec("gps 45.2102 -75.4401").exec("click scorecardPlayBtn").exec("click gpsBtn").exec("click swingBtn");
		assertEquals(ScorecardSwing.class, app.current().getClass());
		// golfClubbtn1 and golfClubbtn16 pick the two clubs. The second swing comes after the fix
		// moves, so it carries the new latitude.
		app.exec("click golfClubbtn1").exec("click startSwingBtn").exec("gps 45.2111 -75.4381").exec("click golfClubbtn16").exec("click startSwingBtn");
		List<Swing> swings = db().getSwingsByPageNo(0, id);
		assertEquals(2, swings.size());
		assertEquals(45.2111, swings.get(1).getLatitude(), 1e-9);
		// Two swings have been taken, so the button offers swing 3.
		assertEquals("Start swing 3", text("startSwingBtn"));
		app.exec("click swingFinishBtn");
		assertEquals(1, db().isHoleFinished(0, id));
		// The first swing is deleted; the putter swing that remains is renumbered 1, and the
		// scorecard id is queued among the deleted swings for the sync.
		app.exec("click deleteBtn").exec("click deleteSwingbtn");
		swings = db().getSwingsByPageNo(0, id);
		assertEquals(1, swings.size());
		assertEquals(1, swings.get(0).getSwingNo());
		assertEquals("Putter", text("golf_clubText"));
		assertEquals(id, db().getScorecardIdsFromDeletedSwings().get(0));
	}

	/** J35: the hole's map shows the player, the hole and the line between them, a tapped point gets yardage lines from the player and the hole, and the position is kept for the next opening. */
	@Test
	public void holeMapShowsPlayerHoleAndYardages() throws Exception {
		logIn("Mia");
		scorecard("cr1", "Mar 01, 2026");
		home();
		scorecards();
		app.exec("click scorecardPlayBtn").exec("click gpsBtn");
		assertEquals(ScorecardMapViewActivityNew.class, app.current().getClass());
		// No fix has come yet when the map opens.
		assertEquals("Still searching for your location…", toast());
		app.exec("gps 45.2102 -75.4401");
		assertEquals("Tap here if the hole position is wrong", text("msgTV"));
		assertEquals(1, app.map().getPolylines().size());
		// Marker 0 is the player and marker 1 the hole, and exactly one marker carries the Hole
		// title.
		Marker hole = app.map().getMarkers().get(1);
		assertEquals("Hole", hole.getTitle());
		int holes = 0;
		for (Marker marker : app.map().getMarkers())
			if ("Hole".equals(marker.getTitle())) holes++;
		assertEquals(1, holes);
		assertEquals(45.213203, hole.getPosition().latitude, 1e-9);
		app.exec("map 45.2115 -75.4395");
		assertEquals(2, app.map().getPolylines().size());
		// Leaving for the scorecard and opening the map again shows the player at the last fix.
		app.exec("click scorecardBtn").exec("click gpsBtn");
		assertEquals("Player", app.map().getMarkers().get(0).getTitle());
		assertEquals(45.2102, app.map().getMarkers().get(0).getPosition().latitude, 1e-9);
	}

	/** J36: an unknown hole's position pinned on the map (Done waits for a tap) is kept on the device, then sent by the next sync. */
	@Test
	public void pinAnUnknownHolePosition() throws Exception {
		logIn("Pia");
		scorecard("cr2", "Mar 01, 2026");
		home();
		scorecards();
		// Hole 16 of the cr2 course has no known position, so its page offers Help Us.
		app.exec("click scorecardPlayBtn").exec("click 16").exec("wait");
		assertEquals("( Help Us )", text("helpupBtn"));
		app.exec("click helpupBtn");
		assertEquals("Still searching for your location…", toast());
		// Done with no tap leaves the help-us map open; only a tap sets the point.
		app.exec("gps 45.2140 -75.4317").exec("click helpupBtn").exec("click doneBtn");
		assertEquals(ScorecardHelpUsMapViewActivity.class, app.current().getClass());
		app.exec("map 45.2141 -75.4318");
		assertEquals("[ 45.2141 , -75.4318 ]", text("locationPointsTV"));
		app.exec("click doneBtn").exec("click 17").exec("wait");
		assertEquals(" Par: 4 Handicap: 5 Handicap: 15", text("couseHoleDataTV"));
		// The pin waits on the device as unsynced until the list's sync sends it. List index 15 is
		// hole 16.
		assertEquals("[cr2]", db().getCourseIdsWithUnsyncedHoles().toString());
		scorecards();
		assertTrue(db().getCourseIdsWithUnsyncedHoles().isEmpty());
		assertEquals("45.2141", db().getCourseHoles("cr2").get(15).getLatitude());
	}

	/** J36 from the hole's map opened before the first fix: the help-us map takes the tap once the position comes. */
	@Test
	public void pinAnUnknownHoleBeforeTheFirstFix() throws Exception {
		logIn("Pedro");
		scorecard("cr2", "Mar 01, 2026");
		home();
		scorecards();
		// The map opens for hole 18 with no fix, and a tap on msgTV brings up the help-us map.
		app.exec("click scorecardPlayBtn").exec("click 18").exec("wait").exec("click gpsBtn").exec("wait").exec("click msgTV");
		assertEquals(ScorecardHelpUsMapViewActivity.class, app.current().getClass());
		// The fix comes first, then the tap. Done returns to the hole's map and stores the point
		// at index 17, which is hole 18.
		app.exec("gps 45.2140 -75.4317").exec("map 45.2115 -75.4358").exec("click doneBtn");
		assertEquals(ScorecardMapViewActivityNew.class, app.current().getClass());
		assertEquals("45.2115", db().getCourseHoles("cr2").get(17).getLatitude());
	}

	/** J37: a wrong hole position is reported from the map as feedback. */
	@Test
	public void reportAnInaccurateHoleLocation() throws Exception {
		logIn("Ravi");
		scorecard("cr1", "Mar 01, 2026");
		home();
		scorecards();
		// On a hole with a known position, msgTV leads to the same help-us map, this time to
		// report a wrong position.
		app.exec("gps 45.2102 -75.4401").exec("click scorecardPlayBtn").exec("click gpsBtn").exec("click msgTV");
		assertEquals(ScorecardHelpUsMapViewActivity.class, app.current().getClass());
		app.exec("map 45.2133 -75.4387");
		app.exec("click doneBtn");
		assertEquals("Thank you for your feedback", toast());
		assertEquals(ScorecardMapViewActivityNew.class, app.current().getClass());
		// The feedback went out at once, so none stays queued.
		assertTrue(db().getAllPendingFeedback().isEmpty());
	}

	/** J38: Done fills the finished hole's blanks from its swings, tells the server and returns to the list with the new total. */
	@Test
	public void finishARound() throws Exception {
		logIn("Omar");
		String id = scorecard("cr1", "Mar 01, 2026").getScorecardId();
		home();
		scorecards();
		app.exec("gps 45.2102 -75.4401").exec("click scorecardPlayBtn").exec("click gpsBtn").exec("click swingBtn");
		// The first swing is marked dropped before it is taken; the second, with the putter,
		// follows a new fix.
		app.exec("click golfClubbtn1").exec("click dropSwingBox").exec("click startSwingBtn").exec("gps 45.2131 -75.4388").exec("click golfClubbtn16").exec("click startSwingBtn");
		app.exec("click swingFinishBtn").exec("click gpsBtn").exec("click doneBtn");
		assertEquals(ScorecardsActivity.class, app.current().getClass());
		// From those two swings, one with the putter, hole 1 gets 2 strokes and 1 putt, and the
		// list total reads 2.
		assertEquals(2, db().getScorecardStep(id, 0).getStrokes());
		assertEquals(1, db().getScorecardStep(id, 0).getPutts());
		assertEquals("2", text("scorecardTotalTV"));
	}

	/** J39: a row opens the overview with par and yardage per hole; Edit and Open lead to the holes. */
	@Test
	public void overviewEditAndReopen() throws Exception {
		logIn("Ines");
		scorecard("cr1", "Mar 01, 2026");
		home();
		scorecards();
		app.exec("item scorecardlist 0");
		assertEquals("Opening scorecard…", toast());
		assertEquals("Maple Ridge Golf Club", text("tv_header"));
		assertEquals("4", text("parTV"));
		assertEquals("402", text("yardageTV"));
		app.exec("click editScorecardBtn");
		assertEquals(ScorecardStepA.class, app.current().getClass());
		assertTrue(app.current().getIntent().getBooleanExtra("FromEdit", false));
		app.exec("back").exec("click openScorecardBtn");
		assertEquals(ScorecardStepA.class, app.current().getClass());
		// With true as the default, this passes only if the extra is present and false, not merely
		// absent.
		assertFalse(app.current().getIntent().getBooleanExtra("FromEdit", true));
	}

	/** J40: one scorecard deleted from its row, one from its overview; the next sync removes them on the server. */
	@Test
	public void deleteScorecards() throws Exception {
		logIn("Dana");
		scorecard("cr1", "Mar 01, 2026");
		scorecard("cr1", "Mar 02, 2026");
		home();
		scorecards();
		app.exec("click scorecardDeleteBtn").exec("click helpus_tapmeBtn");
		assertEquals("Scorecard deleted", toast());
		assertEquals("Total scorecards: 1", text("totalScorecardTV"));
		assertEquals(1, AppConstants.scorecards.size());
		// The overview's delete also returns to the list. Opening the list syncs both deletions to
		// the server and empties the device's deleted queue.
		app.exec("item scorecardlist 0").exec("click deleteScorecardBtn").exec("click helpus_tapmeBtn");
		// the list opened again syncs first
		assertEquals(ScorecardsActivity.class, app.current().getClass());
		assertEquals("Total scorecards: 0", text("totalScorecardTV"));
		assertEquals(0, APIUtil.fetchScorecards(context, 1).size());
		assertEquals(0, db().getDeletedSummaryCount());
	}

	/** A swing as the swing screen saves it: not yet on the server. */
	private Swing swing(String scorecardId, int page, int club, double lat, double lng) {
		Swing swing = new Swing();
		swing.setPageNo(page);
		// Swing number 1 and all flags at 0; callers change the number for later swings.
		swing.setSwingNo(1);
		swing.setClubCode(club);
		swing.setLatitude(lat);
		swing.setLongitude(lng);
		swing.setDeleted(0);
		swing.setDropped(0);
		swing.setSynced(0);
		swing.setTimestamp(String.valueOf(System.currentTimeMillis()));
		swing.setScorecardId(scorecardId);
		return swing;
	}

	/** J41: opening the list sends what was changed on the device: a deletion, hole scores, a swing, a pinned hole and queued feedback. */
	@Test
	public void syncSendsDeviceChangesToTheServer() throws Exception {
		logIn("Theo");
		String gone = scorecard("cr1", "Mar 01, 2026").getScorecardId(), kept = scorecard("cr2", "Mar 02, 2026").getScorecardId();
		// This scorecard is marked deleted on the device only. The sync must remove it from the
		// server, leaving one scorecard.
		db().markSummaryDeleted(gone);
		db().updateScore(kept, 0, 4);
		db().updatePutts(kept, 0, 2);
		// Hole 1 gets 4 strokes and 2 putts and hole 2 gets 3 strokes, so the server should total
		// 7 strokes and 2 putts.
		db().updateScore(kept, 1, 3);
		db().saveSwing(swing(kept, 0, 1, 45.2061, -75.4305));
		// The hole position is stored as the help-us map stores one and is checked below under
		// hole number 16.
		com.dordavex.ScorecardServer.ScorecardHelper.saveHolePosition("45.2141", "-75.4318", 0, kept, 15, context, "cr2");
		db().addPendingFeedback("Innaccurate hole location on hole <1>");
		home();
		scorecards();
		List<Hole> stored = APIUtil.fetchScorecards(context, 1);
		assertEquals(1, stored.size());
		assertEquals(7, stored.get(0).getTotal());
		assertEquals(2, stored.get(0).getTotalPutts());
		assertEquals("7", text("scorecardTotalTV"));
		List<Swing> swings = APIUtil.fetchScorecardSwings(kept, context);
		assertEquals(1, swings.size());
		assertEquals(45.2061, swings.get(0).getLatitude(), 1e-9);
		List<CourseHole> holes = db().getCourseHoles("cr2");
		// The hole is found by its number through findHoleIndex, not by its place in the list.
		assertEquals("45.2141", holes.get(APIUtil.findHoleIndex(new java.util.ArrayList<CourseHole>(holes), 16)).getLatitude());
		assertTrue(db().getCourseIdsWithUnsyncedHoles().isEmpty());
		assertTrue(db().getAllPendingFeedback().isEmpty());
	}

	/** A connection dropped once in a sync: the scores and the feedback it could not send stay on the device for the next sync. */
	@Test
	public void droppedConnectionKeepsWhatWasNotSent() throws Exception {
		logIn("Lena");
		String first = scorecard("cr1", "Mar 01, 2026").getScorecardId(), second = scorecard("cr2", "Mar 02, 2026").getScorecardId();
		db().updateScore(first, 0, 4);
		db().updateScore(second, 0, 5);
		db().addPendingFeedback("Innaccurate hole location on hole <1>");
		db().addPendingFeedback("Innaccurate hole location on hole <2>");
		home();
		// The first QueryUpdateHoleScorecard and the first QueryFeedback request each fail; the
		// names are matched against the last segment of the request path.
		dropOnce("QueryUpdateHoleScorecard", "QueryFeedback");
		scorecards();
		// One of the two feedback items got through and one stays queued.
		assertEquals(1, db().getAllPendingFeedback().size());
		scorecards();
		assertTrue(db().getAllPendingFeedback().isEmpty());
		List<Hole> stored = APIUtil.fetchScorecards(context, 1);
		// After the second sync both scores are on the server: 4 plus 5 is 9.
		assertEquals(9, stored.get(0).getTotal() + stored.get(1).getTotal());
	}

	/** A connection dropped once while swing deletions are sent: the one not sent goes with the next sync. */
	@Test
	public void droppedConnectionKeepsSwingDeletions() throws Exception {
		logIn("Jona");
		// Each scorecard gets swing 1 with club 1 and swing 2 with club 16, and the first sync
		// below uploads them.
		String[] ids = { scorecard("cr1", "Mar 01, 2026").getScorecardId(), scorecard("cr2", "Mar 02, 2026").getScorecardId() };
		for (String id : ids) {
			db().saveSwing(swing(id, 0, 1, 45.2102, -75.4401));
			Swing second = swing(id, 0, 16, 45.2111, -75.4381);
			second.setSwingNo(2);
			db().saveSwing(second);
		}
		home();
		scorecards();
		// the golfer swipes each scorecard's second swing away
		for (String id : ids) {
			db().deleteSwing(id, 0, 2);
			// The swing is deleted on the device and its scorecard id is queued, as the swing
			// screen does.
			db().addDeletedSwing(id);
		}
		dropOnce("QueryUpdateScorecardSwings");
		// The first sync loses one QueryUpdateScorecardSwings request, and the second sends what
		// remained.
		scorecards();
		scorecards();
		for (String id : ids)
			assertEquals(1, APIUtil.fetchScorecardSwings(id, context).size());
	}

	/** J42: Edit on a scorecard whose swings are only on the server brings them to the device first. */
	@Test
	public void editDownloadsTheSwingsOfAScorecard() throws Exception {
		logIn("Yuki");
		String id = scorecard("cr1", "Mar 01, 2026").getScorecardId();
		// holenum 3 lands on page 2 because device pages count from 0; drop true becomes a drop
		// flag of 1.
		APIUtil.updateScorecardSwings(id, new org.json.JSONArray("[{drop:false,lat:45.2102,long:-75.4401,holenum:3,clubtype:1},"
				+ "{drop:true,lat:45.2110,long:-75.4390,holenum:3,clubtype:16}]"), context);
		home();
		scorecards();
		app.exec("click scorecardEditBtn");
		assertEquals(ScorecardStepA.class, app.current().getClass());
		List<Swing> swings = db().getSwingsByPageNo(2, id);
		assertEquals(2, swings.size());
		assertEquals(1, swings.get(0).getSwingNo());
		assertEquals(45.2102, swings.get(0).getLatitude(), 1e-9);
		assertEquals(1, swings.get(1).getDropFlag());
		assertEquals(1, swings.get(1).getUpdateStatus());
	}

	/** J43: the list starts the GPS service, which follows the device's position; another menu row stops it. */
	@Test
	public void gpsServiceFollowsThePositionWhileScoring() throws Exception {
		logIn("Noor");
		home();
		scorecards();
		// Entering the list starts GPSTracker.
		assertTrue(com.dordavex.ScorecardServer.ScorecardHelper.isServiceRunning(com.dordavex.location.GPSTracker.class, context));
		app.exec("gps 45.2102 -75.4401");
		assertEquals(45.2102, APIUtil.location.getLatitude(), 1e-9);
		app.exec("gps 45.2110 -75.4390");
		assertEquals(45.2110, APIUtil.location.getLatitude(), 1e-9);
		// Menu row 0 leaves the scorecard screens, which stops the service and clears
		// APIUtil.location.
		app.exec("click btn_menu").exec("item list 0");
		assertFalse(com.dordavex.ScorecardServer.ScorecardHelper.isServiceRunning(com.dordavex.location.GPSTracker.class, context));
		assertNull(APIUtil.location);
	}

	/** The network down: every connection goes to a closed port, as when the server cannot be reached. */
	private void network(boolean up) {
		// When down, every URI is sent through an HTTP proxy at loopback port 9, so each
		// connection fails there. When up, the saved selector is put back.
		ProxySelector.setDefault(up ? direct : new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 9)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	/**
	 * Field initializers run when JUnit builds the test object, before any test replaces the
	 * default, so this holds the original selector wherever the field is declared.
	 */
	private final ProxySelector direct = ProxySelector.getDefault();

	/** The first request of each of these calls fails as when the connection drops; every other goes through. */
	private void dropOnce(String... calls) {
		// A mutable copy: each name is removed when its first request is sent to the failing
		// proxy, so a name given twice fails twice.
		final List<String> left = new java.util.ArrayList<String>(java.util.Arrays.asList(calls));
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public synchronized List<Proxy> select(URI uri) {
				// The call name is the text after the path's last slash. remove returns false for
				// names not listed or already used, and those requests go direct. The method is
				// synchronized because requests may come from several threads at once.
				if (!left.remove(uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1)))
					return direct.select(uri);
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 9)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	@After
	public void networkUp() {
		// Restores the selector so that later tests in the same JVM reach the server.
		network(true);
	}

	/** GPS off: the menu asks to turn it on or go on without it; not logged in: the list asks to log in. */
	@Test
	public void gpsOffAndNotLoggedIn() throws Exception {
		home();
		// No golfer logs in here, and GPS is off before the menu is used.
		app.exec("gps off");
		scorecards();
		assertEquals("Location services disabled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(HomeScreenTemp.class, app.current().getClass());
		// button2 is the negative button, which goes on without GPS. The list then asks for a
		// login and starts no GPS service.
		app.exec("click button2");
		assertEquals(ScorecardsActivity.class, app.current().getClass());
		assertEquals(LoginDialog.class, ShadowDialog.getLatestDialog().getClass());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(com.dordavex.ScorecardServer.ScorecardHelper.isServiceRunning(com.dordavex.location.GPSTracker.class, context));
	}

	/** An empty form: no club, then no date; nothing is made. */
	@Test
	public void createWithEmptyFieldsIsRefused() throws Exception {
		logIn("Emil");
		home();
		scorecards();
		app.exec("click addScorecardBtn").exec("click createScorecardBtn");
		assertEquals("Please choose a club", ((TextView) app.view("clubAutoCompleteTV")).getError().toString());
		// A name typed without being picked gets past the club check here, so the date is checked
		// next.
		app.exec("type clubAutoCompleteTV Old Mill Links").exec("click createScorecardBtn");
		assertEquals("Please select the date played", ((TextView) app.view("datePlayedET")).getError().toString());
		assertEquals(ScorecardCreateActivity.class, app.current().getClass());
		assertEquals(0, APIUtil.fetchScorecards(context, 1).size());
	}

	/** A session ended on another device: the server refuses the new scorecard and the form stays for another try. */
	@Test
	public void serverRefusalKeepsTheForm() throws Exception {
		String email = logIn("Rosa");
		home();
		scorecards();
		app.exec("click addScorecardBtn").exec("type clubAutoCompleteTV Old Mill Links").exec("click datePlayedET").exec("click dateConfirmBtn");
		// A fresh login through the API ends the session the form holds.
		APIUtil.login(email, "secret1", "1", "", "");
		app.exec("click createScorecardBtn");
		assertEquals(ScorecardCreateActivity.class, app.current().getClass());
		// After the refusal the Create button is enabled again for another try.
		assertTrue(app.view("createScorecardBtn").isEnabled());
	}

	/**
	 * The server out of reach: hole feedback waits on the device for the next sync, the list shows the scorecards kept
	 * on the device, and a tee box can still be picked when the course cannot be loaded.
	 */
	@Test
	public void serverOutOfReach() throws Exception {
		logIn("Hugo");
		scorecard("cr1", "Mar 01, 2026");
		home();
		scorecards();
		app.exec("gps 45.2102 -75.4401").exec("click scorecardPlayBtn").exec("click gpsBtn");
		// The network fails after the map has loaded, so reporting the position can only queue the
		// feedback.
		network(false);
		app.exec("click msgTV");
		app.exec("map 45.2133 -75.4387");
		app.exec("click doneBtn");
		assertEquals(1, db().getAllPendingFeedback().size());
		scorecards();
		// Unable to sync, the list shows what the device keeps.
		assertEquals("Ridge Course", text("scorecardClubTV"));
		assertEquals(1, AppConstants.scorecards.size());
		network(true);
		app.exec("click addScorecardBtn").exec("type clubAutoCompleteTV Maple").exec("wait").exec("item clubAutoCompleteTV 0");
		// The club search runs with the network up and the course loading with it down, yet the
		// tee wheel still gives Gold.
		network(false);
		app.exec("item courseSpinner 1").exec("click teeBoxET").exec("click closeWheelBtn");
		assertEquals("Gold", text("teeBoxET"));
		network(true);
		scorecards();
		assertTrue(db().getAllPendingFeedback().isEmpty());
	}

	/** The map's yardage rule: the WGS84 distance in kilometres times 1093.61 yards, to two decimals. */
	@Test
	public void yardageBetweenTwoKnownPoints() {
		// one degree along the equator is a * pi / 180 = 111.319491 km; one degree of latitude from it, 110.574 km
		assertEquals(111.319491, GeodesicDistance.distanceKm(0, 0, 0, 1), 1e-6);
		assertEquals(110.574, GeodesicDistance.distanceKm(0, 0, 1, 0), 1e-3);
		// 111.319491 km times 1093.61 is 121740.108..., which rounds to 121740.11 at two decimals;
		// a delta of 0 demands that exact value.
		assertEquals(121740.11, ViewUtils.round(2, GeodesicDistance.distanceKm(0, 0, 0, 1) * 1093.61), 0);
	}
}
