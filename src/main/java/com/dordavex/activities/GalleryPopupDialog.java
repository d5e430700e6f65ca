/*
 * Shows a list of gallery images as pages in a title-less dialog whose layout is sized by
 * ViewLayouts.setFrameLayoutSize.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.LinearLayout;

import com.dordavex.R;
import com.dordavex.adapters.GalleryPagerAdapter;
import com.dordavex.model.GalleryImage;
import com.dordavex.model.ViewLayouts;

import java.util.List;

public class GalleryPopupDialog extends Dialog {

	private Context context;
	private List<GalleryImage> models;
	private LinearLayout layout;
	private ViewPager pager;
	private GalleryPagerAdapter adapter;

	/**
	 * The views are built in onCreate, which runs on the first show, so layout, pager and adapter
	 * stay null until then.
	 */
	public GalleryPopupDialog(Context context, List<GalleryImage> list) {
		super(context, R.style.GSDialogTheme);
		this.context = context;
		this.models = list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery_popup);
		this.layout = (LinearLayout) findViewById(R.id.galleryPopupLinearlayut);
		ViewLayouts.setFrameLayoutSize(this.context, layout);
		this.pager = (ViewPager) findViewById(R.id.pagerGalleryDetails);
		// The context is cast to Activity here, so the dialog must be created from an activity.
		adapter = new GalleryPagerAdapter((Activity) this.context, this.models, this.context);
		this.pager.setAdapter(adapter);
	}
}
