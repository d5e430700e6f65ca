/*
 * Each test starts the app through home(), steps through the screens by view id with the console,
 * and reads list rows by building them through the list's adapter with row and rowText. The server
 * side is checked through the app's own APIUtil calls, such as fetchTeeTimes and fetchBookings, so
 * a booking counts only when the backend holds it. newProcess clears the static state an earlier
 * test leaves behind. tomorrow is fixed per test, so every wheel, date check and API date in a
 * test uses the same day.
 */
package com.dordavex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dordavex.AppTestBase;
import com.dordavex.R;
import com.dordavex.activities.ClubActivity;
import com.dordavex.activities.DateTimeActivity;
import com.dordavex.activities.DealTabsActivity;
import com.dordavex.activities.HomeScreenTemp;
import com.dordavex.activities.LoginDialog;
import com.dordavex.activities.SearchTeeTimeActivity;
import com.dordavex.activities.TeeTimeListActivity;
import com.dordavex.activities.TimePickerDialog;
import com.dordavex.booking.BookActivity;
import com.dordavex.booking.BookCompleteActivity;
import com.dordavex.booking.PaymentActivity;
import com.dordavex.booking.PaymentCardActivity;
import com.dordavex.fragments.AccountFragment;
import com.dordavex.model.Booking;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import host.Console;
import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookingJobsTest extends AppTestBase {

	/** taken once per test, so that a run across midnight searches and checks one day */
	private final Calendar tomorrow = tomorrow();

	@Before
	public void newProcess() {
		// what a new app process would not hold: another test's account, club lists and search region
		AppConstants.account = null;
		// Club lists of regions that other tests visited are dropped, so this test loads them from
		// the backend again.
		AppConstants.regionClubs.clear();
		AppConstants.REGION_ID = 0;
	}

	/** J23: menu Search Tee Time, a region, a club, tomorrow from 1 PM: that club's tee times of that day from 1 PM; from 12 AM, from 12 PM; from 11 PM none, said in the popup. */
	@Test
	public void searchTeeTimesByRegionClubDateAndTime() throws Exception {
		// Row 0 of the region list, then club row 0 of that region.
		home().exec("click btn_menu").exec("item list 4").exec("item regionListView 0").exec("item clublistlayout 0");
		pickTomorrow();
		// The hour wheel's item n is hour n + 1: item 0 with ampm item 1 is the 1 PM of the
		// javadoc, item 11 is 12 and item 10 is 11.
		app.exec("click timeCheckBox").exec("item hour 0").exec("item ampm 1").exec("click btn_searchteetime");
		assertEquals(TeeTimeListActivity.class, app.current().getClass());
		assertEquals(new SimpleDateFormat("MMM dd, yyyy").format(tomorrow.getTime()), text("tv_teetimedate"));
		ListView list = (ListView) app.view("teetimelist");
		assertTrue(list.getCount() > 0);
		for (int i = 0; i < list.getCount(); i++) {
			assertEquals("Cedar Lake Golf Club", rowText("teetimelist", i, R.id.clubname));
			Calendar at = Calendar.getInstance();
			// Only the time of day is parsed, so the date of the Calendar plays no part;
			// HOUR_OF_DAY gives the 24-hour hour.
			at.setTime(new SimpleDateFormat("h:mm aa").parse(rowText("teetimelist", i, R.id.date)));
			assertTrue(at.get(Calendar.HOUR_OF_DAY) >= 13);
		}
		// Back returns to the search form with its wheels unchanged, so only the wheels that
		// change are set again.
		app.exec("back").exec("item hour 11").exec("item ampm 0").exec("click btn_searchteetime");
		assertEquals("6:50 AM", rowText("teetimelist", 0, R.id.date));
		app.exec("back").exec("item ampm 1").exec("click btn_searchteetime");
		assertEquals("1:40 PM", rowText("teetimelist", 0, R.id.date));
		app.exec("back").exec("item hour 10").exec("click btn_searchteetime");
		// The popup's text is read as the first child of closeBtn's parent.
		assertEquals("No tee times found", ((TextView) ((ViewGroup) app.view("closeBtn").getParent()).getChildAt(0)).getText().toString());
	}

	/** J23's other screen, SearchTeeTimeActivity (nothing opens it: started from its own class): a region tile, a date, a club: its tee times that day. */
	@Test
	public void searchTeeTimesFromRegionTiles() throws Exception {
		home().current().startActivity(new Intent(app.current(), SearchTeeTimeActivity.class));
		app.exec("wait");
		// The first region tile, clicked through click() so the console waits after it.
		click(((ViewGroup) app.view("regionlayout")).getChildAt(0));
		Calendar day = tomorrow;
		// The date dialog is set directly, then confirmed with its positive button.
		app.exec("click et_date");
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		app.exec("click button1");
		// The field shows year-month-day without zero padding, and Calendar months start at 0:
		// MONTH 2 on day 7 shows as year-3-7.
		assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH), text("et_date"));
		app.exec("item clublistlayout 0");
		assertAllRowsAt("Cedar Lake Golf Club");
		assertEquals(new SimpleDateFormat("MMM dd, yyyy").format(day.getTime()), text("tv_teetimedate"));
	}

	/** TimePickerDialog (nothing opens it or reads its answer: started from its own class): it answers the time set on it. */
	@Test
	public void timePickerAnswersTheTimeSet() throws Exception {
		// Started for a result, with request code 1, so the picker's result intent is recorded.
		home().current().startActivityForResult(new Intent(app.current(), TimePickerDialog.class), 1);
		app.exec("wait");
		// Kept so its result can still be read after it has finished.
		Activity picker = app.current();
		((TimePicker) app.view("time")).setHour(13);
		((TimePicker) app.view("time")).setMinute(40);
		// Setting the picker to 13 must move the hour wheel to item 13 as well.
		assertEquals(13, ((WheelView) app.view("hour")).getCurrentItem());
		app.exec("click closeDialogBtn");
		assertEquals(HomeScreenTemp.class, app.current().getClass());
		assertEquals("1:40 PM", shadowOf(picker).getResultIntent().getStringExtra("selectedTime"));
	}

	/** J24: a club row's Book and the club page's Book tee time each search that club's tee times only. */
	@Test
	public void bookTeeTimeAtAGivenClub() throws Exception {
		home().exec("click btn_menu").exec("item list 2").exec("item regionListView 0");
		// The Book button of club row 1, built through the adapter and clicked directly.
		click(row("clublistlayout", 1, R.id.btn_bookteetimeByClub));
		assertEquals(DateTimeActivity.class, app.current().getClass());
		pickTomorrow();
		app.exec("click btn_searchteetime");
		assertAllRowsAt("Maple Ridge Golf Club");
		// Two Backs lead from the list to the date screen and then to the club list; a tap on club
		// row 1 itself opens the club page.
		app.exec("back").exec("back").exec("item clublistlayout 1");
		assertEquals(ClubActivity.class, app.current().getClass());
		app.exec("click btn_bookteetimeByClub");
		pickTomorrow();
		app.exec("click btn_searchteetime");
		assertAllRowsAt("Maple Ridge Golf Club");
	}

	/** J25: Maple Ridge has more tee times tomorrow than a page holds: the next page, then back to the first by the arrow or the Back key. */
	@Test
	public void browseTeeTimesPageByPage() throws Exception {
		searchTomorrow(1);
		Activity first = app.current();
		// 10 rows is a full page, and this club has more tee times, so the next arrow shows.
		assertEquals(10, ((ListView) app.view("teetimelist")).getCount());
		assertEquals(View.VISIBLE, app.view("iv_nextpage").getVisibility());
		assertEquals(View.INVISIBLE, app.view("iv_prevpage").getVisibility());
		String last = rowText("teetimelist", 9, R.id.date);
		app.exec("click iv_nextpage");
		// The next page is a new activity, not the same list refilled.
		assertNotSame(first, app.current());
		assertTrue(((ListView) app.view("teetimelist")).getCount() > 0);
		assertEquals(View.INVISIBLE, app.view("iv_nextpage").getVisibility());
		assertEquals(View.VISIBLE, app.view("iv_prevpage").getVisibility());
		SimpleDateFormat time = new SimpleDateFormat("h:mm aa");
		// The next page's first time is not earlier than the first page's last; equal times pass.
		assertTrue(!time.parse(rowText("teetimelist", 0, R.id.date)).before(time.parse(last)));
		String second = rowText("teetimelist", 0, R.id.date);
		app.exec("click iv_prevpage");
		// The previous arrow returns to the first page's own activity, not to a new one.
		assertSame(first, app.current());
		// Next, Back and Next again must give the same second page as before.
		app.exec("click iv_nextpage").exec("back").exec("click iv_nextpage");
		assertEquals(second, rowText("teetimelist", 0, R.id.date));
	}

	/** J25's page swiped through: each row in view shows its own tee time's 9-hole price, none for the Valley Course that has none. */
	@Test
	public void swipedRowsShowTheirOwnPrices() throws Exception {
		searchTomorrow(1);
		ListView list = (ListView) app.view("teetimelist");
		int withoutHalf = 0;
		// The rows in view are checked after each of ten scroll commands, so rows the list reuses
		// are covered, not only the first ones built.
		for (int swipe = 0; swipe < 10; swipe++, app.exec("scroll teetimelist"))
			for (int i = 0; i < list.getChildCount(); i++) {
				// Child i of the list is matching adapter position first visible + i.
				TeeTime teeTime = (TeeTime) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
				String half = ((TextView) list.getChildAt(i).findViewById(R.id.tv_halfprice)).getText().toString();
				// The tee time's time is the failure message, so a failure names the row; the half
				// price text must be present exactly when the tee time has a half price above 0.
				assertEquals(teeTime.getTime(), teeTime.getHalfPrice() > 0, half.length() > 0);
				withoutHalf += teeTime.getHalfPrice() > 0 ? 0 : 1;
			}
		// At least one row without a half price must have been seen, or the empty case went
		// unchecked.
		assertTrue(withoutHalf > 0);
	}

	/** J26: the details screen shows the club, both prices and the golfer; players, names, phone and price reach the confirmation. */
	@Test
	public void enterBookingDetails() throws Exception {
		logIn("Dina");
		searchTomorrow(0);
		click(row("teetimelist", 0, R.id.btn_bookteetime));
		assertEquals(BookActivity.class, app.current().getClass());
		assertEquals("CEDAR LAKE GOLF CLUB", text("clubname"));
		// Two price types; item 1 is chosen below and the confirmation shows the 9-hole price.
		assertEquals(2, ((Spinner) app.view("pricetype")).getCount());
		// The first player is filled in with the golfer's alias, which is the name given to logIn
		// unless that alias was taken.
		assertEquals("Dina", text("player1Edit"));
		app.exec("click player3Btn").exec("type player2Edit Dan Moe").exec("type player3Edit Eve Roe").exec("type phonenumberEdit 555-0101");
		app.exec("item pricetype 1").exec("click bookbutton");
		assertEquals(PaymentActivity.class, app.current().getClass());
		assertEquals("3", text("bookplayernumber"));
		assertEquals("Dina, Dan Moe, Eve Roe", text("bookplayername"));
		assertEquals("555-0101", text("bookphonenumber"));
		assertEquals("$30.00/9 holes", text("bookcost"));
		// Three players at the 9-hole price: 3 x $30.00 = $90.00.
		assertEquals("$90.00", text("totalcost"));
	}

	/** J27: pay by a new card kept for later, then by the saved card: two bookings stored, their places taken. */
	@Test
	public void confirmAndPayByNewThenSavedCard() throws Exception {
		logIn("Cara");
		searchTomorrow(0);
		TeeTime teeTime = (TeeTime) ((ListView) app.view("teetimelist")).getAdapter().getItem(0);
		enterDetails(0, "player1Btn");
		// One player at $50.00 with no credits: $2.50 is paid now and the full $50.00 stays due at
		// the course. Here and in bookingConfirmation the payment now is 5% of the total ($2.50 of
		// $50.00, $5.00 of $100.00).
		assertEquals("$50.00", text("totalcost"));
		assertEquals("$0.00", text("paybycredits"));
		assertEquals("$2.50", text("processingfee"));
		assertEquals("$2.50", text("bookpayment"));
		assertEquals("$50.00", text("amountdueatcourse"));
		payByNewCard(true);
		assertEquals(BookCompleteActivity.class, app.current().getClass());
		// Back from the confirmation to the details, Book and confirm again: this time the saved
		// card is offered, shown by its last four digits.
		app.exec("back").exec("click bookbutton").exec("click btn_submitbooking2");
		assertEquals("4242", text("cardNoTV"));
		app.exec("type cvc 321").exec("click paymentBtn");
		assertEquals(BookCompleteActivity.class, app.current().getClass());
		assertEquals(2, APIUtil.fetchBookings(context, 1).size());
		// The two bookings of one player each took two places from the slots the list showed.
		assertEquals(teeTime.getSlots() - 2, slotsNow(teeTime));
	}

	/** J28: the confirmation shows the server's confirmation number, the club, time, players and amounts; View bookings opens the history. */
	@Test
	public void bookingConfirmation() throws Exception {
		logIn("Eli");
		searchTomorrow(0);
		TeeTime teeTime = (TeeTime) ((ListView) app.view("teetimelist")).getAdapter().getItem(1);
		enterDetails(1, "player2Btn");
		payByNewCard(false);
		// This golfer's only booking is at index 0.
		Booking booking = APIUtil.fetchBookings(context, 1).get(0);
		assertEquals(booking.getConfirmText(), text("comfirmation_id"));
		assertEquals("Cedar Lake Golf Club", text("clubname"));
		assertEquals("25 Lakeview Drive\nNorth Valley", text("courseaddress"));
		assertEquals(teeTime.getTime(), text("booktime"));
		assertEquals("2", text("bookplayernumber"));
		assertEquals("Eli, Dan Moe", text("bookplayername"));
		assertEquals("$5.00", text("bookpayment"));
		// Two players at $50.00 make $100.00 due at the course, with $5.00 paid now.
		assertEquals("$100.00", text("bookamoutdueatcourse"));
		app.exec("click btn_viewbookings");
		assertEquals(AccountFragment.class, app.current().getClass());
	}

	/** J29: Account, Bookings tab: the golfer's booking with its club and confirmation; a row opens its club. */
	@Test
	public void bookingHistory() throws Exception {
		logIn("Fay");
		// The first tee time found is booked through the API rather than through the screens, so
		// only the history screen is under test.
		TeeTime teeTime = APIUtil.fetchTeeTimes("2", "", iso(tomorrow), "", "1").get(0);
		takePlaces(teeTime, 2);
		home().exec("click btn_menu").exec("item list 6").exec("click tv_bookhist");
		Booking booking = APIUtil.fetchBookings(context, 1).get(0);
		assertEquals(teeTime.getClubName(), rowText("bookinglistlayout", 0, R.id.clubname));
		// The row shows the confirmation with the prefix Confirmation ID: and a space.
		assertEquals("Confirmation ID: " + booking.getConfirmText(), rowText("bookinglistlayout", 0, R.id.confirmationid));
		app.exec("item bookinglistlayout 0");
		assertEquals(ClubActivity.class, app.current().getClass());
		assertEquals(teeTime.getClubName().toUpperCase(), text("tv_coursetitle"));
	}

	/** J30: nothing in the app opens DealTabsActivity, so it is started from its own class, after a search in another region; the three tabs, a deal's club, then booking a deal. */
	@Test
	public void dealsBrowseTabsAndBook() throws Exception {
		logIn("Gil");
		home().exec("click btn_menu").exec("item list 4").exec("item regionListView 1").exec("item clublistlayout 0");
		pickTomorrow();
		// exec returns the console, whose current screen, the search results, serves as the
		// Intent's context.
		app.exec("click btn_searchteetime").current().startActivity(new Intent(app.current(), DealTabsActivity.class));
		app.exec("wait").exec("click tv_lowestprices");
		// dealList asserts that the pager is on the given tab before it takes that tab's list.
		ListView cheapest = dealList(1);
		for (int i = 1; i < cheapest.getCount(); i++)
			assertTrue(price(cheapest, i - 1) <= price(cheapest, i));
		app.exec("click tv_biggestdiscounts");
		// Biggest discounts must list as many deals as Lowest prices.
		assertEquals(cheapest.getCount(), dealList(2).getCount());
		app.exec("click tv_featuredeals");
		ListView featured = dealList(0);
		assertTrue(featured.getCount() > 0 && featured.getCount() <= cheapest.getCount());
		String club = ((TextView) row(featured, 0, R.id.tv_deal_clubname)).getText().toString();
		// The club name of a deal opens that club's page; Back returns to the deals.
		click(row(featured, 0, R.id.tv_deal_clubname));
		assertEquals(club.toUpperCase(), text("tv_coursetitle"));
		app.exec("back");
		// The date part of the same deal opens the booking details for its club.
		click(row(featured, 0, R.id.ll_deal_date));
		assertEquals(club.toUpperCase(), text("clubname"));
		app.exec("type phonenumberEdit 555-0101").exec("click player1Btn").exec("click bookbutton");
		payByNewCard(false);
		assertEquals(BookCompleteActivity.class, app.current().getClass());
		// The stored booking must be at the deal's club.
		assertEquals(club, APIUtil.fetchBookings(context, 1).get(0).getClubName());
	}

	/** Another region's search opened and left by Back before booking from the first list: paid and confirmed. */
	@Test
	public void bookAfterOpeningAnotherRegion() throws Exception {
		logIn("Max");
		searchTomorrow(0);
		Activity list = app.current();
		// Back is pressed until the first list's own activity is current again, however many
		// screens the other search opened.
		app.exec("click btn_menu").exec("item list 4").exec("item regionListView 1").exec("item clublistlayout 0");
		while (app.current() != list) app.exec("back");
		enterDetails(0, "player1Btn");
		payByNewCard(false);
		assertEquals(BookCompleteActivity.class, app.current().getClass());
		assertEquals(APIUtil.fetchBookings(context, 1).get(0).getConfirmText(), text("comfirmation_id"));
	}

	/** Details checks: a name with digits, no phone, a malformed phone each keep the golfer on the details with their message. */
	@Test
	public void detailChecksStopTheBooking() throws Exception {
		logIn("Lea");
		searchTomorrow(0);
		click(row("teetimelist", 0, R.id.btn_bookteetime));
		// The second name has digits, so the names check fails while the phone is fine.
		app.exec("click player2Btn").exec("type player2Edit R2D2").exec("type phonenumberEdit 555-0101").exec("click bookbutton");
		assertEquals("Please enter the player names", ShadowToast.getTextOfLatestToast());
		// type with no text empties the phone, so the phone check fails next.
		app.exec("type player2Edit Dan Moe").exec("type phonenumberEdit").exec("click bookbutton");
		assertEquals("Please enter a phone number", ShadowToast.getTextOfLatestToast());
		app.exec("type phonenumberEdit 55-01").exec("click bookbutton");
		assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
		assertEquals(BookActivity.class, app.current().getClass());
	}

	/** Card checks: an empty or malformed number, a past expiry, a short CVC and a wrong check digit each stop the payment with their message. */
	@Test
	public void cardChecksStopThePayment() throws Exception {
		logIn("Hal");
		searchTomorrow(0);
		enterDetails(2, "player1Btn");
		app.exec("click btn_submitbooking2");
		// Each call fills the form, pays and returns the dialog's text, closing it for the next
		// call.
		assertEquals("The card number that you entered is invalid", cardError("", 10, "123"));
		assertEquals("The card number that you entered is invalid", cardError("4242 4242", 10, "123"));
		// Year row 0 gives an expiry already past; the other calls use row 10.
		assertEquals("The expiration date that you entered is invalid", cardError("4242424242424242", 0, "123"));
		assertEquals("The CVC code that you entered is invalid", cardError("4242424242424242", 10, "12"));
		// One digit away from the valid number, which passes the form checks and is refused as
		// invalid details.
		assertEquals("The card details that you entered are invalid", cardError("4242424242424241", 10, "123"));
		assertEquals(PaymentCardActivity.class, app.current().getClass());
		// No booking reached the server.
		assertEquals(0, APIUtil.fetchBookings(context, 1).size());
	}

	/** Not logged in: a tee time's Book asks to log in first, then opens the details of that tee time. */
	@Test
	public void bookingAsksToLogInFirst() throws Exception {
		String email = "ivy" + System.nanoTime() + "@example.com";
		APIUtil.createAccount(email, "secret1", "Ivy", "1");
		searchTomorrow(0);
		click(row("teetimelist", 0, R.id.btn_bookteetime));
		// The list stays the current activity while the login dialog is over it.
		assertEquals(TeeTimeListActivity.class, app.current().getClass());
		assertEquals(LoginDialog.class, ShadowDialog.getLatestDialog().getClass());
		app.exec("type et_email " + email).exec("type et_password secret1").exec("click btn_login");
		// After the login the app goes on to the details of the tee time that was tapped.
		assertEquals(BookActivity.class, app.current().getClass());
		assertEquals("CEDAR LAKE GOLF CLUB", text("clubname"));
	}

	/** No free places: taken while paying, the app says so and searches that club's tee times again, page by page; nothing is booked for the golfer's players. */
	@Test
	public void placesTakenMeanwhileSearchesAgain() throws Exception {
		logIn("Jo");
		searchTomorrow(1);
		TeeTime teeTime = (TeeTime) ((ListView) app.view("teetimelist")).getAdapter().getItem(0);
		enterDetails(0, "player2Btn");
		// All but one place are taken before a two-player payment, so the booking no longer fits.
		takePlaces(teeTime, teeTime.getSlots() - 1);
		payByNewCard(false);
		assertEquals("This tee time is already booked", ShadowToast.getTextOfLatestToast());
		assertEquals(TeeTimeListActivity.class, app.current().getClass());
		assertAllRowsAt("Maple Ridge Golf Club");
		app.exec("click iv_nextpage");
		assertEquals(View.VISIBLE, app.view("iv_prevpage").getVisibility());
		assertAllRowsAt("Maple Ridge Golf Club");
		// The one booking is this test's own takePlaces, made as the same golfer; the two-player
		// booking was not stored.
		assertEquals(1, APIUtil.fetchBookings(context, 1).size());
	}

	/** A server refusal: one place left at a tee time for two or more: the one-player booking is refused with the server's reason. */
	@Test
	public void serverRefusalIsShown() throws Exception {
		logIn("Kim");
		TeeTime forTwo = null;
		for (TeeTime t : APIUtil.fetchTeeTimes("1", "", iso(tomorrow), "", "1"))
			if (forTwo == null && t.getMinPlayers() == 2) forTwo = t;
		// One place is left, so only a one-player booking could fit, and the minimum of two
		// refuses it.
		takePlaces(forTwo, forTwo.getSlots() - 1);
		searchTomorrow(1);
		ListView list = (ListView) app.view("teetimelist");
		// The row showing the same tee time is found by its id.
		int row = 0;
		while (!forTwo.getTeeTimeId().equals(((TeeTime) list.getAdapter().getItem(row)).getTeeTimeId())) row++;
		enterDetails(row, "player1Btn");
		payByNewCard(false);
		assertEquals("At least 2 players", ShadowToast.getTextOfLatestToast());
		// The refusal leaves the golfer on the payment screen.
		assertEquals(PaymentActivity.class, app.current().getClass());
		assertEquals(1, APIUtil.fetchBookings(context, 1).size());
	}

	// ---- the user's steps

	private Console home() throws Exception {
		// Launches, then taps iv_stepimage three times, which this class uses to get from the
		// first screens to Home.
		return app.launch().exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
	}

	/** J23's way to tomorrow's tee times at a club of the first region (row 0 Cedar Lake, row 1 Maple Ridge). */
	private void searchTomorrow(int clubRow) throws Exception {
		home().exec("click btn_menu").exec("item list 4").exec("item regionListView 0").exec("item clublistlayout " + clubRow);
		pickTomorrow();
		app.exec("click btn_searchteetime");
	}

	/** Turns the date wheels to tomorrow. */
	private void pickTomorrow() throws Exception {
		// The wheels take offsets: year item 0 is the current year, the month item is the 0-based
		// Calendar month and the day item is the day minus 1. On a year's last day, tomorrow is
		// year item 1, month item 0 and day item 0.
		app.exec("item year " + (tomorrow.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR)))
				.exec("item month " + tomorrow.get(Calendar.MONTH)).exec("item day " + (tomorrow.get(Calendar.DAY_OF_MONTH) - 1));
	}

	/** Book on a listed tee time; the players button; a second name and a phone; Book. */
	private void enterDetails(int row, String players) throws Exception {
		click(row("teetimelist", row, R.id.btn_bookteetime));
		app.exec("click " + players).exec("type player2Edit Dan Moe").exec("type phonenumberEdit 555-0101").exec("click bookbutton");
	}

	/** Confirm, then pay on the New Card page with a card valid until 2036. */
	private void payByNewCard(boolean saveCard) throws Exception {
		app.exec("click btn_submitbooking2");
		if (saveCard) app.exec("click saveCardCheckBox");
		// The returned error is not used; tests that expect success check the next screen
		// themselves.
		cardError("4242424242424242", 10, "123");
	}

	/** Fills the new card form, Pay; the error shown, if any, closed. */
	private String cardError(String number, int yearRow, String cvc) throws Exception {
		// cardChecksStopThePayment calls this once per case, each time after the previous error
		// dialog has been closed.
		app.exec("type number " + number).exec("type cvc " + cvc).exec("item expYear " + yearRow).exec("click save");
		// Any screen other than the card form means no form error was shown, and null is returned.
		if (!(app.current() instanceof PaymentCardActivity)) return null;
		String error = text("message");
		// button1 closes the error dialog so the form can be filled again.
		app.exec("click button1");
		return error;
	}

	private void assertAllRowsAt(String club) throws Exception {
		assertEquals(TeeTimeListActivity.class, app.current().getClass());
		ListView list = (ListView) app.view("teetimelist");
		assertTrue(list.getCount() > 0);
		for (int i = 0; i < list.getCount(); i++)
			assertEquals(club, rowText("teetimelist", i, R.id.clubname));
	}

	private void click(View v) throws Exception {
		// performClick runs the view's click listener directly, then the console waits.
		v.performClick();
		app.exec("wait");
	}

	private View row(String list, int n, int id) {
		return row((ListView) app.view(list), n, id);
	}

	private static View row(ListView list, int n, int id) {
		// The row is built fresh by the adapter with no view to reuse, so rows off screen can be
		// read too; it is not the view on screen.
		return list.getAdapter().getView(n, null, list).findViewById(id);
	}

	private String rowText(String list, int n, int id) {
		return ((TextView) row(list, n, id)).getText().toString();
	}

	private ListView dealList(int tab) {
		FragmentActivity a = (FragmentActivity) app.current();
		ViewPager pager = (ViewPager) app.view("dealsPager");
		assertEquals(tab, pager.getCurrentItem());
		// FragmentPagerAdapter tags its fragments android:switcher:, the pager id, a colon, then
		// the position, which finds the fragment of that tab.
		return (ListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab)
				.getView().findViewById(R.id.lv_deallistlayout);
	}

	private static double price(ListView deals, int n) {
		// The $ and / signs are removed before parsing: $12.50 gives 12.5.
		return Double.parseDouble(((TextView) row(deals, n, R.id.tv_deal_cost)).getText().toString().replaceAll("[$/]", ""));
	}

	// ---- the backend's side, through the app's own API calls

	private int slotsNow(TeeTime teeTime) {
		// Tomorrow's tee times at the club are fetched again, and the slots of the one with the
		// same id are returned; 0 when it is no longer listed.
		for (TeeTime t : APIUtil.fetchTeeTimes("1", teeTime.getClubId(), iso(tomorrow), "", "1"))
			if (t.getTeeTimeId().equals(teeTime.getTeeTimeId())) return t.getSlots();
		return 0;
	}

	private static Calendar tomorrow() {
		Calendar day = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over into the next month or year as needed.
		day.add(Calendar.DAY_OF_MONTH, 1);
		return day;
	}

	private static String iso(Calendar day) {
		// Year, month and day with zero padding, the form the API calls here take.
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}
}
