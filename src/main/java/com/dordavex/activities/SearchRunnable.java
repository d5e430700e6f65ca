/*
 * The searchIdle flag on SendMessagesActivity keeps at most one FriendSearchTask running. A query
 * that arrives while one is running is dropped, not queued.
 */
package com.dordavex.activities;

/** Starts a friend search unless one is already running. */
class SearchRunnable implements Runnable {

	final SendMessagesActivity activity;
	private final String query;

	SearchRunnable(SendMessagesActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}

	@Override
	public void run() {
		// FriendSearchTask sets the flag back when it is done.
		if (activity.searchIdle) {
			activity.searchIdle = false;
			new FriendSearchTask(activity).execute(query);
		}
	}
}
