package com.dordavex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClubAndTeeTimeJsonTest {

	/** A club as the server sends it, with a null and a missing key, survives the Intent between two screens. */
	@Test
	public void clubFromServerJsonTravelsInAnIntent() throws Exception {
		JSONObject json = new JSONObject("{\"encryptedId\":\"c1\",\"name\":\"Pine Hills\",\"phone\":null,"
				+ "\"latitude\":52.5,\"longitude\":13.4,\"favoriteFlag\":1,\"reviewCount\":3,\"bookable\":true}");
		Intent intent = new Intent().putExtra("club", new ShortClub(json, 1));
		ShortClub club = intent.getParcelableExtra("club");
		assertEquals("Pine Hills", club.getName());
		assertEquals(null, club.getPhone());
		assertEquals(52.5, club.getLatitude(), 0);
		assertEquals(1, club.getFavoriteFlag());
		assertTrue(club.isBookable());
	}

	/** Tee times are read with the keys QueryTeeTimes sends; the booking id comes along when present. */
	@Test
	public void teeTimesFromServerJson() {
		ArrayList<TeeTime> times = APIUtil.parseTeeTimes("[{\"clubName\":\"Pine Hills\",\"minPlayers\":2,"
				+ "\"clubEncryptedId\":\"c1\",\"courseEncryptedId\":\"k1\",\"courseName\":\"North\",\"date\":\"2026,12,20,08,30\","
				+ "\"typeCode\":0,\"costHalf\":20.5,\"costFull\":40,\"slot\":3,\"publicnotes\":\"\",\"isLastPage\":1,"
				+ "\"attributeString\":\"1,2\",\"encryptedId\":\"t9\"}]");
		assertEquals(1, times.size());
		TeeTime time = times.get(0);
		assertEquals("t9", time.getTeeTimeId());
		assertEquals("North", time.getCourseName());
		assertEquals(40, time.getFullPrice(), 0);
		assertEquals(3, time.getMaxPlayers());
		assertEquals(1, time.getLastPage());
	}
}
