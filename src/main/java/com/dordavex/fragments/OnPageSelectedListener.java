/*
 * Declares one callback, onSelected, which receives an int position from its caller.
 */
package com.dordavex.fragments;

public interface OnPageSelectedListener {
    void onSelected(int position);
}
