/*
 * Fetches a gallery's images on a worker thread. On the UI thread it then closes the given
 * progress dialog if it is still showing and opens a new GalleryPopupDialog with the result.
 * Subclasses such as AlbumLoadTask change only doInBackground. The dialog is captured in the
 * constructor, so it must be set on the adapter before the task is built.
 */
package com.dordavex.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dordavex.activities.GalleryPopupDialog;
import com.dordavex.model.GalleryImage;
import com.dordavex.utils.APIUtil;

import java.util.List;

/**
 * Loads the images of one of a golfer's galleries, then closes the progress dialog the tap opened
 * and shows the images in the gallery popup.
 */
class GalleryLoadTask extends AsyncTask<String, Void, List<GalleryImage>> {
	final Context context;
	private final ProgressDialog progressDialog;

	GalleryLoadTask(ClubGalleryPagerAdapter adapter) {
		this(adapter.context, adapter.progressDialog);
	}

	GalleryLoadTask(Context context, ProgressDialog progressDialog) {
		this.context = context;
		this.progressDialog = progressDialog;
	}

	/**
	 * The gallery id comes first, then the id of the golfer who owns it.
	 */
	@Override
	protected List<GalleryImage> doInBackground(String... params) {
		// The two values reach fetchUserGalleryDetails in swapped order: params[1] first, then
		// params[0].
		return APIUtil.fetchUserGalleryDetails(params[1], params[0], context);
	}

	@Override
	protected void onPostExecute(List<GalleryImage> images) {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		new GalleryPopupDialog(context, images).show();
	}
}
