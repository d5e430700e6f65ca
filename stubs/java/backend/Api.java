/*
 * Stands in for the logic of the app's own web API (the server that com.dordavex.utils.APIUtil calls):
 * every /api/v1/Query... call, worked out on state kept in memory. seed.json beside this file holds only
 * what no screen of the app creates (regions, clubs, courses with holes, tee times, deals, news, events,
 * club galleries, home-screen ads, the app version); golfers, friends, messages, posts, comments,
 * reviews, favourites, scorecards, swings, bookings, saved cards and feedback come from the calls.
 */
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Api {
	static final int PAGE = 10;
	// Booking answers other than #S/#F; the app keeps the same values in AppConstants.STATUS_*
	static final String NO_TEE_TIME = "#T", NO_CREDIT = "#N", TEE_TIME_BOOKED = "#B";
	static final String[] TEES = { "Gold", "Black", "Blue", "White", "Red" };
	static final String EXPIRED = "Your session has expired. Please log in again.";

	final String base;
	final JSONObject seed;
	final Map<String, JSONObject> golfers = new LinkedHashMap<>(), clubs = new LinkedHashMap<>(),
			courses = new LinkedHashMap<>(), teeTimes = new LinkedHashMap<>();
	final List<JSONObject> deals = new ArrayList<>(), bookings = new ArrayList<>(), reviews = new ArrayList<>(),
			scorecards = new ArrayList<>(), posts = new ArrayList<>(), comments = new ArrayList<>(),
			messages = new ArrayList<>(), feedback = new ArrayList<>();
	// "a|b" friends (a < b), "from>to" pending requests, "golfer|club" favourites
	final Set<String> friends = new HashSet<>(), requests = new HashSet<>(), favourites = new HashSet<>();
	final Map<String, byte[]> images = new LinkedHashMap<>();
	final List<String[]> pushes = new ArrayList<>();
	int seq = 0;

	Api(String base, JSONObject seed) {
		this.base = base;
		this.seed = seed;
		JSONArray cs = seed.optJSONArray("clubs");
		for (int i = 0; i < cs.length(); i++) {
			JSONObject c = cs.optJSONObject(i);
			clubs.put(c.optString("id"), c);
			JSONArray crs = c.optJSONArray("courses");
			for (int j = 0; j < crs.length(); j++)
				courses.put(crs.optJSONObject(j).optString("id"), set(crs.optJSONObject(j), "club", c.optString("id")));
		}
		Map<String, JSONObject> templates = new LinkedHashMap<>();
		JSONArray ts = seed.optJSONArray("teeTimes");
		for (int i = 0; i < ts.length(); i++) {
			JSONObject t = ts.optJSONObject(i);
			templates.put(t.optString("course"), t);
			for (int d = 0; d < t.optInt("days"); d++)
				for (int k = 0; k < t.optJSONArray("times").length(); k++)
					addTeeTime(t, LocalDate.now().plusDays(d).atTime(LocalTime.parse(t.optJSONArray("times").optString(k))),
							t.optDouble("costFull", 0), t.optDouble("costHalf", 0));
		}
		JSONArray ds = seed.optJSONArray("deals");
		for (int i = 0; i < ds.length(); i++) {
			JSONObject d = ds.optJSONObject(i);
			JSONObject t = addTeeTime(templates.get(d.optString("course")),
					LocalDate.now().plusDays(d.optInt("day")).atTime(LocalTime.parse(d.optString("time"))), d.optDouble("price", 0), 0);
			deals.add(o("teeTime", t.optString("id"), "originalPrice", d.optDouble("originalPrice", 0), "featured", d.optBoolean("featured")));
		}
	}

	JSONObject addTeeTime(JSONObject t, LocalDateTime at, double full, double half) {
		String id = "t-" + t.optString("course") + "-" + at.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
		JSONObject tt = o("id", id, "course", t.optString("course"), "at", at.toString(), "slots", t.optInt("slots"),
				"minPlayers", t.optInt("minPlayers"), "costFull", full, "costHalf", half, "typeCode", t.optInt("typeCode"),
				"publicnotes", t.optString("publicnotes"), "attributeString", t.optString("attributeString"));
		teeTimes.put(id, tt);
		return tt;
	}

	/** Answers one API call; null when there is no such call. */
	synchronized String call(String name, JSONObject q, Map<String, byte[]> files) throws Exception {
		JSONObject g = me(q);
		String gid = s(q, "gid"), fid = s(q, "fid"), cid = s(q, "cid");
		int page = Math.max(1, num(q, "page", 1));
		switch (name) {
		case "QueryMobileInit": {
			JSONArray ads = new JSONArray(), seeds = seed.optJSONArray("ads");
			for (int i = 0; i < seeds.length(); i++)
				ads.put(o("encryptedId", "ad" + (i + 1), "encryptedClubId", seeds.optJSONObject(i).optString("club"),
						"imagePath", base + "/images/ads", "imageName", seeds.optJSONObject(i).optString("image"),
						"link", base + "/club/" + seeds.optJSONObject(i).optString("club")));
			return o("static_version", seed.optString("static_version"), "static_path", base + "/images",
					"app_version", seed.optString("app_version"), "ads", ads).toString();
		}
		case "QueryGolferLogin": {
			String fb = s(q, "facebookid"), email = s(q, "email");
			JSONObject u = fb.isEmpty() ? null : first(golfers.values(), x -> x.optString("facebookId").equals(fb));
			if (u == null)
				u = byEmail(email);
			if (fb.isEmpty() && (u == null || u.optString("pwd").isEmpty() || !u.optString("pwd").equals(q.optString("pwd"))))
				return w("#F", "Wrong e-mail address or password");
			if (u == null)
				u = set(newGolfer(email, "", s(q, "username").isEmpty() ? s(q, "firstname") : s(q, "username")),
						"firstName", s(q, "firstname"), "lastName", s(q, "lastname"));
			if (!fb.isEmpty())
				u.put("facebookId", fb);
			if (!u.optBoolean("activeFlag"))
				return w("#A", "This account is inactive");
			if (!u.optBoolean("confirmFlag"))
				return w("#M", "Please confirm your e-mail address first");
			issue(u).put("pushId", s(q, "pushid")).put("deviceId", s(q, "deviceid"));
			return wEnc(o("encryptedGolferId", u.optString("id"), "apiKey", enc(u.optString("apiKey")),
					"alias", u.optString("alias"), "userimage", avatarUrl(u)));
		}
		case "QueryGolferCreateAccount": {
			String email = s(q, "email"), alias = s(q, "alias").isEmpty() ? email.replaceAll("@.*", "") : s(q, "alias");
			if (email.isEmpty() || byEmail(email) != null)
				return w("#F", "This e-mail address is already registered");
			if (byAlias(alias) != null)
				return w("#F", "This alias is already taken");
			JSONObject u = issue(newGolfer(email, q.optString("pwd"), alias));
			return wEnc(o("encryptedGolferId", u.optString("id"), "apiKey", enc(u.optString("apiKey")),
					"alias", u.optString("alias"), "userimage", avatarUrl(u)));
		}
		case "QueryCheckEmail":
			return w(byEmail(s(q, "email")) != null ? "#S" : "#F", "");
		case "QueryResetPassword": {
			JSONObject u = byEmail(s(q, "email"));
			if (u == null)
				return w("#F", "No account uses this e-mail address");
			u.put("pwd", UUID.randomUUID().toString().substring(0, 8));
			// there is no mail here: the new password goes to the server's console
			System.out.println("backend: password of " + u.optString("email") + " reset to " + u.optString("pwd"));
			return w("#S", "");
		}
		case "QueryUser":
			// the golfer's own profile also carries what his edit form shows
			if (golfers.containsKey(fid) && fid.equals(gid)) {
				JSONObject own = golfers.get(fid);
				return set(profile(own, gid), "email", own.optString("email"), "phone", own.optString("phone"), "address", own.optString("address"),
						"birthday", own.optString("birthday")).toString();
			}
			return golfers.containsKey(fid) ? profile(golfers.get(fid), gid).toString() : "";
		case "QueryRegions": {
			JSONArray a = new JSONArray(), rs = seed.optJSONArray("regions");
			for (int i = 0; i < rs.length(); i++) {
				int rid = rs.optJSONObject(i).optInt("id");
				if (!"book".equals(s(q, "type")) || first(clubs.values(), c -> c.optInt("regionId") == rid && c.optBoolean("bookable")) != null)
					a.put(rs.optJSONObject(i));
			}
			return a.toString();
		}
		case "QueryRegionClubs":
			return page(clubList(c -> c.optInt("regionId") == num(q, "rid", -1) && (!"book".equals(s(q, "type")) || c.optBoolean("bookable")), gid), page).toString();
		case "QueryGeoClubs": {
			double lat = dbl(q, "lat"), lng = dbl(q, "lng");
			List<JSONObject> l = clubList(c -> km(lat, lng, c.optDouble("latitude", 0), c.optDouble("longitude", 0)) <= 50, gid);
			l.sort((a, b) -> Double.compare(km(lat, lng, a.optDouble("latitude", 0), a.optDouble("longitude", 0)),
					km(lat, lng, b.optDouble("latitude", 0), b.optDouble("longitude", 0))));
			return new JSONArray(l).toString();
		}
		case "QueryClubText": {
			String term = s(q, "term").toLowerCase(Locale.ROOT);
			return new JSONArray(clubList(c -> (c.optString("name") + " " + c.optString("address") + " " + c.optString("city"))
					.toLowerCase(Locale.ROOT).contains(term), gid)).toString();
		}
		case "QueryClub":
			return clubs.containsKey(s(q, "id")) ? club(clubs.get(s(q, "id")), gid).toString() : "{}";
		case "QueryClubReviews":
			return page(map(newest(reviews, r -> r.optString("club").equals(cid)), this::review), page).toString();
		case "QueryGolferReviews":
			return page(map(newest(reviews, r -> r.optString("golfer").equals(gid)), this::review), page).toString();
		case "QueryClubNews": {
			List<JSONObject> l = bySeed("news", cid);
			l.sort((a, b) -> a.optInt("daysAgo") - b.optInt("daysAgo"));
			return page(map(l, n -> o("encryptedId", n.optString("id"), "title", n.optString("title"), "description", n.optString("description"),
					"date", LocalDate.now().minusDays(n.optInt("daysAgo")).toString(), "imageUrl", base + "/images/club/" + cid + "/" + n.optString("image"))), page).toString();
		}
		case "QueryClubEvents": {
			List<JSONObject> l = bySeed("events", cid);
			l.sort((a, b) -> a.optInt("inDays") - b.optInt("inDays"));
			return page(map(l, e -> o("encryptedId", e.optString("id"), "title", e.optString("title"), "description", e.optString("description"),
					"startDate", LocalDate.now().plusDays(e.optInt("inDays")).toString(),
					"endDate", LocalDate.now().plusDays(e.optInt("inDays") + Math.max(0, e.optInt("days") - 1)).toString(),
					"location", e.optString("location"), "imageUrl", base + "/images/club/" + cid + "/" + e.optString("image"), "url", base + "/club/" + cid)), page).toString();
		}
		case "QueryClubGalleries":
			return new JSONArray(map(bySeed("galleries", cid), a -> o("encryptedClubId", cid, "imagePath", base + "/images/gallery/" + a.optString("id"),
					"name", a.optString("name"), "description", a.optString("description"), "itemCount", a.optJSONArray("images").length(),
					"galleryImage", a.optJSONArray("images").optJSONArray(0).optString(0), "encryptedId", a.optString("id"), "error", null, "misc", null))).toString();
		case "QueryClubGalleryDetails": {
			JSONArray a = new JSONArray();
			for (JSONObject al : bySeed("galleries", cid))
				for (int i = 0; al.optString("id").equals(s(q, "galid")) && i < al.optJSONArray("images").length(); i++)
					a.put(o("encryptedId", al.optString("id") + "-" + (i + 1), "encryptedClubId", cid, "imagePath", base + "/images/gallery/" + al.optString("id"),
							"imageName", al.optJSONArray("images").optJSONArray(i).optString(0), "description", al.optJSONArray("images").optJSONArray(i).optString(1)));
			return a.toString();
		}
		case "QueryClubWall":
			return page(map(newest(posts, p -> p.optString("club").equals(cid)), this::post), page).toString();
		case "QueryClubCourseScoreCards":
			return new JSONArray(map(new ArrayList<>(courses.values()), cr -> cr.optString("club").equals(s(q, "id")) ? o("holes", "18",
					"encryptedClubId", cr.optString("club"), "externalId", cr.optString("externalId"), "activeFlag", true,
					"attributeCodes", zeros(), "name", cr.optString("name"), "attributes", zeros(), "encryptedId", cr.optString("id"),
					"misc", null, "error", null) : null)).toString();
		case "QueryCourseDetails":
			// No course (a scorecard of a club typed by name): an empty answer, which the app reads as none.
			return courses.containsKey(s(q, "id")) ? course(courses.get(s(q, "id"))).toString() : "";
		case "QueryTeeTimes": {
			int rid = num(q, "rid", -1), hour = num(q, "hour", 0);
			boolean region = first(clubs.values(), c -> c.optInt("regionId") == rid) != null;
			LocalDate day = day(s(q, "date"));
			List<JSONObject> l = teeTimes.values().stream().filter(t -> {
				LocalDateTime at = at(t);
				JSONObject c = clubOf(t);
				return open(t) && c.optBoolean("bookable") && (!clubs.containsKey(cid) || c.optString("id").equals(cid))
						&& (!region || c.optInt("regionId") == rid) && (day == null || at.toLocalDate().equals(day)) && at.getHour() >= hour;
			}).sorted((a, b) -> a.optString("at").compareTo(b.optString("at"))).collect(Collectors.toList());
			int last = page * PAGE >= l.size() ? 1 : 0;
			return page(map(l, t -> teeTime(t, last)), page).toString();
		}
		case "QueryDeals": {
			List<JSONObject> l = map(deals, d -> open(teeTimes.get(d.optString("teeTime"))) ? deal(d) : null);
			List<JSONObject> cheap = new ArrayList<>(l), off = new ArrayList<>(l);
			cheap.sort((a, b) -> Double.compare(a.optDouble("price", 0), b.optDouble("price", 0)));
			off.sort((a, b) -> b.optInt("discountPercent") - a.optInt("discountPercent"));
			return o("deals1", new JSONArray(map(l, d -> d.optBoolean("featured") ? d : null)), "deals2", new JSONArray(cheap), "deals3", new JSONArray(off)).toString();
		}
		case "QueryGolferWall":
			return w("#S", page(map(newest(posts, p -> p.optString("wall").equals(fid)), this::post), page));
		case "QueryGolferWallComments":
			return page(map(newest(comments, k -> k.optString("post").equals(s(q, "contentId"))), this::comment), page).toString();
		case "QueryFriendList": {
			List<String> ids = new ArrayList<>();
			if (fid.equals(gid))
				for (String r : requests)
					if (r.endsWith(">" + fid))
						ids.add(r.substring(0, r.indexOf('>')));
			ids.addAll(friendsOf(fid));
			return w("#S", page(map(ids, x -> profile(golfers.get(x), gid)), page));
		}
		case "QueryFriendsAC": {
			String term = s(q, "term").toLowerCase(Locale.ROOT);
			return new JSONArray(map(filter(new ArrayList<>(golfers.values()), u -> !u.optString("id").equals(gid)
					&& (u.optString("alias") + " " + name(u)).toLowerCase(Locale.ROOT).contains(term)),
					u -> o("name", u.optString("alias"), "friendId", u.optString("id"), "imageUrl", avatarUrl(u)))).toString();
		}
		case "QueryGolferEquipment": {
			JSONArray a = new JSONArray(), bag = golfers.containsKey(gid) ? seed.optJSONArray("equipment") : new JSONArray();
			for (int i = 0; i < bag.length(); i++)
				a.put(o("name", bag.optJSONObject(i).optString("name"), "description", bag.optJSONObject(i).optString("description"),
						"typeId", bag.optJSONObject(i).optInt("typeId"), "imageBaseUrl", base + "/images/equipment", "imageName", bag.optJSONObject(i).optString("image")));
			return a.toString();
		}
		case "QueryUserGalleries":
			// each album as the app's ClubImage: its cover, and the owner in the club id the app's gallery tap hands on
			return new JSONArray(map(albums(gid), a -> a.optJSONArray("images").length() == 0 ? null : o("encryptedGolferId", gid, "encryptedClubId", gid,
					"imagePath", a.optJSONArray("images").optJSONObject(0).optString("imagePath"), "name", a.optString("name"),
					"description", a.optString("name"), "itemCount", a.optJSONArray("images").length(),
					"imageName", a.optJSONArray("images").optJSONObject(0).optString("imageName"), "encryptedId", a.optString("id"), "error", null, "misc", null))).toString();
		case "QueryUserGalleryDetails": {
			JSONObject a = first(albums(gid), x -> x.optString("id").equals(s(q, "galid")));
			return a == null ? "[]" : a.optJSONArray("images").toString();
		}
		case "QueryFeedback":
			if (s(q, "feedback").isEmpty())
				return w("#F", "Please write your feedback");
			feedback.add(o("golfer", g == null ? "" : g.optString("id"), "feedback", s(q, "feedback"), "contact", s(q, "contact"), "date", now()));
			return w("#S", "");
		}
		if (!name.startsWith("Query"))
			return null;
		if (g == null)
			return w("#F", EXPIRED);
		String me = g.optString("id"), contentId = s(q, "contentId");
		switch (name) {
		case "QueryGolferAccount":
			return wEnc(o("email", g.optString("email"), "accessToken", g.optString("accessToken"), "alias", g.optString("alias"),
					"about", g.optString("about"), "scorecards", String.valueOf(filter(scorecards, x -> x.optString("golfer").equals(me)).size()),
					"userImage", avatarUrl(g), "credits", amount(g.optDouble("credits", 0)), "badges", badges(me), "shareLink", base + "/golfer/" + me,
					"name", name(g), "phoneNumber", g.optString("phone"), "firstName", g.optString("firstName"), "lastName", g.optString("lastName"),
					"phone", g.optString("phone"), "address", g.optString("address"), "city", g.optString("city"), "zip", g.optString("postalCode"),
					"country", g.optString("country"), "birthday", g.optString("birthday")));
		case "QueryProfileEdit": {
			JSONObject other = byAlias(s(q, "alias"));
			if (other != null && other != g)
				return w("#F", "This alias is already taken");
			other = byEmail(s(q, "email"));
			if (other != null && other != g)
				return w("#F", "This e-mail address is already registered");
			String[] keys = { "alias", "alias", "fname", "firstName", "lname", "lastName", "phone", "phone", "about", "about", "city", "city",
					"state", "province", "country", "country", "occupation", "occupation", "avg", "golfAverage", "address", "address",
					"zip", "postalCode", "email", "email", "birthday", "birthday" };
			for (int i = 0; i < keys.length; i += 2)
				if (q.has(keys[i]) && !(s(q, keys[i]).isEmpty() && (keys[i].equals("alias") || keys[i].equals("email"))))
					g.put(keys[i + 1], s(q, keys[i]));
			return w("#S", "");
		}
		case "QueryUpdateGolferAvatar": {
			if (!files.containsKey("file"))
				return w("#F", "No image was sent");
			String file = "avatar-" + (++seq) + ext(q.optString("fileName"));
			images.put("golfer/" + me + "/" + file, files.get("file"));
			g.put("avatarImage", file).optJSONArray("avatars").put(file);
			return w("#S", file);
		}
		case "QueryToggleGolferClubs": {
			String club = s(q, "encryptedId");
			if (!clubs.containsKey(club))
				return w("#F", "Unknown club");
			return w("#S", favourites.remove(me + "|" + club) ? "removed" : favourites.add(me + "|" + club) ? "added" : "");
		}
		case "QueryGolferClubs":
			return w("#S", new JSONArray(clubList(c -> favourites.contains(me + "|" + c.optString("id")), me)));
		case "QueryUpdateCourseHole": {
			JSONObject cr = courses.get(s(q, "encryptedCourseId"));
			if (cr == null)
				return w("#F", "Unknown course");
			JSONArray holes = q.optJSONArray("holes") == null ? new JSONArray() : q.optJSONArray("holes");
			for (int i = 0; i < holes.length(); i++) {
				JSONObject h = holes.optJSONObject(i);
				int n = h.optInt("holenum");
				if (n >= 1 && n <= 18)
					cr.optJSONArray("holes").optJSONArray(n - 1).put(8, h.optDouble("lat", 0)).put(9, h.optDouble("long", 0));
			}
			return w("#S", course(cr));
		}
		case "QueryGolferCC": {
			JSONObject card = g.optJSONObject("card");
			return w("#S", o("isSavedcc", card != null, "expMonth", card == null ? "" : card.optString("month"),
					"expYear", card == null ? "" : card.optString("year"), "expLast4", card == null ? "" : card.optString("last4")).toString());
		}
		case "QuerySubmitBooking":
			return book(g, q);
		case "QueryBookings":
			return wEnc(page(map(newest(bookings, b -> b.optString("golfer").equals(me)), this::booking), page));
		case "QueryBookingsForScorecards":
			return wEnc(new JSONArray(map(newest(bookings, b -> played(b, me) && b.optString("scorecard").isEmpty()), this::booking)));
		case "QueryBookingsForReviews":
			return wEnc(new JSONArray(map(newest(bookings, b -> played(b, me) && b.optString("review").isEmpty()), this::booking)));
		case "QueryCreateClubReview": {
			JSONObject c = clubs.get(s(q, "encryptedId")), r = first(reviews, x -> x.optString("id").equals(s(q, "rid")) && x.optString("golfer").equals(me));
			if (c == null)
				return w("#F", "Please choose a club");
			if (!s(q, "rid").isEmpty() && r == null)
				return w("#F", "This review cannot be changed");
			if (r == null)
				reviews.add(r = o("id", "r" + (++seq), "golfer", me, "created", now()));
			int r1 = (int) Math.round(dbl(q, "r1")), r2 = (int) Math.round(dbl(q, "r2")), r3 = (int) Math.round(dbl(q, "r3"));
			set(r, "club", c.optString("id"), "booking", s(q, "bid"), "r1", r1, "r2", r2, "r3", r3, "overall", Math.round((r1 + r2 + r3) / 3.0),
					"text", s(q, "cmt"), "anon", q.optBoolean("anon"), "datePlayed", s(q, "date"));
			JSONObject b = first(bookings, x -> x.optString("id").equals(s(q, "bid")) && x.optString("golfer").equals(me));
			if (b != null)
				b.put("review", r.optString("id"));
			return w("#S", "");
		}
		case "QueryCreateScorecard": {
			JSONObject b = first(bookings, x -> x.optString("id").equals(s(q, "bookingid")) && x.optString("golfer").equals(me));
			JSONObject cr = courses.get(b != null ? teeTimes.get(b.optString("teeTime")).optString("course") : s(q, "courseid"));
			String clubName = cr != null ? clubs.get(cr.optString("club")).optString("name") : s(q, "clubname");
			if (clubName.isEmpty())
				return w("#F", "Please choose a club");
			JSONObject sc = o("id", "s" + (++seq), "golfer", me, "booking", b == null ? "" : b.optString("id"), "course", cr == null ? "" : cr.optString("id"),
					"clubName", clubName, "date", s(q, "date").isEmpty() ? LocalDate.now().toString() : s(q, "date"), "tee", Math.min(5, Math.max(1, num(q, "teetype", 1))),
					"notes", s(q, "notes"), "swings", new JSONArray());
			for (String k : new String[] { "scores", "fir", "gir", "penalty", "putts", "played", "swingFinished" })
				sc.put(k, slots(k.equals("swingFinished") ? "false" : ""));
			if (b != null)
				b.put("scorecard", sc.optString("id"));
			scorecards.add(sc);
			return w("#S", scorecard(sc));
		}
		case "QueryGolferScoreCards": {
			List<JSONObject> l = newest(scorecards, x -> x.optString("golfer").equals(me));
			return wEnc(o("count", l.size(), "scorecards", page(map(l, this::scorecard), page)));
		}
		}
		JSONObject sc = first(scorecards, x -> x.optString("golfer").equals(me) && x.optString("id").equals(s(q, q.has("scid") ? "scid" : "scoreCardId")));
		switch (name) {
		case "QueryUpdateHoleScorecard":
		case "QueryScorecardSwings":
		case "QueryUpdateScorecardSwings":
		case "QueryCompleteScorecard":
			if (sc == null)
				return w("#F", "Unknown scorecard");
		}
		switch (name) {
		case "QueryUpdateHoleScorecard": {
			String[] keys = { "score", "scores", "fir", "fir", "gir", "gir", "played", "played", "putts", "putts", "swingFinished", "swingFinished" };
			for (int i = 0; i < keys.length; i += 2)
				if (q.has(keys[i]))
					sc.put(keys[i + 1], slots(s(q, keys[i]), keys[i].equals("played") || keys[i].equals("swingFinished")));
			return w("#S", "");
		}
		case "QueryDeleteGolferScorecard": {
			JSONArray ids = q.optJSONArray("scid") == null ? new JSONArray() : q.optJSONArray("scid");
			for (int i = 0; i < ids.length(); i++) {
				String id = ids.optString(i);
				JSONObject x = first(scorecards, y -> y.optString("golfer").equals(me) && y.optString("id").equals(id));
				if (x != null) {
					scorecards.remove(x);
					for (JSONObject b : bookings)
						if (b.optString("scorecard").equals(x.optString("id")))
							b.put("scorecard", "");
				}
			}
			return w("#S", "");
		}
		case "QueryScorecardSwings":
			return wEnc(sc.optJSONArray("swings"));
		case "QueryUpdateScorecardSwings": {
			JSONArray in = q.optJSONArray("swings") == null ? new JSONArray() : q.optJSONArray("swings"), out = new JSONArray();
			// ids count down the list: the app numbers a scorecard's swings from the highest id (SwingLoadTask)
			for (int i = 0; i < in.length(); i++) {
				JSONObject x = in.optJSONObject(i);
				out.put(o("id", in.length() - i, "holenum", x.optInt("holenum"), "clubtype", x.optInt("clubtype"), "lat", x.optDouble("lat", 0),
						"long", x.optDouble("long", 0), "drop", x.optBoolean("drop"), "swingTime", now(), "scoreCardId", sc.optString("id")));
			}
			sc.put("swings", out);
			return w("#S", "");
		}
		case "QueryCompleteScorecard":
			sc.put("swingFinished", slots("true", true));
			return w("#S", "");
		case "QueryFriendWall":
			return w("#S", page(map(newest(posts, p -> p.optString("author").equals(me) || p.optString("wall").equals(me)
					|| friends.contains(pair(me, p.optString("author"))) || friends.contains(pair(me, p.optString("wall")))), this::post), page));
		case "QueryCreateFeed": {
			String wall = golfers.containsKey(fid) ? fid : me, club = clubs.containsKey(s(q, "encryptedId")) ? s(q, "encryptedId") : "";
			if (s(q, "msg").isEmpty() && !files.containsKey("file"))
				return w("#F", "Please write something");
			String id = "p" + (++seq), file = files.containsKey("file") ? "photo" + ext(q.optString("fileName")) : "";
			if (!file.isEmpty())
				images.put("wall/" + id + "/" + file, files.get("file"));
			posts.add(o("id", id, "author", me, "wall", wall, "club", club, "message", s(q, "msg"), "image", file, "date", now()));
			if (!wall.equals(me))
				push(wall, "wall", g.optString("alias") + " posted on your wall");
			return w("#S", id);
		}
		case "QueryDeleteFeed": {
			JSONObject p = first(posts, x -> x.optString("id").equals(contentId));
			if (p == null || !(p.optString("author").equals(me) || p.optString("wall").equals(me)))
				return w("#F", "This post cannot be deleted");
			posts.remove(p);
			comments.removeIf(k -> k.optString("post").equals(contentId));
			return w("#S", "");
		}
		case "QueryCreateContentComment": {
			JSONObject p = first(posts, x -> x.optString("id").equals(contentId));
			if (p == null || s(q, "msg").isEmpty())
				return w("#F", p == null ? "This post no longer exists" : "Please write a comment");
			String id = "k" + (++seq);
			comments.add(o("id", id, "post", contentId, "author", me, "text", s(q, "msg"), "date", now()));
			if (!p.optString("author").equals(me))
				push(p.optString("author"), "comment", g.optString("alias") + " commented on your post");
			return w("#S", id);
		}
		case "QueryDeleteContentComment": {
			JSONObject k = first(comments, x -> x.optString("id").equals(s(q, "commentId")) && x.optString("post").equals(contentId));
			JSONObject p = k == null ? null : first(posts, x -> x.optString("id").equals(contentId));
			if (k == null || !(k.optString("author").equals(me) || p != null && (p.optString("author").equals(me) || p.optString("wall").equals(me))))
				return w("#F", "This comment cannot be deleted");
			comments.remove(k);
			return w("#S", "");
		}
		case "QueryAddFriend":
			if (!golfers.containsKey(fid) || fid.equals(me))
				return w("#F", "Unknown golfer");
			if (friends.contains(pair(me, fid)) || requests.contains(me + ">" + fid))
				return w("#F", friends.contains(pair(me, fid)) ? "You are already friends" : "Your friend request is pending");
			if (requests.remove(fid + ">" + me))
				friends.add(pair(me, fid));
			else {
				requests.add(me + ">" + fid);
				push(fid, "friend", g.optString("alias") + " sent you a friend request");
			}
			return w("#S", "");
		case "QueryAcceptFriend":
			if (!requests.remove(fid + ">" + me))
				return w("#F", "There is no friend request from this golfer");
			friends.add(pair(me, fid));
			return w("#S", "");
		case "QueryDeleteFriend":
			if (!(friends.remove(pair(me, fid)) | requests.remove(me + ">" + fid) | requests.remove(fid + ">" + me)))
				return w("#F", "You are not friends");
			return w("#S", "");
		case "QueryGolferMessages": {
			String view = s(q, "view");
			List<JSONObject> l = newest(messages, m -> in(m, me, view));
			JSONObject at = first(messages, m -> m.optString("id").equals(contentId));
			int cursor = at != null ? at.optInt("seq") : num(q, "contentId", -1);
			List<JSONObject> shown = cursor < 0 ? l : filter(l, m -> "old".equals(s(q, "type")) ? m.optInt("seq") < cursor : m.optInt("seq") > cursor);
			if (cursor < 0 || "old".equals(s(q, "type")))
				shown = shown.subList(0, Math.min(PAGE, shown.size()));
			int unread = filter(l, m -> m.optString("to").equals(me) && !m.optBoolean("read")).size();
			return w("#S", o("totalMessages", l.size(), "itemPerPage", PAGE, "maxPage", (l.size() + PAGE - 1) / PAGE, "newMail", unread,
					"messages", new JSONArray(map(shown, m -> message(m, me, unread)))));
		}
		case "QueryCreateMessage": {
			if (!golfers.containsKey(fid))
				return w("#F", "Unknown golfer");
			if (s(q, "msg").isEmpty() && s(q, "sbj").isEmpty())
				return w("#F", "Please write a message");
			String subject = s(q, "sbj").replaceFirst("^(?i)(re:\\s*)+", "");
			JSONObject earlier = newest(messages, m -> pair(me, fid).equals(pair(m.optString("from"), m.optString("to")))
					&& m.optString("subject").replaceFirst("^(?i)(re:\\s*)+", "").equals(subject)).stream().findFirst().orElse(null);
			String id = "m" + (++seq);
			messages.add(o("id", id, "seq", seq, "thread", earlier == null ? id : earlier.optString("thread"), "from", me, "to", fid,
					"subject", s(q, "sbj"), "body", s(q, "msg"), "date", now(), "read", false, "fromDeleted", false, "toDeleted", false));
			push(fid, "message", "New message from " + g.optString("alias"));
			return w("#S", id);
		}
		case "QueryUpdateReadMessage": {
			JSONObject m = first(messages, x -> x.optString("id").equals(contentId) && x.optString("to").equals(me));
			if (m == null)
				return w("#F", "Unknown message");
			m.put("read", true);
			return w("#S", "");
		}
		case "QueryDeleteRestoreMessages": {
			JSONObject m = first(messages, x -> x.optString("id").equals(contentId) && (x.optString("to").equals(me) || x.optString("from").equals(me)));
			if (m == null)
				return w("#F", "Unknown message");
			String box = m.optString("to").equals(me) ? "toDeleted" : "fromDeleted";
			m.put(box, !m.optBoolean(box));
			return w("#S", "");
		}
		}
		return null;
	}

	/** Books a tee time: takes its free places, charges by the club's fee rule, keeps the card if asked. */
	String book(JSONObject g, JSONObject q) throws JSONException {
		JSONObject t = teeTimes.get(s(q, "id"));
		if (t == null || !at(t).isAfter(LocalDateTime.now()))
			return w(NO_TEE_TIME, "This tee time is no longer available");
		int n = Math.max(1, num(q, "playernum", 1)), hole = num(q, "holetype", 1);
		if (t.optInt("slots") < n)
			return w(TEE_TIME_BOOKED, "Not enough free places are left at this tee time");
		double price = t.optDouble(hole == 1 ? "costFull" : "costHalf", 0);
		if (n < t.optInt("minPlayers") || price <= 0)
			return w("#F", price <= 0 ? "This tee time is not offered for " + (hole == 1 ? 18 : 9) + " holes" : "At least " + t.optInt("minPlayers") + " players");
		JSONObject c = clubOf(t);
		int type = c.optInt("feeType");
		double total = n * price, v = c.optDouble("paymentValue", 0);
		// fee types: none, per player, flat, percent, deposit per player, deposit percent, deposit flat
		double fee = type == 0 ? total : type == 1 || type == 4 ? v * n : type == 2 || type == 6 ? v : total * v / 100;
		double atCourse = type == 0 ? 0 : type < 4 ? total : Math.max(0, total - fee);
		double byCredits = Math.min((int) g.optDouble("credits", 0), fee);
		JSONObject card = g.optJSONObject("card");
		boolean useSaved = q.optBoolean("paymentBySavedCard");
		String number = s(q, "ccnum").replaceAll("\\D", "");
		if (fee - byCredits > 0 && (useSaved ? card == null : number.isEmpty()))
			return w(NO_CREDIT, "The payment was refused");
		if (q.optBoolean("savedcc") && !useSaved && number.length() >= 4)
			g.put("card", o("last4", number.substring(number.length() - 4), "month", s(q, "expmonth"), "year", s(q, "expyear")));
		t.put("slots", t.optInt("slots") - n);
		g.put("credits", g.optDouble("credits", 0) - byCredits);
		JSONArray names = q.optJSONArray("names") == null ? new JSONArray() : q.optJSONArray("names");
		List<String> players = new ArrayList<>();
		for (int i = 0; i < names.length(); i++)
			if (!names.optString(i).trim().isEmpty())
				players.add(names.optString(i).trim());
		JSONObject b = o("id", "b" + (++seq), "golfer", g.optString("id"), "teeTime", t.optString("id"), "players", n, "holeType", hole,
				"names", String.join(", ", players), "phone", s(q, "bphone"), "amountDue", atCourse, "depositPaid", fee,
				"confirmId", String.valueOf(100000 + seq), "piId", "PI" + (500000 + seq), "scorecard", "", "review", "");
		bookings.add(b);
		return wEnc(o("address", c.optString("address"), "confirmId", b.optString("confirmId"), "creditsused", amount(byCredits), "piId", b.optString("piId")));
	}

	// ---- the JSON of each object, as the app's models read it ----

	JSONObject club(JSONObject c, String viewer) {
		List<JSONObject> rs = filter(reviews, r -> r.optString("club").equals(c.optString("id")));
		double[] sum = new double[4];
		for (JSONObject r : rs)
			for (int i = 0; i < 4; i++)
				sum[i] += r.optDouble(i < 3 ? "r" + (i + 1) : "overall", 0);
		double[] avg = new double[4];
		for (int i = 0; i < 4; i++)
			avg[i] = rs.isEmpty() ? 0 : Math.round(sum[i] * 10 / rs.size()) / 10.0;
		// a website given as a path is a page of this server
		String id = c.optString("id"), site = c.optString("website");
		return o("encryptedId", id, "name", c.optString("name"), "address", c.optString("address"), "phone", c.optString("phone"),
				"website", site.startsWith("/") ? base + site : site, "about", c.optString("about"), "imageHost", base + "/images/club/" + id, "imageFile", c.optString("imageFile"),
				"attributes", c.optString("attributes"), "latitude", c.optDouble("latitude", 0), "longitude", c.optDouble("longitude", 0),
				"favoriteFlag", favourites.contains(viewer + "|" + id) ? 1 : 0, "reviewCount", rs.size(), "overallRating", avg[3], "valueRating", avg[2],
				"staffRating", avg[1], "courseConditionRating", avg[0], "rating", avg[3], "bookable", c.optBoolean("bookable"),
				"bookingAvailable", c.optBoolean("bookable") && first(teeTimes.values(), t -> clubOf(t) == c && open(t)) != null,
				"featured", c.optBoolean("featured"), "feeType", c.optInt("feeType"), "paymentValue", c.optDouble("paymentValue", 0), "regionId", c.optInt("regionId"));
	}

	JSONObject course(JSONObject cr) {
		JSONArray holes = new JSONArray();
		for (int h = 0; h < 18; h++) {
			JSONArray r = cr.optJSONArray("holes").optJSONArray(h);
			boolean green = !r.isNull(8);
			JSONObject x = o("encryptedId", cr.optString("id") + "-" + (h + 1), "encryptedCourseId", cr.optString("id"), "hole", h + 1, "par", r.optInt(0),
					"handicapMale", r.optString(1), "handicapFemale", r.optString(2), "imageName", "hole" + (h + 1) + ".jpg",
					"descriptionText", "Par " + r.optInt(0) + ", " + r.optInt(5) + " yards from the blue tees.",
					"latHole", green ? r.optDouble(8) : null, "longHole", green ? r.optDouble(9) : null);
			for (int k = 0; k < 5; k++) {
				// the gold tee is seeded; the shorter tees lie on the line from it to the green
				double f = green ? 1 - r.optDouble(3 + k) / r.optDouble(3) : 0;
				set(x, "yardage" + TEES[k], r.optString(3 + k), "lat" + TEES[k], r.optDouble(10) + (green ? (r.optDouble(8) - r.optDouble(10)) * f : 0),
						"long" + TEES[k], r.optDouble(11) + (green ? (r.optDouble(9) - r.optDouble(11)) * f : 0));
			}
			holes.put(x);
		}
		JSONObject j = o("encryptedId", cr.optString("id"), "error", null, "activeFlag", true, "name", cr.optString("name"), "encryptedClubId", cr.optString("club"),
				"attributes", zeros(), "attributeCodes", zeros(), "misc", null, "holes", holes);
		for (String tee : TEES)
			set(j, "name" + tee, teeName(cr, tee));
		return j;
	}

	JSONObject teeTime(JSONObject t, int lastPage) {
		JSONObject cr = courses.get(t.optString("course")), c = clubOf(t);
		return o("clubName", c.optString("name"), "minPlayers", t.optInt("minPlayers"), "clubEncryptedId", c.optString("id"),
				"courseEncryptedId", cr.optString("id"), "courseName", cr.optString("name"), "date", at(t).format(DateTimeFormatter.ofPattern("yyyy,MM,dd,HH,mm")),
				"typeCode", t.optInt("typeCode"), "costHalf", t.optDouble("costHalf", 0), "costFull", t.optDouble("costFull", 0), "slot", t.optInt("slots"),
				"publicnotes", t.optString("publicnotes"), "isLastPage", lastPage, "attributeString", t.optString("attributeString"),
				"encryptedId", t.optString("id"), "maxPlayers", Math.min(4, t.optInt("slots")), "status", t.optInt("slots") > 0 ? "open" : "full");
	}

	JSONObject deal(JSONObject d) {
		JSONObject t = teeTimes.get(d.optString("teeTime")), c = clubOf(t);
		double price = t.optDouble("costFull", 0), was = d.optDouble("originalPrice", price);
		return o("clubName", c.optString("name"), "clubId", c.optString("id"), "price", price, "displayDate", fmt(ms(at(t)), "EEE, MMM d h:mm a"),
				"image", c.optString("imageFile"), "club", club(c, null), "teeTime", teeTime(t, 1), "originalPrice", was,
				"discountPercent", was > 0 ? (int) Math.round((was - price) * 100 / was) : 0, "featured", d.optBoolean("featured"));
	}

	JSONObject booking(JSONObject b) {
		JSONObject t = teeTimes.get(b.optString("teeTime")), cr = courses.get(t.optString("course")), c = clubOf(t);
		long when = ms(at(t));
		return o("amountDue", b.optDouble("amountDue", 0), "depositPaid", b.optDouble("depositPaid", 0), "encryptedClubId", c.optString("id"),
				"encryptedId", b.optString("id"), "bookingStatusTypeCode", when > System.currentTimeMillis() ? 2 : 3, "bookingTypeCode", 1, "date", when,
				"displayDate", fmt(when, "EEE, MMM d, yyyy"), "playTime", fmt(when, "h:mm a"), "externalId", b.optString("confirmId"),
				"encryptedCourseId", cr.optString("id"), "phoneNumber", b.optString("phone"), "cancelReasonText", "", "displayPlayers", b.optString("names"),
				"golferName", name(golfers.get(b.optString("golfer"))), "clubName", c.optString("name"), "holeTypeCode", b.optInt("holeType"), "error", null,
				"hour", at(t).getHour(), "encryptedTeetimeId", t.optString("id"), "misc", null, "confirmText", b.optString("confirmId"),
				"numPlayers", b.optInt("players"), "encryptedGolfUserId", b.optString("golfer"), "identifier", b.optString("piId"), "courseName", cr.optString("name"));
	}

	JSONObject review(JSONObject r) {
		JSONObject c = clubs.get(r.optString("club"));
		return o("encryptedClubId", r.optString("club"), "encryptedBookingId", r.optString("booking").isEmpty() ? null : r.optString("booking"),
				"ratingCourseCondition", r.optInt("r1"), "ratingStaffFriendliness", r.optInt("r2"), "ratingValue", r.optInt("r3"), "ratingOverall", r.optInt("overall"),
				"datePlayed", r.optString("datePlayed"), "disputeText", "", "encryptedId", r.optString("id"), "error", null, "misc", c.optString("name"),
				"reviewText", r.optString("text"), "userName", r.optBoolean("anon") ? "Anonymous" : golfers.get(r.optString("golfer")).optString("alias"),
				"anonymousFlag", r.optBoolean("anon"), "createdDate", fmt(r.optLong("created"), "MMM d, yyyy"), "clubName", c.optString("name"));
	}

	JSONObject scorecard(JSONObject sc) {
		JSONObject cr = courses.get(sc.optString("course"));
		int tee = sc.optInt("tee"), total = 0, putts = 0;
		StringBuilder par = new StringBuilder(), yards = new StringBuilder();
		JSONArray holenum = new JSONArray(), dropped = new JSONArray();
		for (int h = 0; h < 18; h++) {
			total += sc.optJSONArray("scores").optInt(h);
			putts += sc.optJSONArray("putts").optInt(h);
			holenum.put(h + 1);
			boolean drop = false;
			for (int i = 0; i < sc.optJSONArray("swings").length(); i++)
				drop |= sc.optJSONArray("swings").optJSONObject(i).optInt("holenum") == h + 1 && sc.optJSONArray("swings").optJSONObject(i).optBoolean("drop");
			dropped.put(drop);
			if (cr != null) {
				par.append(h > 0 ? "," : "").append(cr.optJSONArray("holes").optJSONArray(h).optInt(0));
				yards.append(h > 0 ? "," : "").append(cr.optJSONArray("holes").optJSONArray(h).optInt(2 + tee));
			}
		}
		JSONObject j = o("encryptedId", sc.optString("id"), "encryptedBookingId", sc.optString("booking").isEmpty() ? null : sc.optString("booking"),
				"encryptedCourseId", sc.optString("course"), "encryptedGolferId", sc.optString("golfer"), "datePlayed", sc.optString("date"),
				"courseName", cr == null ? sc.optString("clubName") : cr.optString("name"), "clubName", sc.optString("clubName"),
				"teeTypeString", TEES[tee - 1], "teeTypeCode", tee, "notesText", sc.optString("notes"), "total", total, "totalputts", putts,
				"error", null, "misc", null, "par", par.toString(), "teeYardage", yards.toString(), "holenum", holenum, "dropped", dropped);
		for (String k : new String[] { "swingFinished", "gir", "fir", "scores", "penalty", "putts", "played" })
			set(j, k, sc.optJSONArray(k));
		for (String t : TEES)
			set(j, "name" + t, cr == null ? null : teeName(cr, t));
		return j;
	}

	JSONObject profile(JSONObject u, String viewer) {
		String id = u.optString("id");
		return o("aboutText", u.optString("about"), "city", u.optString("city").isEmpty() ? null : u.optString("city"),
				"country", u.optString("country").isEmpty() ? null : u.optString("country"), "avatarImage", u.optString("avatarImage"),
				"golfAverage", u.optString("golfAverage"), "misc", relation(viewer, id), "postalCode", u.optString("postalCode"), "province", u.optString("province"),
				"occupation", u.optString("occupation"), "regionName", null, "facebookLink", null, "sex", null, "school", null,
				"avatarPath", imagePath(u), "imagePath", imagePath(u), "firstName", u.optString("firstName"), "lastName", u.optString("lastName"),
				"activeFlag", u.optBoolean("activeFlag"), "confirmFlag", u.optBoolean("confirmFlag"), "encryptedId", id, "alias", u.optString("alias"),
				"socialScoreName", null, "profileImage", avatarUrl(u), "friendCount", friendsOf(id).size(), "badgeCode", badges(id));
	}

	JSONObject post(JSONObject p) {
		JSONObject a = golfers.get(p.optString("author")), c = clubs.get(p.optString("club"));
		String id = p.optString("id"), img = p.optString("image");
		return o("encryptedId", id, "encryptedGolferId", a.optString("id"), "golferName", name(a), "alias", a.optString("alias"), "userImage", avatarUrl(a), "imageUrl", avatarUrl(a),
				"fid", p.optString("wall"), "encryptedClubId", c == null ? null : c.optString("id"), "clubName", c == null ? null : c.optString("name"),
				"message", html(p.optString("message")) + (img.isEmpty() ? "" : "<br/><img src=\"" + base + "/images/wall/" + id + "/" + img + "\"/>"), "imagePath", img.isEmpty() ? null : base + "/images/wall/" + id, "imageName", img.isEmpty() ? null : img,
				"date", p.optLong("date"), "commentCount", filter(comments, k -> k.optString("post").equals(id)).size(), "itemOwnerId", p.optString("wall"), "type", "post");
	}

	JSONObject comment(JSONObject k) {
		JSONObject a = golfers.get(k.optString("author"));
		return o("commentId", k.optString("id"), "contentId", k.optString("post"), "golferId", a.optString("id"), "golferName", a.optString("alias"),
				"imageUrl", avatarUrl(a), "commentText", k.optString("text"), "date", k.optLong("date"));
	}

	JSONObject message(JSONObject m, String viewer, int unread) {
		JSONObject from = golfers.get(m.optString("from")), to = golfers.get(m.optString("to"));
		return o("encryptedId", m.optString("id"), "threadId", m.optString("thread"), "sequence", m.optInt("seq"), "senderId", from.optString("id"),
				"senderAlias", from.optString("alias"), "senderName", name(from), "recipientId", to.optString("id"), "recipientAlias", to.optString("alias"),
				"subject", m.optString("subject"), "body", m.optString("body"), "messageTextHtml", html(m.optString("body")), "date", fmt(m.optLong("date"), "EEE, MMM d, yyyy h:mm a"),
				"dateText", fmt(m.optLong("date"), "MMM d, yyyy h:mm a"), "imageUrl", avatarUrl(from == golfers.get(viewer) ? to : from),
				"unread", to == golfers.get(viewer) && !m.optBoolean("read"), "unreadCount", unread);
	}

	/** A golfer's albums: profile pictures and the photos of the golfer's posts. */
	List<JSONObject> albums(String gid) {
		JSONObject u = golfers.get(gid);
		List<JSONObject> l = new ArrayList<>();
		if (u == null)
			return l;
		JSONArray mine = new JSONArray(), wall = new JSONArray();
		for (int i = 0; i < u.optJSONArray("avatars").length(); i++)
			mine.put(o("encryptedId", gid + "-a" + i, "encryptedGolferId", gid, "imagePath", imagePath(u), "imageName", u.optJSONArray("avatars").optString(i), "description", ""));
		for (JSONObject p : newest(posts, x -> x.optString("author").equals(gid) && !x.optString("image").isEmpty()))
			wall.put(o("encryptedId", p.optString("id"), "encryptedGolferId", gid, "imagePath", base + "/images/wall/" + p.optString("id"),
					"imageName", p.optString("image"), "description", p.optString("message")));
		l.add(o("id", gid + "-avatars", "name", "Profile pictures", "images", mine));
		l.add(o("id", gid + "-wall", "name", "Wall photos", "images", wall));
		return l;
	}

	/** A page for the browser: the terms of use, a club (ads link there) or a golfer (the share link). */
	synchronized String page(String path) {
		String[] p = path.split("/");
		JSONObject c = p.length == 3 && p[1].equals("club") ? clubs.get(p[2]) : null, u = p.length == 3 && p[1].equals("golfer") ? golfers.get(p[2]) : null;
		String title = path.equals("/terms") ? "Terms of use" : c != null ? c.optString("name") : u != null ? u.optString("alias") : null;
		if (title == null)
			return null;
		String text = c != null ? "<p>" + c.optString("address") + "</p>" + c.optString("about") : u != null ? "<p>" + html(u.optString("about")) + "</p>"
				: "<p>This service is provided as is. Bookings are paid as shown before they are confirmed; what you post can be seen by other golfers.</p>";
		return "<html><head><title>" + html(title) + "</title></head><body><h1>" + html(title) + "</h1>" + text + "</body></html>";
	}

	/** A stored upload under /images/, found also when the app puts a size prefix before the file name. */
	synchronized byte[] image(String path) {
		String p = path.replaceAll("(^|/)\\d+x\\d*(_SQ)?_(?=[^/]*$)", "$1").replaceAll("/\\d+x\\d*(_SQ)?_/", "/");
		return images.get(p);
	}

	void flushPushes() {
		List<String[]> l;
		synchronized (this) {
			l = new ArrayList<>(pushes);
			pushes.clear();
		}
		for (String[] p : l)
			try {
				// the GCM stand-in hands it to the app's GCMIntentService when that id was registered in this process
				Class.forName("com.google.android.gcm.GCMRegistrar").getMethod("send", String.class, Map.class)
						.invoke(null, p[0], Map.of("type", p[1], "msg", p[2]));
			} catch (ReflectiveOperationException | LinkageError e) {
				// no app in this process
			}
	}

	void push(String golferId, String type, String msg) {
		String reg = golfers.get(golferId).optString("pushId");
		if (!reg.isEmpty())
			pushes.add(new String[] { reg, type, msg });
	}

	// ---- golfers and friends ----

	JSONObject me(JSONObject q) {
		JSONObject g = golfers.get(s(q, "encryptedGolferId"));
		return g != null && !g.optString("apiKey").isEmpty() && g.optString("apiKey").equals(s(q, "apiKey")) ? g : null;
	}

	JSONObject newGolfer(String email, String pwd, String alias) {
		String a = alias.isEmpty() ? "golfer" : alias, unique = a;
		for (int i = 2; byAlias(unique) != null; i++)
			unique = a + i;
		String id = "g" + (++seq);
		JSONObject u = o("id", id, "email", email, "pwd", pwd, "alias", unique, "facebookId", "", "avatarImage", "avatar.jpg", "avatars", new JSONArray(),
				"activeFlag", true, "confirmFlag", true, "credits", 0.0, "apiKey", "", "accessToken", "", "pushId", "");
		golfers.put(id, u);
		return u;
	}

	JSONObject issue(JSONObject u) {
		return set(u, "apiKey", UUID.randomUUID().toString(), "accessToken", UUID.randomUUID().toString());
	}

	JSONObject byEmail(String email) {
		return email.isEmpty() ? null : first(golfers.values(), u -> u.optString("email").equalsIgnoreCase(email));
	}

	JSONObject byAlias(String alias) {
		return alias.isEmpty() ? null : first(golfers.values(), u -> u.optString("alias").equalsIgnoreCase(alias));
	}

	String imagePath(JSONObject u) {
		return base + "/images/golfer/" + u.optString("id");
	}

	String avatarUrl(JSONObject u) {
		return imagePath(u) + "/220x220_SQ_" + u.optString("avatarImage");
	}

	static String name(JSONObject u) {
		String n = (u.optString("firstName") + " " + u.optString("lastName")).trim();
		return n.isEmpty() ? u.optString("alias") : n;
	}

	static String pair(String a, String b) {
		return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
	}

	/** 1 = the other asked me, 2 = friends, 3 = I asked the other, 4 = myself, 5 = none */
	String relation(String me, String other) {
		return me.equals(other) ? "4" : friends.contains(pair(me, other)) ? "2" : requests.contains(other + ">" + me) ? "1"
				: requests.contains(me + ">" + other) ? "3" : "5";
	}

	/** The badges a golfer has earned, by what he did: 1 a scorecard, 2 a review, 3 a post, 4 a friend (the app shows drawable badge_N). */
	JSONArray badges(String id) {
		JSONArray b = new JSONArray();
		if (first(scorecards, x -> x.optString("golfer").equals(id)) != null)
			b.put(1);
		if (first(reviews, x -> x.optString("golfer").equals(id)) != null)
			b.put(2);
		if (first(posts, x -> x.optString("author").equals(id)) != null)
			b.put(3);
		if (!friendsOf(id).isEmpty())
			b.put(4);
		return b;
	}

	List<String> friendsOf(String id) {
		List<String> l = new ArrayList<>();
		for (String x : golfers.keySet())
			if (friends.contains(pair(id, x)))
				l.add(x);
		return l;
	}

	static boolean in(JSONObject m, String u, String view) {
		boolean to = m.optString("to").equals(u), from = m.optString("from").equals(u);
		return view.equals("sent") ? from && !m.optBoolean("fromDeleted")
				: view.equals("deleted") ? to && m.optBoolean("toDeleted") || from && m.optBoolean("fromDeleted") : to && !m.optBoolean("toDeleted");
	}

	// ---- clubs and tee times ----

	List<JSONObject> clubList(Predicate<JSONObject> p, String viewer) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : clubs.values())
			if (p.test(c))
				l.add(club(c, viewer));
		l.sort((a, b) -> a.optString("name").compareTo(b.optString("name")));
		return l;
	}

	List<JSONObject> bySeed(String list, String club) {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < seed.optJSONArray(list).length(); i++)
			if (seed.optJSONArray(list).optJSONObject(i).optString("club").equals(club))
				l.add(seed.optJSONArray(list).optJSONObject(i));
		return l;
	}

	JSONObject clubOf(JSONObject t) {
		return clubs.get(courses.get(t.optString("course")).optString("club"));
	}

	static LocalDateTime at(JSONObject t) {
		return LocalDateTime.parse(t.optString("at"));
	}

	static boolean open(JSONObject t) {
		return t.optInt("slots") > 0 && at(t).isAfter(LocalDateTime.now());
	}

	boolean played(JSONObject b, String golfer) {
		return b.optString("golfer").equals(golfer) && !at(teeTimes.get(b.optString("teeTime"))).toLocalDate().isAfter(LocalDate.now());
	}

	/** The search day, from its numbers: year first (2024,06,15...) or last (06/15/2024). */
	static LocalDate day(String d) {
		String[] p = d.replaceAll("^\\D+", "").split("\\D+");
		try {
			return p.length < 3 ? null : p[0].length() == 4 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]))
					: LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[0]), Integer.parseInt(p[1]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	// ---- small helpers ----

	/** 18 per-hole values from a comma list ("4,5,,3"); an empty slot is null. */
	static JSONArray slots(String list, boolean bool) {
		String[] t = list.split(",", -1);
		JSONArray a = new JSONArray();
		for (int i = 0; i < 18; i++) {
			String v = (i < t.length ? t[i] : list.equals("true") || list.equals("false") ? list : "").trim();
			boolean yes = v.equalsIgnoreCase("true"), no = v.equalsIgnoreCase("false");
			try {
				a.put(v.isEmpty() || v.equals("null") ? JSONObject.NULL : bool ? (Object) (yes || !no && Double.parseDouble(v) != 0)
						: (Object) (yes ? 1 : no ? 0 : (int) Double.parseDouble(v)));
			} catch (NumberFormatException e) {
				a.put(JSONObject.NULL);
			}
		}
		return a;
	}

	static JSONArray slots(String fill) {
		return slots(fill, fill.equals("false"));
	}

	/** A tee's name on a course: the seed's "tees" lists those a course has (all five when not given); one it lacks is unnamed. */
	static String teeName(JSONObject cr, String tee) {
		JSONArray tees = cr.optJSONArray("tees");
		for (int i = 0; tees != null && i < tees.length(); i++)
			if (tees.optString(i).equals(tee))
				return tee;
		return tees == null ? tee : "";
	}

	static JSONArray zeros() {
		JSONArray a = new JSONArray();
		for (int i = 0; i < 18; i++)
			a.put(0);
		return a;
	}

	static JSONObject o(Object... kv) {
		return set(new JSONObject(), kv);
	}

	static JSONObject set(JSONObject j, Object... kv) {
		try {
			for (int i = 0; i < kv.length; i += 2)
				j.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return j;
	}

	static String w(String status, Object msg) {
		return o("status", status, "msg", msg).toString();
	}

	static String wEnc(Object json) {
		return w("#S", enc(json.toString()));
	}

	static String enc(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(UTF_8));
	}

	static String dec(String text) {
		return new String(Base64.getMimeDecoder().decode(text), UTF_8);
	}

	/** A value of the request, "" when absent or null. */
	static String s(JSONObject q, String k) {
		String v = q.optString(k).trim();
		return v.equals("null") ? "" : v;
	}

	static int num(JSONObject q, String k, int def) {
		try {
			return (int) Double.parseDouble(s(q, k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static double dbl(JSONObject q, String k) {
		try {
			return Double.parseDouble(s(q, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String amount(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	static String ext(String file) {
		String e = file.replaceAll(".*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
		return e.isEmpty() ? ".jpg" : e.toLowerCase(Locale.ROOT);
	}

	static String html(String t) {
		return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
	}

	static long now() {
		return System.currentTimeMillis();
	}

	static long ms(LocalDateTime at) {
		return at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	static String fmt(long ms, String pattern) {
		return DateTimeFormatter.ofPattern(pattern, Locale.US).format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()));
	}

	static JSONArray page(List<JSONObject> l, int page) {
		JSONArray a = new JSONArray();
		for (int i = (page - 1) * PAGE; i < Math.min(l.size(), page * PAGE); i++)
			a.put(l.get(i));
		return a;
	}

	static <T> T first(Iterable<T> l, Predicate<T> p) {
		for (T x : l)
			if (p.test(x))
				return x;
		return null;
	}

	static List<JSONObject> filter(List<JSONObject> l, Predicate<JSONObject> p) {
		return l.stream().filter(p).collect(Collectors.toList());
	}

	/** The matching items, the last added first. */
	static List<JSONObject> newest(List<JSONObject> l, Predicate<JSONObject> p) {
		List<JSONObject> r = new ArrayList<>();
		for (int i = l.size() - 1; i >= 0; i--)
			if (p.test(l.get(i)))
				r.add(l.get(i));
		return r;
	}

	/** Each item turned into its JSON; null results are left out. */
	static <T> List<JSONObject> map(List<T> l, java.util.function.Function<T, JSONObject> f) {
		List<JSONObject> r = new ArrayList<>();
		for (T x : l) {
			JSONObject j = f.apply(x);
			if (j != null)
				r.add(j);
		}
		return r;
	}
}
