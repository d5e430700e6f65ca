package com.dordavex.pushnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that gets a message broadcast and forwards a non-empty
 * registration id to the listener.
 */
class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String msg = intent.getExtras().getString("message");

        // The lock is held only while the id is forwarded and is released before returning.
        WakeLockManager.acquireWakeLock(context);

        //try to add here the regID to all listener - if it is not the empty string.
        String regid = intent.getExtras().getString("regID");
        // Only a non-blank id is forwarded. Error, unregister and plain message broadcasts send ""
        // and stop here.
        if (!regid.trim().equals(""))
        {
            PushRegistrar.deliverMessage(regid);
        }

        WakeLockManager.releaseWakeLock();
    }

}
