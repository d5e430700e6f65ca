/*
 * Binds the posts of a shared static list to wall rows. Count and items both go through getPosts,
 * which subclasses override, so the ArrayAdapter's own storage is never filled and refresh only
 * makes the list view read the shared list again. getView fills a row and renders the post's HTML
 * with the adapter as image getter: it first points messageView at that row, so each img tag's
 * getDrawable hands the right text view to HtmlImageLoader. Comment and delete taps go to
 * listeners built with this adapter and the row's post.
 */
package com.dordavex.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.app.AppFonts;
import com.dordavex.model.Post;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.DateUtils;
import com.dordavex.utils.HtmlImageLoader;

import java.util.List;

/**
 * Adapter to display the posts of one golfer's wall, held in APIUtil.userWallPosts. The golfer
 * and friend walls extend it with their own lists. A row's comment button opens the post's
 * comments; the golfer's own posts also have a delete button.
 */
public class WallAdapter extends ArrayAdapter implements Html.ImageGetter {
	/**
	 * Gives getView the layout inflater and is passed to every HtmlImageLoader.
	 */
	final Context context;
	/**
	 * Set before Html.fromHtml runs; getDrawable hands it to the image loader.
	 */
	private TextView messageView;
	/**
	 * The golfer who views the wall; null where no post can be deleted.
	 */
	String golferId;

	/**
	 * The list view and the wall's golfer (fid) are not kept.
	 */
	public WallAdapter(Context context, ListView listView, String golferId, String fid) {
		this(context);
		this.golferId = golferId;
	}

	/**
	 * Used by the subclasses; golferId stays null here, so getView hides the delete button on
	 * every row until it is set.
	 */
	WallAdapter(Context context) {
		// The ArrayAdapter's own storage stays empty; count and items come from the shared
		// APIUtil list.
		super(context, R.layout.wallpostrow);
		this.context = context;
	}

	/**
	 * The shared list of the wall. It is null until the first page arrives and after a reset.
	 */
	List<Post> getPosts() {
		return APIUtil.userWallPosts;
	}

	/**
	 * The extra that tells GolferWallCommentActivity which list holds the post.
	 */
	String getWallExtra() {
		return "useAsMyFriendWall";
	}

	@Override
	public int getCount() {
		List<Post> posts = getPosts();
		// A null list counts as zero rows, so the view shows empty instead of throwing before the
		// first page arrives.
		return posts == null ? 0 : posts.size();
	}

	@Override
	public Object getItem(int position) {
		// No null or range check: a position at or past the list size throws
		// IndexOutOfBoundsException.
		return getPosts().get(position);
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.wallpostrow, parent, false);
		}
		Post post = getPosts().get(position);
		ImageView profilePic = (ImageView) convertView.findViewById(R.id.profileWallImage);
		TextView nameText = (TextView) convertView.findViewById(R.id.golferNameTV);
		TextView dateText = (TextView) convertView.findViewById(R.id.wallPostDateTV);
		messageView = (TextView) convertView.findViewById(R.id.postWallTV);
		TextView commentCountText = (TextView) convertView.findViewById(R.id.commentCountTV);
		Button commentButton = (Button) convertView.findViewById(R.id.commentBtn);

		nameText.setTypeface(AppFonts.primaryFont);
		dateText.setTypeface(AppFonts.secondaryFont);
		messageView.setTypeface(AppFonts.primaryFont);
		nameText.setText(post.getGolferName());
		dateText.setText(DateUtils.formatDate(post.getDate()));
		messageView.setText(Html.fromHtml(post.getMessage(), this, null));
		commentCountText.setText(String.valueOf(post.getCommentCount()));

		// clear resets the recycled image view first so it does not keep another post's picture;
		// the load skips the memory cache, uses the file cache, keeps full width and falls back to
		// the default image.
		AQuery loader = new AQuery(profilePic);
		loader.clear();
		loader.id(profilePic).image(post.getImageUrl(), false, true, 0,
				R.drawable.default_clubimage_cn);

		commentButton.setOnClickListener(new PostCommentClickListener(this, position, post));
		ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.deleteBtn);
		// GONE frees the button's space. Example: golferId "42" shows it on posts whose golfer id
		// is "42" and hides it on posts of "7"; the listener below is attached either way.
		deleteButton.setVisibility(golferId != null && golferId.equals(post.getGolferId()) ? View.VISIBLE : View.GONE);
		deleteButton.setOnClickListener(new PostDeleteListener(this, post));
		return convertView;
	}

	@Override
	public Drawable getDrawable(String source) {
		LevelListDrawable d = new LevelListDrawable();
		new HtmlImageLoader(messageView, context).execute(source, d);
		return d;
	}
}
