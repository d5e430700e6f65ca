/*
 * Behaves exactly as FriendListAdapter and passes every argument through, so its count and items
 * come from the friend list given here.
 */
package com.dordavex.activities;

import android.content.Context;

import com.dordavex.model.FriendItem;

import java.util.ArrayList;

/** The friend suggestions of one search, as FriendSearchTask builds them. */
class FriendAutoCompleteAdapter extends FriendListAdapter {

	FriendAutoCompleteAdapter(SendMessagesActivity activity, Context context, int textViewResourceId,
			ArrayList<FriendItem> friends) {
		super(activity, context, textViewResourceId, friends);
	}
}
