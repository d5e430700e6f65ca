/*
 * Extends the news popup with an event's place and link. The parent fills the shared views from
 * one date text built from both dates, and this class then fills two more text views of the same
 * layout.
 */
package com.dordavex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.utils.ViewUtils;

/**
 * The news popup for an event: its dates run from start to end, and its place and link are shown
 * when it has them.
 */
public class EventDetailDialog extends NewsDetailDialog
{
	private final String	location;
	private final String	url;
	
	public EventDetailDialog( Context context, String title, String description, String startDate, String imageUrl,
			String location, String endDate, String url )
	{
		// The two dates are joined before the call because super must come first; a start "10:00"
		// and end "12:00" give "10:00 - 12:00".
		super( context, title, description, startDate + " - " + endDate, imageUrl );
		this.location = location;
		this.url = url;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		// Must run first: the parent sets the content view, and before that findViewById has no
		// layout to search.
		super.onCreate( savedInstanceState );
		show( (TextView) findViewById( R.id.detailLocationTV ), location );
		show( (TextView) findViewById( R.id.detailUrlTV ), url );
	}
	
	private void show( TextView view, String text )
	{
		// Empty or missing text leaves the view as the layout has it; only present values are
		// written and made visible.
		if ( ViewUtils.isNotEmpty( text ) )
		{
			view.setText( text );
			view.setVisibility( View.VISIBLE );
		}
	}
}
