/*
 * Callback a child calls so that its parent stops intercepting the touch.
 */
package com.dordavex.utils;

/**
 * Told by a touchable child (the map) that a gesture started on it, so the parent must not
 * take the touch over.
 */
public interface TouchInterceptListener {
	public void disallowIntercept();
}
