/*
 * MessageRestoreTask calls this after a successful delete or restore, passing the row position and
 * the message's unread state.
 */
package com.dordavex.adapters;

public interface MessageUpdateListener {
	public void onMessageUpdated(int msgType, int msgIndex, boolean onlyDestroy);
}
