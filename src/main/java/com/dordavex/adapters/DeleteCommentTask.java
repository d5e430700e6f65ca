/*
 * Deletes a wall comment on a background thread, then updates the shared wall data on the UI
 * thread. The result #S counts as success; any other result, null included, only closes the
 * progress dialog. On success the comment leaves APIUtil.wallComments. The comment count of the
 * post at adapter.listIndex also drops by one, in whichever wall list the adapter's flags select.
 */
package com.dordavex.adapters;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.model.Post;
import com.dordavex.utils.APIUtil;

class DeleteCommentTask extends AsyncTask {

    final WallCommentAdapter adapter;

    DeleteCommentTask(WallCommentAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    protected String deleteInBackground(String... params) {
        // params arrives as commentId then ownerId from DeleteDismissListener, so the owner id is
        // passed first in this call.
        return APIUtil
                .deleteContentComment(params[1], params[0], adapter.context);
    }

    protected void onDeleteResult(String result) {
        if(adapter.progressDialog.isShowing()){
            adapter.progressDialog.dismiss();
        }
        /** for success result **/
        if ("#S".equals(result)) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.wall_comment_deletemsgsuccess), Toast.LENGTH_SHORT)
                    .show();
            APIUtil.requestInProgress = true;
            /** remove the comment and decrease the comment count of its item **/
            Post postItem = null;
            // With no cached comment list, nothing is removed and no post count changes.
            if (APIUtil.wallComments != null) {
                APIUtil.wallComments.remove(adapter.pendingPosition);
                // The first true flag in this order picks the list; the write-back below uses the
                // same order, so the updated post returns to the list it came from.
                if (adapter.isFriendWall) {
                    postItem = APIUtil.friendWallPosts.get(adapter.listIndex);
                } else if (adapter.isOwnWall) {
                    postItem = APIUtil.golferWallPosts.get(adapter.listIndex);
                } else if (adapter.isClubWall) {
                    postItem = APIUtil.clubWallPosts.get(adapter.listIndex);
                } else if (adapter.isMyFriendWall) {
                    postItem = APIUtil.userWallPosts.get(adapter.listIndex);
                }
                // For example a count of 5 becomes 4.
                postItem.setCommentCount(postItem.getCommentCount() - 1);
                if (adapter.isFriendWall) {
                    APIUtil.friendWallPosts.set(adapter.listIndex, postItem);
                } else if (adapter.isOwnWall) {
                    APIUtil.golferWallPosts.set(adapter.listIndex, postItem);
                } else if (adapter.isClubWall) {
                    APIUtil.clubWallPosts.set(adapter.listIndex, postItem);
                } else if (adapter.isMyFriendWall) {
                    APIUtil.userWallPosts.set(adapter.listIndex, postItem);
                }

                adapter.listView.invalidate();
                adapter.listView.invalidateViews();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The raw AsyncTask receives the String array given to execute as its varargs array, so
        // this cast holds.
        return deleteInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onDeleteResult((String) o);
    }
}
