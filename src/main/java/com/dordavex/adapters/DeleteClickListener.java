/*
 * Shows a cancelable delete-confirmation popup for one swing row and attaches two listeners that
 * share the adapter's confirmed flag. Cancelling clears the flag. Dismissal deletes the swing at
 * the captured position only while the flag is still set.
 */
package com.dordavex.adapters;

import android.view.View;

import com.dordavex.activities.SwingDeletePopup;

class DeleteClickListener implements View.OnClickListener{

    final SwingAdapter adapter;
    
    private final int position;
    
    DeleteClickListener(SwingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        
        final SwingDeletePopup popup = new SwingDeletePopup(adapter.context);
        popup.setCancelable(true);
        popup.show();
        
        // Dialog.cancel runs the cancel listener before dismissing, so the flag is already false
        // when the dismiss listener reads it.
        popup.setOnCancelListener(new SwingCancelListener(this));
        
        popup.setOnDismissListener(new SwingDismissListener(this, position));
        
    }
    
}
