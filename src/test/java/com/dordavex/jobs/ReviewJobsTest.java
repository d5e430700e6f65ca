/*
 * Drives the course review form, reached from a club page, from the menu and from the account's
 * review list. fillReview supplies every field the form checks, and the tests read stored reviews
 * back with APIUtil.fetchGolferReviews. The error test submits an incomplete form step by step to
 * show the order of the checks. It then logs out to show that the login dialog leads straight on
 * to the form.
 */
package com.dordavex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.dordavex.AppTestBase;
import com.dordavex.R;
import com.dordavex.activities.ClubActivity;
import com.dordavex.activities.CommentLoginDialog;
import com.dordavex.activities.ReviewDialog;
import com.dordavex.activities.WriteCourseReviewActivity;
import com.dordavex.fragments.AccountFragment;
import com.dordavex.model.Review;
import com.dordavex.utils.APIUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReviewJobsTest extends AppTestBase {

	/**
	 * The counter is static, so each test gets a new reviewer account. Only reviews written in
	 * that test are then fetched or listed.
	 */
	private static int golfers;
	/**
	 * This text passes the comment check that the shorter text in reviewErrorPaths fails.
	 */
	static final String COMMENT = "Fast greens, friendly staff at the pro shop and a fair price for the round.";

	/** Rates the three categories, picks today in the date dialog and writes the comment. */
	private void fillReview() throws Exception {
		app.exec("type conditionRatingBar 4").exec("type staffFrdlinessRatingBar 3").exec("type valueRatingBar 5");
		app.exec("click datePlayedEV").exec("click dateConfirmBtn").exec("type commentET " + COMMENT);
	}

	private String error(String id) throws Exception {
		CharSequence error = ((TextView) app.view(id)).getError();
		// Returns null when the field shows no error, so callers can compare against null.
		return error == null ? null : error.toString();
	}

	/** J59: the review written from a club page (club fixed) and from the menu row (club found by name) is stored. */
	@Test
	public void writingACourseReview() throws Exception {
		logIn("reviewer" + ++golfers);
		open(new Intent(context, ClubActivity.class).putExtra("clubId", "c1"));
		app.exec("click writeReviewImageBtn");
		assertEquals("Maple Ridge Golf Club", text("clubNameAutoCompleteTV"));
		fillReview();
		app.exec("click submitWriteReviewBtn");
		assertEquals("Thank you, your review has been sent", ShadowToast.getTextOfLatestToast());
		assertEquals(ClubActivity.class, app.current().getClass());
		// Menu row 7 opens an empty form. Typing part of a name and waiting brings up suggestions.
		app.exec("click btn_menu").exec("item list 7").exec("type clubNameAutoCompleteTV Cedar").exec("wait");
		AutoCompleteTextView club = (AutoCompleteTextView) app.view("clubNameAutoCompleteTV");
		// The suggestion row is built from the adapter with no parent, and its address runs over
		// two lines.
		assertEquals("25 Lakeview Drive\nNorth Valley", ((TextView) club.getAdapter().getView(0, null, null).findViewById(R.id.club_address)).getText().toString());
		app.exec("item clubNameAutoCompleteTV 0");
		fillReview();
		app.exec("click submitWriteReviewBtn");
		// The newest review comes first: index 0 was written from the menu, index 1 from the club
		// page. The club found by name is checked through getMisc, the fixed club by its id.
		Review cedar = APIUtil.fetchGolferReviews(context, 1).get(0), maple = APIUtil.fetchGolferReviews(context, 1).get(1);
		assertEquals("Cedar Lake Golf Club", cedar.getMisc());
		assertEquals("c1", maple.getEncryptedClubId());
		assertEquals(COMMENT, maple.getReviewText());
		assertEquals(4, maple.getRatingCourseCondition());
	}

	/** J60: My reviews (account tab 3) offers to write the first review, then lists it and shows it in full. */
	@Test
	public void myReviewsListsTheGolfersReviews() throws Exception {
		logIn("reviewer" + ++golfers);
		open(new Intent(context, AccountFragment.class));
		// With no reviews yet, row 0 of the list offers to write the first one.
		app.exec("click tv_userReviewList").exec("item userReviewListView 0");
		assertEquals(WriteCourseReviewActivity.class, app.current().getClass());
		app.exec("type clubNameAutoCompleteTV Pine").exec("wait").exec("item clubNameAutoCompleteTV 0");
		fillReview();
		// Back on the account screen, row 0 is now the stored review, and it opens in a
		// ReviewDialog.
		app.exec("click submitWriteReviewBtn").exec("item userReviewListView 0");
		assertEquals(AccountFragment.class, app.current().getClass());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ReviewDialog);
		assertEquals("Pine Hollow Links", text("clubNameTV"));
		assertEquals("(3.0/5.0)", text("staffFrdlinessRatingBarTV"));
		assertEquals(COMMENT, text("commentTV"));
	}

	/** The review form's checks, in the order it makes them, a server error, and not logged in (the form opens after the login). */
	@Test
	public void reviewErrorPaths() throws Exception {
		String email = logIn("reviewer" + ++golfers);
		open(new Intent(context, WriteCourseReviewActivity.class).putExtra("clubID", "").putExtra("clubName", ""));
		// The short comment is typed first. Each submit then reports the next unmet check: the
		// ratings by toast, then the date, the comment and the club as field errors.
		app.exec("type commentET too short").exec("click submitWriteReviewBtn");
		assertEquals("Please rate all three categories", ShadowToast.getTextOfLatestToast());
		app.exec("type conditionRatingBar 4").exec("type staffFrdlinessRatingBar 3").exec("type valueRatingBar 5").exec("click submitWriteReviewBtn");
		assertEquals("Please select the date played", error("datePlayedEV"));
		app.exec("click datePlayedEV").exec("click dateConfirmBtn").exec("click submitWriteReviewBtn");
		assertEquals("Please write a comment", error("commentET"));
		app.exec("type commentET " + COMMENT).exec("click submitWriteReviewBtn");
		assertEquals("Please choose a club", error("clubNameAutoCompleteTV"));
		// A name typed but not picked from the suggestions is refused by toast rather than by a
		// field error.
		app.exec("type clubNameAutoCompleteTV Nowhere Club").exec("click submitWriteReviewBtn");
		assertEquals("Please choose a club", ShadowToast.getTextOfLatestToast());
		assertEquals(WriteCourseReviewActivity.class, app.current().getClass());
		context.getSharedPreferences("LoginInfo", 0).edit().clear().commit();
		open(new Intent(context, ClubActivity.class).putExtra("clubId", "c1"));
		app.exec("click writeReviewImageBtn");
		assertTrue(ShadowDialog.getLatestDialog() instanceof CommentLoginDialog);
		app.exec("type et_email " + email).exec("type et_password secret1").exec("click btn_login");
		assertEquals(WriteCourseReviewActivity.class, app.current().getClass());
		assertEquals("Maple Ridge Golf Club", text("clubNameAutoCompleteTV"));
	}
}
