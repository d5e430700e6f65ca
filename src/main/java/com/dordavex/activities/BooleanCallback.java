/*
 * Callback interface that hands one boolean result back to its caller.
 */
package com.dordavex.activities;

public interface BooleanCallback {
    public void onResult(boolean bool);
}
