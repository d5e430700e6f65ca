/*
 * Records the tapped row as the adapter's selected position, then asks the adapter to load the
 * scorecard whose id the row's Hole carries, so loadScorecard already sees the new selection.
 */
package com.dordavex.adapters;

import android.view.View;

import com.dordavex.model.Hole;

class SelectClickListener implements View.OnClickListener{

    final ScorecardAdapter adapter;
    
    private final Hole scorecard;
    
    private final int position;
    
    SelectClickListener(ScorecardAdapter adapter, int position, Hole scorecard) {
        this.adapter = adapter;
        this.position = position;
        this.scorecard = scorecard;
        
    }

    @Override
    public void onClick(View view) {

        adapter.selectedPosition = position;
        adapter.loadScorecard(scorecard.getScorecardId());
        
    }
    
}
