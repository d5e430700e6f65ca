/*
 * Starts a FriendLoadTask when pageNo is past 1 and loaded is set, clearing loaded first so later
 * runs wait for it.
 */
package com.dordavex.fragments;

class FriendLoadRunnable implements Runnable
{
	final MyFriendFragment fragment;

	FriendLoadRunnable(MyFriendFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run() 
	{
		if(fragment.pageNo != 1 && fragment.loaded)
		{
			fragment.loaded = false;
			FriendLoadTask loadTask = new FriendLoadTask(fragment);
			loadTask.execute();
		}
	}
}
