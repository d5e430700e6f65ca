/*
 * Handles the book button on a tee-time row. A tee time whose status equals
 * AppConstants.TEE_TIME_UNAVAILABLE, or whose slot count is below one, only gets an error toast.
 * Otherwise a logged-in user goes straight to BookActivity with the tee time as the "teetime"
 * extra, and anyone else sees a LoginDialog that carries the same tee time and the adapter's
 * session.
 */
package com.dordavex.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.activities.LoginDialog;
import com.dordavex.booking.BookActivity;
import com.dordavex.utils.AppConstants;

class BookClickListener implements View.OnClickListener{

    final TeeTimeAdapter adapter;
    
    private final int position;
    
    BookClickListener(TeeTimeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position indexes the adapter's teeTimes array as it was when getView built this
        // listener, so 0 or negative slots count as fully booked.
        if( adapter.teeTimes[position].getStatus() == AppConstants.TEE_TIME_UNAVAILABLE|| adapter.teeTimes[position].getSlots() < 1){
            Toast.makeText(adapter.getContext(), R.string.error_teetimebooked, Toast.LENGTH_LONG).show();
        }else{
            if(AppConstants.isLoggedIn(adapter.context)){
                Intent intent = new Intent(adapter.getContext(),BookActivity.class);
                intent.putExtra("teetime", adapter.teeTimes[position]);
                adapter.getContext().startActivity(intent);
            }else{
                LoginDialog logindialog = new LoginDialog(adapter.context, "Book",adapter.session,adapter.teeTimes[position]);
                logindialog.show();
                
            }
        }
        
    }
    
}
