/*
 * Reuses GalleryLoadTask's handling of the dialog and popup, replacing only the fetch with a club
 * album lookup. The adapter's progressDialog is captured when the task is built.
 */
package com.dordavex.adapters;

import com.dordavex.model.GalleryImage;
import com.dordavex.utils.APIUtil;

import java.util.List;

/**
 * Loads the images of one of a club's albums into the gallery popup.
 */
class AlbumLoadTask extends GalleryLoadTask {

	AlbumLoadTask(PhotoPagerAdapter adapter) {
		super(adapter.context, adapter.progressDialog);
	}

	/**
	 * The club id comes first, then the album id.
	 */
	@Override
	protected List<GalleryImage> doInBackground(String... params) {
		return APIUtil.fetchClubGalleryDetails(params[0], params[1], context);
	}
}
