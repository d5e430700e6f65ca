/*
 * Pages a club's wall into the shared APIUtil.clubWallPosts list. onCreate empties the list.
 * onResume restarts from page 1 when the list is null or a refresh flag is set, and otherwise only
 * redraws. Each ClubWallLoadTask result goes to addPosts, which appends the posts, advances
 * pageNumber and sets hasMore. onScroll asks for the next page at the list end, and loading
 * prevents overlapping requests.
 */
package com.dordavex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.adapters.ClubWallAdapter;
import com.dordavex.model.Post;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The wall of a club (extras "clubId" and "clubName"): the posts tagged with the club, held in
 * APIUtil.clubWallPosts and loaded a page at a time as the list is scrolled to its end. A post's
 * comments open from its row; the button writes a post tagged with the club.
 */
public class ClubWallActivity extends BaseSlidingMenuActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {

	/**
	 * Read by ClubWallLoadTask for every page request.
	 */
	String clubId;
	private String clubName;
	private ClubWallAdapter wallAdapter;
	private TextView noWallText;
	/**
	 * The next page to fetch; onResume resets it to 1 on every reload.
	 */
	int pageNumber = 1;
	private boolean loading = false;
	private boolean hasMore = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clubwall);
		clubId = getIntent().getStringExtra("clubId");
		clubName = getIntent().getStringExtra("clubName");
		((TextView) findViewById(R.id.tv_header)).setText(clubName);
		noWallText = (TextView) findViewById(R.id.noClubWallTV);
		findViewById(R.id.clubWallPostBtn).setOnClickListener(this);

		// The list is shared, so another club's posts are dropped before this wall loads.
		APIUtil.clubWallPosts = null;
		ListView wallList = (ListView) findViewById(R.id.clubWallListView);
		wallAdapter = new ClubWallAdapter(this);
		wallList.setAdapter(wallAdapter);
		wallList.setOnScrollListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loaded from the first page again after a post was written: WallPostTask flags a post on
		// the golfer's own wall (tagged with this club) with dialogShown, which the golfer wall clears.
		if (!loading && (APIUtil.clubWallPosts == null || APIUtil.refreshNeeded || APIUtil.dialogShown)) {
			APIUtil.refreshNeeded = false;
			APIUtil.clubWallPosts = null;
			// pageNumber and hasMore are reset together, so an empty page seen before does not
			// block the reload.
			pageNumber = 1;
			hasMore = true;
			loadPage();
		} else {
			// Comment counts may have changed.
			wallAdapter.notifyDataSetChanged();
		}
	}

	private void loadPage() {
		loading = true;
		new ClubWallLoadTask(this).execute(pageNumber);
	}

	/**
	 * Adds a page of posts. An empty page ends the paging.
	 */
	final void addPosts(List<Post> posts) {
		loading = false;
		if (APIUtil.clubWallPosts == null)
			APIUtil.clubWallPosts = new ArrayList<Post>();
		APIUtil.clubWallPosts.addAll(posts);
		// A page of 10 posts keeps paging on; a page of 0 stops it until the next reload.
		hasMore = posts.size() > 0;
		pageNumber++;
		// The empty-wall notice depends on the whole list, so an empty later page after earlier
		// posts keeps it hidden.
		noWallText.setVisibility(APIUtil.clubWallPosts.isEmpty() ? View.VISIBLE : View.GONE);
		wallAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Opens the post writer tagged with this club; the reload after a post is decided in
		// onResume.
		ViewUtils.openPostToWall(this, clubId, clubName, "");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The same end-of-list test as the club list: with 15 rows and 10 visible from row 5, 5 +
		// 10 = 15 loads the next page.
		if (!loading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
			loadPage();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
