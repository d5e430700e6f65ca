/*
 * Callback that receives a single int position through accept.
 */
package com.dordavex.fragments;

public interface ValueCallback
{
	void accept(int position);
}
