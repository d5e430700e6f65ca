package com.dordavex.activities;

import android.content.Context;

/** The golfer's choice to keep the scorecards in the order the server gives them. */
final class ScorecardSortSettings {

    private ScorecardSortSettings() {
    }

    static boolean isSortDisabled(Context context) {
        return context.getSharedPreferences("scorecardSort", 0).getBoolean("sortDisabled", false);
    }
}
