/*
 * Decodes an image file subsampled by a power of two chosen from its bounds, so it loads near the
 * size asked for.
 */
package com.dordavex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {

	private BitmapUtils() {
	}

	/**
	 * Decodes the image file at no more than twice the requested size: the bounds are read first,
	 * then the sample size doubles while the halved image still covers the requested size.
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// E.g. 4000x3000 for 1000x1000: 2000x1500 still covers it, giving 2; 1000x750 does not, so
		// 2 is kept.
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
