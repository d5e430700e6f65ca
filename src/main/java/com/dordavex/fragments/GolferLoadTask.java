package com.dordavex.fragments;

import android.os.AsyncTask;
import android.view.View;

import com.dordavex.model.Post;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.Collections;
import java.util.List;

/**
 * Loads one page of the user's golfer-wall posts into the shared APIUtil.golferWallPosts cache and
 * updates the fragment's paging state.
 */
class GolferLoadTask extends AsyncTask<Void, Void, List<Post>> {

    final GolferWallFragment fragment;

    int page;

    public GolferLoadTask(GolferWallFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    private void showContent() {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
    }

    protected List<Post> loadPosts(Void... params) {
        if (fragment.getActivity() != null) {
            return APIUtil.fetchGolferWall(fragment.getActivity(), page, AppConstants.getUserId(fragment.getActivity()));
        } else {
            return Collections.emptyList();
        }
    }

    protected void onPostsLoaded(List<Post> posts) {
        // Results arriving while paused are dropped, leaving resumeLoading and loading unchanged.
        if (fragment.isAdded() && !fragment.paused) {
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
                    if (APIUtil.golferWallPosts != null && !APIUtil.golferWallPosts.isEmpty()) {
                        String id1 = APIUtil.golferWallPosts.get(0).getPostId();
                        String id2 = posts.get(0).getPostId();
                        if (!id1.trim().equals(id2)) {
                          /* the newest post differs from the cached one:
                             replace the cached posts and restart from page 1 */
                            fragment.page = 1;
                            APIUtil.golferWallPosts.clear();
                            APIUtil.golferWallPosts = posts;
                        } else {
                            // the fetched posts are dropped: one step back, so that page++ below
                            // leaves the counter on the page to load next
                            fragment.page--;
                        }
                    } else {
                        fragment.page = 1;
                        APIUtil.golferWallPosts = posts;
                    }
                    // Runs GolferPostRunnable 2000 ms after a refresh result.
                    fragment.listView.postDelayed(new GolferPostRunnable(this), 2000);
                } else {
                    // A normal page is appended to the cache, or becomes the cache on the first
                    // load.
                    if (APIUtil.golferWallPosts != null) {
                        APIUtil.golferWallPosts.addAll(posts);
                    } else {
                        APIUtil.golferWallPosts = posts;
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
                    fragment.listView.postDelayed(new GolferPostRunnable(this), 2000);
                }
            }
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
