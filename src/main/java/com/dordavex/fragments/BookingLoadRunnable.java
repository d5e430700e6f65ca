/*
 * Starts a BookingLoadTask once pageCount has moved past 1 and the previous load has set
 * dataReady, clearing dataReady first.
 */
package com.dordavex.fragments;

class BookingLoadRunnable implements Runnable
{
	final BookingFragment fragment;

	BookingLoadRunnable(BookingFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run() 
	{
		if (fragment.pageCount != 1 && fragment.dataReady) 
		{
			fragment.dataReady = false;
			BookingLoadTask loadTask = new BookingLoadTask(fragment);
			loadTask.execute();
		}
	}
}
