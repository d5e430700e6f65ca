/*
 * Callback for a tab becoming selected or deselected; each method receives the tab's position.
 */
package com.dordavex.fragments;

public interface TabSelectionCallback
{
	void onTabSelected(int position);
	void onTabDeselected(int position);
}
