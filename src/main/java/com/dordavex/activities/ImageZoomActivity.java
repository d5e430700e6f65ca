/*
 * Shows a single image, named by the imageName and imagePath extras, at the 1200 size with zoom
 * enabled.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dordavex.R;
import com.dordavex.enums.ImageSize;
import com.dordavex.utils.ImageUtils;
import com.androidquery.AQuery;

public class ImageZoomActivity extends Activity {
	private ImageView imageView;
	private String imageName;
	private String imagePath;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagezoomfrm);
		imageName = getIntent().getStringExtra("imageName");
		imagePath = getIntent().getStringExtra("imagePath");
		imageView = (ImageView) findViewById(R.id.imageView);
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		
		String url = imagePath + "/" + ImageSize.PREFIX_1200.getPrefix() + imageName;

		AQuery imageLoader = new AQuery(imageView);
		
		// The arguments turn off the memory cache, turn on the file cache, pass target width 0 so
		// the image is not downsampled, pass fallback id 0, and add a load callback built from
		// this activity.
		imageLoader.id(imageView).image(url, false, true, 0,0, new ImageZoomLoadListener(this));

		ImageUtils.enableZoom(this, imageView, false);
	}
}
