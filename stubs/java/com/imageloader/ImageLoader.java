// Stands in for the com.imageloader image loader (not served by any registry): hands each call on to the served
// AQuery (com.androidquery), which loads and caches the images.
package com.imageloader;

import android.app.Activity;
import android.view.View;

import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;
import com.imageloader.options.ImageOptions;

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

	public ImageLoader forView(View view) {
		query.id(view);
		return this;
	}

	public ImageLoader loadImage(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId,
			BitmapAjaxCallback callback) {
		query.image(url, memCache, fileCache, targetWidth, fallbackId, callback);
		return this;
	}

	public ImageLoader loadImage(String url, ImageOptions options) {
		query.image(url, options);
		return this;
	}

	/** Clears the memory cache. */
	public void clearCache() {
		BitmapAjaxCallback.clearCache();
	}
}
