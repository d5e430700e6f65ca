/*
 * Fetches an inline HTML image off the main thread and swaps it into a placeholder drawable
 * already placed in a TextView's text. doInBackground downloads and decodes the URL, keeping the
 * placeholder in a field; onPostExecute, on the main thread, adds the picture and refreshes the
 * text.
 */
package com.dordavex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the picture of an &lt;img&gt; shown by Html.fromHtml. Params: the image URL and the
 * (empty) LevelListDrawable handed to the TextView; the picture becomes its level 1 and the
 * text is set again so the view lays itself out with it.
 */
public class HtmlImageLoader extends AsyncTask<Object, Void, Drawable> {

	private final TextView textView;
	private final Context context;
	private LevelListDrawable levelDrawable;

	public HtmlImageLoader(TextView textView, Context context) {
		this.textView = textView;
		this.context = context;
	}

	@Override
	protected Drawable doInBackground(Object... params) {
		// Kept in a field because onPostExecute, which receives only the result, needs it.
		levelDrawable = (LevelListDrawable) params[1];
		try {
			InputStream in = new URL((String) params[0]).openStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			if (APIUtil.debug)
				e.printStackTrace();
			// Any failure, including a stream that does not decode, yields null, and the
			// placeholder stays empty.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Drawable drawable) {
		if (drawable != null) {
			levelDrawable.addLevel(1, 1, drawable);
			// Without bounds the placeholder has no size, and nothing would be drawn in the text.
			levelDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			levelDrawable.setLevel(1);
			textView.setText(textView.getText());
		}
	}
}
