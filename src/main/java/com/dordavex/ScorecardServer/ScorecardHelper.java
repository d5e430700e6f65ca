package com.dordavex.ScorecardServer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.Button;

import com.dordavex.R;
import com.dordavex.activities.ScorecardHelpUsMapViewActivity;
import com.dordavex.activities.ScorecardsActivity;
import com.dordavex.enums.ClubType;
import com.dordavex.location.GPSTracker;
import com.dordavex.model.CourseHole;
import com.dordavex.model.HoleData;
import com.dordavex.model.Swing;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helps the scorecard feature to perform some scorecard specific operations.
 * **/
public class ScorecardHelper {

	/**
	 * Stops GPSTracker only when it is running, and resets the same shared location fields that
	 * checkGpsAndStart resets before a fresh start.
	 */
	public static void stopGpsService(Context context) {
		boolean gpsFlag = ScorecardHelper.isServiceRunning(GPSTracker.class,
				context);
		if (gpsFlag) {
			APIUtil.location = null;
			APIUtil.hasMorePages = false;
			context.stopService(new Intent(context, GPSTracker.class));

		}
	}

	/** log swing **/
	public static void logSwings(List<Swing> swingList) {

		if (APIUtil.debug)
			System.out.println("swingList" + swingList.size());
		for (int i = 0; i < swingList.size(); i++) {

			Swing swing = swingList.get(i);
			if (APIUtil.debug) {
				System.out.println("swing no = " + swing.getSwingNo());
				System.out.println("encryptedScorecardID = "
						+ swing.getScorecardId());
				System.out.println("Hole no = " + swing.getHoleNo());
				System.out.println("isUpdated = " + swing.getUpdateStatus());
				System.out.println("isDrop = " + swing.getDropFlag());
				System.out.println("isdelete = " + swing.getDeleteStatus());
			}
		}
		
		if (APIUtil.debug)
			System.out.println("----------------------");

	}

	/**
	 * convert the list of swings into JSONArray
	 * 
	 * @return JSONArray
	 ***/
	public static JSONArray convertSwingsToJson(List<Swing> swings) {
		JSONArray jsonArray = new JSONArray();
		for (Swing swing : swings) {
			JSONObject json = new JSONObject();

			try {
				json.put("drop", swing.getDropFlag() == 1);
				json.put("lat", swing.getLatitude());
				json.put("long", swing.getLongitude());
				json.put("holenum", swing.getHoleNo() + 1);
				json.put("clubtype", swing.getClubType());
				jsonArray.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (APIUtil.debug) {
			System.out.println("after converting into JSONArray = "
					+ jsonArray.toString());
		}
		return jsonArray;
	}

	/** convert the list of holes into the JSONArray **/
	public static JSONArray convertHolesToJson(List<CourseHole> holes) {
		JSONArray jsonArray = new JSONArray();
		for (CourseHole hole : holes) {
			JSONObject json = new JSONObject();

			try {
				json.put("holenum", hole.getHoleNum());
				json.put("long", hole.getLongitude());
				json.put("lat", hole.getLatitude());
				jsonArray.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (APIUtil.debug) {
			System.out.println("after converting into JSONArray = "
					+ jsonArray.toString());
		}
		return jsonArray;
	}

	/** show toast message **/
	public static void showToast(Context context, String msg) {
		((Activity) context).runOnUiThread(new ToastRunnable(context, msg));
	}

	/** Check if a particular service is running or not **/
	public static boolean isServiceRunning(Class<?> serviceClass,
			Context context) {
		// Matches on the fully qualified class name. Integer.MAX_VALUE asks for every running
		// service, so none is missed by a size limit.
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** save swing finish values of a hole in local database */
	public static void saveSwingFinish(Context context, String scorecardId,
			int pageNum, int isFinish, int isUpdate, ScorecardDatabase db) {
		db.saveSwingFinish(scorecardId, pageNum, isFinish, isUpdate);
	}

	/** start ScorecardHelpUsMapViewActivity from bottom help us **/
	public static void startMapFromBottomHelpUs(Context context,
			String scorecardId, int pageNo, String encryptedCourseId,
			int holeNo, boolean displayMessage) {

		// The extras tell the map screen which entry point opened it: exactly one "from..." flag
		// is true. clubInfo is always id at index 0 and name at index 1, and both are null when no
		// course is selected.
		if (APIUtil.debug)
			System.out.println("displayMsg = " + displayMessage);
		ArrayList<String> clubInfo = getSelectedClubInfo();
		Intent newIntent = new Intent(context,
				ScorecardHelpUsMapViewActivity.class);
		newIntent.putExtra("fromScorecardFragmentBottomHelpUs", true);
		newIntent.putExtra("fromScorecardFragmentSwipeBtn", false);
		newIntent.putExtra("fromScorecardFragmentSwingFinish", false);
		newIntent.putExtra("SCORECARDID", scorecardId);
		newIntent.putExtra("pageNo", pageNo);
		newIntent.putExtra("encryptedCourseId", encryptedCourseId);
		newIntent.putExtra("clubName", clubInfo.get(1));
		newIntent.putExtra("encryptedClubId", clubInfo.get(0));
		newIntent.putExtra("holeNo", holeNo);
		newIntent.putExtra("dMsg", displayMessage);
		newIntent.putExtra("forFeedback", false);
		context.startActivity(newIntent);
	}

	/** start ScorecardHelpUsMapViewActivity from Swipe button **/
	public static void startMapFromSwipe(Context context, String scorecardId,
			int pageNo, String encryptedCourseId, int holeNo) {

		ArrayList<String> clubInfo = getSelectedClubInfo();
		Intent newIntent = new Intent(context,
				ScorecardHelpUsMapViewActivity.class);
		newIntent.putExtra("fromScorecardFragmentBottomHelpUs", false);
		newIntent.putExtra("fromScorecardFragmentSwipeBtn", true);
		newIntent.putExtra("fromScorecardFragmentSwingFinish", false);
		newIntent.putExtra("SCORECARDID", scorecardId);
		newIntent.putExtra("pageNo", pageNo);
		newIntent.putExtra("encryptedCourseId", encryptedCourseId);
		newIntent.putExtra("clubName", clubInfo.get(1));
		newIntent.putExtra("encryptedClubId", clubInfo.get(0));
		newIntent.putExtra("holeNo", holeNo);
		newIntent.putExtra("forFeedback", false);
		context.startActivity(newIntent);
	}

	/** start ScorecardHelpUsMapViewActivity from swing finish **/
	public static void startMapFromSwingFinish(Context context,
			String scorecardId, int pageNo, String encryptedCourseId,
			int holeNo) {
		ArrayList<String> clubInfo = getSelectedClubInfo();
		Intent newIntent = new Intent(context,
				ScorecardHelpUsMapViewActivity.class);
		newIntent.putExtra("fromScorecardFragmentBottomHelpUs", false);
		newIntent.putExtra("fromScorecardFragmentSwipeBtn", false);
		newIntent.putExtra("fromScorecardFragmentSwingFinish", true);
		newIntent.putExtra("SCORECARDID", scorecardId);
		newIntent.putExtra("pageNo", pageNo);
		newIntent.putExtra("encryptedCourseId", encryptedCourseId);
		newIntent.putExtra("clubName", clubInfo.get(1));
		newIntent.putExtra("encryptedClubId", clubInfo.get(0));
		newIntent.putExtra("holeNo", holeNo);
		newIntent.putExtra("forFeedback", false);
		newIntent.putExtra("dMsg", true);
		context.startActivity(newIntent);
	}

	/** start ScorecardHelpUsMapViewActivity for feedback **/
	public static void startMapForFeedback(Context context,
			String scorecardId, int pageNo, String encryptedCourseId,
			int holeNo) {
		// This is the only entry point that sets "forFeedback" to true, and it adds no "dMsg"
		// extra.
		ArrayList<String> clubInfo = getSelectedClubInfo();
		Intent newIntent = new Intent(context,
				ScorecardHelpUsMapViewActivity.class);
		newIntent.putExtra("fromScorecardFragmentBottomHelpUs", false);
		newIntent.putExtra("fromScorecardFragmentSwipeBtn", false);
		newIntent.putExtra("fromScorecardFragmentSwingFinish", false);
		newIntent.putExtra("forFeedback", true);
		newIntent.putExtra("SCORECARDID", scorecardId);
		newIntent.putExtra("pageNo", pageNo);
		newIntent.putExtra("encryptedCourseId", encryptedCourseId);
		newIntent.putExtra("clubName", clubInfo.get(1));
		newIntent.putExtra("encryptedClubId", clubInfo.get(0));
		newIntent.putExtra("holeNo", holeNo);
		context.startActivity(newIntent);
	}

	/** clear back stack and open Scorecard activity **/
	public static void openScorecardsActivity(SlidingMenu menu, Context context) {
		menu.showContent(false);
		Intent newIntent = new Intent(context, ScorecardsActivity.class);
		// CLEAR_TOP finishes any activities above an existing ScorecardsActivity in the task
		// instead of stacking a second one.
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(newIntent);
	}

	/** check whether GPS is enabled or not **/
	public static boolean isGpsEnabled(Context context) {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked. Network-based location being on does not count.
		boolean statusOfGPS = manager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return statusOfGPS;
	}

	/** start {@link GPSTracker} service if it is not running **/
	public static void checkGpsAndStart(Context context, boolean displayMessage) {
		boolean isGpsEnabled;

		isGpsEnabled = ScorecardHelper.isGpsEnabled(context);

		// GPS is disabled by user so show dialog
		if (!isGpsEnabled) {
			// show GPS disabled dialog
			if (displayMessage)
				ScorecardHelper.showGpsDialogOnUiThread(context);
		} else {
			// check service is running or not and start service if not running
			boolean serviceRunning = ScorecardHelper.isServiceRunning(
					GPSTracker.class, context);
			if (APIUtil.debug)
				System.out.println("HelpUtil isRunning = " + serviceRunning);
			// The shared fields are reset only when a new service is started. If the service is
			// already running, its state is kept.
			if (!serviceRunning) {
				APIUtil.location = null;
				APIUtil.hasMorePages = false;
				context.startService(new Intent(context, GPSTracker.class));
			}

			// The toast is shown whether the service was just started or was already running.
			if (displayMessage)
				ScorecardHelper.showToast(context,
						context.getString(R.string.location_is_still_search_msg));

		}
	}

	/** show GPS disabled dialog on UI thread **/
	public static void showGpsDialogOnUiThread(Context context) {
		((Activity) context).runOnUiThread(new LocationDialogRunnable(context));
	}

	/**
	 * show dialog to ask user to open GPS settings, if gps is disabled
	 * */
	public static void showGpsDisabledDialog(SlidingMenu menu, Context context) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		// Setting Dialog Title
		alertDialog.setTitle("Location services disabled");
		// Setting Dialog Message
		alertDialog.setMessage("GolfSmash needs access to your location");
		// On pressing Settings button
		alertDialog.setPositiveButton("Settings", new OpenSettingsListener(
				context));
		// on pressing continue without GPS button
		alertDialog.setNegativeButton("Continue without GPS",
				new CancelAndMenuListener(menu, context));

		// Showing Alert Message
		alertDialog.show();
	}

	/** clear swings cache **/
	public static void clearSwingCache() {
		// Safe to call when the cache is null or already empty.
		if (AppConstants.swingCache != null && AppConstants.swingCache.size() != 0) {
			AppConstants.swingCache.clear();
		}
	}

	/**
	 * save the position of a hole of the selected course in local database, to be sent to the
	 * server by the next sync.
	 **/
	public static synchronized void saveHolePosition(String latitude,
			String longitude, int scorecardNo, String scorecardId,
			int pageNo, Context context, String courseId) {

		// Nothing is saved for a null id or for the literal text "null".
		if (courseId != null
				&& !courseId.equals("null")) {
			ScorecardDatabase dordaVexDatabase = ScorecardDatabase
					.getInstance(context);
			// enter details in course hole table
			CourseHole courseHole = new CourseHole();
			courseHole.setEncryptedCourseId(courseId);
			// The page index is 0-based and the hole number is 1-based: page 0 is hole 1.
			courseHole.setHoleNum(pageNo + 1);
			courseHole.setTeeName(null);
			courseHole.setTeeColor(null);
			courseHole.setTeeYardage(null);
			courseHole.setMensPar(null);
			courseHole.setLadiesPar(null);
			courseHole.setPar(-1);
			courseHole.setStrokeIndex(null);
			courseHole.setHandicapIndex(null);
			courseHole.setDistance(null);
			courseHole.setLatLngSource(null);
			courseHole.setLongHole(longitude);
			courseHole.setDate(null);
			courseHole.setCourseName(null);
			courseHole.setClubName(null);
			courseHole.setSlopeRating(null);
			courseHole.setCourseRating(null);
			courseHole.setLatHole(latitude);
			courseHole.setTeeBox(null);
			courseHole.setRoundType(null);
			courseHole.setSwingSource(null);
			courseHole.setNotes(null);
			courseHole.setPlayerName(null);
			courseHole.setGrossScore(null);
			courseHole.setIsUpdate(0);
			dordaVexDatabase.updateCourseHole(courseHole);
			// Reloads the shared hole list from the database so it includes the row just written.
			APIUtil.holes = (ArrayList<CourseHole>) dordaVexDatabase
					.getCourseHoles(courseId);
		}
	}

	/**
	 * fill blank (-1) strokes, putts and penalty of finished holes from the
	 * swings saved for them, then enable the button
	 ***/
	public static synchronized void fillBlankHoleValues(Context context,
			String scorecardId, Button btnEdit) {

		// List position j is used both as the index into stepFetch and as the hole page index.
		// This assumes the rows come back ordered by hole index, starting at 0.
		ScorecardDatabase db = ScorecardDatabase.getInstance(context);
		List<HoleData> stepFetch = db.getStepsByScorecard(scorecardId);
		int size = stepFetch.size();
		if (APIUtil.debug)
			System.out.println("checkBlankValueOfStepA_and_Update size = "
					+ size);
		if (size != 0) {
			for (int j = 0; j < size; j++) {

				// check hole is finished or not of jth index
				int isHoleFinish = db.isHoleFinished(j, scorecardId);

				if (APIUtil.debug)
					System.out.println("isHoleFinish j = " + j + " = "
							+ isHoleFinish);

				if (isHoleFinish != 0) {
					int strokes, penalty, puttCount;
					HoleData fetchData = stepFetch.get(j);
					penalty = fetchData.getPenalty();
					strokes = fetchData.getStrokes();
					puttCount = fetchData.getPutts();

					if (APIUtil.debug) {
						System.out.println("penalty = " + penalty);
						System.out.println("strokes = " + strokes);
						System.out.println("putts = " + puttCount);
					}
					// get swing record for particular hole
					if (penalty == -1 || strokes == -1 || puttCount == -1) {

						List<Swing> stepAFetchSwing = db.getSwingsByPageNo(j,
								scorecardId);

						// With no saved swings, the blank fields stay -1.
						if (stepAFetchSwing.size() != 0) {

							// get swings size
							int totalStrokes = stepAFetchSwing.size();
							int totalPenalty = 0;
							int totalPutters = 0;

							// read each swing of hole j, count dropped swings
							// as penalties and count putter swings
							for (int k = 0; k < stepAFetchSwing.size(); k++) {

								// a dropped swing counts as a penalty
								boolean isDropped = (stepAFetchSwing.get(k)
										.getDropFlag() == 1);

								if (isDropped == true) {
									totalPenalty++;
								}

								// club type of the swing
								int code = stepAFetchSwing.get(k).getClubType();

								System.out.println("code = " + code);

								if (code == ClubType.PUTTER.getCode()) {
									// increase putter count
									totalPutters++;
								}

							}

							if (strokes == -1) {

								// save strokes
								db.updateScore(scorecardId, j, totalStrokes);
							}

							if (puttCount == -1) {

								// save putt into putters
								db.updatePutts(scorecardId, j, totalPutters);
							}
							if (penalty == -1) {

								// save penalty
								db.updatePenalty(scorecardId, j, totalPenalty);
							}
						}

					}

				}
			}
			// The button is enabled only when the scorecard has at least one step row.
			btnEdit.setEnabled(true);
		}

	}

	/** clear {@link APIUtil#selectedCourse}, {@link APIUtil#holes} **/
	public static void clearScorecardState() {

		// Clearing empties the list for any other holder of the same reference, not just this
		// field.
		if (APIUtil.holes != null)
			APIUtil.holes.clear();

		APIUtil.selectedCourse = null;
		APIUtil.holes = null;

	}

	/**
	 * load {@link APIUtil#selectedCourse}, {@link APIUtil#holes} from database
	 **/
	public static void loadScorecardState(Context context,
			String encryptedScorecardId) {

		ScorecardDatabase db = ScorecardDatabase.getInstance(context);
		APIUtil.selectedCourse = db.getCourseDetails(encryptedScorecardId);
		// The cast assumes getCourseHoles returns an ArrayList, otherwise it throws
		// ClassCastException.
		APIUtil.holes = (ArrayList<CourseHole>) db
				.getCourseHoles(encryptedScorecardId);

	}

	/**
	 * clear all the preferences of Step3a
	 **/
	public static void clearPreferences(Context context) {
		// commit() writes synchronously, so the preferences are empty once this returns.
		context.getSharedPreferences("scorecardStep3aStaticdata", Context.MODE_PRIVATE).edit()
				.clear().commit();
		context.getSharedPreferences("stepaTopBar", Context.MODE_PRIVATE).edit().clear().commit();

	}

	/**
	 * log ids of scorecards which are not updated at server.
	 * */
	public static void logUnsyncedScorecards(List<String> scorecardsNotUpdated) {
		if (APIUtil.debug)
			System.out.println("tempLog" + scorecardsNotUpdated.size());
		for (int i = 0; i < scorecardsNotUpdated.size(); i++) {

			if (APIUtil.debug)
				System.out.println("scorecard id which not updated at server = "
						+ scorecardsNotUpdated.get(i));

		}
		
		if (APIUtil.debug)
			System.out.println("----------------------");

	}

	/** return selected course details encrypted club id, club name **/
	private static ArrayList<String> getSelectedClubInfo() {
		// Always returns two entries, id then name. Both are null when no course is selected.
		String encryptedClubId = null;
		String clubName = null;
		ArrayList<String> clubInfo = new ArrayList<String>(2);
		if (APIUtil.selectedCourse != null
				&& !APIUtil.selectedCourse.equals("null")) {
			encryptedClubId = APIUtil.selectedCourse.getEncryptedClubId();

			clubName = APIUtil.selectedCourse.getClubName();
		}
		clubInfo.add(encryptedClubId);
		clubInfo.add(clubName);
		return clubInfo;
	}

}
