/*
 * Downloads an image from a URL on a background thread, decodes it into a drawable and stores it
 * in APIUtil.drawableCache, keyed by the task's imageUrl.
 */
package com.dordavex.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.Marker;
import com.dordavex.utils.APIUtil;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

public class MarkerImageLoadTask extends AsyncTask<String, Void, Drawable> {
    final MapViewActivity activity;
    String imageUrl;
    Marker marker;

    public MarkerImageLoadTask(MapViewActivity activity, String imageUrl,
                               Marker marker) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.marker = marker;
    }

    /**
     * Any exception while opening, reading or decoding is logged and yields null.
     */
    private Drawable downloadDrawable(String url) {
        Drawable drawable = null;
        try {
            InputStream is = new URL(url).openStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            if (is != null) {
                is.close();
            }
            if (bis != null) {
                bis.close();
            }
            drawable = new BitmapDrawable(bitmap);
        } catch (Exception e) {
            Log.e("Error reading file", e.toString());
        }
        return drawable;
    }

    @Override
    protected Drawable doInBackground(String... params) {
        // The URL comes from the execute argument, while onPostExecute caches under the
        // constructor's imageUrl; the two must be the same URL for the cache key to match the
        // image.
        return downloadDrawable(params[0]);
    }

    @Override
    protected void onPostExecute(Drawable result) {
        // Null results are not cached, so a later task can fetch the image again.
        if (result != null) {
            APIUtil.drawableCache.put(imageUrl, result);
        }
    }
}
