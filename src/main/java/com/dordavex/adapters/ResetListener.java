package com.dordavex.adapters;

/**
 * Callback that SwingAdapter.reset invokes, when one is set, after clearing the adapter.
 */
public interface ResetListener {
    void onReset();
}
