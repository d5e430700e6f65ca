/*
 * Reads one flag from a private preferences file. The default, false, keeps sorting on when the
 * golfer never set it.
 */
package com.dordavex.activities;

import android.content.Context;

/** The golfer's choice to keep the scorecards in the order the server gives them. */
final class ScorecardSortSettings {

    private ScorecardSortSettings() {
    }

    static boolean isSortDisabled(Context context) {
        return context.getSharedPreferences("scorecardSort", Context.MODE_PRIVATE).getBoolean("sortDisabled", false);
    }
}
