/*
 * On a tap in the autocomplete list, copies the tapped friend's name into the activity's field and
 * stores that friend's id on the activity of the search task.
 */
package com.dordavex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dordavex.model.FriendItem;

import java.util.ArrayList;

class FriendItemClickListener implements AdapterView.OnItemClickListener
{
	final FriendSearchTask		task;
	/**
	 * This is a raw list, so each entry is cast to FriendItem when used.
	 */
	private final ArrayList		friends;
	
	FriendItemClickListener( FriendSearchTask task, ArrayList friends )
	{
		this.task = task;
		this.friends = friends;
	}
	
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// An empty list ignores the click, so the name and id stay as they were.
		if ( friends.size() > 0 )
		{
			this.task.activity.friendAutoComplete.setText( ( (FriendItem) friends.get( position ) ).getName() );
			this.task.activity.friendId = ( (FriendItem) friends.get( position ) ).getFriendId();
			if ( com.dordavex.utils.APIUtil.debug )
				Log.d( "sendMesssagesActivity Fid by clicking on autoCompleteList ", this.task.activity.friendId );
		}
	}
}
