package com.dordavex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

	@Test
	public void codecRoundTripKeepsUnicode() throws Exception {
		String json = "{\"alias\":\"Jürgen ⛳\"}";
		assertEquals("eyJhbGlhcyI6IkrDvHJnZW4g4puzIn0=", CodecUtil.encode(json));
		assertEquals(json, CodecUtil.decode(CodecUtil.encode(json)));
	}

	/** Logged in only while the stored login holds both the golfer id and the api key. */
	@Test
	public void loginStateComesFromStoredPreferences() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(AppConstants.isLoggedIn(context));
		context.getSharedPreferences("LoginInfo", 0).edit().putString("encryptedGolferId", "g1").commit();
		assertFalse(AppConstants.isLoggedIn(context));
		context.getSharedPreferences("LoginInfo", 0).edit().putString("GolferAPIKey", "k1").commit();
		assertTrue(AppConstants.isLoggedIn(context));
	}

	@Test
	public void cardChecks() {
		int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
		assertTrue(new InputValidator("4111111111111111", 1, nextYear, "123").isCardNumberValid());
		assertFalse(new InputValidator("4111111111111112", 1, nextYear, "123").isCardNumberValid());
		assertFalse(new InputValidator("4111-1111", 1, nextYear, "123").isNumberFormatValid());
		assertTrue(new InputValidator("", 12, nextYear % 100, "1234").isExpiryValid());
		assertFalse(new InputValidator("", 13, nextYear, "").isExpiryValid());
		assertFalse(new InputValidator("", 1, nextYear - 2, "").isExpiryValid());
		assertFalse(new InputValidator("", 1, nextYear, "12").isCvcValid());
	}

	@Test
	public void formChecks() {
		assertTrue(InputValidator.isValidEmail(" golfer@example.com "));
		assertFalse(InputValidator.isValidEmail("golfer@"));
		assertFalse(InputValidator.isValidPassword("12345"));
		assertFalse(InputValidator.passwordsMatch("secret1", "secret2"));
		assertFalse(InputValidator.isValidAlias("ab"));
		assertTrue(InputValidator.isValidPhone("+1 (555) 123-4567"));
		assertFalse(InputValidator.isValidPhone("12-34"));
	}
}
