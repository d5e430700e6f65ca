/*
 * Marks a scorecard delete prompt as not confirmed when the user cancels it, by clearing the
 * confirmed flag of the ScorecardAdapter it was built with.
 */
package com.dordavex.adapters;

import android.content.DialogInterface;

class ScorecardDeleteCancelListener implements DialogInterface.OnCancelListener{

    final ScorecardAdapter adapter;
    
    ScorecardDeleteCancelListener(ScorecardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // Cancel runs before dismiss, so the dismiss listener then deletes nothing.
        adapter.confirmed = false;
    
    }
}
