/*
 * Drives the wall's message tabs and the compose and message screens through the app driver.
 * aliceHasTwoMessagesFromBob seeds each test with two messages between freshly created golfers and
 * leaves the recipient logged in. The tests then check the screens and read the server back with
 * APIUtil.fetchGolferMessages. Some tests open activities directly by Intent with the extras those
 * screens read. Others change the stored login preferences to reach the session-expired and
 * not-logged-in branches.
 */
package com.dordavex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavex.AppTestBase;
import com.dordavex.R;
import com.dordavex.activities.LoginDialog;
import com.dordavex.activities.MessageDetailsActivity;
import com.dordavex.activities.SendMessagesActivity;
import com.dordavex.activities.WallActivity;
import com.dordavex.model.Messages;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageJobsTest extends AppTestBase {

	/**
	 * The counter is static, so it keeps counting across the instances JUnit creates per test.
	 * Every call therefore makes golfers with new emails and aliases.
	 */
	private static int golfers;

	/** Bob sends alice two messages; alice is logged in. Returns bob's alias (aliases are unique on the server). */
	private String aliceHasTwoMessagesFromBob() {
		String alice = logIn("alice" + ++golfers);
		String aliceId = AppConstants.encryptedGolferId;
		logIn("bob" + golfers);
		String bob = AppConstants.userAlias;
		// Tee off is sent before Lunch, and the tests expect Lunch, the later one, at the top of
		// the inbox.
		APIUtil.createMessage(context, aliceId, "Tee off", "See you at 9");
		APIUtil.createMessage(context, aliceId, "Lunch", "After the round");
		logInAs(alice);
		return bob;
	}

	private ListView list(String id) {
		return (ListView) app.view(id);
	}

	/** Two fingers on a view, that far apart. */
	private MotionEvent fingers(int action, float apart) {
		// Pointer 0 keeps id 0 at the origin. Pointer 1 gets id 1 and sits apart on x, so the
		// distance between the fingers is exactly apart.
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[1].x = apart;
		// pointerCount 2 matches both arrays, the two 1s are the x and y precision, and every
		// other field is zero.
		return MotionEvent.obtain(0, 0, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** A button of a row of a message list. */
	private View rowButton(String listId, int row, int buttonId) {
		// getChildAt counts laid-out children, so row is a position among the rows on screen, not
		// an adapter position.
		return list(listId).getChildAt(row).findViewById(buttonId);
	}

	/** J55: the wall's message tabs list the inbox (with its unread count), the sent box (a row reused for a message without subject shows none) and the deleted box. */
	@Test
	public void messageBoxesListMessagesWithUnreadCount() throws Exception {
		String bob = aliceHasTwoMessagesFromBob();
		// The helper kept only the sender's alias, so the sender's id is taken from the first
		// inbox message.
		String bobId = APIUtil.fetchGolferMessages(context, "new", "inbox", "").get(0).getSenderId();
		APIUtil.createMessage(context, bobId, "Re: Lunch", "Yes");
		APIUtil.createMessage(context, bobId, "", "No subject");
		open(new Intent(context, WallActivity.class).putExtra("indexOfTab", 3));
		assertEquals("Inbox( 2 )", text("tv_inbox"));
		assertEquals(2, list("inboxListView").getAdapter().getCount() - list("inboxListView").getFooterViewsCount());
		assertEquals("Lunch", ((Messages) list("inboxListView").getItemAtPosition(0)).getTitle());
		app.exec("click tv_sent");
		assertEquals(bob, ((Messages) list("sentListView").getItemAtPosition(0)).getReceiverName());
		ListView sent = list("sentListView");
		// Row 1 is built fresh and then handed back as the view to reuse for row 0, whose message
		// has no subject. A title left over from row 1 would show there.
		View reused = sent.getAdapter().getView(1, null, sent);
		assertEquals("", ((TextView) sent.getAdapter().getView(0, reused, sent).findViewById(R.id.msgTitleTV)).getText().toString());
		assertEquals(View.VISIBLE, app.view("noDeletedMsg").getVisibility());
	}

	/** J56: a message opens from its inbox row with its sender, subject, date and text (two fingers spread it larger), and the server marks it read. */
	@Test
	public void readingAMessageMarksItRead() throws Exception {
		String bob = aliceHasTwoMessagesFromBob();
		open(new Intent(context, WallActivity.class).putExtra("indexOfTab", 3));
		app.exec("item inboxListView 0");
		assertEquals(bob, text("alishTV"));
		assertEquals("Lunch", text("msgSubjectTV"));
		assertEquals("After the round", text("msgBodyTV"));
		assertTrue(text("msgDateTV").matches("\\w{3}, \\w{3} \\d+, \\d{4} .*"));
		TextView body = (TextView) app.view("msgBodyTV");
		float size = body.getTextSize();
		// The action carries pointer index 1 in its index bits, which tells the view that a second
		// finger went down. The move then spreads the fingers from 10 to 260 apart.
		body.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10));
		body.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 260));
		assertTrue(body.getTextSize() > size);
		// Only the top message was opened, so one of the two stays unread while the opened one no
		// longer is.
		assertEquals(1, APIUtil.fetchGolferMessages(context, "new", "inbox", "").get(0).getUnreadCount());
		assertEquals(false, APIUtil.fetchGolferMessages(context, "new", "inbox", "").get(0).isUnread());
	}

	/** J57: a new message to a golfer found by name from the inbox button (a suggestion still shown after a search that finds none), and a reply from a message. */
	@Test
	public void writingANewMessageAndAReply() throws Exception {
		String bob = aliceHasTwoMessagesFromBob();
		open(new Intent(context, WallActivity.class).putExtra("indexOfTab", 3));
		// The second search, with x appended, finds nobody, yet row 0 is still picked from the
		// earlier suggestions.
		app.exec("click fab").exec("type frndListAutoCompleteTV " + bob).exec("wait").exec("type frndListAutoCompleteTV " + bob + "x").exec("wait");
		app.exec("item frndListAutoCompleteTV 0");
		app.exec("type subjectET Dinner").exec("type messageEV Tonight at 7?").exec("click sendBtn");
		assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
		assertEquals(WallActivity.class, app.current().getClass());
		assertEquals("Dinner", ((Messages) list("sentListView").getItemAtPosition(0)).getTitle());
		// The first inbox row is Lunch, so the reply form gets its sender and an RE: subject.
		rowButton("inboxListView", 0, R.id.replyBtn).performClick();
		app.exec("wait");
		assertEquals(bob, text("toEditTV"));
		assertEquals("RE: Lunch", text("subjectET"));
		app.exec("type messageEV Sure").exec("click sendBtn");
		// The sent box lists the newest first, so the reply comes ahead of Dinner.
		assertEquals(2, APIUtil.fetchGolferMessages(context, "new", "sent", "").size());
		assertEquals("RE: Lunch", APIUtil.fetchGolferMessages(context, "new", "sent", "").get(0).getTitle());
	}

	/** J58: a message deleted from its screen (after a cancelled prompt) leaves the inbox for the deleted box, and is restored from there. */
	@Test
	public void deletingAndRestoringAMessage() throws Exception {
		aliceHasTwoMessagesFromBob();
		open(new Intent(context, WallActivity.class).putExtra("indexOfTab", 3));
		// closeBtn dismisses the delete prompt; nothing is deleted, so the progress bar stays
		// hidden.
		app.exec("item inboxListView 0").exec("click deletedMsgBtn").exec("click closeBtn");
		assertEquals(View.GONE, app.view("progressBarDelete").getVisibility());
		app.exec("click deletedMsgBtn").exec("click helpus_tapmeBtn");
		assertEquals(WallActivity.class, app.current().getClass());
		assertEquals("Tee off", ((Messages) list("inboxListView").getItemAtPosition(0)).getTitle());
		assertEquals("Lunch", APIUtil.fetchGolferMessages(context, "new", "deleted", "").get(0).getTitle());
		app.exec("click tv_deleted");
		// In the deleted box a row's deleteBtn restores the message once it is confirmed.
		rowButton("deletedListView", 0, R.id.deleteBtn).performClick();
		app.exec("click helpus_tapmeBtn");
		assertEquals(0, list("deletedListView").getAdapter().getCount() - list("deletedListView").getFooterViewsCount());
		assertEquals(0, APIUtil.fetchGolferMessages(context, "new", "deleted", "").size());
		assertEquals(2, APIUtil.fetchGolferMessages(context, "new", "inbox", "").size());
	}

	/** The checks of the message jobs: the compose form's fields, server errors on sending and deleting, not logged in. */
	@Test
	public void messageErrorPaths() throws Exception {
		aliceHasTwoMessagesFromBob();
		open(new Intent(context, WallActivity.class).putExtra("indexOfTab", 3));
		// With every field empty, the message text is checked first, by toast. The recipient is
		// checked next, as a field error.
		app.exec("click fab").exec("click sendBtn");
		assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
		app.exec("type messageEV Hello").exec("click sendBtn");
		assertEquals("Please choose a recipient", ((TextView) app.view("frndListAutoCompleteTV")).getError().toString());
		// No golfer has this recipient id and the subject is empty, so sending asks about the
		// subject first.
		open(new Intent(context, SendMessagesActivity.class).putExtra("fid", "nobody").putExtra("to", "nobody").putExtra("subject", ""));
		app.exec("type messageEV Hello").exec("click sendBtn");
		assertEquals("Do you want to send this message without Subject?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// button1 is the dialog's positive button. The send then fails and the form stays open.
		app.exec("click button1");
		assertEquals("Could not connect to the server. Please try again.", ShadowToast.getTextOfLatestToast());
		assertEquals(SendMessagesActivity.class, app.current().getClass());
		Messages lunch = APIUtil.fetchGolferMessages(context, "new", "inbox", "").get(0);
		open(new Intent(context, MessageDetailsActivity.class).putExtra("messageObj", lunch).putExtra("msgType", 1));
		// Overwriting the stored API key keeps the device logged in while the server refuses the
		// session.
		context.getSharedPreferences("LoginInfo", 0).edit().putString("GolferAPIKey", "expired").commit();
		app.exec("click deletedMsgBtn").exec("click helpus_tapmeBtn");
		assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast());
		assertEquals(MessageDetailsActivity.class, app.current().getClass());
		// Once the login info is cleared, the wall asks for a login before it shows any message.
		context.getSharedPreferences("LoginInfo", 0).edit().clear().commit();
		open(new Intent(context, WallActivity.class).putExtra("indexOfTab", 3));
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
	}
}
