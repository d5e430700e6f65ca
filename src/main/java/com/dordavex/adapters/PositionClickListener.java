/*
 * Records the tapped row as the adapter's selected position, then opens the scorecard screen for
 * the Hole captured with that row.
 */
package com.dordavex.adapters;

import android.view.View;

import com.dordavex.model.Hole;
import com.dordavex.utils.ViewUtils;

class PositionClickListener implements View.OnClickListener{

    final ScorecardAdapter adapter;
    
    private final Hole scorecard;
    
    private final int position;
    
    PositionClickListener(ScorecardAdapter adapter, int position, Hole scorecard) {
        this.adapter = adapter;
        this.position = position;
        this.scorecard = scorecard;
        
    }

    @Override
    public void onClick(View view) {

        // Set before opening because ScorecardDeleteListener removes from AppConstants.scorecards
        // by this index.
        adapter.selectedPosition = position;
            
        ViewUtils.openScorecard(scorecard, adapter.context);
            
    }
    
}
