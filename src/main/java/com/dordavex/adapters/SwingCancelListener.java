/*
 * Clears the adapter's confirmed flag when the delete popup is cancelled, so the dismissal that
 * follows skips the delete.
 */
package com.dordavex.adapters;

import android.content.DialogInterface;

class SwingCancelListener implements DialogInterface.OnCancelListener{

    final DeleteClickListener parent;
    
    
    SwingCancelListener(DeleteClickListener parent) {
     this.parent = parent;   
    }

    @Override
    public void onCancel(DialogInterface dialog) {
	   parent.adapter.confirmed = false;
    }
    
}
