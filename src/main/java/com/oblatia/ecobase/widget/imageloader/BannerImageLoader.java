/*
 * Loads banner images for a banner component's ImageLoaderInterface. createImageView makes a
 * full-width LoaderImageView whose height is one third of the screen width. displayImage builds
 * fresh ImageDisplayOptions for each image, with transparent placeholder/error/retry/background
 * colours, no fade, a requested size, a scale type taken from the URL and GIF playback for GIF
 * URLs, and passes them to the ImageLoader2 singleton. The requested width and height are computed
 * once and cached on the instance.
 */
package com.oblatia.ecobase.widget.imageloader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.ImageSizeParser;
import com.oblatia.ecobase.R;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.ScreenUtils;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * Banner图片加载器
 */
public class BannerImageLoader implements ImageLoaderInterface<LoaderImageView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 means not yet computed; the first getWidth stores the screen width in pixels.
     */
    private int width = -1;
    /**
     * Either the constructor's size or, when still -1, a quarter of the screen height computed on
     * first use.
     */
    private int height = -1;

    public BannerImageLoader() {
    }

    /**
     * The size is used as the requested height only; passing -1 behaves like the default
     * constructor.
     */
    public BannerImageLoader(int size) {
        this.height = size;
    }

    @Override
    public void displayImage(Context context, Object path, LoaderImageView imageView) {
        if (PatchProxy.proxy(new Object[]{context, path, imageView}, this, changeQuickRedirect, false, 9689, new Class[]{Context.class, Object.class, LoaderImageView.class}, Void.TYPE).isSupported) {
            return;
        }

        ImageDisplayOptions options = new ImageDisplayOptions();
        options.placeholderColor = R.color.bg_transparent;
        options.errorColor = R.color.bg_transparent;
        options.retryColor = R.color.bg_transparent;
        options.backgroundColor = R.color.bg_transparent;
        options.fadeIn = false;
        options.width = getWidth(context);
        options.height = getHeight(context);
        path.toString();
        // path must be non-null, and its toString() is the URL used for scale type, GIF detection
        // and loading.
        options.scaleType = getImageScaleType(path.toString());
        boolean isGiff = PhotoUrlChecker.isGif(path.toString());
        if (isGiff) {
            options.gifEnabled = true;
        }
        ImageLoader2.getInstance().displayImage(context, imageView, path.toString(), options, null);
    }

    private ImageView.ScaleType getImageScaleType(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 9690, new Class[]{String.class}, ImageView.ScaleType.class);
        if (proxy.isSupported) {
            return (ImageView.ScaleType) proxy.result;
        }
        // The image is stretched with FIT_XY only when the parser returns exactly two equal
        // numbers, for example [750, 750]. For [750, 300] or a null result it stays CENTER_CROP.
        ImageView.ScaleType type = ImageView.ScaleType.CENTER_CROP;
        int[] size = ImageSizeParser.getImageSize(url);
        if (size != null && size.length == 2) {
            if (size[0] == size[1]) {
                type = ImageView.ScaleType.FIT_XY;
            }
        }
        return type;
    }

    @Override
    public LoaderImageView createImageView(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9691, new Class[]{Context.class}, LoaderImageView.class);
        if (proxy.isSupported) {
            return (LoaderImageView) proxy.result;
        }
        LoaderImageView imageView = new LoaderImageView(context);
        // The view height is widthPixels / 3 (1080 gives 360), independent of the requested height
        // in the options.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDisplayMetrics(context).widthPixels / 3);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private DisplayMetrics getDisplayMetrics(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9692, new Class[]{Context.class}, DisplayMetrics.class);
        return proxy.isSupported ? (DisplayMetrics) proxy.result : context.getResources().getDisplayMetrics();
    }

    private int getWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9693, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Cached after the first call, so later contexts with different metrics do not change it.
        if (width == -1) {
            width = getDisplayMetrics(context).widthPixels;
        }
        return width;
    }

    private int getHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9694, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (height == -1) {
            // For example, a 1920-pixel screen height gives a requested height of 480.
            height = ScreenUtils.getScreenHeight(context) / 4;
        }
        return height;
    }
}
