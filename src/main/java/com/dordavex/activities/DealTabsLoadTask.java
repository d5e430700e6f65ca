/*
 * Fetches deals with APIUtil.fetchDeals on a background thread. Back on the UI thread it calls the
 * activity's onDealsLoaded only when the fetch returned true; a false result does nothing here.
 * The raw AsyncTask callbacks cast and forward to the typed methods.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.utils.APIUtil;

class DealTabsLoadTask extends AsyncTask
{
    final DealTabsActivity activity;

    DealTabsLoadTask(DealTabsActivity dealTabsActivity)
    {
        super();
        activity = dealTabsActivity;
    }

    protected Boolean loadData(Void params[])
    {
        return APIUtil.fetchDeals(activity.context);
    }

    protected void onDataLoaded(Boolean loaded)
    {
        if(loaded.booleanValue())
            activity.onDealsLoaded();
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return loadData((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onDataLoaded((Boolean)result);
    }
}
