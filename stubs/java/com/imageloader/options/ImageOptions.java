// Stands in for the com.imageloader image loader's ImageOptions (not served by any registry): the served AQuery's
// options (targetWidth and the rest), which the stand-in ImageLoader hands on.
package com.imageloader.options;

public class ImageOptions extends com.androidquery.callback.ImageOptions {
}
