package com.dordavex.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

/**
 * With a saved card there are two pages, saved card first. Otherwise there is one page with the
 * new-card form.
 */
public class PaymentCardPagerAdapter extends FragmentPagerAdapter {
    final PaymentCardActivity activity;

    public PaymentCardPagerAdapter(PaymentCardActivity paramPaymentCardActivity, FragmentManager paramS) {
        super(paramS);
        this.activity = paramPaymentCardActivity;
    }

    @Override
    public Fragment getItem(int paramInt) {
        // Page 0 gets the saved-card form only when a saved card exists. Every other case gets the
        // new-card form.
        if ((paramInt != 0) || (!this.activity.savedCardInfo.isSavedCard())) {
            return new PaymentFormFragment();
        }

        Fragment localObject = new PaymentFormSAVEDCARDFragment();
        Bundle localBundle = new Bundle();
        // The saved card's expiry and last four digits travel in the fragment's argument bundle.
        localBundle.putBoolean("isSavedcc", this.activity.savedCardInfo.isSavedCard());
        localBundle.putString("expMonth", this.activity.savedCardInfo.getExpMonth());
        localBundle.putString("expYear", this.activity.savedCardInfo.getExpYear());
        localBundle.putString("expLast4", this.activity.savedCardInfo.getExpLast4());
        localObject.setArguments(localBundle);
        return localObject;
    }

    @Override
    public int getCount() {
        // Two pages with a saved card, otherwise one.
        if (this.activity.savedCardInfo.isSavedCard()) {
            return 2;
        }
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int paramInt) {
        if ((paramInt == 0) && (this.activity.savedCardInfo.isSavedCard())) {
            return "Use Saved Card";
        }
        return "New Card";
    }
}
