package com.dordavex.utils;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.ScorecardServer.HoleSaver;
import com.dordavex.ScorecardServer.ToastRunnable;
import com.dordavex.activities.DialogHelper;
import com.dordavex.activities.ScorecardsActivity;
import com.dordavex.model.Account;
import com.dordavex.model.Album;
import com.dordavex.model.Booking;
import com.dordavex.model.ClubEvent;
import com.dordavex.model.ClubImage;
import com.dordavex.model.ClubNews;
import com.dordavex.model.CourseHole;
import com.dordavex.model.CourseSummary;
import com.dordavex.model.Deal;
import com.dordavex.model.Equipment;
import com.dordavex.model.FriendItem;
import com.dordavex.model.GalleryImage;
import com.dordavex.model.Hole;
import com.dordavex.model.HoleData;
import com.dordavex.model.Messages;
import com.dordavex.model.Post;
import com.dordavex.model.Region;
import com.dordavex.model.Reservation;
import com.dordavex.model.Review;
import com.dordavex.model.SavedCardInfo;
import com.dordavex.model.Scorecard;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.model.ShortClub;
import com.dordavex.model.Swing;
import com.dordavex.model.TeeTime;
import com.dordavex.model.UserProfile;
import com.dordavex.model.WallComment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, and the public mutable fields are read and written without locking; the
 * only coordination is the static synchronized methods, which all share the APIUtil.class lock and
 * so exclude one another.
 */
@SuppressLint("SimpleDateFormat")
public class APIUtil {

	/**
	 * When true, httpGet, httpPost and httpsPost throw before opening a connection, so each
	 * returns its own failure value: "" from httpGet, null from httpPost and the exception text
	 * from httpsPost.
	 */
	public static boolean offline = false;
	public static boolean sandbox = false;
	public static boolean useLocalData = false;
	/**
	 * Gates every diagnostic print and Log call that sits under if (debug); the static block below
	 * decides its value at class load.
	 */
	public static boolean debug = false;
	public static String lastSearch = "";

	// Data Caches
	public static Region[] regions = null;
	/**
	 * In-memory caches for getRegions, one per region type; null means the next getRegions call
	 * parses the SharedPreferences copy again, which refreshRegions forces after storing new data.
	 */
	public static Region[] bookingRegions = null;

	/**
	 * login copies username, firstName, lastName, facebookId and email into the request body for
	 * sign type "2", so these must be filled before such a call.
	 */
	public static String username = "";
	public static String firstName = "";
	public static String lastName = "";
	public static String facebookId = "";
	public static String email = "";
	public static Location location = null;
	// true until HomeScreenTemp finds the device is no emulator
	public static boolean isEmulator = true;
	/** marker id -> club key of the clubs on the map **/
	public static Map<String, Integer> clubIdMap = new HashMap<String, Integer>();
	/** counts the scorecard pages that came on screen **/
	public static int pageStart;

	public static boolean syncEnabled = false;
	public static boolean scorecardSyncing = false;
	public static boolean hasMorePages = false;

	public static int selectedClubId = -1;
	/**
	 * When true, fetchScorecards still posts to the server but replaces the reply with scorecards
	 * rebuilt from the local database, and it clears scorecardsFetched so parseScorecards does not
	 * save them back.
	 */
	public static boolean localScorecardsOnly = false;
	// Course and Holes
	public static ArrayList<Scorecard> courses;
	public static Scorecard selectedCourse;
	public static ArrayList<CourseHole> holes;
	public static int screenHeight;
	public static int screenWidth;
	public static boolean regionChanged = false;
	public static Map<String, Drawable> drawableCache = new HashMap<String, Drawable>();
	public static HashMap<String, Integer> integerCache = new HashMap<String, Integer>();
	public static int initialPage = 1;
	public static int initialCount = 1;
	static {

		// Every case sets debug to false, so diagnostic output stays off whichever value the
		// switch tests.
		switch (2) {
		case 1:
			debug = false;
			break;
		case 2:
			debug = false;
			break;

		default:
			break;
		}
	}

	/**
	 * fetchScorecards sets this true after a "#S" reply and false on a local fallback;
	 * parseScorecards saves parsed scorecards to the database only while this and cacheEnabled are
	 * true and localScorecardsOnly is false.
	 */
	public static boolean scorecardsFetched = false;
	public static boolean cacheEnabled = false;
	public static boolean requestInProgress = false;
	public static boolean dialogShown = false;
	public static boolean refreshNeeded = false;
	public static String listSeparator = ",";

	// GolferWall PostCache and Comments
	public static List<Post> userWallPosts;
	public static List<Post> clubWallPosts;
	public static List<Post> friendWallPosts;
	public static List<Post> golferWallPosts;
	public static List<WallComment> wallComments;

	/**
	 * Linear scan returning the position of the first hole whose getHoleNumber equals holeNumber,
	 * or -1 when none matches; for holes numbered 1, 2, 3 and holeNumber 3 it returns 2, and with
	 * duplicate numbers the earliest wins. A null list fails on size().
	 */
	public static int findHoleIndex(ArrayList<CourseHole> holes, int holeNumber) {
		int index = -1;
		int size = holes.size();
		if (debug)
			System.out.println("size = " + size);
		for (int i = 0; i < size; i++) {
			if (holeNumber == holes.get(i).getHoleNumber()) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Builds the club URL with the id and the fixed localeId 3, adds the encrypted golfer id as
	 * gid only for a logged-in user, and parses the reply as one ShortClub with page 0. Returns
	 * null when the reply is empty, which httpGet gives for offline mode, a non-200 status or most
	 * errors, or when the reply is not a JSON object; the socket-failure text is non-empty, so it
	 * reaches the parser and fails there.
	 */
	public static ShortClub fetchClubById(String clubId,Context context) {
		ShortClub club = null;
		String url = AppConstants.API_CLUB_URL + "?" + "id" + "="
				+ clubId + "&" + "localeId" + "="
				+ 3;
		
		if(AppConstants.isLoggedIn(context))
		{
			url += "&" + "gid" + "=" +  AppConstants.encryptedGolferId ;
		}
		
		if (debug)
			System.out.println("url queryClub:- " + url);
		String result = APIUtil.httpGet(url);
		if (result != null) {
			if (result.length() > 0) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					club = new ShortClub(jsonObject, 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return club;
	}

	/**
	 * Posts the scorecard draft held in AppConstants' scorecard fields and returns the Hole the
	 * server creates, or null. bookingType chooses the identifying fields: 1 adds the booking id,
	 * 2 adds club and course ids, and 3 swaps the club name for the custom one; any other value
	 * sends only the shared fields with the regular club name. Any failure, including a null reply
	 * from httpPost, is printed and gives null.
	 */
	public static Hole createScorecard(int bookingType, Context context) {

		String url = AppConstants.API_CREATESCORECARD_URL;

		if (debug)
			Log.d("queryCreateScorecard APIUtil", "url:-" + url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();
		Hole hole = null;
		try {
			paramsJson.put("apiKey",	AppConstants.getGolferAPIKey(context));
			paramsJson.put("encryptedGolferId",	AppConstants.getEncryptedGolferId(context));
			if (bookingType == 1) {
				paramsJson.put("bookingid", AppConstants.scorecardBookingId);
			}
			if (bookingType == 2) {
				// send club ID and Course ID
				paramsJson.put("clubid", AppConstants.scorecardClubId);
				paramsJson.put("courseid", AppConstants.scorecardCourseId);
			}
			// put club name
			if (bookingType == 3) {
				paramsJson.put("clubname", AppConstants.scorecardCustomClubName);
			} else {
				paramsJson.put("clubname", AppConstants.scorecardClubName);
			}
			paramsJson.put("date", AppConstants.scorecardDate);
			paramsJson.put("localeId", 3);
			paramsJson.put("teetype",AppConstants.scorecardTeeType);
			paramsJson.put("notes", AppConstants.scorecardNotes);
			// The whole request travels as one CodecUtil-encoded form field named "result", which
			// buildQueryString URL-encodes again when httpPost writes the body.
			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));
			String data = httpPost(url, params);
			if (debug)
				System.out.println("queryCreateScorecard data:-" + data);
			JSONObject jsonObject = new JSONObject(data);

			String rStatus = jsonObject
					.getString("status");
			// Only "#S" is read as success; any other status leaves hole null without reading
			// "msg".
			if (rStatus.equals("#S")) {
				jsonObject = new JSONObject(jsonObject
						.getString("msg"));
				if (debug)
					System.out.println("queryCreateScorecard Result:-"
							+ jsonObject);
				hole = new Hole(jsonObject);
				ArrayList<Hole> holes = new ArrayList<Hole>();
				holes.add(hole);
				// The new Hole is handed to a HoleSaver in a one-item list, the same form
				// parseScorecards uses for fetched scorecards.
				new HoleSaver(holes, context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return hole;
	}

	/**
	 * GETs the profile of friendId as seen by the current golfer (gid) and builds a UserProfile
	 * from the whole reply object; returns null when the reply is empty or not JSON, since both
	 * catches only print the trace.
	 */
	public static UserProfile fetchUser(Context context,
			String friendId) {
		UserProfile userProfile = null;
		String url = AppConstants.API_USER_URL + "?"+ "gid" + "="
				+ AppConstants.getEncryptedGolferId(context) + "&"	+ "fid" + "=" + friendId;
		if (debug)
			Log.d("queryUser API", url);
		String result;
		try {
			result = APIUtil.httpGet(url);
			if (debug)
				Log.d("queryUser data", result);
			JSONObject jsonObject = new JSONObject(result);
			userProfile = new UserProfile(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userProfile;

	}

	/**
	 * Returns httpGet's raw text for the region list, never null: the JSON body, "" on failure, or
	 * the socket-failure text. The booking type adds type=book and every other type value gets the
	 * plain list; refreshRegions filters and caches this text.
	 */
	public static String fetchRegions(int type) {
		String url = "";
		if (type == AppConstants.REGION_TYPE_BOOKING) {
			url = AppConstants.API_REGIONS_URL + "?" + "localeId"
					+ "=" + 3 + "&type=book";
		} else {
			url = AppConstants.API_REGIONS_URL + "?" + "localeId"
					+ "=" + 3;
		}

		if (debug)
			Log.d("queryRegions", "url:-" + url);
		String data = APIUtil.httpGet(url);
		return data;
	}

	/**
	 * Posts a comment on contentId and returns the server's "msg" string when the status is "#S";
	 * any other status, a null reply or a parse failure returns null.
	 */
	public static String createContentComment(Context context,
			String contentId, String message) {
		String url = AppConstants.API_CREATECONTENTCOMMENT_URL;
		if (debug)
			System.out.println("QueryCreateContentComment url = " + url + " contentID = "
							+ contentId + " msg = " + message);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();
		String msg = null;
		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(context));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(context));
			paramsJson.put("contentId",
					contentId);
			paramsJson.put("msg", message);
			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));
			String data = httpPost(url, params);
			if (debug)
				System.out.println("QueryCreateContentComment = " + data);
			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj
					.getString("status");
			if (rStatus.equals("#S")) {
				msg = jObj.getString("msg");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;

	}

	/**
	 * Sends a tee-time booking with card details over httpsPost and returns the raw response body,
	 * not a parsed status, despite the variable's name. Any exception, including certificate or
	 * TLS setup failing inside httpsPost, returns "#F" instead.
	 */
	public static String submitBooking(TeeTime tTime, Context context,
			boolean useSavedCC, boolean saveCard, String CCnum, String cCmonth,
			String cCyear, String cCcvv2) {
		String rStatus = "";
		if (debug)
			Log.d("submitBooking url ", "url = "
					+ AppConstants.API_SUBMITBOOKING_URL);

		String url = AppConstants.API_SUBMITBOOKING_URL;
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {
			paramsJson.put("apiKey",AppConstants.getGolferAPIKey(context));
			paramsJson.put("encryptedGolferId",AppConstants.getEncryptedGolferId(context));
			paramsJson.put("cid", tTime.getClubId());
			paramsJson.put("crid", tTime.getCourseId());
			paramsJson.put("id", tTime.getTeeTimeId());
			paramsJson.put("holetype", tTime.getHoleType());
			paramsJson.put("bphone", tTime.getBookingPhone());
			paramsJson.put("localeId", 3);
			paramsJson.put("playernum", tTime.getPlayerCount());
			paramsJson.put("savedcc", saveCard);
			paramsJson.put("paymentBySavedCard", useSavedCC);
			paramsJson.put("ccnum", CCnum);

			// Month is sent with two digits, year with its last two digits
			if (cCmonth.trim().length() == 1) {
				// A month "7" is sent as "07" while "12" goes as is; for the year, substring(2)
				// drops the first two characters, so a four-digit year yields its last two digits
				// and a two-character one is sent unchanged.
				paramsJson.put("expmonth", "0" + cCmonth);
			} else {
				paramsJson.put("expmonth", cCmonth);
			}
			if (cCyear.length() > 2) {
				paramsJson.put("expyear", cCyear.substring(2));
			} else {
				paramsJson.put("expyear", cCyear);
			}

			paramsJson.put("cvv", cCcvv2);

			// Name players
			JSONArray namesArray = new JSONArray();
			// Names are copied in list order; an empty list sends an empty "names" array.
			for (int i = 0; i < tTime.getPlayerNames().size(); i++) {
				namesArray.put(tTime.getPlayerNames().get(i));
			}

			paramsJson.put("names", namesArray);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			// httpsPost gives null for a non-200 reply and the exception text when the connection
			// fails, so the caller can receive either instead of a JSON body.
			rStatus = httpsPost(url, params, context);

			if (debug)
				Log.d("submitBooking() Response Got = ", rStatus);
		} catch (Exception e1) {
			e1.printStackTrace();
			rStatus = "#F";
		}

		return rStatus;
	}

	/**
	 * Reads line by line with the platform default charset and joins the lines with no separator,
	 * so a body "a\nb" comes back as "ab"; an empty body yields "". The stream is closed in
	 * finally even when reading throws.
	 */
	public static String readStream(InputStream is) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		String result = "";
		String line = "";
		try {
			while ((line = in.readLine()) != null) {
				result += line;
			}
		} finally {
			// Close stream
			if (is != null) {
				is.close();
			}
		}
		return result;
	}

	/**
	 * GET function
	 */
	public static String httpGet(String urlString) {
		// GETs the URL with a 30 s connect and 60 s read timeout and returns the body only for
		// HTTP 200. Every other outcome is still a string, never null: the fixed text "server is
		// not working" for a SocketException, and "" for offline mode, a non-200 status, a timeout
		// or any other exception. Several callers compare the reply with that fixed text to show
		// the service-unavailable dialog.
		try {
			if (offline) {
				throw new Exception("NoInternet");
			}
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(60000 /* milliseconds */);
			conn.setConnectTimeout(30000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);

			int response = conn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				// READ STREAM
				return readStream(conn.getInputStream());
			}
		} catch (SocketException e) {
			// This catch must precede the general one, since Java rejects a subclass catch after
			// its superclass; the order is what lets socket failures return their own text. A read
			// timeout is not a SocketException and ends with "".
			Log.e("GET function error", e.toString());
			return "server is not working";
		} catch (Exception e) {
			Log.d("InputStream", e.toString());
		}

		return "";
	}

	/**
	 * POSTs pairs as a URL-encoded query-string body in UTF-8, with the same timeouts as httpGet,
	 * and returns the body only for HTTP 200. A non-200 status, offline mode or any exception
	 * gives null, and the connection is disconnected in finally. Callers parse the result
	 * directly, so a null makes their JSON parsing throw and they fall back to their default
	 * return.
	 */
	public static String httpPost(String url, List<NameValuePair> pairs) {
		String result = null;
		HttpURLConnection conn = null;
		try
		{
			URL httpUrl = null;
			if (offline) {
				throw new Exception("NoInternet");
			}
			httpUrl = new URL(url);
			conn = (HttpURLConnection) httpUrl.openConnection();
			conn.setReadTimeout(60000 /* milliseconds */);
			conn.setConnectTimeout(30000 /* milliseconds */);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// Writing and closing the body before getResponseCode sends the request; asking for
			// the code first would send it without the form data.
			OutputStream os = conn.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					os, "UTF-8"));
			writer.write(buildQueryString(pairs));
			writer.flush();
			writer.close();
			os.close();
			int response = conn.getResponseCode();
			if (debug)
				System.out.println("responseCode post = " + response);
			if (response == HttpURLConnection.HTTP_OK) {
				// READ STREAM
				result = readStream(conn.getInputStream());
			}
		}
		catch (Exception e)
		{
			Log.e("APIUtil doPost", e.toString());
		}
		finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * Same request shape as httpPost, but over HTTPS with a socket factory whose trust store holds
	 * only the certificate read from the app's assets, so the handshake succeeds only for server
	 * chains that validate against it. Certificate and TLS setup run before the try, so their
	 * failures propagate as the declared exceptions. Inside the try, a non-200 status gives null
	 * and any exception, offline mode included, is returned as its toString text rather than
	 * thrown.
	 */
	public static String httpsPost(String url, List<NameValuePair> pairs, Context context)
			throws IOException, KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, CertificateException {

		String result = null;
		HttpsURLConnection conn = null;
		// The asset stream is closed in finally whether or not the certificate parses.
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		InputStream caInput = context.getAssets().open("golfsmash.cer");
		Certificate ca;
		try {
			ca = cf.generateCertificate(caInput);
		} finally {
			caInput.close();
		}
		
		// Create a KeyStore containing our trusted CAs
		String keyStoreType = KeyStore.getDefaultType();
		KeyStore keyStore;

		keyStore = KeyStore.getInstance(keyStoreType);
		// load(null, null) creates an empty store of the default type, which the single entry "ca"
		// then fills.
		keyStore.load(null, null);
		keyStore.setCertificateEntry("ca", ca);

		// Create a TrustManager that trusts the CAs in our KeyStore
		String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
		tmf.init(keyStore);

		// Create an SSLContext that uses our TrustManager
		SSLContext sslContext = null;

		// The context gets no key managers and the default random source; only the trust managers
		// built from the one-certificate store are supplied.
		sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, tmf.getTrustManagers(), null);

		try
		{
			URL httpUrl = null;
			if (offline) {
				throw new Exception("NoInternet");
			}
			httpUrl = new URL(url);
			conn = (HttpsURLConnection) httpUrl.openConnection();
			conn.setReadTimeout(60000 /* milliseconds */);
			conn.setConnectTimeout(30000 /* milliseconds */);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// The custom factory is set per connection, so other HTTPS connections in the app keep
			// the platform default.
			conn.setSSLSocketFactory(sslContext.getSocketFactory());
			OutputStream os = conn.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.write(buildQueryString(pairs));
			writer.flush();
			writer.close();
			os.close();
			int response = conn.getResponseCode();
			
			if (debug)
				System.out.println("responseCode post = " + response);
			if (response == HttpURLConnection.HTTP_OK) {
				// READ STREAM
				result = readStream(conn.getInputStream());
			}
		}
		catch (Exception e) {
			result = e.toString();
		}
		finally
		{
			if (conn != null) {
				conn.disconnect();
			}

		}
		return result;
	}

	/**
	 * UPDATE COURSE HOLES API
	 */
	public static String updateCourseHoles(String courseid,
			JSONArray jArray, Context context) {
		// Posts new hole data for one course and returns httpPost's raw reply, possibly null,
		// whatever the status. On "#S" it sets AppConstants.hasUpdateAtServerCourseDetailsHoles,
		// clears the "courseHole" preferences and re-parses the returned course with removeHoles
		// true, which also saves the course details to ScorecardDatabase. Any other status or
		// exception leaves that flag false.
		String result = null;

		String url = AppConstants.API_UPDATECOURSEHOLE_URL;

		if (debug)
			Log.d("queryUpdateCourseHole APIUtil", "url:-" + url);

		if (debug) {
			System.out.println("courseid = " + courseid);
			System.out.println("jArray = " + jArray);
			System.out.println("APPConstants.GolferAPIKey = "
					+ AppConstants
							.getGolferAPIKey(context));
			System.out.println("APPConstants.encryptedGolferId = "
					+ AppConstants.getEncryptedGolferId(context));
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(context));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(context));
			paramsJson.put("encryptedCourseId",
					courseid);
			paramsJson.put("holes", jArray);
			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));
			result = httpPost(url, params);
			if (debug)
				System.out.println("queryUpdateCourseHole data:-" + result);

			JSONObject jObj = new JSONObject(result);

			String rStatus = jObj
					.getString("status");
			System.out.println("rStatus = " + rStatus);
			if (rStatus.equals("#S")) {

				AppConstants.hasUpdateAtServerCourseDetailsHoles = true;

				// clear() removes every key in "courseHole", including hasCourseHoleUpdateAtServer
				// that fetchCourseDetails writes, so the stored flag stays reset until the next
				// course fetch.
				context.getSharedPreferences("courseHole", Context.MODE_PRIVATE)
						.edit().clear().commit();

				// "msg" is parsed as an object and printed back to text; a msg that is not an
				// object throws here, after the preferences were already cleared, and the catch
				// resets the flag to false.
				jObj = new JSONObject(jObj
						.getString("msg"));
				parseCourse(jObj.toString(), context, true);

			} else {

				AppConstants.hasUpdateAtServerCourseDetailsHoles = false;

			}

		} catch (Exception e) {
			AppConstants.hasUpdateAtServerCourseDetailsHoles = false;
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Joins pairs as name=value with "&" between them, URL-encoding both sides as UTF-8, so
	 * ("result", "a b") and ("x", "1&2") become "result=a+b&x=1%262". An empty list gives "" and a
	 * null name or value makes URLEncoder throw.
	 */
	private static String buildQueryString(List<NameValuePair> params)
			throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (NameValuePair pair : params) {

			if (first) {
				first = false;
			} else {
				builder.append("&");
			}
			builder.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			builder.append("=");
			builder.append(URLEncoder.encode(pair.getValue(), "UTF-8"));

		}

		return builder.toString();
	}

	/**
	 * Query Region Clubs
	 */
	public static ArrayList<ShortClub> fetchRegionClubs(int regionId,
			boolean isBooking, Context c, int page) {
		// GETs one page of clubs in a region, adding type=book for booking lists, and stores the
		// page number in each ShortClub. The socket-failure text shows the service-unavailable
		// dialog through DialogHelper and returns an empty list; "" also returns an empty list.
		String url = AppConstants.API_REGIONCLUBS_URL + "?"
				+ "localeId" + "="
				+ 3 + "&" + "rid"
				+ "=" + regionId + "&" + "page" + "=" + page;

		if (isBooking) {
			url += "&type=book";
		}

		if (debug)
			Log.d("queryRegionClubs", "url:-" + url);

		ArrayList<ShortClub> clubs = new ArrayList<ShortClub>();
		String result = APIUtil.httpGet(url);
		if (debug)
			System.out.println("queryRegionClubs output = " + result);
		if (result.equals("server is not working")) {

			DialogHelper.showErrorDialog(R.string.error_serviceunavailable,
					R.string.error_serviceunavailablemsg, c);

		} else if (result != null && result.length() > 0) {
			clubs = parseClubs(result, page);
		}
		return clubs;
	}

	/**
	 * GET Golfer/User Messages
	 */
	public static ArrayList<Messages> fetchGolferMessages(Context context,
			String msgType, String departPath, String page) {
		// Posts a message-list request and returns one Messages per entry of "messages", each also
		// given totalMessages, itemPerPage, maxPage and newMail from the surrounding object. The
		// page argument travels in the "contentId" field and departPath in "view". Entries parsed
		// before a failure stay in the list, because each add happens inside the try.
		ArrayList<Messages> m = new ArrayList<Messages>();
		String url = AppConstants.API_GOLFERMESSAGES_URL;

		if (debug)
			Log.d("queryGolferMessage API", url + " msgType = " + msgType);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(context));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(context));
			paramsJson.put("contentId",
					page);
			paramsJson.put("type", msgType);
			paramsJson.put("view", departPath);

			if (debug)
				Log.d("Messages sending data ", paramsJson.toString());

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = httpPost(url, params);
			if (debug)
				Log.d("Messages data", data);
			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj.getString("status");

			if (rStatus.equals("#S")) {
				data = jObj.getString("msg");
				jObj = new JSONObject(data);

				JSONArray messages = jObj.getJSONArray("messages");

				for (int i = 0; i < messages.length(); i++) {
					// The page totals are read again for every entry, so a reply missing any of
					// them fails on the first message and returns an empty list.
					m.add(new Messages(jObj.getInt("totalMessages"), jObj
							.getInt("itemPerPage"),
							jObj.getInt("maxPage"), jObj
									.getInt("newMail"), messages
									.getJSONObject(i)));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return m;
	}

	/**
	 * Parses a JSON array into ShortClub objects, passing page through to each. Every element is
	 * fetched as text and parsed again, so elements must be objects; the first malformed one ends
	 * the loop and the clubs before it are returned.
	 */
	public static ArrayList<ShortClub> parseClubs(String result, int page) {
		ArrayList<ShortClub> clubsList = new ArrayList<ShortClub>();

		try {
			JSONArray jArray = new JSONArray(result);

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObj = new JSONObject(jArray.getString(i));

				ShortClub club = new ShortClub(jObj, page);
				clubsList.add(club);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return clubsList;
	}

	/**
	 * QUERY COURSE DETAILS
	 */
	public static ArrayList<Scorecard> fetchCourseDetails(
			String id, Context c, boolean removeHoles) {
		// GETs the course with localeId 3 and returns parseCourse's one-item list, or an empty
		// list for an empty reply. Any non-empty reply first writes hasCourseHoleUpdateAtServer
		// true into the "courseHole" preferences that updateCourseHoles clears, so the flag is set
		// before parsing and stays set even if parsing fails. removeHoles passes through to
		// parseCourse, where true also saves the course to the database.
		String url = AppConstants.API_COURSEDETAILS_URL + "?"
				+ "id" + "=" + id
				+ "&" + "localeId" + "="
				+ 3;
		if (debug)
			Log.d("queryCourseDetails APIUtil", "url:-" + url);
		ArrayList<Scorecard> courses = new ArrayList<Scorecard>();
		String result = APIUtil.httpGet(url);
		if (debug)
			System.out.println("val = " + result);
		if (result != null) {

			if (result.length() > 0) {
				SharedPreferences prefHasHoleUpdate = c
						.getSharedPreferences("courseHole", Context.MODE_PRIVATE);
				SharedPreferences.Editor editorHasHoleUpdate = prefHasHoleUpdate.edit();

				editorHasHoleUpdate.putBoolean("hasCourseHoleUpdateAtServer",
						true);
				editorHasHoleUpdate.commit();
				courses = parseCourse(result, c, removeHoles);
			}

		}
		return courses;
	}

	/**
	 * Query Geo Clubs
	 */
	public static ArrayList<ShortClub> fetchGeoClubs(String latitude,
			String longitude) {
		// GETs clubs near the given coordinates, placed into the query exactly as passed, and
		// parses them with page 0; an empty reply gives an empty list.
		String url = AppConstants.API_GEOCLUBS_URL + "?"
				+ "localeId" + "="
				+ 3 + "&"
				+ "lat" + "=" + latitude
				+ "&" + "lng" + "="
				+ longitude;
		if (debug)
			Log.d("queryGeoClubs", "url:-" + url);
		ArrayList<ShortClub> clubs = new ArrayList<ShortClub>();
		String result = APIUtil.httpGet(url);
		if (debug)
			Log.d("APIUtil map result", result);
		if (result != null) {

			if (result.length() > 0) {
				clubs = parseClubs(result, 0);

			}
		}
		return clubs;
	}

	/**
	 * QUERY TEE TIMES
	 */
	public static ArrayList<TeeTime> fetchTeeTimes(String rid, String cid,
			String date, String time, String page) {
		// Concatenates region, club, date, hour and page into the query with no encoding, so
		// callers must pass values that are already valid query text; the reply goes to
		// parseTeeTimes, and an empty one gives an empty list.
		String url =
		AppConstants.API_TEETIMES_URL + "?"
				+ "rid" + "=" + rid + "&"
				+ "cid" + "=" + cid + "&"
				+ "date" + "=" + date + "&"
				+ "hour" + "=" + time + "&"
				+ "page" + "=" + page + "&"
				+ "localeId" + "="
				+ 3;

		if (debug)
			Log.d("apiutil", "queryteetimes url:-" + url);

		ArrayList<TeeTime> teetimes = new ArrayList<TeeTime>();
		String result = APIUtil.httpGet(url);
		if (debug)
			System.out.println("val queryTeetimes = " + result);
		if (result != null) {

			if (result.length() > 0) {
				teetimes = parseTeeTimes(result);

			}

		}
		return teetimes;

	}

	/**
	 * Parse List of Scorecard objects
	 */
	private static ArrayList<Hole> parseScorecards(
			ArrayList<Hole> scorecardsList, Context context, String data) throws JSONException {

		// Appends one Hole per entry of the "scorecards" array to scorecardsList and returns that
		// same list, so the caller's list is both input and result, and empty data leaves it as it
		// was. The input may be a server reply or buildScorecardsJson's local copy, since both use
		// this shape. JSONExceptions propagate to the caller.
		if (ViewUtils.isNotEmpty(data)) {

			JSONObject jObj = new JSONObject(data);
			JSONArray jArray = new JSONArray(jObj.getString("scorecards"));

			// Put each Scorecard into a datamodel OBJECT
			for (int counter = 0; counter < jArray.length(); counter++) {
				jObj = new JSONObject(jArray.getString(counter));
				Hole scorecard = new Hole(jObj);
				scorecardsList.add(scorecard);

			}
			// Save Scorecards into Local DB
			if (scorecardsFetched && cacheEnabled && !localScorecardsOnly) {
				new HoleSaver(scorecardsList, context);
			}

			return scorecardsList;
		}
		// No Scorecards Available or Error encountered... Return the EMPTY
		// Scorecard LIST
		return scorecardsList;
	}

	/**
	 * GETs one page of the current golfer's reviews; unlike the status-wrapped replies, this one
	 * is a bare JSON array whose objects become Review entries. An empty or non-array reply yields
	 * an empty list, and a failure part-way keeps the reviews already added.
	 */
	public static List<Review> fetchGolferReviews(Context context, int page) {
		String url = AppConstants.API_GOLFERREVIEWS_URL + "?"
				+ "gid" + "="
				+ AppConstants.getEncryptedGolferId(context) + "&"
				+ "page" + "=" + page;
		if (debug)
			System.out.println("queryGolferReviews url = " + url);

		List<Review> reviews = new ArrayList<Review>();

		try {
			String data = httpGet(url);
			if (debug)
				System.out.println("update queryGolferReviews = " + data);

			JSONArray jArray = new JSONArray(data);

			if (jArray.length() > 0) {

				for (int counter = 0; counter < jArray.length(); counter++) {
					JSONObject jObj = jArray.getJSONObject(counter);

					Review review = new Review(jObj);
					reviews.add(review);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return reviews;
	}

	/**
	 * QUERY GolferFriendList
	 */
	public static List<UserProfile> fetchFriendList(Context context, int page, String fId) {

		// GETs a page of friends of fId as seen by the current golfer. The reply is a status
		// object whose "msg" holds the array as text; only "#S" replies are read, each entry
		// becomes a UserProfile, and a failure returns whatever was added before it.
		List<UserProfile> fLists = new ArrayList<UserProfile>();

		String url = AppConstants.API_FRIENDLIST_URL + "?"
				+ "gid" + "="
				+ AppConstants.getEncryptedGolferId(context) + "&"
				+ "fid" + "=" + fId + "&"
				+ "page" + "=" + page;

		if (debug)
			Log.d("queryMyFrndList API", url + " and page = " + page);

		try {
			String data = httpGet(url);

			if (debug)
				Log.d("queryMyFrndList data", data);

			JSONObject jObj = new JSONObject(data);
			String rStatus = jObj.getString("status");

			if (rStatus.equals("#S")) {
				data = jObj.getString("msg");
				if (data != null && data.length() > 0) {
					JSONArray jArray = new JSONArray(data);
					if (jArray.length() > 0) {

						for (int i = 0; i < jArray.length(); i++) {
							fLists.add(new UserProfile(jArray.getJSONObject(i)));
						}

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fLists;
	}

	/*
	 * GET Golfer Wall Comments for specific Content Id
	 */
	public static List<WallComment> fetchGolferWallComments(Context context,
			String contentId, int page) {

		// GETs one page of comments on contentId with localeId 3 and no golfer id; the reply is a
		// bare array of WallComment objects, and a failure keeps the comments already parsed.
		String url = AppConstants.API_GOLFERWALLCOMMENTS_URL + "?"
				+ "localeId" + "="
				+ 3 + "&"
				+ "contentId" + "=" + contentId + "&"
				+ "page" + "=" + page;

		if (debug)
			System.out.println("QueryGolferWallComment url = " + url);

		List<WallComment> wallComments = new ArrayList<WallComment>();

		try {
			String data = httpGet(url);
			if (debug)
				System.out.println("QueryGolferWallComment = " + data);
			JSONArray jArray = new JSONArray(data);
			if (jArray.length() > 0) {

				for (int counter = 0; counter < jArray.length(); counter++) {
					JSONObject jObj = jArray.getJSONObject(counter);

					WallComment wallComment = new WallComment(jObj);
					wallComments.add(wallComment);

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return wallComments;
	}

	/**
	 * GET List of Recent Reviews for a Club account
	 */
	public static List<Review> fetchClubReviews(String clubID, Context context,
			int page) {
		// Same bare-array pattern as fetchGolferReviews, keyed by club id and page, with no
		// localeId sent.
		String url = AppConstants.API_CLUBREVIEWS_URL + "?"
				+ "cid" + "=" + clubID + "&"
				+ "page" + "=" + page;
		if (debug)
			System.out.println("queryClubReviews url = " + url);

		if (debug)
			System.out.println("clubID = " + clubID);

		List<Review> clubReviews = new ArrayList<Review>();

		try {
			String data = httpGet(url);
			if (debug)
				System.out.println("update queryClubReviews = " + data);
			JSONArray jArray = new JSONArray(data);
			if (jArray.length() > 0) {

				for (int counter = 0; counter < jArray.length(); counter++) {
					JSONObject jObj = jArray.getJSONObject(counter);

					Review review = new Review(jObj);
					clubReviews.add(review);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return clubReviews;
	}

	/**
	 * Writes the scorecard's summary into the given database with 0 as the second argument and the
	 * scorecard's own GIR data as the third.
	 */
	public static void saveScorecardLocally(Context c, Hole scorecard,
			String userId, ScorecardDatabase sdb) {
		sdb.saveSummary(scorecard, 0, scorecard.getGir());
	}

	/**
	 * True on HONEYCOMB, API level 11, and every later platform version.
	 */
	public static boolean isApi11OrNewer() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * GETs the deal lists and hands a non-empty reply to parseDeals, which publishes them in
	 * AppConstants.dealLists. Returns false only for the socket-failure text, after showing the
	 * service-unavailable dialog; an empty reply or a parse failure still returns true and leaves
	 * dealLists as it was.
	 */
	public static boolean fetchDeals(Context c) {
		String url = AppConstants.API_DEALS_URL + "?"
				+ "localeId" + "="
				+ 3;
		if (debug)
			Log.d("queryDeals", "url:-" + url);

		String result = APIUtil.httpGet(url);
		if (result.equals("server is not working")) {

			DialogHelper.showErrorDialog(R.string.error_serviceunavailable,
					R.string.error_serviceunavailablemsg, c);
			return false;

		} else {

			if (ViewUtils.isNotEmpty(result)) {
				parseDeals(result);
			}
		}

		return true;
	}

	/**
	 * Posts a wall entry as multipart/form-data: a "result" text part holding the encoded JSON
	 * and, when path is non-null, a "file" part with that file. apiId goes out as "encryptedId"
	 * and friendID as "fid". Returns true only when the reply's status is "#S"; a failure building
	 * the body, connecting, a non-200 status or an unreadable reply all return false.
	 */
	public static boolean createFeed(Context c, String apiId, String feedText,
			String path, String friendID) {

		String urlString = AppConstants.API_CREATEFEED_URL;

		if (debug) {
			System.out.println("QueryCreateFeed url = " + urlString);
			System.out.println("filePathImage1 = " + path);
		}
		JSONObject paramsJson = new JSONObject();
		String boundary;
		HttpEntity entity;

		// Build the multipart request body
		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put("encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("fid",
					friendID);
			paramsJson.put("encryptedId", apiId);
			paramsJson.put("msg", feedText);

			// The boundary is made distinct per request from the current time in milliseconds, and
			// the same value has to appear both in the body and in the Content-Type header set
			// below.
			boundary = "-------------" + System.currentTimeMillis();

			org.apache.http.entity.mime.MultipartEntityBuilder builder = org.apache.http.entity.mime.MultipartEntityBuilder.create();
			// for file upload
			builder.setMode(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.setBoundary(boundary);

			builder.addTextBody("result", CodecUtil.encode(paramsJson.toString()),
					org.apache.http.entity.ContentType.TEXT_PLAIN);

			if (debug) {
				Log.d("result in imageupload",
						"" + CodecUtil.encode(paramsJson.toString()));
				System.out.println("APPConstants.getGolferAPIKey(context) = "
						+ AppConstants.getGolferAPIKey(c));
				System.out
						.println("APPConstants.getEncryptedGolferId(context) = "
								+ AppConstants.getEncryptedGolferId(c));
			}
			File sourceFile = null;

			if (path != null) {
				sourceFile = new File(path);
			}

			if (debug)
				System.out.println("sourceFile1 = " + sourceFile);
			if (sourceFile != null) {
				org.apache.http.entity.mime.content.FileBody fileBody = new org.apache.http.entity.mime.content.FileBody(sourceFile);
				builder.addPart("file", fileBody);
				if (debug)
					Log.d("fileBody1 in imageupload", "" + fileBody);
			}
			// build() fixes the parts into one entity whose length and content type are then read
			// for the headers, so no part may be added after this.
			entity = builder.build();

			if (debug) {
				Log.d("entity in imageupload", "" + entity);
				Log.d("builder.build(); in imageupload", ""
						+ builder.build());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}

		HttpURLConnection con = null;
		String result;
		try {
			URL url = new URL(urlString);

			con = (HttpURLConnection) url.openConnection();

			con.setReadTimeout(60000 /* milliseconds */);
			con.setConnectTimeout(30000 /* milliseconds */);
			con.setRequestMethod("POST");

			// Caching is turned off and both directions enabled before the output stream is
			// opened, since HttpURLConnection rejects these settings once connected.
			con.setUseCaches(false);
			con.setDoOutput(true);
			con.setDoInput(true);

			con.setRequestProperty("Accept-Charset", "UTF-8");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Cache-Control", "no-cache");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			// The length comes from the built entity before it is written, so the header matches
			// the bytes that writeTo sends below.
			con.setRequestProperty("Content-length", ""
					+ entity.getContentLength());
			// The entity's own header is named Content-Type, so this call replaces the value set
			// just above; both carry the same boundary because the builder was given it.
			con.setRequestProperty(entity.getContentType().getName(), entity.getContentType()
					.getValue());

			OutputStream os = con.getOutputStream();

			entity.writeTo(os);
			os.close();

			int response = con.getResponseCode();

			if (debug)
				System.out.println("responseCode post = " + response);
			if (response == HttpURLConnection.HTTP_OK) {
				// READ STREAM
				result = readStream(con.getInputStream());
			} else {
				// Any non-200 status becomes text that is not JSON, so the parse below throws and
				// the method returns false.
				result = "error result";
			}
		} catch (Exception e1) {
			System.out.println("error in createfeed = " + e1.toString());
			return false;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}

		try {
			if (debug)
				System.out.println("QueryCreateFeed = " + result);
			JSONObject jObj = new JSONObject(result);

			String rStatus = jObj
					.getString("status");
			if (rStatus.equals("#S")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return false;

	}

	/**
	 * Posts a club review with three float ratings, a comment and an anonymity flag; cid goes out
	 * as "encryptedId". On "#S" it clears AppConstants.reviewMessage and returns true, while any
	 * other status stores the server's "msg" there and returns false. Exceptions return false and
	 * leave reviewMessage untouched, so the text from an earlier attempt can remain.
	 */
	public static boolean createClubReview(Context c, String rid, String bid,
			String cid, String clubname, String datep, float r1, float r2,
			float r3, String cmt, boolean anon) {

		String url = AppConstants.API_CREATECLUBREVIEW_URL;

		if (debug)
			Log.d("queryCreateClubReview API", url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			if (debug) {
				Log.d("queryCreateClubReview", "reviewId = " + rid);
				Log.d("queryCreateClubReview", "bookingId = " + bid);
				Log.d("queryCreateClubReview", "clubId = " + cid);
				Log.d("queryCreateClubReview", "clubName = " + clubname);
				Log.d("queryCreateClubReview", "datePlayed = " + datep);
				Log.d("queryCreateClubReview", "rate1 = " + r1);
				Log.d("queryCreateClubReview", "rate2 = " + r2);
				Log.d("queryCreateClubReview", "rate3 = " + r3);
				Log.d("queryCreateClubReview", "comments = " + cmt);
				Log.d("queryCreateClubReview", "anonymous = " + anon);
			}

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put("encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("rid", rid);
			paramsJson.put("bid", bid);
			paramsJson.put("encryptedId", cid);
			paramsJson.put("clubname", clubname);
			paramsJson.put("date", datep);
			paramsJson.put("r1", r1);
			paramsJson.put("r2", r2);
			paramsJson.put("r3", r3);
			paramsJson.put("cmt", cmt);
			paramsJson.put("anon", anon);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			if (debug)
				Log.d("queryCreateClubReview", paramsJson.toString());

			String data = APIUtil.httpPost(url, params);
			if (debug)
				Log.d("queryCreateClubReview data", data);
			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj.getString("status");
			if (rStatus.equals("#S")) { // Review created

				AppConstants.reviewMessage = "";
				return true;

			} else { // Error message

				AppConstants.reviewMessage = jObj
						.getString("msg");
				return false;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Posts the profile fields alias through avg to the profile-edit endpoint. "#S" clears the
	 * profile message through setUserMessage and returns true; any other status stores the
	 * server's "msg" as that message and returns false; exceptions return false without touching
	 * it.
	 */
	public static boolean editProfile(Context c, String alias, String fname,
			String lname, String phone, String about, String city,
			String state, String country, String occupation, String avg) {

		if (debug)
			System.out.println("state = " + state);

		String url = AppConstants.API_PROFILEEDIT_URL;

		if (debug)
			Log.d("queryProfileEdit API", url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put("encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("alias", alias);
			paramsJson.put("fname", fname);
			paramsJson.put("lname", lname);
			paramsJson.put("phone", phone);
			paramsJson.put("about", about);
			paramsJson.put("city", city);
			paramsJson.put("state", state);
			paramsJson.put("country", country);
			paramsJson.put("occupation", occupation);
			paramsJson.put("avg", avg);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);
			if (debug)
				Log.d("queryProfileEdit data", data);
			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj.getString("status");

			if (rStatus.equals("#S")) { // Success

				setUserMessage("");
				return true;

			} else { // Error message

				setUserMessage(jObj.getString("msg"));
				return false;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * QUERY PROFILE EDIT with the fields of the profile form (ProfileEditActivity).
	 */
	public static boolean updateProfile(Context c, String alias, String fname, String lname, String phone,
			String address, String city, String email, String zip, String country, String birthday) {
		// Same endpoint and message handling as editProfile, but the chained put calls send
		// address, email, zip and birthday in place of about, state, occupation and avg. A null
		// reply or a missing key throws into the catch and returns false with the message
		// unchanged.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			JSONObject paramsJson = new JSONObject().put("apiKey", AppConstants.getGolferAPIKey(c))
					.put("encryptedGolferId", AppConstants.getEncryptedGolferId(c)).put("alias", alias)
					.put("fname", fname).put("lname", lname).put("phone", phone).put("address", address)
					.put("city", city).put("email", email).put("zip", zip).put("country", country)
					.put("birthday", birthday);
			params.add(new BasicNameValuePair("result", CodecUtil.encode(paramsJson.toString())));

			JSONObject jObj = new JSONObject(APIUtil.httpPost(AppConstants.API_PROFILEEDIT_URL, params));
			boolean success = jObj.getString("status").equals("#S");
			setUserMessage(success ? "" : jObj.getString("msg"));
			return success;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/*
	 * Sends user feedback to the server
	 */
	public static boolean sendFeedback(String feedback, String contact,
			Context c) {
		// Posts feedback and contact text and also works without a login: when AppConstants'
		// static key or golfer id is null, both are sent as empty strings. The test reads the
		// static fields, while the values sent come from the getters. Returns true only for "#S".
		String url = AppConstants.API_FEEDBACK_URL;

		if (debug)
			System.out.println("feedback url = " + url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {
			if (AppConstants.golferApiKey != null
					&& AppConstants.encryptedGolferId != null) {
				paramsJson.put("apiKey",
						AppConstants.getGolferAPIKey(c));
				paramsJson.put(
						"encryptedGolferId",
						AppConstants.getEncryptedGolferId(c));
			} else {
				paramsJson.put("apiKey", "");
				paramsJson
						.put("encryptedGolferId", "");
			}
			paramsJson.put("feedback", feedback);
			paramsJson.put(
					"contact", contact);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			if (debug)
				System.out.println("feedback data = " + data);

			JSONObject jsonObject = new JSONObject(data);

			String rStatus = jsonObject
					.getString("status");
			if (rStatus.equals("#S")) { // Success!
				return true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * CALL QueryGolferCreateAccount API
	 */
	public static boolean createAccount(String email, String password,
			String username, String signmethod) {

		// Registers an account and, on "#S", stores the new golfer's encryptedGolferId and decoded
		// apiKey in AppConstants before returning true. The "msg" is CodecUtil-decoded before it
		// is parsed, and the apiKey inside it is decoded once more.
		boolean success = false;
		String url = AppConstants.API_CREATEACCOUNT_URL;

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			if (APIUtil.debug) {
				System.out.println("flag create account:-" + signmethod);
			}

			// signmethod "1" sends the password and "2" sends an empty one; any other value sends
			// only localeId, with no email or alias.
			if (signmethod.equals("1")) { // In-App Registration

				paramsJson.put("email", email);
				paramsJson.put("pwd", password);
				paramsJson.put("alias", username);

			} else if (signmethod.equals("2")) { // Facebook SDK Registration

				paramsJson.put("email", email);
				paramsJson.put("pwd", "");
				paramsJson.put("alias", username);

			}

			paramsJson.put("localeId",
					3);
			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			if (debug) {
				System.out.println("data signup = " + data);
			}
			JSONObject jsonObject = new JSONObject(data);

			String rStatus = jsonObject
					.getString("status");
			if (debug)
				System.out
						.println("sign-up result of status:-"
								+ CodecUtil.decode(jsonObject
										.getString("msg")));
			if (rStatus.equals("#S")) { // Success!

				// Store the golfer credentials for future identification

				jsonObject = new JSONObject(CodecUtil.decode(jsonObject
						.getString("msg")));
				AppConstants.encryptedGolferId = jsonObject
						.getString("encryptedGolferId");
				AppConstants.golferApiKey = CodecUtil.decode(jsonObject
						.getString("apiKey"));

				success = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;

	}

	/**
	 * Posts one hole's score, fir, gir, played, putts and swingFinished values for a scorecard and
	 * returns true only for "#S". Being static synchronized, it holds the APIUtil.class lock for
	 * the whole call, network time included, so two hole updates never overlap and
	 * buildScorecardsJson, openScorecardsActivity and openScorecardsWithId wait until it returns.
	 */
	public static synchronized boolean updateHoleScorecard(
			String scoreCardId, String score, String fir,
			String gir, String played, String putts, Context context,
			String swingFinished) {
		boolean success = false;
		String url = AppConstants.API_UPDATEHOLESCORECARD_URL;

		if (debug)
			Log.d("queryUpdateHoleScorecard APIUtil", "url:-" + url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(context));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(context));
			paramsJson.put("scoreCardId", scoreCardId);
			paramsJson.put("score", score);
			paramsJson.put("fir", fir);
			paramsJson.put("gir", gir);
			paramsJson.put("played", played);
			paramsJson.put("putts", putts);
			paramsJson.put("swingFinished", swingFinished);
			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));
			String data = httpPost(url, params);
			if (debug)
				System.out.println("queryUpdateHoleScorecard data:-" + data);
			JSONObject jObj = new JSONObject(data);
			String rStatus = jObj
					.getString("status");
			if (rStatus.equals("#S")) {
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * delete Golfer Scorecards
	 */
	public static boolean deleteScorecards(JSONArray params, Context context) {
		// Posts the JSONArray of scorecard ids as "scid" and returns true for "#S". The context
		// must be an Activity, since showToastOnUiThread casts it.
		boolean success = false;
		if (debug)
			System.out.println("scorecardId:-" + params);
		String url = AppConstants.API_SCORECARDDELETE_URL;

		if (debug) {
			Log.d("queryDeleteGolferScorecard APIUtil", "url:-" + url);
			Log.d("queryDeleteGOlferScorcard APIUtil scorecardId =", ""
					+ params);
		}
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(context));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(context));
			paramsJson.put("scid",
					params);
			paramsJson.put("localeId",
					3);
			postParams.add(new BasicNameValuePair("result",
					CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, postParams);
			if (debug)
				System.out.println("data queryDeleteGolferScorecard:-" + data);
			JSONObject jsonObject = new JSONObject(data);

			String rStatus = jsonObject
					.getString("status");

			// If request was successful
			if (rStatus.equals("#S")) {

				// One toast is posted to the UI thread per deleted id, with the id handed to
				// ToastRunnable as its text argument.
				for (int i = 0; i < params.length(); i++) {
					showToastOnUiThread("", params.getString(i), context);
				}
				success = true;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * GETs the public-IP service and returns its "ip" field, or "" when the reply is empty, is the
	 * socket-failure text, or lacks that field. httpGet never returns null, so only JSON errors
	 * need catching.
	 */
	public static String getPublicIp() {
		String url = AppConstants.PUBLIC_IP_URL;
		String result = "";

		result = httpGet(url);
		try {
			JSONObject jObj = new JSONObject(result);

			result = jObj.getString("ip");
		} catch (JSONException e) {
			result = "";
		}

		return result;
	}

	/**
	 * Posts a favourite toggle for clubId, with three distinct results: the server's "msg" on
	 * "#S", null for any other status, and "" for an exception such as a null reply or a missing
	 * key. Callers have to tell null and "" apart.
	 */
	public static String toggleGolferClub(Context c, String clubId) {
		String url = AppConstants.API_TOGGLEGOLFERCLUBS_URL;

		String rStatus = null;
		if (debug)
			System.out.println("url toggleGolferClubs = " + url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			paramsJson.put("apiKey", AppConstants.getGolferAPIKey(c));
			paramsJson.put("encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("encryptedId", clubId);
			paramsJson.put("isToggle", "true");

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);
			if (debug)
				System.out.println("data = " + data);

			JSONObject jObj = new JSONObject(data);

			rStatus = jObj.getString("status");

			// Successfully added as a favorite
			if (rStatus.equals("#S")) {

				rStatus = jObj.getString("msg");

			} else { // Error adding favorite

				rStatus = null;

			}
		} catch (Exception e) {
		
			e.printStackTrace();
			rStatus = "";
		}

		return rStatus;

	}

	/**
	 * Posts a private message and returns httpPost's raw reply unparsed, which is null when the
	 * request fails; a JSON error while building the body also returns null.
	 */
	public static String createMessage(Context c, String fid, String msgSubject,
			String msgText) {
		String url = AppConstants.API_CREATEMESSAGE_URL;

		if (debug) {
			Log.d("queryCreateMessage API", url);
			Log.d("queryCreateMessage fid", fid);
			Log.d("queryCreateMessage subject", msgSubject);
			Log.d("queryCreateMessage msg", msgText);

		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {
			paramsJson.put("apiKey", AppConstants.getGolferAPIKey(c));
			paramsJson.put("encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("fid", fid);
			paramsJson.put("sbj", msgSubject);
			paramsJson.put("msg", msgText);
			if (debug)
				Log.d("queryCreateMessage ", paramsJson.toString());

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));
			String data = APIUtil.httpPost(url, params);

			if (debug)
				Log.d("queryCreateMessage data", data);
			return data;

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Golfer login. Returns the response status, or "#C" when the request
	 * failed.
	 */
	public static String login(String email, String password, String signtype,
			String deviceToken, String deviceId) {

		// signtype "1" sends email and password; "2" sends an empty password and takes facebookId,
		// email, username, firstName and lastName from this class's static fields; any other value
		// sends neither set. pushid, pushtype and deviceid are sent for every type.
		if (debug)
			System.out.println("deviceID = " + deviceId);
		String url = AppConstants.API_GOLFERLOGIN_URL;

		if (debug)
			System.out.println("login url = " + url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();
		String rStatus;

		try {
			if (signtype.equals("1")) { // Manual Login
				paramsJson.put("email", email);
				paramsJson.put("pwd", password);
				paramsJson.put("facebookid", "");

			} else if (signtype.equals("2")) { // Facebook Sign-Up
				paramsJson.put("pwd", "");
				paramsJson.put("facebookid",
						facebookId);

				paramsJson.put("email", APIUtil.email);
				
				paramsJson.put("username", username);
				paramsJson.put(
						"firstname", firstName);
				paramsJson.put("lastname",
						lastName);
			}
			paramsJson.put("pushid", deviceToken);
			paramsJson.put("pushtype", "1");
			paramsJson.put("deviceid", deviceId);
			paramsJson.put("localeId",
					3);
			if (debug)
				System.out.println("pushID param in queryLogin = "
						+ deviceToken);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			if (debug)
				System.out.println("data:-" + data);

			JSONObject jObj = new JSONObject(data);

			rStatus = jObj.getString("status");

			if (rStatus.equals("#S")) {

				// Save the loginId and encryptedGolferId
				jObj = new JSONObject(CodecUtil.decode(jObj
						.getString("msg")));
				// A key missing from the decoded object throws part-way, so the result becomes
				// "#C" while the fields assigned before it keep their new values.
				AppConstants.encryptedGolferId = jObj
						.getString("encryptedGolferId");
				AppConstants.golferApiKey = CodecUtil.decode(jObj
						.getString("apiKey"));
				AppConstants.userAlias = jObj
						.getString("alias");
				AppConstants.userImage = jObj
						.getString("userimage");

			}

		} catch (Exception e) {
			e.printStackTrace();
			rStatus = "#C";
		}
		return rStatus;

	}

	/**
	 * Posts for the golfer's clubs and returns parseClubs' list with page 0. Any status other than
	 * "#S" returns null, while an exception or an empty "msg" returns an empty list, so null and
	 * empty mean different things.
	 */
	public static ArrayList<ShortClub> fetchGolferClubs(Context context) {
		ArrayList<ShortClub> clubs = new ArrayList<ShortClub>();
		String url = AppConstants.API_GOLFERCLUBS_URL;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONObject paramsJson = new JSONObject();

		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(context));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(context));
			paramsJson.put("localeId",
					3);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String result = APIUtil.httpPost(url, params);
			JSONObject jObj = new JSONObject(result);

			String rStatus = jObj.getString("status");

			if (rStatus.equals("#S")) {

				String res = jObj.getString("msg");
				// Parse result to list
				if (res != null && res.length() > 0) {
					clubs = parseClubs(res, 0);
				}
			} else {
				clubs = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clubs;
	}

	/**
	 * Parses an array of tee-time objects; every key read here except encryptedId is required, and
	 * the first element missing one, or holding a value of the wrong type, ends the loop and
	 * returns the tee times parsed so far. An absent or JSON-null encryptedId leaves the tee
	 * time's id unset.
	 */
	public static ArrayList<TeeTime> parseTeeTimes(String result) {

		ArrayList<TeeTime> teeTimes = new ArrayList<TeeTime>();
		JSONArray jArray;
		try {
			jArray = new JSONArray(result);

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObj = new JSONObject(jArray.getString(i));
				String clubName = jObj.getString("clubName");
				if (clubName != null) {
					TeeTime teeTime = new TeeTime();
					teeTime.setMinPlayers(jObj.getInt("minPlayers"));
					teeTime.setClubName(clubName);
					teeTime.setClubEncryptedId(jObj
							.getString("clubEncryptedId"));
					teeTime.setCourseEncryptedId(jObj
							.getString("courseEncryptedId"));
					teeTime.setCourseName(jObj.getString("courseName"));
					teeTime.setDate(jObj.getString("date"));
					teeTime.setTypeCode(jObj.getInt("typeCode"));
					teeTime.setCostHalf(jObj.getDouble("costHalf"));
					teeTime.setCostFull(jObj.getDouble("costFull"));
					teeTime.setSlot(jObj.getInt("slot"));
					teeTime.setPublicNotes(jObj.getString("publicnotes"));
					teeTime.setIsLastPage(jObj.getInt("isLastPage"));
					teeTime.setAttributeString(jObj.getString("attributeString"));
					// The id the booking is submitted with.
					if (!jObj.isNull("encryptedId"))
						teeTime.setTeeTimeId(jObj.getString("encryptedId"));
					teeTimes.add(teeTime);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return teeTimes;
	}

	/**
	 * QUERY CLUB TEXT SEARCH
	 */
	public static ArrayList<ShortClub> searchClubs(String keyword,
			Context context) {
		// Builds the search URL with Uri.Builder from AppConstants.SERVER_URL so the keyword is
		// query-encoded, then appends gid as plain text for a logged-in user. The socket-failure
		// text shows the service-unavailable dialog and, being non-empty, also reaches parseClubs,
		// which cannot read it as an array and returns an empty list.
		ArrayList<ShortClub> club = new ArrayList<ShortClub>();

		// Host part of the server URL, after the scheme's "//"
		String urlto = AppConstants.SERVER_URL;
		String authority = urlto
				.substring(urlto.indexOf("/") + 2);	
		Uri uri = new Uri.Builder().scheme(serverScheme(urlto))
				.encodedAuthority(authority.trim()).appendPath("api").appendPath("v1")
				.appendPath(AppConstants.CLUB_SEARCH_PATH)
				.appendQueryParameter(AppConstants.SEARCH_KEY_PARAMETER, keyword)
				.appendQueryParameter("localeId",
						String.valueOf(3)).build();
		
		String url = uri.toString();
		if(AppConstants.isLoggedIn(context))
		{
			url = uri.toString() + "&" + "gid" + "=" +  AppConstants.encryptedGolferId ;
		}
		
		if (debug)
			Log.d("queryClubText search url", url);

		String result = APIUtil.httpGet(url);

		if (debug)
			System.out.println("result of queryClubText:-" + result);

		if (result.equals("server is not working")) {

			DialogHelper.showErrorDialog(R.string.error_serviceunavailable,
					R.string.error_serviceunavailablemsg, context);

		}
		if (result != null && result.length() > 0) {
			club = parseClubs(result, 0);
		}
		return club;
	}

	/**
	 * Builds one Scorecard from the course object and returns it in a one-item list, or an empty
	 * list when result is not a JSON object.
	 */
	public static ArrayList<Scorecard> parseCourse(String result,
			Context context, boolean removeHoles) {
		ArrayList<Scorecard> courses = new ArrayList<Scorecard>();
		JSONObject jObj;
		try {
			jObj = new JSONObject(result);

			Scorecard course = new Scorecard(jObj, context, removeHoles);

			// With removeHoles true the course is written through
			// ScorecardDatabase.saveCourseDetails before it is added to the list;
			// updateCourseHoles relies on this to store the course the server returns.
			if (removeHoles)
				ScorecardDatabase.getInstance(context).saveCourseDetails(
						course);

			courses.add(course);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return courses;
	}

	/**
	 * QUERY BOOKINGS
	 */
	public static List<Booking> fetchBookings(Context context, int page) {
		// Posts for one page of bookings; on "#S" the "msg" is CodecUtil-decoded into a JSON array
		// and each element becomes a Booking. A null reply skips parsing and returns an empty
		// list, and a failure part-way keeps the bookings already added.
		String url = AppConstants.API_BOOKINGS_URL;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONObject paramsJson = new JSONObject();
		List<Booking> bookings = new ArrayList<Booking>();

		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(context));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(context));
			paramsJson.put("localeId",
					3);
			paramsJson.put("page", page);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String result = APIUtil.httpPost(url, params);

			if (result != null) {

				JSONObject jObj = new JSONObject(result);
				String rStatus = jObj
						.getString("status");
				if (rStatus.equals("#S")) {

					result = CodecUtil
							.decode(jObj
									.getString("msg"));
					JSONArray bookingData = new JSONArray(result);
					if (debug) {
						System.out.println("bookingData = "
								+ bookingData);
					}
					for (int i = 0; i < bookingData.length(); i++) {

						JSONObject d = new JSONObject(bookingData
								.getString(i));
						Booking booking = new Booking(d);
						bookings.add(booking);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bookings;
	}

	/*
	 * Query Golfer Wall
	 */
	public static List<Post> fetchGolferWall(Context context, int page,
			String fId) {
		// GETs a status-wrapped page of wall posts for fId as seen by the current golfer; on "#S"
		// the "msg" text is parsed as an array of Post objects, and a failure keeps the posts
		// already parsed. fetchUserWall sends the same request and parses it the same way.
		String url = AppConstants.API_GOLFERWALL_URL + "?"
				+ "gid" + "="
				+ AppConstants.getEncryptedGolferId(context) + "&"
				+ "fid" + "=" + fId + "&"
				+ "page" + "=" + page;
		if (debug) {
			System.out.println("QueryGolferWall url = " + url);
			System.out.println("pageNo = " + page);
		}
		List<Post> golferWallPosts = new ArrayList<Post>();

		try {
			String data = APIUtil.httpGet(url);
			if (debug)
				System.out.println("QueryGolferWall = " + data);

			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj.getString("status");

			if (rStatus.equals("#S")) {

				JSONArray jArray = new JSONArray(
						jObj.getString("msg"));
				if (jArray.length() > 0) {

					for (int counter = 0; counter < jArray.length(); counter++) {
						JSONObject postJson = jArray.getJSONObject(counter);
						Post post = new Post(postJson);

						golferWallPosts.add(post);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return golferWallPosts;
	}
	
	
	/**
	 * queryClubWall
	 */
	public static List<Post> fetchClubWall(String clubId, int page) {
		// GETs a page of a club's wall as a bare JSON array of posts, with the fixed localeId 3
		// and no golfer id.
		String mUrl = AppConstants.API_CLUBWALL_URL + "?"
				+ "localeId"	+ "=" + 3 + "&"
				+ "cid" + "=" + clubId + "&"
				+ "page" + "=" + page;

		if (debug) {
			System.out.println("QueryClubWall url = " + mUrl);
			System.out.println("pageNo = " + page);
			System.out.println("clubID = " + clubId);
		}
		List<Post> clubWallPosts = new ArrayList<Post>();

		try {
			String data = APIUtil.httpGet(mUrl);
			if (debug)System.out.println("data QueryClubWall="+ data);

			JSONArray jArray = new JSONArray(data);
			int length;
			int counter;

			length = jArray.length();
			if (length > 0) {

				for (counter = 0; counter < length; counter++) {
					JSONObject jObj = jArray.getJSONObject(counter);

					Post post = new Post(jObj);

					clubWallPosts.add(post);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return clubWallPosts;
	}

	/**
	 * Bare-array GET of a club's news page with localeId 3; each object becomes a ClubNews, and a
	 * failure keeps the entries already parsed.
	 */
	public static List<ClubNews> fetchClubNews(String clubId, Context context,
			int page) {
		String url = AppConstants.API_CLUBNEWS_URL + "?"
				+ "cid" + "=" + clubId
				+ "&" + "localeId" + "="
				+ 3 + "&"
				+ "page" + "=" + page;
		if (debug)
			System.out.println("queryClubNews url = " + url);

		if (debug)
			System.out.println("clubID = " + clubId);

		List<ClubNews> clubNews = new ArrayList<ClubNews>();

		try {
			String data = httpGet(url);
			if (debug)
				System.out.println("update queryClubNews = " + data);

			JSONArray jArray = new JSONArray(data);
			if (jArray.length() > 0) {

				for (int counter = 0; counter < jArray.length(); counter++) {
					JSONObject jObj = jArray.getJSONObject(counter);

					ClubNews clubNew = new ClubNews(jObj);
					clubNews.add(clubNew);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return clubNews;
	}

	/**
	 * GET A LIST OF GALLERY Resources THAT BELONG TO A SPECIFIC Gallery
	 */
	public static List<GalleryImage> fetchClubGalleryDetails(String clubId,
			String galleryId, Context context) 
	{
		// GETs the images of one club gallery as a bare array of GalleryImage objects; an empty
		// array simply skips the loop.
		String url = AppConstants.API_CLUBGALLERYDETAILS_URL + "?"
				+ "cid" + "=" + clubId
				+ "&" + "galid" + "="
				+ galleryId;
		if (debug) {
			System.out.println("queryClubGalleryDetails url = " + url);
			System.out.println("clubID = " + clubId);
		}
		List<GalleryImage> albumImage = new ArrayList<GalleryImage>();

		try {
			String data = APIUtil.httpGet(url);
			if (debug)
				System.out.println("update queryClubGalleryDetails = " + data);
			JSONArray jArray = new JSONArray(data);

			for (int counter = 0; counter < jArray.length(); counter++) {
				JSONObject jObj = jArray.getJSONObject(counter);

				GalleryImage galleryImage = new GalleryImage(jObj);
				albumImage.add(galleryImage);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return albumImage;
	}

	/**
	 * queryUpdateScorecardSwings
	 */
	public static boolean updateScorecardSwings(String scid,
			JSONArray swingArray, Context c) {
		// Posts the swing array for one scorecard, nested as given in the encoded request, and
		// returns true only for "#S".
		boolean success = false;
		String url = AppConstants.API_UPDATESCORECARDSWINGS_URL;

		if (debug)
			System.out.println("queryUpdateScorecardSwings url = " + url);

		if (debug)
			System.out.println("scorecard ID = " + scid);

		if (debug)
			System.out.println("swings = " + swingArray);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put("encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("scoreCardId", scid);
			paramsJson.put("swings", swingArray);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			if (debug)
				System.out.println("update queryUpdateScorecardSwings = "
						+ data);
			JSONObject jObj = new JSONObject(data);
			String rStatus = jObj
					.getString("status");

			if (rStatus.equals("#S")) {
				success = true;

			} else {
				success = false;

			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;

	}

	/**
	 * Returns regions of the given type from the memory cache, falling back to the copy stored in
	 * SharedPreferences, and never calls the server. An unknown type starts from an empty array
	 * and reads nothing. If the static field is null and the preferences hold nothing, the result
	 * is null, so callers must handle null as well as an empty array.
	 */
	public static Region[] getRegions(int type, Context context) {

		Region[] regions = new Region[0];
		if (type == AppConstants.REGION_TYPE_DEFAULT)
			regions = APIUtil.regions;
		else if (type == AppConstants.REGION_TYPE_BOOKING)
			regions = APIUtil.bookingRegions;

		// Pick Up Cache and populate if cache was empty
		if (regions == null || regions.length == 0) {

			SharedPreferences regionPrefrence = context.getSharedPreferences(
					AppConstants.REGION_PREFERENCES, Context.MODE_PRIVATE);

			String regionsRaw = "";

			if (type == AppConstants.REGION_TYPE_DEFAULT) {
				regionsRaw = regionPrefrence.getString(
						AppConstants.REGION_CACHE,
						"");
			} else if (type == AppConstants.REGION_TYPE_BOOKING) {
				regionsRaw = regionPrefrence.getString(
						AppConstants.BOOKING_REGION_CACHE,
						"");
			}

			if (ViewUtils.isNotEmpty(regionsRaw)) {

				try {
					JSONArray regionArray = new JSONArray(regionsRaw);
					// The array is sized before parsing; an element that fails leaves its slot and
					// the later ones null, and that partial array is returned without being
					// cached.
					regions = new Region[regionArray.length()];

					for (int i = 0; i < regionArray.length(); i++) {
						JSONObject jobjectMain = new JSONObject(
								regionArray.getString(i));
						int regionID = jobjectMain.getInt("id");
						String name = jobjectMain.getString("name");

						// Create Region Object and assign to Region Array
						Region rObject = new Region();
						regions[i] = rObject;
						regions[i].setId(regionID);
						regions[i].setName(name);

					}
					// Store the retrieved cache in local Static Variables for
					// future use
					if (type == AppConstants.REGION_TYPE_DEFAULT) {
						// Only a fully parsed array reaches the static cache, so the next call
						// reuses it without reading the preferences.
						APIUtil.regions = regions;
					} else if (type == AppConstants.REGION_TYPE_BOOKING) {
						APIUtil.bookingRegions = regions;
					}

				} catch (JSONException e) {
				
					e.printStackTrace();
				} catch (NullPointerException e) {
					
					e.printStackTrace();
				}
			}

		}
		return regions;
	}

	/**
	 * QUERY GOLFER GET ACCOUNT
	 */
	public static Account fetchGolferAccount(Context context) {
		// Posts for the golfer's account. Returns an Account built from the CodecUtil-decoded
		// "msg" on "#S", a blank Account when ViewUtils.isEmpty judges the reply empty or the
		// status is "#F", and null for any other status or an exception.
		Account userAccount = null;

		String url = AppConstants.API_GOLFERACCOUNT_URL;
		if (debug) {
			System.out.println("query golfer account url = " + url);
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONObject paramsJson = new JSONObject();

		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(context));
			paramsJson.put("encryptedGolferId",
					AppConstants.getEncryptedGolferId(context));

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String result = APIUtil.httpPost(url, params);
			if (debug) {
				System.out.println("querygolferaccount:-" + result);
			}
			if (ViewUtils.isEmpty(result)) {
				userAccount = new Account();
			} else {
				JSONObject jObj = new JSONObject(result);

				String rStatus = jObj
						.getString("status");

				if (rStatus.equals("#S")) {

					jObj = new JSONObject(CodecUtil.decode(jObj
							.getString("msg")));

					if (debug)
						System.out.println("querygolferaccount:-" + jObj);

					userAccount = new Account(jObj);
				} else if (rStatus.equals("#F")) {
					userAccount = new Account();

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return userAccount;
	}


	/**
	 * Loads one page of the golfer's scorecards from the server, or from the local database when
	 * the server is not used or cannot be read. A "#S" reply stores the total in the
	 * "TOTALSCORECARD" preferences and marks scorecardsFetched; with localScorecardsOnly the
	 * server list is swapped for buildScorecardsJson's copy. On page 1 with caching on, the
	 * database is cleared before parsing, so the fresh list that parseScorecards saves replaces
	 * the old rows. A non-"#S" status, or a failure on any later page, leaves data null and
	 * returns an empty list.
	 */
	public static ArrayList<Hole> fetchScorecards(Context context, int page) {

		if (debug)
			System.out.println("pageNo in queryGolferScoreCards = " + page);
		ArrayList<Hole> scorecardsList = new ArrayList<Hole>();
		String url = AppConstants.API_GOLFERSCORECARDS_URL;
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(context));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(context));
			paramsJson.put("localeId",
					3);
			paramsJson.put("page", page);

			if (debug)
				Log.d("Json Scorecard get api", paramsJson.toString());

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = null;
			try {
				String response = APIUtil.httpPost(url, params);

				if (debug)
					System.out.println("data:-" + response);

				JSONObject jObj = new JSONObject(response);

				String rStatus = jObj
						.getString("status");
				if (debug)
					System.out.println("scorecards rStatus :-" + rStatus);

				if (rStatus.equals("#S")) {
					data = CodecUtil
							.decode(jObj
									.getString("msg"));
					if (debug)
						System.out.println("jsonArray by API = " + data);
					JSONObject object = new JSONObject(data);
					// count is optional: the stored total changes only when the decoded object
					// carries a non-null count.
					if(!object.isNull("count"))
					{
						int count = object.getInt("count");
						SharedPreferences prefTotalScorecard = context.getSharedPreferences("TOTALSCORECARD",Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefTotalScorecard.edit();
						editor.putInt("totalScorecardCount", count);
						editor.commit();
					}
					
					scorecardsFetched = true;

					// Resetting scorecardsFetched here is what stops parseScorecards from saving
					// the locally built list.
					if (localScorecardsOnly) {
						scorecardsFetched = false;
						data = "";
						data = (buildScorecardsJson(context)).toString();
					}

					else if (page == 1 && cacheEnabled) {
						// Cleanup runs only for the first page, so later pages add to what page 1
						// left. The size is divided by 1,000,000: 6,500,000 bytes gives 6 and
						// clears every table, while 5,900,000 gives 5 and clears only the synced
						// tables.
						Long databaseSize = getDatabaseSize(context);
						if (debug)
							System.out.println("Database Size = " + databaseSize);
						int sizeMB = (int) (databaseSize / 1000000L);
						if (debug)
							System.out.println("Size in MB = " + sizeMB);
						ScorecardDatabase db = ScorecardDatabase.getInstance(context);
					
						if (sizeMB > 5) {
							db.clearAllTables();
						} else {
							db.clearSyncedTables();
						}

					}

				}

			} catch (Exception e1) {
				if (debug)
					Log.e("queryGolferScoreCards error", e1.toString());
				// Any failure in the request, the status parse or the cleanup lands here and
				// resets scorecardsFetched, so parseScorecards writes nothing to the database for
				// this call.
				scorecardsFetched = false;
				// Fall back to the locally stored scorecards for the first page
				if (page == 1) {
					data = (buildScorecardsJson(context)).toString();
				}

			}

			// Runs for every outcome: server data, local JSON, or null when neither applied, in
			// which case the list stays empty.
			scorecardsList = parseScorecards(scorecardsList, context, data);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return scorecardsList;
	}

	/**
	 * QueryFriendsAC search
	 */
	public static ArrayList<FriendItem> searchFriends(String golferTerm,
			Context context) {

		// Searches golfers through a Uri.Builder URL, so both the term and
		// AppConstants.encryptedGolferId are query-encoded, and parses the reply as an array of
		// FriendItem objects. The socket-failure text shows the service-unavailable dialog and
		// then fails to parse, giving an empty list.
		String urlto = AppConstants.SERVER_URL;
		String authority = urlto
				.substring(urlto.indexOf("/") + 2);
		String url = new Uri.Builder().scheme(serverScheme(urlto))
				.encodedAuthority(authority.trim())
				.appendPath("api").appendPath("v1")
				.appendPath("QueryFriendsAC")
				.appendQueryParameter(AppConstants.SEARCH_KEY_PARAMETER, golferTerm)
				.appendQueryParameter("gid", AppConstants.encryptedGolferId)
				.build().toString();


		if (debug)
			Log.d("queryFriendsAC search url", url);

		ArrayList<FriendItem> friends = new ArrayList<FriendItem>();
		String result = APIUtil.httpGet(url);
		if (debug)
			System.out.println("result of queryFriendsAC:-" + result);
		if (result.equals("server is not working")) {
			DialogHelper.showErrorDialog(R.string.error_serviceunavailable,
					R.string.error_serviceunavailablemsg, context);

		}
		if (result != null && result.length() > 0) {
			try {

				JSONArray jarray = new JSONArray(result);

				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jObj = jarray.getJSONObject(i);

					FriendItem myFrnd = new FriendItem(jObj);
					friends.add(myFrnd);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return friends;
	}

	/**
	 * Parse Hole Objects
	 */
	public static ArrayList<CourseHole> parseHoles(String result,
			Context context, boolean saveToDB) {
		// Parses an array of holes into CourseHole objects; with saveToDB each one is stored as
		// soon as it is parsed, so a malformed element part-way leaves the earlier holes both
		// returned and saved.
		ArrayList<CourseHole> hole = new ArrayList<CourseHole>();
		JSONArray jArray;
		try {
			jArray = new JSONArray(result);

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObj = new JSONObject(jArray.getString(i));

				CourseHole courseHole = new CourseHole(jObj);
				if (saveToDB) {
					ScorecardDatabase.getInstance(context)
							.saveCourseHole(courseHole);
				}
				hole.add(courseHole);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return hole;

	}

	/**
	 * Sends the same request as fetchGolferWall, with friendId as fid, and parses the
	 * status-wrapped reply the same way.
	 */
	public static List<Post> fetchUserWall(Context context, int page,
			String friendId) {
		String url = AppConstants.API_GOLFERWALL_URL + "?"
				+ "gid" + "="
				+ AppConstants.getEncryptedGolferId(context) + "&"
				+ "fid" + "=" + friendId + "&"
				+ "page" + "=" + page;

		if (debug) {
			System.out.println("QueryUserWall url = " + url);
			System.out.println("pageNo = " + page);
		}
		List<Post> userWallPosts = new ArrayList<Post>();

		try {
			String data = httpGet(url);
			if (debug)
				System.out.println("QueryUserWall = " + data);
			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj.getString("status");

			if (rStatus.equals("#S")) {

				JSONArray jArray = new JSONArray(
						jObj.getString("msg"));

				if (jArray.length() > 0) {

					for (int counter = 0; counter < jArray.length(); counter++) {
						JSONObject postJson = jArray.getJSONObject(counter);

						Post post = new Post(postJson);
						userWallPosts.add(post);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userWallPosts;
	}

	/**
	 * Bare-array GET of a club's event page with no localeId; each object becomes a ClubEvent, and
	 * a failure keeps the events already parsed.
	 */
	public static List<ClubEvent> fetchClubEvents(String clubId, Context context,
			int page) {
		String url = AppConstants.API_CLUBEVENTS_URL + "?"
				+ "cid" + "=" + clubId + "&"
				+ "page" + "=" + page;
		if (debug) {
			System.out.println("queryClubEvents url = " + url);
			System.out.println("clubID = " + clubId);
		}
		List<ClubEvent> clubEvents =new ArrayList<ClubEvent>();

		try {
			String data = httpGet(url);
			if (debug)
				System.out.println("update queryClubEvents = " + data);

			JSONArray jArray = new JSONArray(data);

			if (jArray.length() > 0) {

				for (int counter = 0; counter < jArray.length(); counter++) {
					JSONObject jObj = jArray.getJSONObject(counter);

					ClubEvent clubEvent = new ClubEvent(jObj);
					clubEvents.add(clubEvent);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return clubEvents;
	}

	/**
	 * QUERY GOLFER EQUIPMENT
	 */
	public static List<Equipment> fetchGolferEquipment(String friendId,
			Context context) {
		// GETs the equipment of the golfer whose id is sent as gid, here friendId rather than the
		// current golfer's id, with localeId 3; the reply is a bare array of Equipment objects.
		String url = AppConstants.API_GOLFEREQUIPMENT_URL + "?"
				+ "gid" + "=" + friendId + "&"
				+ "localeId" + "="
				+ 3;
		if (debug) {
			System.out.println("QueryGolferEquipment url = " + url);
			System.out.println("gid = " + friendId);
		}
		List<Equipment> equipments = new ArrayList<Equipment>();

		try {
			String data = httpGet(url);
			if (debug)
				System.out.println("update QueryGolferEquipment = " + data);

			JSONArray jArray = new JSONArray(data);

			if (jArray.length() > 0) {

				for (int counter = 0; counter < jArray.length(); counter++) {
					JSONObject jObj = jArray.getJSONObject(counter);

					Equipment equipment = new Equipment(jObj);
					equipments.add(equipment);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return equipments;
	}

	/**
	 * GET A LIST OF GALLERY Resources THAT BELONG TO A SPECIFIC Gallery
	 */
	public static List<GalleryImage> fetchUserGalleryDetails(String friendId,
			String galleryId, Context context) {
		// GETs the images of one of friendId's galleries as a bare array of GalleryImage objects.
		String url = AppConstants.API_USERGALLERYDETAILS_URL + "?"
				+ "gid" + "=" + friendId
				+ "&" + "galid" + "="
				+ galleryId;
		if (debug) {
			System.out.println("QueryUserGalleryDetails url = " + url);
			System.out.println("gid = " + friendId);
		}

		List<GalleryImage> albumImage = new ArrayList<GalleryImage>();

		try {
			String data = httpGet(url);
			if (debug)
				System.out.println("update QueryUserGalleryDetails = " + data);

			JSONArray jArray = new JSONArray(data);

			for (int counter = 0; counter < jArray.length(); counter++) {
				JSONObject jObj = jArray.getJSONObject(counter);

				GalleryImage galleryImage = new GalleryImage(jObj);
				albumImage.add(galleryImage);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return albumImage;
	}

	/**
	 * Uploads a new golfer avatar image
	 */
	public static boolean uploadGolferAvatar(Context c, String filePathImage) {

		// Uploads a new avatar as multipart/form-data, built like createFeed's body but with only
		// the key and golfer id in the "result" part and the image as the optional "file" part. On
		// "#S" the returned file name becomes the new image URL, set on AppConstants.currentUser
		// and stored as "userImage" in the "LoginInfo" preferences, and accountUpdated is raised.
		// Every failure returns false, and a failure before the reply is read leaves the stored
		// image unchanged.
		String urlString = AppConstants.API_UPDATEGOLFERAVATAR_URL;

		if (debug) {
			System.out.println("API_UPDATEGOLFERAVATAR_URL url = "
					+ urlString);
			System.out.println("filePathImage1 = " + filePathImage);
		}
		JSONObject paramsJson = new JSONObject();
		String boundary;
		HttpEntity entity;

		// Build the multipart request body
		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));

			boundary = "-------------" + System.currentTimeMillis();

			org.apache.http.entity.mime.MultipartEntityBuilder builder = org.apache.http.entity.mime.MultipartEntityBuilder.create();
			// for file upload
			builder.setMode(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.setBoundary(boundary);

			builder.addTextBody("result", CodecUtil.encode(paramsJson.toString()),
					org.apache.http.entity.ContentType.TEXT_PLAIN);

			if (debug) {
				Log.d("result in imageupload",
						"" + CodecUtil.encode(paramsJson.toString()));
				System.out.println("APPConstants.getGolferAPIKey(context) = "
						+ AppConstants.getGolferAPIKey(c));
				System.out
						.println("APPConstants.getEncryptedGolferId(context) = "
								+ AppConstants.getEncryptedGolferId(c));
			}
			File sourceFile = null;
			if (filePathImage != null) {
				sourceFile = new File(filePathImage);
			}

			if (debug)
				System.out.println("sourceFile1 = " + sourceFile);

			if (sourceFile != null) {
				org.apache.http.entity.mime.content.FileBody fileBody = new org.apache.http.entity.mime.content.FileBody(sourceFile);
				builder.addPart("file", fileBody);
				if (debug)
					Log.d("fileBody1 in imageupload", "" + fileBody);
			}

			entity = builder.build();

			if (debug) {
				Log.d("entity in imageupload", "" + entity);
				Log.d("builder.build(); in imageupload", ""
						+ builder.build());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}

		HttpURLConnection con = null;
		String result;
		try {
			URL url = new URL(urlString);

			con = (HttpURLConnection) url.openConnection();

			con.setReadTimeout(60000 /* milliseconds */);
			con.setConnectTimeout(30000 /* milliseconds */);
			con.setRequestMethod("POST");

			con.setUseCaches(false);
			con.setDoOutput(true);
			con.setDoInput(true);

			con.setRequestProperty("Accept-Charset", "UTF-8");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Cache-Control", "no-cache");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			con.setRequestProperty("Content-length", ""
					+ entity.getContentLength());
			con.setRequestProperty(entity.getContentType().getName(), entity
					.getContentType().getValue());

			OutputStream os = con.getOutputStream();

			entity.writeTo(os);
			os.close();

			int response = con.getResponseCode();

			if (debug)
				System.out.println("responseCode post = " + response);
			if (response == HttpURLConnection.HTTP_OK) {
				// READ STREAM
				result = readStream(con.getInputStream());
			} else {
				result = "error result";
			}
		} catch (Exception e1) {
			System.out.println("error in createfeed = " + e1.toString());
			return false;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}

		try {
			if (debug)
				System.out.println("QueryUploadImage = " + result);
			JSONObject jObj = new JSONObject(result);

			String rStatus = jObj
					.getString("status");
			if (rStatus.equals("#S")) {

				String filename = jObj
						.getString("msg");
				// accountUpdated is raised before the URL is built, so it stays set even if
				// currentUser is null and the catch returns false.
				AppConstants.accountUpdated = true;

				// ** housekeeping for file name of updated profile image **
				String newProfileUrl = AppConstants.currentUser
						.getImagePath() + "/220x220_SQ_" + filename;
				System.out.println("newProfileUril = " + newProfileUrl);
				// The URL is the user's image path plus "/220x220_SQ_" and the returned name, so a
				// path "p" and a name "f.jpg" give "p/220x220_SQ_f.jpg".
				AppConstants.currentUser.setUserImage(newProfileUrl);

				SharedPreferences pref = c.getSharedPreferences(
						"LoginInfo", Context.MODE_PRIVATE);
				// The removal and the new value are committed separately; the second commit alone
				// already replaces the key, so the stored value ends as the new URL either way.
				pref.edit().remove("userImage").commit();
				pref.edit().putString("userImage", newProfileUrl).commit();

				return true;
			} else {

				return false;

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return false;

	}

	/**
	 * Parses the three deal lists and stores them in AppConstants.
	 */
	public static boolean parseDeals(String result) {
		// The three arrays are parsed into local lists first, and AppConstants.dealLists is
		// replaced only after all of them succeed, in the order deals1, deals2, deals3. A missing
		// or malformed array returns false before the replacement, so the previous lists stay
		// visible in full rather than half-updated.
		boolean success = false;
		try {
			JSONObject jObj = new JSONObject(result);

			JSONArray deals1Array = jObj.getJSONArray("deals1");
			ArrayList<Deal> deals1 = new ArrayList<Deal>();
			for (int i = 0; i < deals1Array.length(); i++) {
				JSONObject dealObject = deals1Array.getJSONObject(i);
				Deal deal = new Deal(dealObject);
				if (deal != null) {
					deals1.add(deal);
				}
			}

			JSONArray deals2Array = jObj.getJSONArray("deals2");
			ArrayList<Deal> deals2 = new ArrayList<Deal>();
			for (int i = 0; i < deals2Array.length(); i++) {
				JSONObject dealObject = deals2Array.getJSONObject(i);
				Deal deal = new Deal(dealObject);
				if (deal != null) {
					deals2.add(deal);
				}
			}

			JSONArray deals3Array = jObj.getJSONArray("deals3");
			ArrayList<Deal> deals3 = new ArrayList<Deal>();
			for (int i = 0; i < deals3Array.length(); i++) {
				JSONObject dealObject = deals3Array.getJSONObject(i);
				Deal deal = new Deal(dealObject);
				if (deal != null) {
					deals3.add(deal);
				}
			}

			AppConstants.dealLists = new ArrayList<>();
			AppConstants.dealLists.add(deals1);
			AppConstants.dealLists.add(deals2);
			AppConstants.dealLists.add(deals3);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Reads the cached regions first, so the old list is what comes back when the server cannot be
	 * reached. A usable reply is written to the type's preferences key and the matching static
	 * cache is set to null, which forces getRegions to parse the new text; without that,
	 * getRegions would return the old array from memory. An unknown type commits nothing new and
	 * returns the same cached result.
	 */
	public static Region[] refreshRegions(int type, Context context) {
		Region[] regions = getRegions(type, context);

		String regionsRaw = fetchRegions(type);
		// A usable reply is non-null, non-empty and not the socket-failure text; "" from a failed
		// GET keeps the cache as it was.
		if (regionsRaw != null && regionsRaw.length() > 0 && !regionsRaw.equals("server is not working")) {

			SharedPreferences regionPrefrence = context.getSharedPreferences(AppConstants.REGION_PREFERENCES, Context.MODE_PRIVATE);
			SharedPreferences.Editor cacheEditor = regionPrefrence.edit();
			
			if (type == AppConstants.REGION_TYPE_DEFAULT) {
				cacheEditor.putString(AppConstants.REGION_CACHE, regionsRaw);
				APIUtil.regions = null;
			} else if (type == AppConstants.REGION_TYPE_BOOKING) {
				cacheEditor.putString(AppConstants.BOOKING_REGION_CACHE, regionsRaw);
				APIUtil.bookingRegions = null;

			}
			cacheEditor.commit();

			// Reload the data from the refreshed cache
			regions = getRegions(type, context);
		}
		return regions;

	}

	/**
	 * Posts the removal of commentId from contentId and returns the reply's status unchanged, or
	 * null when the request or the parse fails.
	 */
	public static String deleteContentComment(String contentId, String commentId,
	Context c) {

		String url = AppConstants.API_DELETECONTENTCOMMENT_URL;

		if (debug) {
			Log.d("queryDeleteContentComment APIUtil", "url:-" + url + " contentId = "
							+ contentId);
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();
		String rStatus = null;

		try {

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put("encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("contentId",contentId);
			paramsJson.put("commentId", commentId);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			if (debug) {
				System.out.println("data queryDeleteContentComment:-" + data);
			}

			JSONObject jsonObject = new JSONObject(data);

			rStatus = jsonObject.getString("status");

		} catch (Exception e1) {
			e1.printStackTrace();
			rStatus = null;
		}
		return rStatus;

	}

	/**
	 * QUERY GOLFER BookingsForScorecards
	 */
	public static ArrayList<Reservation> fetchBookingsForScorecards(Context c) {
		// Posts for the bookings a scorecard can be attached to; on "#S" the decoded "msg" array
		// becomes Reservation objects. Any other status returns null, while an exception returns
		// the list as far as it got, usually empty, so null and empty mean different things.
		ArrayList<Reservation> bookings = new ArrayList<Reservation>();
		String url = AppConstants.API_BOOKINGSFORSCORECARDS_URL;

		if (debug)
			Log.d("queryBookingsForScorecards APIUtil", "url:-" + url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("localeId",
					3);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			if (debug)
				System.out.println("queryBookingsForScorecards data:-" + data);

			JSONObject jsonObject = new JSONObject(data);

			String rStatus = jsonObject
					.getString("status");

			if (rStatus.equals("#S")) {

				data = CodecUtil.decode(jsonObject
						.getString("msg"));
				JSONArray jarray = new JSONArray(data);

				for (int i = 0; i < jarray.length(); i++) {
					jsonObject = new JSONObject(jarray.getString(i));
					if (debug)
						System.out
								.println("queryBookingsForScorecards Booking Result:-"
										+ jsonObject);
					Reservation booking = new Reservation(jsonObject);
					bookings.add(booking);
				}

			} else {
				bookings = null;
			}

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		return bookings;
	}

	/**
	 * QueryClubCourseScoreCards
	 */
	public static ArrayList<CourseSummary> fetchClubCourseScorecards(
			String clubID, Context context) {
		// GETs a club's courses with their scorecard data and parses them with parseClubCourses.
		// The socket-failure text shows the service-unavailable dialog and, being non-empty, also
		// goes to the parser, which fails and leaves the list empty.
		String result = null;
		ArrayList<CourseSummary> courseSummaries = new ArrayList<CourseSummary>();
		String url = AppConstants.API_CLUBCOURSESCORECARDS_URL + "?"
				+ "id" + "=" + clubID;
		if (debug) {
			Log.d("queryClubCoursesScoreCards APIUtil", "url:-" + url);
			Log.d("queryClubCoursesScoreCards search url", url);
		}
		result = APIUtil.httpGet(url);
		if (debug) {
			System.out.println("val queryclubcoursesscorecards:-" + result);
		}
		if (result.equals("server is not working")) {
			DialogHelper.showErrorDialog(R.string.error_serviceunavailable,
					R.string.error_serviceunavailablemsg, context);

		}
		if (result != null && result.length() > 0) {

			courseSummaries = parseClubCourses(result);

		}
		return courseSummaries;
	}

	/**
	 * GET Friend Wall Posts
	 */
	public static List<Post> fetchFriendWall(Context context, int pageNo) {

		// Posts for one page of the friends' wall and parses "msg" as an array of Post objects on
		// "#S"; unlike fetchGolferWall this is an encoded POST carrying the API key.
		String url = AppConstants.API_FRIENDWALL_URL;

		if (debug) {
			System.out.println("QueryFrndWall url = " + url);
			System.out.println("pageNo = " + pageNo);
		}
		List<Post> friendWallPosts =new ArrayList<Post>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONObject paramsJson = new JSONObject();

		try {

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(context));
			paramsJson.put("encryptedGolferId",
					AppConstants.getEncryptedGolferId(context));
			paramsJson.put("page", pageNo);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = httpPost(url, params);

			if (debug)
				System.out.println("QueryFrndWall = " + data);

			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj.getString("status");
			if (rStatus.equals("#S")) { // Request Status success
				rStatus = jObj.getString("msg");
				JSONArray jArray = new JSONArray(rStatus);

				if (jArray.length() > 0) {

					for (int counter = 0; counter < jArray.length(); counter++) {
						JSONObject postJson = jArray.getJSONObject(counter);

						Post friendWallPost = new Post(postJson);

						friendWallPosts.add(friendWallPost);

					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friendWallPosts;
	}

	/**
	 * Posts acceptance of fId's request; "#S" returns true and clears
	 * AppConstants.acceptFriendMessage, any other status stores the server's "msg" there and
	 * returns false, and exceptions return false with the message unchanged.
	 */
	public static boolean acceptFriend(Context c, String fId) {
		boolean success = false;
		String url = AppConstants.API_ACCEPTFRIEND_URL;

		if (debug)
			Log.d("queryAcceptFriend API", url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("fid", fId);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			if (debug)
				Log.d("queryAcceptFriend data", data);

			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj.getString("status");
			if (rStatus.equals("#S")) { // Accept Friend Success

				success = true;
				AppConstants.acceptFriendMessage = "";

			} else { // Accept Friend Failed

				AppConstants.acceptFriendMessage = jObj
						.getString("msg");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Returns true only when the reply's status is "#S"; an empty reply, another status or any
	 * failure all return false, so a network error reads the same as an address the server does
	 * not know.
	 */
	public static boolean checkEmailExists(String email) {
		boolean exist = false;
		String url = AppConstants.API_CHECKEMAIL_URL;

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			paramsJson.put("email", email);
			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);
			if (!ViewUtils.isEmpty(data)) {

				JSONObject jObj = new JSONObject(data);

				String rStatus = jObj
						.getString("status");
				if (rStatus.equals("#S")) { // Email exists!

					exist = true;

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

		return exist;
	}

	/**
	 * QUERY RESET PASSWORD: the server sends the golfer of this e-mail a new password.
	 */
	public static boolean resetPassword(String email) {
		// Posts the e-mail with localeId 3 and returns true only for "#S"; a null reply or parse
		// failure returns false.
		boolean success = false;
		String url = AppConstants.API_RESETPASSWORD_URL;

		if (debug)
			Log.d("queryResetPassword API", url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			paramsJson.put("email", email);
			paramsJson.put("localeId", 3);
			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);
			if (debug)
				Log.d("queryResetPassword data", data);

			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj.getString("status");
			if (rStatus.equals("#S")) {
				success = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * QUERY COMPLETE SCORECARD: the golfer has finished the round. The server is told in the
	 * background, then the scorecard list opens in place of the activity.
	 */
	public static void completeScorecard(final String scorecardId, final Activity activity) {
		// doInBackground posts the completion off the main thread and ignores the reply;
		// onPostExecute runs on the main thread afterwards. The task holds the activity until it
		// finishes.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... v) {
				String url = AppConstants.API_COMPLETESCORECARD_URL;

				if (debug)
					Log.d("queryCompleteScorecard API", url);

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				JSONObject paramsJson = new JSONObject();

				try {

					paramsJson.put("apiKey",
							AppConstants.getGolferAPIKey(activity));
					paramsJson.put("encryptedGolferId",
							AppConstants.getEncryptedGolferId(activity));
					paramsJson.put("scoreCardId", scorecardId);
					params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

					String data = APIUtil.httpPost(url, params);
					if (debug)
						Log.d("queryCompleteScorecard data", data);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				// Runs whatever the request's outcome, so the scorecard list opens even when the
				// server was not told.
				openScorecardsWithId(scorecardId, activity);
			}
		}.execute();
	}

	/**
	 * Parses an array of course summaries; each element is read as text and parsed again, and the
	 * first malformed one ends the loop with the earlier summaries kept.
	 */
	public static ArrayList<CourseSummary> parseClubCourses(String result) {
		ArrayList<CourseSummary> courseSummaries = new ArrayList<CourseSummary>();
		JSONObject jObj;
		try {
			JSONArray jsonArray = new JSONArray(result);

			for (int i = 0; i < jsonArray.length(); i++) {
				jObj = new JSONObject(jsonArray.getString(i));

				CourseSummary courseSummary = new CourseSummary(jObj);
				courseSummaries.add(courseSummary);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return courseSummaries;
	}

	/**
	 * context must be an Activity, which is finished before ScorecardsActivity is started;
	 * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing ScorecardsActivity in the
	 * task, so the task does not end up holding two of them.
	 */
	public static synchronized void openScorecardsActivity(Context context) {

		((Activity) context).finish();
		Intent intent = new Intent(context, ScorecardsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Delegates to openScorecardsActivity, holding the same class lock.
	 */
	public static synchronized void openScorecardsWithId(String id, Context context) {

		openScorecardsActivity(context);

	}

	/**
	 * Casts c to Activity and posts a ToastRunnable built from c and alias to that activity's UI
	 * thread, so background work can show a toast through it.
	 */
	private static void showToastOnUiThread(String msg, String alias, Context c) {
		((Activity) c).runOnUiThread(new ToastRunnable(c, alias));
	}

	/**
	 * Posts removal of friendId; "#S" returns true and clears AppConstants.deleteFriendMessage,
	 * any other status stores the server's "msg" there and returns false, and exceptions leave it
	 * unchanged.
	 */
	public static boolean deleteFriend(Context c, String friendId) {
		boolean success = false;
		String url = AppConstants.API_DELETEFRIEND_URL;

		if (debug)
			Log.d("queryDeleteFriend API", url + "friendId = " + friendId);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("fid", friendId); 

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			if (debug)
				Log.d("queryDeleteFriend data", data);

			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj.getString("status");
			if (rStatus.equals("#S")) { // Delete Friend Success
				success = true;
				AppConstants.deleteFriendMessage = "";

			} else { // Delete Friend Failed

				AppConstants.deleteFriendMessage = jObj
						.getString("msg");

			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * GETs start-up data without parameters. A JSON object reply stores static_path and
	 * static_version in the "APISTATIC" preferences and in AppConstants, copies app_version to
	 * latestVersionCode, and returns the "ads" array as ClubImage objects. The socket-failure text
	 * shows the service-unavailable dialog and returns no ads.
	 */
	public static ArrayList<ClubImage> queryMobileInit(Context context) 
	{
		String result = null;
		ArrayList<ClubImage> ads = new ArrayList<ClubImage>();

		String url = AppConstants.API_URL + "QueryMobileInit";
		if (debug)
			Log.d("QueryMobileInit", "url:-" + url);

		result = APIUtil.httpGet(url);
		if (debug)
			System.out.println("QueryMobileInit output = " + result);

		if (result.equals("server is not working")) {

			DialogHelper.showErrorDialog(R.string.error_serviceunavailable,
					R.string.error_serviceunavailablemsg, context);

		} else if (result != null && result.length() > 0) {

			try {
				JSONObject jObj = new JSONObject(result);

				// A missing static field throws before anything is stored, while a missing
				// app_version throws after the paths were stored; either way no ads are returned.
				String static_version = jObj.getString("static_version");
				String static_path = jObj.getString("static_path");
				if(debug){
					System.out.println("static_version = " + static_version);
					System.out.println("static_path = " + static_path);
				}
				SharedPreferences pref_path = context.getSharedPreferences("APISTATIC", Context.MODE_PRIVATE);
				pref_path.edit().putString("static_path", static_path).putString("static_version", static_version).commit();

				AppConstants.imageBaseUrl = static_path;
				AppConstants.staticVersion = static_version;
				AppConstants.latestVersionCode = jObj.getString("app_version");

				try {
					// The ads are parsed in their own try, so a missing or bad "ads" field still
					// keeps the stored paths and version.
					JSONArray jsonArray = new JSONArray(jObj.getString("ads"));
					for (int i = 0; i < jsonArray.length(); i++) {

						ads.add(new ClubImage(jsonArray.getJSONObject(i)));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return ads;

	}

	/**
	 * Posts for the swings of scorecard scid and returns them parsed from the decoded "msg" array
	 * on "#S"; the parsed swings are returned, not stored.
	 */
	public static List<Swing> fetchScorecardSwings(String scid, Context c) {

		String url = AppConstants.API_SCORECARDSWINGS_URL;

		if (debug) {
			System.out.println("queryScorecardSwingsTask Task url = " + url);
			System.out.println("scorecardID = " + scid);
		}

		List<Swing> swings = new ArrayList<Swing>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("scid", scid);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			if (debug)
				System.out
						.println("queryScorecardSwingsTask data = " + data);

			JSONObject jObj = new JSONObject(data);

			if (debug)
				System.out
						.println("scorecard Swing objects data = "
								+ CodecUtil.decode(jObj
										.getString("msg")));

			String rStatus = jObj
					.getString("status");

			// If a VALID Array exists
			if (rStatus.equals("#S")) {
				// Deletion comes before parsing, so a malformed array leaves the local swings for
				// scid removed and the returned list short or empty.
				ScorecardDatabase sdb= ScorecardDatabase.getInstance(c);
				sdb.deleteSwings(scid);

				String jsonString = CodecUtil.decode(jObj
						.getString("msg"));
				JSONArray jArray = new JSONArray(jsonString);

				for (int counter = 0; counter < jArray.length(); counter++) {
					JSONObject swingJson = jArray.getJSONObject(counter);
					Swing swing = new Swing(swingJson);
					swings.add(swing);

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return swings;
	}

	/**
	 * Stores msg in AppConstants.profileMessage for editProfile and updateProfile, with "" after a
	 * success.
	 */
	private static void setUserMessage(String msg) {
		AppConstants.profileMessage = msg;
	}

	private static String serverScheme(String serverUrl) {
		String scheme = Uri.parse(serverUrl).getScheme();
		return scheme != null ? scheme : "http";
	}

	/**
	 * Posts a friend request to fId; "#S" returns true and clears AppConstants.addFriendMessage,
	 * any other status stores the server's "msg" there and returns false, and exceptions leave it
	 * unchanged.
	 */
	public static boolean addFriend(Context c, String fId) {
		boolean success = false;
		String url = AppConstants.API_FRIENDREQUEST_URL;

		if (debug)
			Log.d("queryAddFriend API", url + "friendId = " + fId);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("fid", fId);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			if (debug)
				Log.d("queryAddFriend data", data);

			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj.getString("status");
			if (rStatus.equals("#S")) {
				success = true;
				AppConstants.addFriendMessage = "";

			} else { // Error
				AppConstants.addFriendMessage = jObj
						.getString("msg");

			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * QUERY GOLFER BookingsForReviews
	 */
	public static ArrayList<Booking> fetchBookingsForReviews(Context c) {
		// Posts for the bookings that can be reviewed and, on "#S", turns the decoded "msg" array
		// into Booking objects; unlike fetchBookingsForScorecards, a non-success status yields an
		// empty list, not null.
		ArrayList<Booking> bookings = new ArrayList<Booking>();

		String url = AppConstants.API_BOOKINGSFORREVIEWS_URL;

		if (debug)
			Log.d("BookingsForReviews API", url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();
		String msg = null;

		try {

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("localeId",
					3);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			if (debug)
				Log.d("queryBookingsForReviews data", data);

			JSONObject jsonObject = new JSONObject(data);

			// In debug mode "msg" is decoded before the status is checked, so a reply without
			// "msg" ends in the catch here even when its status could have been read.
			if (debug)
				Log.d("queryBookingsForReviews data",
						CodecUtil.decode(jsonObject
								.getString("msg")));

			String rStatus = jsonObject
					.getString("status");

			// Server query returned Success and a VALID Array was returned
			if (rStatus.equals("#S")) {

				msg = CodecUtil.decode(jsonObject
						.getString("msg"));
				JSONArray jArray = new JSONArray(msg);

				for (int i = 0; i < jArray.length(); i++) {
					jsonObject = jArray.getJSONObject(i);
					bookings.add(new Booking(jsonObject));

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bookings;
	}

	/**
	 * queryClubGalleries
	 */
	public static List<Album> fetchClubGalleries(String clubId, Context context) {
		// GETs a club's galleries as a bare array of Album objects; a failure keeps the albums
		// already parsed.
		String url = AppConstants.API_CLUBGALLERIES_URL + "?"
				+ "cid" + "=" + clubId;
		if (debug) {
			System.out.println("queryClubGalleries url = " + url);
			System.out.println("clubID = " + clubId);
		}
		List<Album> albumList = new ArrayList<Album>();

		try {
			String data = APIUtil.httpGet(url);
			if (debug)
				System.out.println("update queryClubGalleries = " + data);

			JSONArray jArray = new JSONArray(data);

			if (jArray.length() > 0) {

				for (int counter = 0; counter < jArray.length(); counter++) {
					JSONObject jObj = jArray.getJSONObject(counter);

					Album galleries = new Album(jObj);
					albumList.add(galleries);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return albumList;
	}

	/**
	 * QUERY Update Read Message
	 */
	public static boolean markMessageRead(Context c, String contentId) {
		// Posts the content id of a message and returns true only when the reply's status is "#S";
		// a null reply or parse failure returns false.
		boolean success = false;
		String url = AppConstants.API_UPDATEREADMESSAGE_URL;

		Log.d("queryUpdateReadMessage API", url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("contentId",
					contentId);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			Log.d("queryUpdateReadMessage data", data);
			success = new JSONObject(data).getString("status").equals("#S");

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Posts for the golfer's saved card and, on "#S", passes the raw "msg" string to
	 * SavedCardInfo; any other status or failure returns null.
	 */
	public static SavedCardInfo fetchSavedCard(Context c) {
		SavedCardInfo savedCardInfo = null;

		String url = AppConstants.API_SAVEDCC_URL;

		if (debug)
			Log.d("queryrGolferCC API", url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			if (debug)
				Log.d("json object ", params.toString());

			String data = APIUtil.httpPost(url, params);

			if (debug)
				Log.d("queryrGolferCC data", data);

			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj.getString("status");
			if (rStatus.equals("#S")) { // Success

				String msg = jObj.getString("msg");
				savedCardInfo = new SavedCardInfo(msg);

			} else { // Error
				savedCardInfo = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return savedCardInfo;

	}

	/**
	 * queryUserGalleries
	 */
	public static List<ClubImage> fetchUserGalleries(String friendId,
			Context context) {
		// GETs friendId's galleries as a bare array whose objects each become a ClubImage.
		String url = AppConstants.API_USERGALLERIES_URL + "?"
				+ "gid" + "=" + friendId;
		if (debug) {
			System.out.println("queryClubGalleries url = " + url);
			System.out.println("gid = " + friendId);
		}
		List<ClubImage> userItemList = new ArrayList<ClubImage>();

		try {
			String data = APIUtil.httpGet(url);
			if (debug)
				System.out.println("update queryUserGalleries = " + data);

			JSONArray jArray = new JSONArray(data);

			if (jArray.length() > 0) {

				for (int counter = 0; counter < jArray.length(); counter++) {

					JSONObject jObj = jArray.getJSONObject(counter);

					ClubImage galleries = new ClubImage(jObj);
					userItemList.add(galleries);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userItemList;
	}

	/**
	 * Posts contentId to the delete-or-restore endpoint and returns true for "#S". For any other
	 * status the server's "msg" is shown as a toast through showToastOnUiThread, so context must
	 * be an Activity, and false is returned.
	 */
	public static boolean deleteRestoreMessages(Context context, String contentId) {
		String url = AppConstants.API_DELETERESTOREMESSAGES_URL;
		if (debug)
			Log.d("queryDeleteRestoreMessages API", url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();

		try {
			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(context));
			paramsJson.put(
					"encryptedGolferId",
					AppConstants.getEncryptedGolferId(context));
			paramsJson.put("contentId",
					contentId);

			if (debug)
				Log.d("queryDeleteRestoreMessages sending json",
						paramsJson.toString());

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = httpPost(url, params);

			if (debug)
				Log.d("queryDeleteRestoreMessages data", data);

			JSONObject jObj = new JSONObject(data);

			String rStatus = jObj.getString("status");
			if (rStatus.equals("#S")) {
				return true;
			} else {
				String errorMsg = jObj
						.getString("msg");
				
				// this runs off the UI thread: the toast is shown on it
				showToastOnUiThread("", errorMsg, context);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Asks ScorecardDatabase for its size in bytes; fetchScorecards divides the value by 1,000,000
	 * to choose which tables to clear.
	 */
	private static Long getDatabaseSize(Context context) {
		ScorecardDatabase db =  ScorecardDatabase.getInstance(context);
		return db.getDatabaseSize();

	}

	/**
	 * Posts deletion of contentId and returns the reply's status, or null on any failure.
	 */
	public static String deleteFeed(String contentId, Context c) {

		String url = AppConstants.API_DELETEFEED_URL;

		if (debug) {
			Log.d("queryDeleteFeed APIUtil", "url:-" + url + " contentId = "
							+ contentId);
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject paramsJson = new JSONObject();
		String rStatus;

		try {

			paramsJson.put("apiKey",
					AppConstants.getGolferAPIKey(c));
			paramsJson.put("encryptedGolferId",
					AppConstants.getEncryptedGolferId(c));
			paramsJson.put("contentId", contentId);

			params.add(new BasicNameValuePair("result",CodecUtil.encode(paramsJson.toString())));

			String data = APIUtil.httpPost(url, params);

			if (debug) {
				System.out.println("data queryDeleteFeed:-" + data);
			}

			rStatus = new JSONObject(data).getString("status");

		} catch (Exception e1) {
			e1.printStackTrace();
			rStatus = null;
		}
		return rStatus;

	}

	/**
	 * Builds the scorecards JSON from the local database, in the same
	 * format the server returns.
	 */
	private static synchronized JSONObject buildScorecardsJson(Context c)
			throws JSONException {

		// Writes one entry per stored summary that has both hole rows and swing-finished rows;
		// others are skipped. fir values 1, -1, 0 become [1, null, 0], and played is copied
		// unchanged. Being static synchronized, a rebuild waits for a running updateHoleScorecard
		// on the APIUtil.class lock.
		JSONObject mainObject = new JSONObject();
		JSONArray scorecardsArray = new JSONArray();
		ScorecardDatabase db = ScorecardDatabase.getInstance(c);
		List<Hole> summaryList = db.getAllSummaries();

		if (debug)
			System.out.println("summaryList size = " + summaryList.size());
		if (summaryList.size() > 0) {

			for (int i = 0; i < summaryList.size(); i++) {

				Hole summary = summaryList.get(i);
				String key = summary.getEncryptedId();
				ArrayList<Integer> swingFinishedList = db
						.getFinishedSwings(key);
				List<HoleData> tempList = db.getStepsByScorecard(key);

				// A summary without hole rows or without swing-finished rows is left out entirely,
				// not written with empty arrays.
				if (tempList.size() > 0 && swingFinishedList.size() > 0) {

					JSONObject jsonObject = new JSONObject();
					JSONArray swingCompletesArray = new JSONArray();

					for (int j = 0; j < swingFinishedList.size(); j++) {
						// Finished flags are stored as integers; 1 becomes true and every other
						// value false, keeping the hole order by index.
						if (swingFinishedList.get(j) == 1) {
							swingCompletesArray.put(j, true);
						} else {
							swingCompletesArray.put(j, false);
						}

					}
					// Swing Complete finished
					jsonObject.put("swingFinished", swingCompletesArray);
					jsonObject.put("total", summary
							.getTotal());
					jsonObject.put("encryptedId",summary.getEncryptedId());
					jsonObject.put("encryptedBookingId",  summary.getEncryptedBookingId());
					jsonObject.put("datePlayed", summary.getDatePlayed());

					jsonObject
							.put("encryptedCourseId", summary.getEncryptedCourseId());
					jsonObject.put("teeTypeString", summary.getTeeTypeString());
					jsonObject.put("totalputts", summary.getTotalPutts());

					// A missing golfer id is written as JSON null rather than omitted, so the key
					// exists in every entry.
					if (summary.getEncryptedGolferId() == null)
						jsonObject.put("encryptedGolferId", JSONObject.NULL);
					else
						jsonObject.put("encryptedGolferId",summary.getEncryptedGolferId());

					jsonObject.put("teeTypeCode", summary.getTeeTypeCode());
					jsonObject.put("courseName", summary.getCourseName());
					jsonObject.put("notesText", summary.getNotesText());

					// Add all GIR complete entries to list
					JSONArray gir = new JSONArray(summary.getGir());
					// The GIR data is copied into a new JSONArray and sent as it is stored.
					jsonObject.put("gir", gir);

					jsonObject.put("error", JSONObject.NULL);
					jsonObject.put("misc", JSONObject.NULL);
					jsonObject.put("nameGold", summary.getNameGold());
					jsonObject.put("nameRed",
							summary.getNameRed());
					jsonObject.put("nameWhite",
							summary.getNameWhite());
					jsonObject.put("nameBlack",
							summary.getNameBlack());
					jsonObject.put("nameBlue", summary.getNameBlue());

					// Tally the FIR, Scores, Penalty, Putts, Played Columns
					// separately; -1 is sent as null

					JSONArray firArray = new JSONArray();
					JSONArray scoresArray = new JSONArray();
					JSONArray penaltyArray = new JSONArray();
					JSONArray puttsArray = new JSONArray();
					JSONArray playedArray = new JSONArray();

					for (int j = 0; j < tempList.size(); j++) {
						// The try is per hole: a JSONException on one hole skips that hole's
						// remaining columns and the loop moves on, and put(j, value) pads any gap
						// with nulls so later holes keep their index.
						try {
							HoleData tempData = tempList.get(j);
							int fir = tempData.getFir();

							if (fir == -1) {
								firArray.put(j, JSONObject.NULL);
							} else {
								firArray.put(j, fir);
							}
							int scores = tempData.getScore();
							if (scores == -1) {
								scoresArray.put(j, JSONObject.NULL);
							} else {
								scoresArray.put(j, scores);
							}

							int penalty = tempData.getPenalty();
							if (penalty == -1) {
								penaltyArray.put(j, JSONObject.NULL);
							} else {
								penaltyArray.put(j, penalty);
							}

							int putts = tempData.getPutts();
							if (putts == -1) {
								puttsArray.put(j, JSONObject.NULL);
							} else {
								puttsArray.put(j, putts);
							}

							playedArray.put(j, tempData.getPlayed());

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					jsonObject.put("fir", firArray);
					jsonObject.put("scores", scoresArray);
					jsonObject.put("penalty", penaltyArray);
					jsonObject.put("played", playedArray);
					jsonObject.put("putts", puttsArray);
					scorecardsArray.put(jsonObject);

				}
			}

		}
		// The wrapper key must be "scorecards", the key parseScorecards reads; with no qualifying
		// summaries the array is empty and parsing yields no scorecards.
		mainObject.put("scorecards", scorecardsArray);

		return mainObject;

	}

}
