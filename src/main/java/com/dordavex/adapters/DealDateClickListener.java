package com.dordavex.adapters;

import android.content.Intent;
import android.view.View;

import com.dordavex.booking.BookActivity;
import com.dordavex.model.Deal;
import com.dordavex.utils.AppConstants;

/**
 * {@link View.OnClickListener} class used for the item of deal list view for date click.
 */
class DealDateClickListener implements View.OnClickListener {
        final DealsAdapter owner;
        private final Deal deal;

        DealDateClickListener(DealsAdapter owner, Deal deal) {
                this.owner = owner;
                this.deal = deal;
        }

        @Override
        public void onClick(View v) {
                // Region 0, as a club page's Book passes: payment and confirmation fetch the club.
                AppConstants.REGION_ID = 0;
                // The tee time goes under the "teetime" extra, the same way the image click sends
                // it.
                Intent intent = new Intent(owner.context, BookActivity.class);
                intent.putExtra("teetime",deal.getTeeTime());
                owner.context.startActivity(intent);
        }
}
