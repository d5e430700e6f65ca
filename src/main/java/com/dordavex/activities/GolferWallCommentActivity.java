package com.dordavex.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.adapters.WallCommentAdapter;
import com.dordavex.model.Post;
import com.dordavex.model.WallComment;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.DateUtils;

import java.util.ArrayList;

/**
 * Comments for one post, named by contentId. The useAs* flags pick which shared APIUtil wall list
 * holds the post, and position indexes into that list.
 */
public class GolferWallCommentActivity extends BaseSlidingMenuActivity implements View.OnClickListener {

	/** the commnet list view */
	ListView commentList;

	/** the comment adapter to bind it with the list view for comment list */
	WallCommentAdapter commentAdapter;

	Context context = this;

	/** contentId value */
	String contentId;
	/** button to post the comment */
	Button postButton;
	/** view to show user entered commment */
	EditText commentInput;

	private TextView loadMoreButton;
	View footerView, loadingView;
	/** position of the related post in its wall list */
	private int position;
	/** to show the progress, loading comments from server */
	ProgressBar loadingBar;
	private TextView loadingMessage;

	/**
	 * Cleared while a load is running, so repeated taps on load more start only one
	 * CommentLoadTask.
	 */
	Boolean canLoadMore = true;
	int page = 1;
	/** to show, hide the no comments image */
	private ImageView noCommentImage;
	private boolean useGolferWall = false;
	private boolean useFriendWall = false;
	private boolean useClubWall = false;
	private boolean useMyFriendWall = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golferwallcomment);

		// initialize
		commentList = (ListView) findViewById(R.id.golferwallCommentListView);
		commentInput = (EditText) findViewById(R.id.writeCommentEV);
		postButton = (Button) findViewById(R.id.postCommentBtn);
		noCommentImage = (ImageView) findViewById(R.id.noCommentImageViw);
		loadingBar = (ProgressBar) findViewById(R.id.progressBarCommnt);
		postButton.setOnClickListener(this);

		// retrieve the content id from the intent
		contentId = getIntent().getStringExtra("contentId");
		position = getIntent().getIntExtra("position", 0);

		// When more than one flag is true, the first in the order friend, golfer, club, my-friend
		// wins. At least one must be true for postComment.
		useGolferWall = getIntent().getBooleanExtra("useAsGolferWall", false);
		useFriendWall = getIntent().getBooleanExtra("useAsFrndWall", false);
		useClubWall = getIntent().getBooleanExtra("useAsClubWall", false);
		useMyFriendWall = getIntent().getBooleanExtra("useAsMyFriendWall",
				false);

		// add text watcher to the comment field
		commentInput.addTextChangedListener(commentWatcher);

		addLoadMoreFooter();

		// clear the wall comment list if it has been initialized
		if (APIUtil.wallComments != null)
			APIUtil.wallComments.clear();
		// wallComments is shared static state. Clearing it and setting it to null keeps another
		// post's comments from showing here, and null also means "no comments" to
		// updateNoCommentView.
		APIUtil.wallComments = null;

		// load the comments from the server
		new CommentLoadTask(this).execute(contentId);
	}

	/**
	 * to add the loadmore view to list view
	 */
	private void addLoadMoreFooter() {
		footerView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.listviewfooterloadmore, null, true);
		loadMoreButton = (TextView) footerView.findViewById(R.id.btnLoadMore);
		loadMoreButton.setOnClickListener(this);

		// Added as a header, so older comments load above the list. It is added before
		// refreshCommentList sets the adapter, and passing false makes the row not selectable.
		commentList.addHeaderView(footerView, null, false);

		// Inflated once. onClick swaps it in for the load-more header while a load runs.
		loadingView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.loading_view, null, false);
		loadingMessage = (TextView) loadingView.findViewById(R.id.loadingMsgTV);
		loadingMessage
				.setText(getString(R.string.general_loading_commentmsg));
	}

	/**
	 * to hide/show no comment image
	 */
	final void updateNoCommentView() {
		// Only null shows the image. An empty but non-null list hides it.
		if (APIUtil.wallComments == null)
			noCommentImage.setVisibility(View.VISIBLE);
		else
			noCommentImage.setVisibility(View.GONE);
	}

	/**
	 * retrieve the user id
	 * 
	 * @return the user id
	 */
	private String getGolferId() {
		return AppConstants.getUserId(context);
	}

	/**
	 * to post the comment
	 */
	private void postComment() {
		// hide the no comment images if they are present
		noCommentImage.setVisibility(View.GONE);
		APIUtil.requestInProgress = true;

		Post relatedPost = null;

		// retrieve the related post based on where this activity is called
		if (useFriendWall) {
			relatedPost = APIUtil.friendWallPosts.get(position);
		} else if (useGolferWall) {
			relatedPost = APIUtil.golferWallPosts.get(position);
		} else if (useClubWall) {
			relatedPost = APIUtil.clubWallPosts.get(position);
		} else if (useMyFriendWall) {
			relatedPost = APIUtil.userWallPosts.get(position);
		}
		// increment the comment count of the post
		relatedPost.setCommentCount(relatedPost.getCommentCount() + 1);

		// reset the comment count to the primary array list
		if (useFriendWall) {
			// Writes the post back to the same list and index it was taken from.
			APIUtil.friendWallPosts.set(position, relatedPost);
		} else if (useGolferWall) {
			APIUtil.golferWallPosts.set(position, relatedPost);
		} else if (useClubWall) {
			APIUtil.clubWallPosts.set(position, relatedPost);
		} else if (useMyFriendWall) {
			APIUtil.userWallPosts.set(position, relatedPost);
		}

		// get the user name and image from shared preferences
		SharedPreferences pref = getSharedPreferences("LoginInfo",
				MODE_PRIVATE);
		// Empty strings when the user has no stored alias or image.
		String name = pref.getString("userAlias", "");
		String imageUrl = pref.getString("userImage", "");

		// retrieve the message from the comment field
		String message = commentInput.getText().toString();

		// model class for the comment
		WallComment comment = new WallComment();
		comment.setUserName(name);
		comment.setMessage(message);
		comment.setUserImage(imageUrl);
		comment.setTimestamp(DateUtils.currentTimeMillis());
		comment.setUserId(getGolferId());

		// add the created comment to the array list
		if (APIUtil.wallComments == null)
			APIUtil.wallComments = new ArrayList<WallComment>();
		// The comment shows at once, before CommentUpdateTask sends it.
		APIUtil.wallComments.add(comment);

		// refresh the comment list
		refreshCommentList();

		// select the last comment on the list
		int commentCount = APIUtil.wallComments.size();
		commentList.setSelection(commentCount - 1);

		// clear the comment field
		commentInput.setText("");

		// post the comment on the server
		new CommentUpdateTask(this, commentCount, comment).execute(contentId,
				message);

	}

	/**
	 * to refresh the comment list when there is a change to the comment list
	 */
	public void refreshCommentList() {
		String userid = getGolferId();

		// The adapter is built once, and later calls only notify it.
		if (commentAdapter == null) {
			commentAdapter = new WallCommentAdapter(context, commentList,
					position, useGolferWall, useFriendWall, useClubWall,
					useMyFriendWall, userid);
			commentList.setAdapter(commentAdapter);
		} else
			commentAdapter.notifyDataSetChanged();
	}

	/**
	 * to listen watch the change to the comment field
	 */
	private final TextWatcher commentWatcher = new CommentTextWatcher(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (APIUtil.debug) {
			Log.d("accountfragement", "Request code is: " + requestCode);
			Log.d("accountfragement", "Result code is: " + resultCode);
		}

		// pass the result on to the session object
		getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.postCommentBtn) {
			// check wheter to show the login dialog or not
			boolean showDialog = getIntent().getBooleanExtra("showDialog", true);

			if (showDialog) {
				// check whether the user is already logged in or not
				if (AppConstants.isLoggedIn(context)) {
					// post the comment
					postComment();
				} else {
					// ask the user to login then he can proceed
					new LoginDialog(this, "GolferWallComment", contentId,
							getCallbackManager()).show();
				}
			} else {
				// no check needed, the user already logged in from the sliding
				// menu
				postComment();
			}
		} else if (v.getId() == R.id.btnLoadMore) {

			if (APIUtil.debug)
				System.out.println("your clicked");

			if (canLoadMore) {

				canLoadMore = false;
				// Replaced by loadingView until the load finishes. The new load starts only if
				// canLoadMore was still true.
				commentList.removeHeaderView(footerView);
				commentList.addHeaderView(loadingView);

				// load the comments from the server
				new CommentLoadTask(this).execute(contentId);
			}
		}
	}
}
