/*
 * Sizes a LoaderImageView's layout params for an ad image and then starts loading the URL through
 * ImageLoader2 with FIT_XY scaling. Each variant picks the size in its own way: from dimensions
 * parsed out of the URL and capped to a requested box, from a fixed width and the image's aspect
 * ratio, or from the screen width. When no size is known, getBigImageSize supplies the model's
 * big-image maximum or a default. Layout params are set before the load starts, so the view
 * already has its final size while the image arrives.
 */
package com.quavolix.crsdk.util;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.ImageAdType;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;

public class AdImageUtil {

    /**
     * When the parsed size exceeds requestSize in either direction, one scale factor shrinks both
     * sides: the height ratio if the height is over, otherwise the width ratio. The result is
     * halved and converted with dp2pix. A 600x400 image with a 300x300 request has its height
     * over, so scale is 0.75 and the view gets dp2pix(225) by dp2pix(150). A 200x100 image inside
     * the box gets dp2pix(100) by dp2pix(50). A non-zero fixW replaces only the width, and the
     * height still follows the image.
     */
    public final static void showImage(LoaderImageView imageView, int fixW, ImageSize requestSize, String url) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            // When the url carries no dimensions UrlUtil can parse, the default big-image size is used.
            ImageSize imageSize = UrlUtil.getImageWHByUrl(url);
            if (imageSize == null) {
                imageSize = getBigImageSize(null, null);
            }
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.applyScaleType = true;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            ViewUtil.setFailedPlaceholder(options);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (checkImageWHOverLimit(requestSize, imageSize)) {
                float scale;
                if (imageSize.getHeight() > requestSize.getHeight()) {
                    scale = requestSize.getHeight() * 1.0f / imageSize.getHeight() * 1f;
                } else {
                    scale = requestSize.getWidth() * 1.0f / imageSize.getWidth() * 1f;
                }
                if (fixW != 0) {
                    lp.width = fixW;
                } else {
                    lp.width = AdSytemUtil.dp2pix((int) (scale * imageSize.getWidth() / 2f));
                }
                lp.height = AdSytemUtil.dp2pix((int) (scale * imageSize.getHeight() / 2f));
            } else {
                lp.height = AdSytemUtil.dp2pix(imageSize.getHeight() / 2);
                if (fixW != 0) {
                    lp.width = fixW;
                } else {
                    lp.width = AdSytemUtil.dp2pix(imageSize.getWidth() / 2);
                }
            }
            imageView.setLayoutParams(lp);
            ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(), imageView, url, options, null);
        }
    }

    public final static void showImage(LoaderImageView imageView, ImageSize requestSize, String url) {
        showImage(imageView, 0, requestSize, url);
    }


    /**
     * True if the image is wider or taller than the requested box; both sizes must be non-null.
     */
    protected static boolean checkImageWHOverLimit(ImageSize requestSize, ImageSize imageSize) {
        return imageSize.getWidth() > requestSize.getWidth() || imageSize.getHeight() > requestSize.getHeight();
    }

    public static void showImageWithFixScale(LoaderImageView imageView, int fixW, ImageSize imageSize, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.applyScaleType = true;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            ViewUtil.setFailedPlaceholder(options);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = fixW;
            // Height keeps the image's aspect ratio using integer math, multiplying before
            // dividing: fixW 300 and a 640x360 image give 300*360/640 = 168, with the fraction
            // dropped.
            lp.height = lp.width * imageSize.getHeight() / imageSize.getWidth();
            imageView.setLayoutParams(lp);
            ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(), imageView, url, options, null);
        }
    }

    public static void showImageSizeWithUrl(LoaderImageView imageView, int fixW, CRModel crModel) {
        // Only the first image of the model is shown, and with no images nothing happens. When its
        // URL has no parseable size, the model's own big-image maximum is tried before the
        // default.
        if (crModel != null && crModel.getImages() != null && crModel.getImages().size() != 0) {
            String url = crModel.getImages().get(0);
            if(!TextUtils.isEmpty(url)) {
                ImageSize imageSize = UrlUtil.getImageWHByUrl(url);
                if(imageSize == null) {
                    imageSize = getBigImageSize(crModel,null);
                }
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.applyScaleType = true;
                options.scaleType = ImageView.ScaleType.FIT_XY;
                ViewUtil.setFailedPlaceholder(options);
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();

                lp.width = fixW;
                lp.height = fixW * imageSize.getHeight() / imageSize.getWidth();

                imageView.setLayoutParams(lp);
                ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(), imageView, url, options, null);
            }
        }
    }


    public static void showImageSize(LoaderImageView imageView, ImageSize imageSize, String url, AbstractImageLoader.onCallBack imageLoadListener) {
        if (!TextUtils.isEmpty(url)) {
            if(imageSize == null) {
                imageSize = getBigImageSize(null,null);
            }
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.applyScaleType = true;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            ViewUtil.setFailedPlaceholder(options);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();

            // The view spans the full screen width, and its height follows the image's aspect
            // ratio as in showImageWithFixScale.
            lp.width = AdSytemUtil.getScreenWidth();
            lp.height = AdSytemUtil.getScreenWidth() * imageSize.getHeight() / imageSize.getWidth();

            imageView.setLayoutParams(lp);
            ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(), imageView, url, options, imageLoadListener);
        }
    }

    public static void showImageSize(LoaderImageView imageView, ImageSize imageSize, String url) {
        showImageSize(imageView, imageSize, url, null);
    }

    /**
     * 获取大图尺寸
     */
    public static ImageSize getBigImageSize(CRModel crModel, ImageSize defaultImageSize) {
        // The model's maximum width and height are used only when both are positive. Otherwise the
        // given default is returned, and if that is null too, the size of
        // ImageAdType.DEFAULT_BIG_IMAGE.
        ImageSize imageSize = null;
        if(crModel != null) {
            int width = crModel.getBigImageMaxWidth();
            int height = crModel.getBigImageMaxHeight();
            if(width > 0 && height > 0) {
                imageSize = new ImageSize(width,height);
            }
        }
        if(imageSize == null) {
            if(defaultImageSize == null) {
                defaultImageSize = ImageAdType.DEFAULT_BIG_IMAGE.getSize();
            }
        } else {
            defaultImageSize = imageSize;
        }
        return defaultImageSize;
    }

    /**
     * 加载网络图片
     */
    public static void showImage(final LoaderImageView crImageView, final String url) {

        if (!TextUtils.isEmpty(url)) {
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.applyScaleType = true;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            ViewUtil.setFailedPlaceholder(options);
            // Layout params are reapplied unchanged, so the view keeps whatever size it already
            // has.
            ViewGroup.LayoutParams layoutParams = crImageView.getLayoutParams();
            crImageView.setLayoutParams(layoutParams);

            ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(), crImageView, url, options, null);
        }

    }

    /**
     * 加载网络图片
     */
    public static void showImageWithSize(LoaderImageView imageView, ImageSize imageSize, String url) {

        if (!TextUtils.isEmpty(url)) {

            ImageDisplayOptions options = new ImageDisplayOptions();
            // The size here only sets the loader's target dimensions; the view's layout params are
            // left as they are, and imageSize must not be null.
            options.targetWidth = imageSize.getWidth();
            options.targetHeight = imageSize.getHeight();
            options.applyScaleType = true;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            imageView.setLayoutParams(layoutParams);

            ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(), imageView, url, options, null);
        }
    }


}
