package com.oblatia.app.common.util;

/** Another name of the url size parsing of ImageUrlBuilder. */
public class ImageSizeParser {
    public static int[] parseSize(String url) { return ImageUrlBuilder.parseSize(url); }
    public static int[] getImageSize(String url) { return ImageUrlBuilder.parseSize(url); }
    public static int[] parseTagSize(String url) { return ImageUrlBuilder.parseSize(url); }
    public static int[] parseWidthHeight(String url) { return ImageUrlBuilder.parseSize(url); }
}
