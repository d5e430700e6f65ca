/*
 * Asks the deals activity to load again when any button of the attached dialog is clicked.
 */
package com.dordavex.activities;

import android.content.DialogInterface;

class DealTabsRetryListener implements android.content.DialogInterface.OnClickListener
{
    final DealTabsActivity activity;

    DealTabsRetryListener(DealTabsActivity dealTabsActivity)
    {
        activity = dealTabsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.retryLoad();
    }
}
