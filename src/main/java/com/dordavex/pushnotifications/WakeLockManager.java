/*
 * Keeps at most one static wake lock. Acquiring releases any lock already held before creating and
 * acquiring a new one, and releasing clears the reference so that a repeated release does nothing.
 */
package com.dordavex.pushnotifications;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockManager {

    private static PowerManager.WakeLock _wakelock = null;

    public static void releaseWakeLock () {
        if (_wakelock != null)
            _wakelock.release ();
        _wakelock = null;
    }

    public static void acquireWakeLock (Context context) {
        if (_wakelock != null) {
            _wakelock.release ();
        }

        PowerManager pm = (PowerManager)context.getSystemService (Context.POWER_SERVICE);
        // These flags turn the screen on when the lock is acquired, keep it fully lit while held,
        // and keep it on briefly after release.
        _wakelock = pm.newWakeLock (
            PowerManager.ACQUIRE_CAUSES_WAKEUP |
            PowerManager.FULL_WAKE_LOCK |
            PowerManager.ON_AFTER_RELEASE,
            "WakeLock");

        _wakelock.acquire ();
    }
}
