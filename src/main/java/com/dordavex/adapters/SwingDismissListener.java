/*
 * Completes a swing delete when the popup closes. If confirmed is still set, it deletes the swing
 * at the captured position from the database by its swing number, round key and round id. It then
 * records a deletion for the round key and resets the adapter.
 */
package com.dordavex.adapters;

import android.content.DialogInterface;

import com.dordavex.model.ScorecardDatabase;

class SwingDismissListener implements DialogInterface.OnDismissListener{

    final DeleteClickListener parent;
    
    private final int position;
    
    SwingDismissListener(DeleteClickListener parent, int position) {
       this.parent = parent;
       this.position = position;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        
            System.out.println("dismiss");
            if (parent.adapter.confirmed) {
                // position must still index the same swing in swings; if the list changed after
                // the row was drawn, this picks a different swing or throws.
                int id = parent.adapter.swings.get(position).getSwingNumber();
                
                ScorecardDatabase db = ScorecardDatabase.getInstance(parent.adapter.context);
                
              
                db.deleteSwing(parent.adapter.roundKey, parent.adapter.roundId, id);
                
                db.addDeletedSwing(parent.adapter.roundKey);
                parent.adapter.reset();
            } else {
                // The dialog was cancelled; re-arm the flag for the next dialog
                parent.adapter.confirmed = true;
            }
        
        
    }
    
}
