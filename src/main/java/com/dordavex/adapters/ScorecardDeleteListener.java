package com.dordavex.adapters;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.utils.AppConstants;

/**
 * Deletes the scorecard summary once the popup closes, but only if it was not cancelled.
 */
class ScorecardDeleteListener implements DialogInterface.OnDismissListener{

    final ScorecardAdapter adapter;
    
    private final String scorecardId;
    
    
    ScorecardDeleteListener(ScorecardAdapter adapter, String scorecardId) {
        this.adapter = adapter;
        this.scorecardId = scorecardId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (adapter.confirmed) {
            // The shared list and views change only when the database reports the summary as
            // marked deleted.
            boolean marked = adapter.database.markSummaryDeleted(scorecardId);
            if (marked) {
                Toast.makeText(adapter.context, adapter.context.getText(R.string.scorecard_delete_msg), Toast.LENGTH_LONG).show();
                
                if (AppConstants.scorecards != null) {
                	// Removes by index, so selectedPosition must still match the row's index in
                	// scorecards. Later items shift down by one.
                	AppConstants.scorecards.remove(adapter.selectedPosition);
                    adapter.listView.invalidate();
                    adapter.listView.invalidateViews();
                    adapter.notifyDataSetChanged();
                    if (adapter.listener != null) {
                        adapter.listener.notifyChanged();
                    }    
                }
            }
        } else {
            // The dialog was cancelled; re-arm the flag for the next dialog
            adapter.confirmed = true;
        }
        
    }
    
}
