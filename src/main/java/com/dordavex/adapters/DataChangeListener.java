/*
 * Single-method callback for telling an owner that the data it shows has changed.
 */
package com.dordavex.adapters;

public interface DataChangeListener {
    
    void notifyChanged();
    
}
