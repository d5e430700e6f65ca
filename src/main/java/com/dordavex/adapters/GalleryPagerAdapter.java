/*
 * Builds each ViewPager page on demand from the galleryimagefrm layout, which holds a zoomable
 * TouchImageView and a white position label. Each page is added to the container and returned as
 * its own key. That is why isViewFromObject compares by identity and destroyItem removes the view
 * it is given. The image list is held by reference, so changes to it need notifyDataSetChanged.
 */
package com.dordavex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.enums.ImageSize;
import com.dordavex.model.GalleryImage;
import com.dordavex.utils.TouchImageView;
import com.dordavex.utils.ViewUtils;

import java.util.List;

/**
 * The images of one gallery, one page each with an "n of count" label under it, in the gallery
 * popup. Unlike the pages of ClubGalleryPagerAdapter, which are galleries, a tap on an image opens
 * nothing more.
 */
public class GalleryPagerAdapter extends PagerAdapter {
	/**
	 * Used only to inflate pages; the label strings come from context.
	 */
	private final Activity activity;
	private final List<GalleryImage> images;
	private final Context context;

	public GalleryPagerAdapter(Activity activity, List<GalleryImage> images, Context context) {
		this.activity = activity;
		this.images = images;
		this.context = context;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// attachToRoot is false so the container supplies the layout params, and the view is added
		// explicitly below.
		View viewLayout = LayoutInflater.from(activity).inflate(R.layout.galleryimagefrm,
				container, false);
		TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
		TextView countText = (TextView) viewLayout.findViewById(R.id.currentPostionTV);
		countText.setTextColor(Color.WHITE);
		// Shown 1-based: position 0 of 5 images reads "1 of 5" with the plural string.
		String txt = context.getString(getCount() == 1 ? R.string.gallery : R.string.galleries);
		countText.setText((position + 1) + " of " + getCount() + " " + txt);

		GalleryImage image = images.get(position);
		// Only the file name goes through ViewUtils.encodeUrl; the base URL and the size prefix
		// are used as given.
		String url = image.getBaseUrl() + "/" + ImageSize.PREFIX_600.getPrefix()
				+ ViewUtils.encodeUrl(image.getFileName());
		AQuery loader = new AQuery(imgDisplay);
		loader.clear();
		// Both boolean flags are false here, unlike the image loads in the other adapters of this
		// package.
		loader.id(imgDisplay).image(url, false, false);

		container.addView(viewLayout);
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
