/*
 * Stores the text and image values given at construction and writes them into the popup layout
 * when the dialog is created. Subclasses call this onCreate first and then fill further views of
 * the same layout. The description is rendered as HTML, with null shown as empty text.
 */
package com.dordavex.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.utils.ViewUtils;

/**
 * Title-less popup with one news item of a club: title, date, picture and the HTML text.
 */
public class NewsDetailDialog extends Dialog
{
	private final String	title;
	private final String	description;
	private final String	date;
	private final String	imageUrl;
	
	public NewsDetailDialog( Context context, String title, String description, String date, String imageUrl )
	{
		super( context, R.style.GSDialogTheme );
		this.title = title;
		this.description = description;
		this.date = date;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.club_detail_popup );
		( (TextView) findViewById( R.id.detailTitleTV ) ).setText( title );
		( (TextView) findViewById( R.id.detailDateTV ) ).setText( date );
		( (TextView) findViewById( R.id.detailDescriptionTV ) ).setText( Html.fromHtml( description == null ? "" : description ) );
		ImageView image = (ImageView) findViewById( R.id.detailImage );
		// AQuery fetches the picture with its memory cache off and its file cache on; without a
		// URL the image view is removed instead of left blank.
		if ( ViewUtils.isNotEmpty( imageUrl ) )
			new AQuery( image ).id( image ).image( imageUrl, false, true );
		else
			image.setVisibility( View.GONE );
	}
}
