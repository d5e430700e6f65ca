/*
 * Opens ClubActivity for a deal's club when its name is tapped. It passes the club id as the
 * "clubId" extra and first stores the deal's selected club in the shared
 * AppConstants.selectedClub.
 */
package com.dordavex.adapters;

import android.content.Intent;
import android.view.View;

import com.dordavex.activities.ClubActivity;
import com.dordavex.model.Deal;
import com.dordavex.utils.AppConstants;

/**
 * {@link View.OnClickListener} class used for the club name of a deal list item.
 */
class DealClubClickListener implements View.OnClickListener {
        final DealsAdapter owner;
        private final Deal deal;

        DealClubClickListener(DealsAdapter owner, Deal deal) {
                this.owner = owner;
                this.deal = deal;
        }

        @Override
        public void onClick(View v) {
                Intent intent = new Intent(owner.context, ClubActivity.class);
                // DealsAdapter sets this from deal.getClub() when it binds the row.
                AppConstants.selectedClub = deal.getSelectedClub();
                intent.putExtra("clubId", deal.getClubId());
                owner.context.startActivity(intent);
        }
}
