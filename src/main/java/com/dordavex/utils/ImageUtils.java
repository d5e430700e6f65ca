/*
 * Adds pinch-zoom and one-finger panning to an ImageView through a touch listener that feeds a
 * ScaleGestureDetector; both gestures edit one shared Matrix, which replaces the view's own
 * scaling on first use.
 */
package com.dordavex.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Image view helpers.
 */
public final class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * Lets the user zoom the image with two fingers and move it with one. The image keeps its
	 * fitted position until the first gesture. With passClicks the touches also go on to the
	 * view, so its click listener still fires; otherwise the zoom takes them all.
	 */
	public static void enableZoom(Context context, final ImageView imageView, final boolean passClicks) {
		final Matrix matrix = new Matrix();
		// Last touch position, updated on every event, so each pan step moves by the distance
		// since the previous event.
		final float[] last = new float[2];
		final ScaleGestureDetector detector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector d) {
						useMatrix(imageView, matrix);
						matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
						imageView.setImageMatrix(matrix);
						return true;
					}
				});
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				// Panning is skipped while a pinch is in progress, so the two gestures never move
				// the image at once.
				if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
						&& !detector.isInProgress()) {
					useMatrix(imageView, matrix);
					matrix.postTranslate(event.getX() - last[0], event.getY() - last[1]);
					imageView.setImageMatrix(matrix);
				}
				last[0] = event.getX();
				last[1] = event.getY();
				// Returning false leaves the event to the view's own handling, which is what lets
				// clicks through.
				return !passClicks;
			}
		});
	}

	/** switch the view to matrix scaling, starting from where the image is drawn now **/
	private static void useMatrix(ImageView imageView, Matrix matrix) {
		if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
			// Copying the current image matrix first keeps the image from jumping when the scale
			// type changes.
			matrix.set(imageView.getImageMatrix());
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
		}
	}
}
