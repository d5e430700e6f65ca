/*
 * Takes no action on a dialog button click, so that button does only what the dialog itself does
 * when clicked.
 */
package com.dordavex.activities;

import android.content.DialogInterface;

class DealTabsDismissListener implements android.content.DialogInterface.OnClickListener
{
    final DealTabsActivity activity;

    DealTabsDismissListener(DealTabsActivity dealTabsActivity)
    {
        activity = dealTabsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
