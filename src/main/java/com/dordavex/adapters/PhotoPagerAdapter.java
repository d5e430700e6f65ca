/*
 * Inflates a photopage for each album as the pager asks for it, loads its cover with AQuery, and
 * attaches a LoadClickListener bound to that album. Pages are their own keys, so isViewFromObject
 * compares identity and destroyItem just removes the view. The album list is held by reference,
 * and getCount reads its size on every call.
 */
package com.dordavex.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.model.Album;

import java.util.List;

/**
 * The photo albums of a club, one page each showing the album's cover. A tap on the cover loads
 * the album's images into the gallery popup.
 */
public class PhotoPagerAdapter extends PagerAdapter {
	/**
	 * Hosts the progress dialog and the gallery popup, so it must be an Activity.
	 */
	final Context context;
	private final List<Album> albums;
	/**
	 * Set by LoadClickListener on each cover tap; AlbumLoadTask closes it.
	 */
	ProgressDialog progressDialog;

	public PhotoPagerAdapter(Context context, List<Album> albums) {
		this.context = context;
		this.albums = albums;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(context).inflate(R.layout.photopage, container, false);
		ImageView cover = (ImageView) page.findViewById(R.id.albumImage);
		Album album = albums.get(position);

		AQuery loader = new AQuery(cover);
		loader.clear();
		// The cover URL joins the album's image path and gallery image with a slash; unlike
		// GalleryPagerAdapter, the file name is not encoded.
		loader.id(cover).image(album.getImagePath() + "/" + album.getGalleryImage(), true, true,
				0, R.drawable.default_clubimage_cn);
		cover.setOnClickListener(new LoadClickListener(this, album));

		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
