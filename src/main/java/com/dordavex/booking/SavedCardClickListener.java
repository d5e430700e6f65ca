/*
 * Forwards every click to the saved-card fragment's onPayClicked, passing the clicked view along.
 */
package com.dordavex.booking;

import android.view.View;

class SavedCardClickListener implements View.OnClickListener {
    final PaymentFormSAVEDCARDFragment fragment;

    SavedCardClickListener(PaymentFormSAVEDCARDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onPayClicked(view);
    }
}
