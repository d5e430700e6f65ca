/*
 * Supplies one ViewPager page per ClubImage. Each page is inflated from a layout, labelled with
 * its place in the list, and filled with the image at the PREFIX_600 size by AQuery. The root view
 * of each page is also its key object, which isViewFromObject and destroyItem use. A tap on the
 * image shows a progress dialog, stores it in this adapter and starts GalleryLoadTask.
 */
package com.dordavex.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.enums.ImageSize;
import com.dordavex.model.ClubImage;
import com.dordavex.utils.TouchImageView;
import com.dordavex.utils.ViewUtils;

import java.util.List;

public class ClubGalleryPagerAdapter extends PagerAdapter {
	Context context;
	private Activity activity;
	private List<ClubImage> galleryImages;
	private LayoutInflater inflater;

	/**
	 * Size recorded by the last getCount call; instantiateItem builds its label from this field,
	 * so getCount must have run first.
	 */
	private int count;
	ProgressDialog progressDialog;

	public ClubGalleryPagerAdapter(Activity activity,
			List<ClubImage> galleryImages, Context context) {
		this.activity = activity;
		this.galleryImages = galleryImages;
		this.context = context;
	}

	@Override
	public int getCount() {
		count = galleryImages.size();
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their own root view, so this is an identity test; the cast requires
		// the layout's root to be a RelativeLayout.
		return (view == ((RelativeLayout) object));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout = inflater.inflate(R.layout.galleryimagefrm,
				container, false);

		TouchImageView imgDisplay = (TouchImageView) viewLayout
				.findViewById(R.id.imgDisplay);
		final TextView countText = (TextView) viewLayout
				.findViewById(R.id.currentPostionTV);
		countText.setTextColor(Color.BLACK);
		final ClubImage clubGallery = galleryImages.get(position);
		int pos = position + 1;
		String txt;
		if (count == 1) {
			txt = context.getString(R.string.gallery);
		} else {
			txt = context.getString(R.string.galleries);
		}
		// For position 0 of 3 images this reads 1 of 3 followed by the plural gallery string; the
		// singular string is used only when count is 1.
		countText.setText(new StringBuilder(Integer.toString(pos)).append(" of ")
				.append(Integer.toString(count)).append(" ").append(txt)
				.toString());

		// Built as the base URL, a slash, the size prefix and the URL-encoded file name, in that
		// order.
		String url = new StringBuilder(String.valueOf(clubGallery.getBaseUrl())).append("/")
				.append(ImageSize.PREFIX_600.getPrefix()).append(ViewUtils.encodeUrl(clubGallery.getFileName()))
				.toString();
		AQuery loader = new AQuery(imgDisplay);
		loader.clear();
		// Both AQuery caches are off, and no target width or fallback image is set; the callback
		// shows the bitmap when it arrives.
		loader.id(imgDisplay).image(url, false, false, 0, 0,new GalleryImageLoadListener(this,imgDisplay));

		imgDisplay.setOnClickListener(new GalleryImageClickListener(this,clubGallery));

		((ViewPager) container).addView(viewLayout);

		// Returning the root view makes it the key that isViewFromObject compares and destroyItem
		// removes.
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}
}
