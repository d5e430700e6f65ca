/*
 * Shows one message received as a Parcelable messageObj extra, with a msgType extra (default 1)
 * and an index extra (default 0). onCreate reads these before bindViews, which hides the header
 * buttons, fills the views and sets the reply and delete buttons by type; it then marks an unread
 * inbox message as read. The reply button opens compose for the other party, and the delete button
 * shows a progress bar and a delete-or-restore popup. A two-finger gesture on the body changes its
 * text size.
 */
package com.dordavex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.model.Messages;
import com.dordavex.model.ViewLayouts;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;
import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;

public class MessageDetailsActivity extends BaseSlidingMenuActivity implements OnClickListener,
		OnTouchListener {

	// Header objects
	private ImageButton menuButton;
	private Button helpButton;
	private Button searchButton;
	private ImageView postButton;
	ImageButton deleteButton;

	// Message objects
	private TextView headerText;
	private TextView subjectText;
	private ImageView golferImage;
	private TextView aliasText;
	private TextView dateText;
	private TextView bodyText;
	private ImageButton replyButton;

	Messages message;
	int messageType;
	int messageIndex;
	Boolean deleteRequested;

	Context context = this;

	ProgressBar deleteProgress;

	/**
	 * message and messageType must be set before this runs. Types 1 (inbox), 3 (sent) and 2
	 * (deleted) are handled; any other type leaves the alias and header text unset. For deleted
	 * messages the delete button shows the restore image.
	 */
	private void bindViews() {
		// setuping header views

		headerText = (TextView) findViewById(R.id.tv_header);
		postButton = (ImageView) findViewById(R.id.postGolferWallBtn);
		helpButton = (Button) findViewById(R.id.btn_helpicon);
		searchButton = (Button) findViewById(R.id.btn_search);
		menuButton = (ImageButton) findViewById(R.id.btn_menu);

		postButton.setVisibility(View.GONE);
		helpButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		menuButton.setVisibility(View.GONE);

		// setuping message objects
		deleteProgress = (ProgressBar) findViewById(R.id.progressBarDelete);

		subjectText = (TextView) findViewById(R.id.msgSubjectTV);
		golferImage = (ImageView) findViewById(R.id.golferImage);
		aliasText = (TextView) findViewById(R.id.alishTV);

		dateText = (TextView) findViewById(R.id.msgDateTV);
		replyButton = (ImageButton) findViewById(R.id.replyMsgBtn);
		deleteButton = (ImageButton) findViewById(R.id.deletedMsgBtn);

		bodyText = (TextView) findViewById(R.id.msgBodyTV);

		// setting views
		replyButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		bodyText.setOnTouchListener(this);

		if (messageType == 1) { // inbox
			aliasText.setText(message.getSenderAlias());
			headerText.setText(R.string.social_msg_inbox);
			replyButton.setVisibility(View.VISIBLE);//Reply Button
			deleteButton.setVisibility(View.VISIBLE);//Delete Button
		} else if (messageType == 3) { // sent
			aliasText.setText(message.getRecipientAlias());
			headerText.setText(R.string.social_msg_sent);
			replyButton.setVisibility(View.GONE);//Reply Button
			deleteButton.setVisibility(View.VISIBLE);//Delete Button
		} else if (messageType == 2) { // deleted
			aliasText.setText(message.getRecipientAlias());
			headerText.setText(R.string.social_msg_deleted);
			replyButton.setVisibility(View.GONE);//Reply Button
			deleteButton.setVisibility(View.VISIBLE);//Delete Button
			deleteButton.setBackgroundResource(R.drawable.restorebtn);
		}

		// Loads the message's image URL with a target width of 100 px, so AQuery downsamples
		// larger bitmaps.
		AQuery aq = new AQuery(golferImage);
		ImageOptions options = new ImageOptions();
		options.targetWidth = 100;

		aq.id(golferImage).image(message.getImageUrl(), options);

		golferImage.setOnClickListener(new GolferImageClickListener(this));

		ViewLayouts.setQuarterImageSize(context, golferImage);

		// Subject and body are parsed as HTML, so tags in them are rendered rather than shown as
		// text.
		subjectText.setText(Html.fromHtml(message.getSubject()));
		dateText.setText(message.getDate());
		bodyText.setText(Html.fromHtml(message.getMessageTextHtml().toString()));
		if (APIUtil.debug) {
			System.out.println("getMessagTextHtml = " + message.getMessageTextHtml());
		}
	}

	// Key variables for gestures
	float startScale, textScale = 1f;
	float baseTextSize = 13f;
	int startDistance;

	// Get the distance between two points
	int pointerDistance(final MotionEvent event) {
		final int x = (int) (event.getX(0) - event.getX(1));
		final int y = (int) (event.getY(0) - event.getY(1));
		return (int) Math.sqrt(x * x + y * y);
	}

	/**
	 * Inbox (1) and sent (3) messages get the delete prompt; every other type, including deleted
	 * (2), gets the restore prompt. Both popups are cancelable and get cancel and dismiss
	 * listeners built from this activity.
	 */
	protected void showDeleteConfirm() {
		deleteRequested = true;
		String prompt = "";

		final Context context = this;
		if ((messageType == 1) || (messageType == 3)) {
			final String delete = context.getString(R.string.general_delete);
			prompt = context.getString(R.string.general_deletemail);
			final HelpPopupDialog popup = new HelpPopupDialog(this, prompt, delete, false, false, delete);
			popup.setCancelable(true);
			popup.show();
			popup.setOnCancelListener(new DialogCancelListener(this));
			popup.setOnDismissListener(new DialogDismissListener(this));
		} else {
			final String restore = context.getString(R.string.general_restore);
			prompt = context.getString(R.string.general_restoremail);
			final HelpPopupDialog popup = new HelpPopupDialog(this, prompt, restore, false, false, restore);
			popup.setCancelable(true);
			popup.show();
			popup.setOnCancelListener(new DialogCancelListener(this));
			popup.setOnDismissListener(new DialogDismissListener(this));
		}
	}

	@Override
	public void onClick(final View view) {

		// If the viewer is the recipient the reply goes to the sender, otherwise to the recipient;
		// the sender alias, subject and HTML body are passed either way.
		if (R.id.replyMsgBtn == view.getId()) { //Reply Button
			if (message.getRecipientId().equals(AppConstants.getGolferId(context))) {
				ViewUtils.openComposeMessage(context, message.getSenderId(), false, message.getSenderAlias(),
						message.getSubject(), message.getMessageTextHtml());
			} else {
				ViewUtils.openComposeMessage(context, message.getRecipientId(), false, message.getSenderAlias(),
						message.getSubject(), message.getMessageTextHtml());
			}
		} else if (R.id.deletedMsgBtn == view.getId()) { //Delete Button
			// The progress bar and the disabled button are set before the popup opens, so a second
			// tap cannot open another popup while this one shows.
			deleteProgress.setVisibility(View.VISIBLE);
			deleteButton.setEnabled(false);
			showDeleteConfirm();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgdetailsfrm);

		getSlidingMenu().setTouchModeAbove(2);
		Intent objIntent = getIntent();
		// These extras must be read before bindViews, which dereferences message and branches on
		// messageType; without msgType the message is treated as inbox.
		message = objIntent.getParcelableExtra("messageObj");
		messageType = objIntent.getIntExtra("msgType", 1);
		messageIndex = objIntent.getIntExtra("index", 0);
		bindViews();

		if (APIUtil.hasMorePages) {
			System.out.println("msgObj recipientID" + message.getRecipientId());
			System.out.println("msgObj senderID" + message.getSenderId());
			System.out.println("msgObj encrypteid" + message.getEncryptedId());
			System.out.println("msgObj alisah" + message.getSenderAlias());
			System.out.println("msgObj recipentalis" + message.getRecipientAlias());
		}

		// Only unread inbox messages start MarkMessageReadTask, using the message's encrypted id.
		if (messageType == 1 && message.isUnread()) {
			new MarkMessageReadTask(message.getEncryptedId()).execute();
		}
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		boolean consumed = false;

		if (v.getId() == R.id.msgBodyTV) {

			if (event.getPointerCount() == 2) { // 2 fingers only
				// When the second finger goes down, the baseline spread and scale are recorded;
				// later two-finger events rescale from that baseline.
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
					startDistance = pointerDistance(event);
					startScale = textScale;
				} else {
					// The change in spread is integer-divided by 200, so the exponent moves in
					// whole steps. From scale 1, spreading 250 px gives 2^1 and size 13+2=15;
					// spreading 150 px gives 2^0 and no change; pinching 250 px gives 2^-1 and
					// size 13.5. The result is clamped to 0.1..1024.
					textScale = Math.min(1024.0f,
							Math.max(0.1f, (float) Math.pow(2, (float) ((pointerDistance(event) - startDistance) / 200))
									* startScale));
					bodyText.setTextSize(baseTextSize + textScale);
				}
			}
			consumed = true;
		}
		return consumed;

	}

}
