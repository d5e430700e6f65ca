/*
 * Forwards every click to the payment form fragment's onSaveClicked, passing the clicked view
 * along.
 */
package com.dordavex.booking;

import android.view.View;

class PaymentFormClickListener implements View.OnClickListener {
    final PaymentFormFragment fragment;

    PaymentFormClickListener(PaymentFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onSaveClicked(view);
    }
}
