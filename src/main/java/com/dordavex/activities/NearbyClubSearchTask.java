/*
 * Fetches clubs near a position through APIUtil in the background, then routes the list. It goes
 * onto the map when the activity came from the map, and otherwise to a club picker for a wall post
 * or to ClubListActivity. An empty list off the map shows a toast and closes the activity.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

// search for nearby clubs
class NearbyClubSearchTask extends AsyncTask<String, Void, ArrayList<ShortClub>> {
    final MapViewActivity activity;

    NearbyClubSearchTask(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<ShortClub> doInBackground(String... params) {
        return APIUtil.fetchGeoClubs(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(ArrayList<ShortClub> result) {
        if (activity.fromMap) {
            // Map mode hands the list over as is, even when it is empty.
            activity.showClubs(result);
        } else {
            if (result.size() == 0) {
                Toast.makeText(activity.getBaseContext(), activity.getString(R.string.general_noclubsfoundmsg), Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                if (activity.fromGolferWallPost) {
                    Intent intent = new Intent(
                            activity,
                            GolferWallPostClubNearByListActivity.class);
                    intent.putExtra("clubs", (Parcelable[]) result.toArray(new ShortClub[0]));
                    // Request code 1 tags the picker's reply for onActivityResult; unlike the list
                    // branch, the activity is not finished, so it is there to receive it.
                    activity.startActivityForResult(intent, 1);
                } else {
                    activity.clubs = result.toArray(new ShortClub[0]);
                    System.out.println("clubs length = " + activity.clubs.length);
                    Intent intent = new Intent(activity, ClubListActivity.class);
                    intent.putExtra("bysearch", true);
                    intent.putExtra("clubs", (Parcelable[]) result.toArray(new ShortClub[0]));
                    activity.startActivity(intent);
                    activity.finish();
                }

                // The progress dialog is closed only on this non-empty, non-map path; the map and
                // empty-list branches leave it as it is.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }

        }

    }
}
