package com.quasalia.utils.glide;

/**
 * GlideUtil's picture loading under the name that the category page imports.
 */
public class ImageLoader extends GlideUtil {
}
