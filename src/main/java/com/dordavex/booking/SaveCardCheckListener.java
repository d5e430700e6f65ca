/*
 * Copies the check box state into the payment form fragment's saveCard field on every change, so
 * the field always holds the latest toggle.
 */
package com.dordavex.booking;

import android.widget.CompoundButton;

class SaveCardCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final PaymentFormFragment fragment;

    SaveCardCheckListener(PaymentFormFragment paymentFormFragment) {
        this.fragment = paymentFormFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.fragment.saveCard = isChecked;
    }
}
