/*
 * Refreshes course data in the background, then fills the scorecard view's 18 par and yardage
 * fields from the course holes stored in the database. The fetched list is not used directly:
 * holes are read by the scorecard's course id. The yardage shown depends on the scorecard's tee
 * type.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.R;
import com.dordavex.enums.TeeType;
import com.dordavex.model.CourseHole;
import com.dordavex.model.Scorecard;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

class ScoreLoadTask extends AsyncTask<String, Void, ArrayList<Scorecard>> {

    final ScorecardViewActivity activity;

    ScoreLoadTask(ScorecardViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Scorecard> doInBackground(String... params) {
        // The third argument is true here, unlike the false used by CourseLoadTask.
        return APIUtil.fetchCourseDetails(params[0], activity.context, true);
    }

    @Override
    protected void onPostExecute(ArrayList<Scorecard> result) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // Read after the fetch finishes, so the database should hold the refreshed holes.
        ArrayList<CourseHole> list = (ArrayList<CourseHole>)activity.database.getCourseHoles(activity.scorecard.getEncryptedCourseId());

        int teetypeInt = activity.scorecard.getTeeTypeCode();

        // Fixed at 18 holes, so parViews and yardageViews must each hold at least 18 views. Hole
        // numbers are 1 to 18, while array slots are 0 to 17.
        for (int i = 0; i < 18; i++) {
            // Returns -1 when no hole in the list has that number.
            int index = APIUtil.findHoleIndex(list, i + 1);
            if (APIUtil.debug) {
                System.out.println("index = " + index);
            }
            if (index != -1) {
                // found the hole -- fill out the data
                CourseHole currentCourseHole = list.get(index);
                // Par
                int par = currentCourseHole.getPar();
                // A par of -1 is shown as not applicable.
                if(par == -1){
                	activity.parViews[i].setText(activity.getString(R.string.notapplicable));
                }else{
                      activity.parViews[i].setText(Integer.toString(par));
                }
                // Par Done
                // Yardages
                String yardText = null;
                // A tee code that matches none of the five tee types leaves yardText null, which
                // then shows as not applicable.
                if (teetypeInt == TeeType.GOLD.getId()) {
                    yardText = currentCourseHole.getGoldYardage();
                }
                else if (teetypeInt == TeeType.BLACK.getId()) {
                    yardText = currentCourseHole.getBlackYardage();
                }
                else if (teetypeInt == TeeType.BLUE.getId()) {
                    yardText = currentCourseHole.getBlueYardage();
                }
                else if (teetypeInt == TeeType.RED.getId()) {
                    yardText = currentCourseHole.getRedYardage();
                }
                else if (teetypeInt == TeeType.WHITE.getId()) {
                    yardText = currentCourseHole.getWhiteYardage();
                }

                if (yardText == null) {
                    activity.yardageViews[i].setText(activity.getString(R.string.notapplicable));
                }
                else {
                    // The string "null" is treated the same as a missing yardage.
                    if (yardText.equals("null")) {
                    	activity.yardageViews[i].setText(activity.getString(R.string.notapplicable));
                    }
                    else {
                    	activity.yardageViews[i].setText(yardText);
                    }
                }
                // Yardages done
            }
            else {
                // need to set not applicable
            	activity.yardageViews[i].setText(activity.getString(R.string.notapplicable));
            }
        }
    }

}
