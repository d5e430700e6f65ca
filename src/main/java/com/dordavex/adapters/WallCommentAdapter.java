/*
 * Binds the comments of one post, held in the shared APIUtil.wallComments list, to rows and starts
 * their deletion. getCount stores the list size in itemCount and getView trusts that stored count,
 * so the list view's usual call of getCount before getView keeps the two in step. Each row renders
 * its comment HTML with this adapter as image getter, attaches delete, name and picture listeners
 * that carry the bound comment, and sets delete visibility from currentGolferId and isOwnWall.
 * deleteComment shows a confirm dialog whose cancel listener can clear deleteConfirmed before its
 * dismiss listener gets the comment id and item owner id.
 */
package com.dordavex.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.activities.HelpPopupDialog;
import com.dordavex.app.AppFonts;
import com.dordavex.model.WallComment;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.DateUtils;
import com.dordavex.utils.HtmlImageLoader;

/**
 * Adapter to display the comments of a wall item
 * 
 */
public class WallCommentAdapter extends ArrayAdapter implements
		Html.ImageGetter {
	/**
	 * Used to inflate rows, get strings for the delete dialog, and, cast to Activity, to host that
	 * dialog.
	 */
	final Context context;
	ListView listView;
	boolean isFriendWall, isClubWall, isMyFriendWall;
	/**
	 * Boxed, so it is null before the first deleteComment call; reading it as a plain boolean
	 * before then throws NullPointerException.
	 */
	Boolean deleteConfirmed;
	/**
	 * Holds the value from the last getCount call; getView relies on it and never reads the list
	 * size itself.
	 */
	private int itemCount;
	ProgressDialog progressDialog;
	/**
	 * Set by CommentDeleteListener before the confirm dialog opens; DeleteCommentTask removes this
	 * index from APIUtil.wallComments.
	 */
	int pendingPosition;
	/**
	 * Index of the parent post in whichever APIUtil post list the flags select.
	 */
	int listIndex;
	/**
	 * When true, the progress bar is hidden on every row and the delete button shows on every
	 * comment as long as currentGolferId is set.
	 */
	boolean isOwnWall;
	/**
	 * Belongs to whichever row getView bound last; each call replaces it.
	 */
	private TextView commentView;

	/**
	 * Compared to each comment's golfer id after trimming, so surrounding spaces do not matter;
	 * null hides every delete button.
	 */
	private String currentGolferId;

	public WallCommentAdapter(Context context, ListView listView,
			int listIndex, boolean isOwnWall, boolean isFriendWall,
			boolean isClubWall, boolean isMyFriendWall, String currentGolferId) {
		// The ArrayAdapter's own storage stays empty; count and items come from the shared
		// APIUtil.wallComments list.
		super(context, R.layout.golferwallcommentrow);
		// store the context
		this.context = context;
		this.listView = listView;
		this.listIndex = listIndex;
		this.isOwnWall = isOwnWall;
		this.isFriendWall = isFriendWall;
		this.isClubWall = isClubWall;
		this.isMyFriendWall = isMyFriendWall;
		this.currentGolferId = currentGolferId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount() gets the count of comment list
	 */
	@Override
	public int getCount() {
		// APIUtil.wallComments must be non-null here, or size() throws.
		itemCount = APIUtil.wallComments.size();
		return itemCount;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int) gets comment object by default
	 */
	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	/**
	 * gets comment detail
	 * 
	 * @param position
	 * @return
	 */
	public WallComment getComment(int position) {
		// Reads the shared list directly, so it throws IndexOutOfBoundsException for a position
		// outside it and NullPointerException while the list is null.
		return APIUtil.wallComments.get(position);
	}

	public void refresh() {
		// Call after APIUtil.wallComments changes; the list view then calls getCount again, which
		// updates itemCount.
		notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup) inflate layout and set the layout resources with
	 * data
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the ListView attaches the row itself.
			convertView = inflater.inflate(R.layout.golferwallcommentrow,
					parent, false);
		}
		// A null list or a zero count from the last getCount returns the row unfilled.
		if (APIUtil.wallComments == null || itemCount == 0) {
			return convertView;
		}
		final WallComment comment = APIUtil.wallComments.get(position);
		ImageButton deleteButton = (ImageButton) convertView
				.findViewById(R.id.deleteBtn);
		ImageView profilePic = (ImageView) convertView
				.findViewById(R.id.profileWallImage);
		TextView nameText = (TextView) convertView
				.findViewById(R.id.golferNameTV);
		TextView commentDateText = (TextView) convertView
				.findViewById(R.id.wallPostDateTV);
		// getDrawable reads this field, so it must be set before Html.fromHtml runs below.
		commentView = (TextView) convertView
				.findViewById(R.id.commentWallTV);
		ProgressBar progressBar = (ProgressBar) convertView
				.findViewById(R.id.progressBar1);
		// Only the progress bar is settled here; the delete button's visibility is decided again
		// further down.
		if ((comment.getItemOwnerId() == null) && !isOwnWall) {
			deleteButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}

		nameText.setTypeface(AppFonts.primaryFont);
		commentDateText.setTypeface(AppFonts.secondaryFont);
		commentView.setTypeface(AppFonts.primaryFont);
		nameText.setText(comment.getGolferName());
		commentDateText.setText(DateUtils.formatDate(comment.getDate()));
		// Passing this as the ImageGetter makes every img tag in the comment call getDrawable.
		Spanned commentString = Html.fromHtml(comment.getCommentText(),
				this, null);
		commentView.setText(commentString);

		AQuery loader = new AQuery(profilePic);
		loader.clear();
		// Same loading as the wall posts: reset the recycled image view, skip the memory cache,
		// use the file cache, keep full size and fall back to the default club image.
		loader.id(profilePic).image(comment.getImageUrl(), false, true, 0,
				R.drawable.default_clubimage_cn);
		
		// The listener keeps this row's position and comment as they were when the row was bound.
		deleteButton.setOnClickListener(new CommentDeleteListener(this, position, comment));
		// Delete is shown only to the comment's author (trimmed id equal to the comment's golfer
		// id) or on the user's own wall; INVISIBLE keeps the button's space.
		if(currentGolferId == null) {
			deleteButton.setVisibility(View.INVISIBLE);
		} else if(!currentGolferId.trim().equals(comment.getGolferId()) && !isOwnWall) {
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
		// Both listeners receive this adapter and the comment bound to this row.
		nameText.setOnClickListener(new GolferNameClickListener(this,comment));
		
		profilePic.setOnClickListener(new ProfileImageClickListener(this,comment));

		return convertView;
	}

	/**
	 * Asks for confirmation before deleting a comment
	 * 
	 * @param commentId
	 * @param itemOwnerId
	 */
	protected void deleteComment(String commentId, String itemOwnerId) {
		// Starts as confirmed; only DeleteCancelListener sets it false, and the dismiss that
		// follows a cancel reads that.
		deleteConfirmed = true;
		// The context must be an Activity or this cast throws.
		HelpPopupDialog helpDialog = new HelpPopupDialog((Activity) context,
				context.getString(R.string.wall_comment_deletemsg),
				context.getString(R.string.general_delete), false, false,
				context.getString(R.string.general_delete));
		// Back then cancels the dialog, which calls the cancel listener and afterwards dismisses
		// it.
		helpDialog.setCancelable(true);
		helpDialog.show();
		helpDialog.setOnCancelListener(new DeleteCancelListener(this));
		helpDialog.setOnDismissListener(new DeleteDismissListener(this, commentId, itemOwnerId));
	}

	/**
	 * Returns an empty LevelListDrawable at once; HtmlImageLoader gets it, the source and
	 * commentView to work on in the background.
	 */
	@Override
	public Drawable getDrawable(String source) {
		
		// prepare the image for the drawable
		LevelListDrawable d = new LevelListDrawable();
		 // Each img tag starts its own loader with the tag's source and its placeholder drawable,
		 // tied to the current row's text view.
		 new HtmlImageLoader(commentView, context).execute(source,d);
		 return d;
	}

}
