/*
 * Builds the card-payment pager from the activity's savedCardInfo. With a saved card there are two
 * pages: the saved-card form first and the new-card form second. Without one, there is only the
 * new-card form. getItem, getCount and getPageTitle each read savedCardInfo on every call, so they
 * agree only while it stays unchanged.
 */
package com.dordavex.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

public class PaymentCardPagerAdapter extends FragmentPagerAdapter {
    final PaymentCardActivity activity;

    public PaymentCardPagerAdapter(PaymentCardActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0, or no saved card, yields a new-card form. For example, with a
        // saved card, position 1 gives a PaymentFormFragment titled "New Card".
        if ((position != 0) || (!this.activity.savedCardInfo.isSavedCard())) {
            return new PaymentFormFragment();
        }

        Fragment fragment = new PaymentFormSAVEDCARDFragment();
        Bundle args = new Bundle();
        // The saved card's flag, expiry and last-four values reach the fragment as string and
        // boolean arguments under these keys.
        args.putBoolean("isSavedcc", this.activity.savedCardInfo.isSavedCard());
        args.putString("expMonth", this.activity.savedCardInfo.getExpMonth());
        args.putString("expYear", this.activity.savedCardInfo.getExpYear());
        args.putString("expLast4", this.activity.savedCardInfo.getExpLast4());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        if (this.activity.savedCardInfo.isSavedCard()) {
            return 2;
        }
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if ((position == 0) && (this.activity.savedCardInfo.isSavedCard())) {
            return "Use Saved Card";
        }
        return "New Card";
    }
}
