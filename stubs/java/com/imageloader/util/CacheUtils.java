// Stands in for the com.imageloader image loader's CacheUtils (not served by any registry): cleans the served AQuery's
// file cache.
package com.imageloader.util;

import android.content.Context;

import com.androidquery.util.AQUtility;

public final class CacheUtils {
	public static void cleanCache(Context context) {
		AQUtility.cleanCacheAsync(context);
	}
}
