/*
 * Directs the GCM broadcast receiver's intents to GCMIntentService, named by its fully qualified
 * class name.
 */
package com.dordavex.pushnotifications;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class ChangeGCMServicePackageNameReceiver extends GCMBroadcastReceiver {
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return "com.dordavex.pushnotifications.GCMIntentService";
    }
}
