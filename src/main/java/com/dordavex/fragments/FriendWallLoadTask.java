package com.dordavex.fragments;

import android.os.AsyncTask;
import android.view.View;

import com.dordavex.model.Post;
import com.dordavex.utils.APIUtil;

import java.util.Collections;
import java.util.List;

/**
 * Loads one page of friend-wall posts into the shared APIUtil.friendWallPosts cache and updates the
 * fragment's paging state.
 */
class FriendWallLoadTask extends AsyncTask<Void, Void, List<Post>> {

    final FriendWallFragment fragment;

    private int page;

    public FriendWallLoadTask(FriendWallFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    private void showContent() {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
    }

    protected List<Post> loadPosts(Void... params) {
        // With no fragment.getActivity(), yields an empty list without calling the API.
        if (fragment.getActivity() != null) {
            return APIUtil.fetchFriendWall(fragment.getActivity(), page);
        } else {
            return Collections.emptyList();
        }
    }

    protected void onPostsLoaded(List<Post> posts) {
        if (fragment.isAdded()) {
            // Lets FriendWallRetryTask run again.
            fragment.resumeLoading = true;
            showContent();
            int postSize = posts.size();
            if (postSize > 0) {

                // On a refresh with no cache, or an empty one, the fetched posts become it and
                // paging restarts at page 1; a cache is replaced and paging restarts at page 1 only
                // when the newest post ids differ; otherwise the fetched posts are dropped.
                if (fragment.pendingLoad == true) {
                    fragment.pendingLoad = false;
                    fragment.moreResults = true;
                    fragment.footerView.setVisibility(View.VISIBLE);
                    if (APIUtil.friendWallPosts != null && !APIUtil.friendWallPosts.isEmpty()) {
                        String id1 = APIUtil.friendWallPosts.get(0).getPostId();
                        String id2 = posts.get(0).getPostId();
                        if (APIUtil.debug) {
                            System.out.println("id1 = " + id1);
                            System.out.println("id2 = " + id2);
                        }
                        if (!id1.trim().equals(id2)) {
                          /* the newest post differs from the cached one:
                             replace the cached posts and restart from page 1 */
                            fragment.page = 1;
                            APIUtil.friendWallPosts.clear();
                            APIUtil.friendWallPosts = posts;
                        } else {
                            // the fetched posts are dropped: one step back, so that page++ below
                            // leaves the counter on the page to load next
                            fragment.page--;
                        }
                    } else {
                        fragment.page = 1;
                        APIUtil.friendWallPosts = posts;
                    }
                    // Runs FriendWallPostRunnable 2000 ms after a refresh result.
                    fragment.listView.postDelayed(new FriendWallPostRunnable(this), 2000);
                } else {
                    // A normal page is appended to the cache, or becomes the cache on the first
                    // load.
                    if (APIUtil.friendWallPosts != null) {
                        APIUtil.friendWallPosts.addAll(posts);
                    } else {
                        APIUtil.friendWallPosts = posts;
                    }
                }

                // moreResults is true only for a page of at least 5 posts; a page of 4 is treated
                // as the last.
                if (postSize >= 5) {
                    fragment.moreResults = true;
                } else {
                    fragment.moreResults = false;
                }

                fragment.loadMoreEnabled = true;

                // Page 1 builds a new adapter; later pages refresh the existing one.
                if (fragment.page == 1) {
                    fragment.loadAdapter();
                } else {
                    fragment.adapter.refresh();
                }

                // Moves the counter to the next page, e.g. 1 becomes 2.
                fragment.page++;
            } else {
                fragment.moreResults = false;
                // A refresh that brings no posts ends as well, so the list can be pulled again.
                if (fragment.pendingLoad == true) {
                    fragment.pendingLoad = false;
                    fragment.listView.postDelayed(new FriendWallPostRunnable(this), 2000);
                }
            }
            // Reached for empty pages too.
            fragment.loading = false;
            fragment.updateEmptyState();
        }
    }

    @Override
    protected List<Post> doInBackground(Void... params) {
        return loadPosts(params);
    }

    @Override
    protected void onPostExecute(List<Post> posts) {
        onPostsLoaded(posts);
    }
}
