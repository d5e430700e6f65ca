/*
 * Screen for composing a message to a friend. onCreate reads the "fid", "msgType", "to" and
 * "subject" extras, then initViews either shows a friend autocomplete for a new message or a
 * locked recipient with a "RE:" subject for a reply. scheduleSearch debounces friend searches by
 * cancelling pending work on the handler and posting a SearchRunnable one second later. onClick
 * checks the body, the recipient id and the network, then asks for confirmation when the subject
 * is empty or shows a progress dialog and runs SendMessageTask. onDestroy drops any pending
 * search.
 */
package com.dordavex.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.utils.InputValidator;
import com.dordavex.utils.ViewUtils;

@SuppressLint({ "CutPasteId", "InflateParams" })
public class SendMessagesActivity extends BaseSlidingMenuActivity implements View.OnClickListener {
	private Button sendButton;
	EditText subjectEditText;
	private EditText toEditText;
	EditText messageEditText;
	boolean isNewMessage;
	private String toName;
	private String subjectText;
	AutoCompleteTextView friendAutoComplete;
	FriendListAdapter friendAdapter;
	ProgressDialog progressDialog;
	// Recipient id; sending is refused while it is null.
	String friendId;
	Context context = this;
	private Button helpButton;
	private Button searchButton;
	private ImageButton menuButton;
	private ImageView postWallButton;
	private TextView titleText;
	boolean searchIdle = true;
	private Handler handler;

	// Removes every pending callback and message, so a quick run of calls executes only the last
	// query, one second after the last call; the handler is created in initViews.
	final void scheduleSearch(String query) {
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		handler.postDelayed(createSearchTask(query), 1000);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_header);
		postWallButton = (ImageView) findViewById(R.id.postGolferWallBtn);
		helpButton = (Button) findViewById(R.id.btn_helpicon);
		searchButton = (Button) findViewById(R.id.btn_search);
		menuButton = (ImageButton) findViewById(R.id.btn_menu);
		postWallButton.setVisibility(View.GONE);
		helpButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		menuButton.setVisibility(View.GONE);
		handler = new Handler();
		sendButton = (Button) findViewById(R.id.sendBtn);
		sendButton.setOnClickListener(this);
		toEditText = (EditText) findViewById(R.id.toEditTV);
		subjectEditText = (EditText) findViewById(R.id.subjectET);
		messageEditText = (EditText) findViewById(R.id.messageEV);
		friendAutoComplete = (AutoCompleteTextView) findViewById(R.id.frndListAutoCompleteTV);
		// A new message picks the recipient through the autocomplete; a reply shows the fixed name
		// in a disabled field.
		if (isNewMessage) {
			titleText.setText(getString(R.string.writemsg_sendnewmsg));
			friendAutoComplete.setVisibility(View.VISIBLE);
			toEditText.setVisibility(View.GONE);
			setupFriendSuggestions();
		} else {
			titleText.setText(getString(R.string.writemsg_sendnewmsg) + " To " + toName);
			toEditText.setText(toName);
			// A reply subject gets the "RE: " prefix only when it is not blank.
			if (subjectText.trim().length() != 0)
				subjectEditText.setText("RE: " + subjectText);
			toEditText.setEnabled(false);
			friendAutoComplete.setVisibility(View.GONE);
		}
	}

	private Runnable createSearchTask(final String query) {
		return new SearchRunnable(this, query);
	}

	private void setupFriendSuggestions() {
		friendAdapter = new FriendListAdapter(this, this.context, R.layout.autocompleterow_friendlist, null);
		friendAutoComplete.setAdapter(friendAdapter);
		friendAutoComplete.addTextChangedListener(new FriendTextWatcher(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sendBtn:
			// The body is checked first; an empty body stops here with a toast, before the
			// recipient is checked.
			if (InputValidator.isEmpty(messageEditText))
				Toast.makeText(context, getString(R.string.writemsg_msgbody_validationerrormsg), Toast.LENGTH_SHORT).show();
			else {
				if (friendId == null) {
					// A missing recipient is shown as an error on the autocomplete field.
					friendAutoComplete.setError(getString(R.string.writemsg_error_to));
					break;
				} else {
					boolean networkOK = ViewUtils.isNetworkAvailable(this);
					// When the network check fails, this branch does nothing further.
					if (networkOK) {
						ViewUtils.hideKeyboard(this);
						// An empty subject needs confirmation; the dialog's listeners then send or
						// cancel.
						if (InputValidator.isEmpty(subjectEditText))
							new AlertDialog.Builder(context).setTitle("Send Message").setMessage("Do you want to send this message without Subject?")
									.setPositiveButton(android.R.string.yes, new SendConfirmListener(this))
									.setNegativeButton(android.R.string.no, new SendCancelListener(this)).setIcon(android.R.drawable.ic_dialog_alert).show();
						else {
							// The progress dialog is shown before the task starts, in the field
							// the send flow shares.
							progressDialog = ProgressDialog.show(context, "", getString(R.string.general_loading), true);
							new SendMessageTask(this).execute();
						}

					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.sendmessagefrm);
		// no touch sliding of the menu over the content
		getSlidingMenu().setTouchModeAbove(2);
		final Intent intent = getIntent();
		friendId = intent.getStringExtra("fid");
		// Defaults to false, so a missing extra is treated as a reply, which then reads "to" and
		// "subject".
		isNewMessage = intent.getBooleanExtra("msgType", false);
		if (!isNewMessage) {
			toName = intent.getStringExtra("to");
			subjectText = intent.getStringExtra("subject");
		}

		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
