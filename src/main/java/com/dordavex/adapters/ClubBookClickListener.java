/*
 * Opens tee-time booking for the club captured when its row was drawn, passing the adapter's
 * context, the club's id and 0 to ViewUtils.openBookTeeTime.
 */
package com.dordavex.adapters;

import android.view.View;

import com.dordavex.model.ShortClub;
import com.dordavex.utils.ViewUtils;

class ClubBookClickListener implements View.OnClickListener{

    final ClubAdapter adapter;
    
    private final ShortClub club;
    
    ClubBookClickListener(ClubAdapter adapter, ShortClub club) {
        this.adapter = adapter;
        this.club = club;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.openBookTeeTime(adapter.context, club.getId(), 0);
    }
    
}
