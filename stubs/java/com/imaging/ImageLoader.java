// Stands in for the com.imaging image loader (not served by any registry): hands each call on to the served AQuery
// (com.androidquery), which loads and caches the images.
package com.imaging;

import android.app.Activity;
import android.view.View;

import com.androidquery.AQuery;

public class ImageLoader {
	private final AQuery query;

	public ImageLoader(Activity activity) {
		query = new AQuery(activity);
	}

	public ImageLoader(View root) {
		query = new AQuery(root);
	}

	/** AQuery needs no setup. */
	public ImageLoader init() {
		return this;
	}

	public ImageLoader clear() {
		query.clear();
		return this;
	}

	public ImageLoader target(View view) {
		query.id(view);
		return this;
	}

	public ImageLoader loadImage(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId) {
		query.image(url, memCache, fileCache, targetWidth, fallbackId);
		return this;
	}
}
