/*
 * Opens a help dialog when any icon in a tee time's attribute grid is tapped, whatever its
 * position. The dialog closes on an outside touch.
 */
package com.dordavex.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.dordavex.helpusscreen.HelpDialog;

class HelpClickListener implements AdapterView.OnItemClickListener{

    final TeeTimeAdapter adapter;
    
    HelpClickListener(TeeTimeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // adapter.context is cast to Activity, so the adapter must have been built with an
        // Activity context or this throws ClassCastException.
        HelpDialog hd = new HelpDialog((Activity) adapter.context,
                3);
        hd.setCanceledOnTouchOutside(true);
        hd.show();
        
    }
    
}
