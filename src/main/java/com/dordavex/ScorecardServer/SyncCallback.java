package com.dordavex.ScorecardServer;

/**
 * ScorecardSyncTask casts its Context to this type to report the sync result.
 */
public interface SyncCallback {
	
	/**
	 * Callback which is invoked when synchronization is completed
	 */
	void onSyncComplete(boolean status);

}
