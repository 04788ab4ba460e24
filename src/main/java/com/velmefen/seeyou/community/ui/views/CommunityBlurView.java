/*
 * Shows a blurred copy of an image as a background, with an overlay that switches between a blur
 * tint and a fail color. bindData is the entry point: it skips a repeat of the same non-empty URL,
 * shows the fail color, and hands off to loadImage. loadImage picks one of three paths. A GIF is
 * displayed in gifView and its current frame is blurred. On one device name, the image is blurred
 * by BlurImageLoader.displayBlur into the Fresco view. Any other image is fetched as a bitmap and
 * blurred. The bitmap results go through blurAndShow into all three background views.
 */
package com.velmefen.seeyou.community.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.velmefen.seeyou.community.ui.blur.BlurImageLoader;
import com.velmefen.seeyou.community.ui.util.TextFormatUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.period.base.R;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DirectoryUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.yunqi.base.utils.LayoutInflaterUtils;
import com.oblatia.yunqi.base.utils.SimpleImageCallBack;
import com.melnerix.ifunctions.IAction;
import com.melnerix.ifunctions.IConsumer;

import app.weight.ActivityUtil;

/**
 * 处理模糊图片的加载
 */
public class CommunityBlurView extends FrameLayout {

    /**
     * Kept so blurAndShow can find the hosting Activity, whose UI thread and finishing state it
     * needs.
     */
    private Context context;
    /**
     * Displays a GIF until its frame has been blurred; blurAndShow hides it, and so does the
     * Fresco path.
     */
    private LoaderImageView gifView;
    /**
     * bgView1 to bgView3 all receive the same blurred bitmap in blurAndShow.
     */
    private LoaderImageView bgView1;
    private LoaderImageView bgView2;
    private LoaderImageView bgView3;
    private SimpleDraweeView frescoBlurView;
    /**
     * Only one of blurColorView and failColorView is visible at a time; the two show methods swap
     * them together.
     */
    private ImageView blurColorView;
    private ImageView failColorView;
    /**
     * Shared by the GIF and bitmap loads, which overwrite targetWidth and targetHeight before each
     * request.
     */
    private DisplayOptions displayOptions;
    /**
     * Last URL passed to bindData; a later call with the same non-empty URL returns at once.
     */
    private String currentImageUrl;
    private final String logTag = "CommunityBlurView";

    public CommunityBlurView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * A null bitmap shows the fail color. If there is no Activity, or it is finishing, the method
     * returns and the overlay keeps the fail color that bindData set. The view updates run inside
     * runOnUiThread, so they happen on the main thread whichever thread calls accept.
     */
    private void blurAndShow(final Bitmap bitmap) {
        LogUtils.s(logTag, "==---blurBitmap===111111");
        if (bitmap == null) {
            LogUtils.s(logTag, "==---blurBitmap===2222222222");
            showFailBackground();
            return;
        }
        final Activity activity = ActivityUtil.getActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LogUtils.s(logTag, "==---blurBitmap===333333333333");
        BlurImageLoader.blurBitmap(activity, bitmap, 25,
                new IConsumer<Bitmap>() {
                    @Override
                    public void accept(final Bitmap blurred) {
                        LogUtils.s(logTag, "==---blurBitmap===44444444444");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.s(logTag, "==---blurBitmap===555555555555===");
                                // The bitmap path uses the community_blur_color_bitmap tint, while
                                // displayBlurFresco uses community_blur_color_fresco.
                                showBlurBackground(R.drawable.community_blur_color_bitmap);
                                bgView1.setImageBitmap(blurred);
                                bgView2.setImageBitmap(blurred);
                                bgView3.setImageBitmap(blurred);
                                gifView.setVisibility(GONE);
                            }
                        });
                    }
                });
    }

    /**
     * Every constructor calls this, so all child view fields and displayOptions are set once
     * construction ends.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflaterUtils.getLayoutInflater2().inflate(R.layout.base_layout_community_blur_view, this);
        gifView = (LoaderImageView) findViewById(R.id.iv_gif);
        bgView1 = (LoaderImageView) findViewById(R.id.iv_bg_1);
        bgView2 = (LoaderImageView) findViewById(R.id.iv_bg_2);
        bgView3 = (LoaderImageView) findViewById(R.id.iv_bg_3);
        frescoBlurView = (SimpleDraweeView) findViewById(R.id.iv_fresco_blur);
        blurColorView = (ImageView) findViewById(R.id.blur_color);
        failColorView = (ImageView) findViewById(R.id.fail_color);
        displayOptions = new DisplayOptions();
        displayOptions.placeholderResId = R.color.black_f;
        displayOptions.errorResId = R.color.black_f;
        displayOptions.loadingResId = R.color.black_f;
        displayOptions.fadeDurationMs = R.color.black_f;
        // Loads made with these options skip the memory cache, and animated stays on so a GIF
        // plays in gifView.
        displayOptions.enableMemoryCache = false;
        displayOptions.animated = true;
    }

    /**
     * 加载普通图片，成功后做模糊处理
     */
    private void loadDefaultImage(final String imageUrl, final int width, final int height) {
        // The image is fetched as a bitmap rather than shown in a view. Only onSuccess is
        // overridden, so a failed load leaves the fail color that bindData set.
        displayOptions.targetWidth = width;
        displayOptions.targetHeight = height;
        ImageLoader2.getInstance().loadImage(AppContextHolder.getContext(), imageUrl, displayOptions, new SimpleImageCallBack() {
            @Override
            public void onSuccess(@Nullable ImageView iv, @Nullable Bitmap bitmap, @Nullable String url, @Nullable Object... handler) {
                super.onSuccess(iv, bitmap, url, handler);
                LogUtils.s(logTag, "loadDefImage==onSuccess=" + imageUrl + "=width=" + width + "==height==" + height);
                LogUtils.i(logTag, "loadDefImage url=" + url);
                if (bitmap != null) {
                    blurAndShow(bitmap);
                } else {
                    LogUtils.s(logTag, "loadDefImage==onSuccess=---showFailBgColor");
                    showFailBackground();
                }
            }
        });
    }

    /**
     * Shows the Fresco view and hides gifView, then lets BlurImageLoader load and blur into it.
     * Success shows the Fresco tint and failure shows the fail color.
     */
    private void displayBlurFresco(final String imageUrl, final int width, final int height) {
        displayOptions.targetWidth = width;
        displayOptions.targetHeight = height;
        frescoBlurView.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);
        BlurImageLoader.displayBlur(frescoBlurView, imageUrl, 1, 50, new IAction() {
                    @Override
                    public void run() {
                        LogUtils.s(logTag, "displayBlurFresco success");
                        showBlurBackground(R.drawable.community_blur_color_fresco);
                    }
                },
                new IAction() {
                    @Override
                    public void run() {
                        LogUtils.s(logTag, "displayBlurFresco fail");
                        showFailBackground();
                    }
                });
    }

    /**
     * The GIF is displayed in gifView. On success, only an AnimatedDrawable2 controller animatable
     * yields a frame: its current drawable is turned into a bitmap and blurred. A missing
     * controller, animatable or drawable, or any other animatable type, shows the fail color.
     */
    private void loadGifImage(final String imageUrl, final int width, final int height) {
        displayOptions.targetWidth = width;
        displayOptions.targetHeight = height;
        ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(), gifView, imageUrl, displayOptions, new SimpleImageCallBack() {
            @Override
            public void onSuccess(@Nullable ImageView iv, @Nullable Bitmap bitmap, @Nullable String url, @Nullable Object... handler) {
                super.onSuccess(iv, bitmap, url, handler);
                LogUtils.i(logTag, "loadGifImage url=" + url);
                if (gifView != null && gifView.getController() != null && gifView.getController().getAnimatable() != null) {
                    Animatable animatable = gifView.getController().getAnimatable();
                    if (animatable instanceof AnimatedDrawable2) {
                        Drawable drawable = ((AnimatedDrawable2) animatable).getCurrent();
                        if (drawable != null) {
                            Bitmap bit = DirectoryUtils.drawableToBitmap(drawable);
                            blurAndShow(bit);
                        } else {
                            showFailBackground();
                        }
                    } else {
                        showFailBackground();
                    }
                } else {
                    showFailBackground();
                }
            }
        });

    }

    /**
     * imageUrl must be non-null; bindData only calls this with a non-empty URL.
     */
    private void loadImage(final String imageUrl, final int width, final int height) {
        // This is a substring test, so "a.gif?x=1" and "a.gifv" both take the GIF path.
        if (imageUrl.contains(".gif")) {
            loadGifImage(imageUrl, width, height);
        } else {
            LogUtils.s(logTag, "loadImage==imageUrl=" + imageUrl + "=width=" + width + "==height==" + height + ",this=" + this);
            // The device name is compared ignoring case. This branch blurs through the Fresco view
            // and does not touch displayOptions.
            if ("R9s".equalsIgnoreCase(Build.DEVICE)) {
                gifView.setVisibility(GONE);
                frescoBlurView.setVisibility(VISIBLE);
                BlurImageLoader.displayBlur(frescoBlurView, imageUrl, 1, 25,
                        new IAction() {
                            @Override
                            public void run() {
                                showBlurBackground(R.drawable.community_blur_color_bitmap);
                            }
                        },
                        new IAction() {
                            @Override
                            public void run() {
                                showFailBackground();
                            }
                        });
            } else {
                loadDefaultImage(imageUrl, width, height);
            }
        }
    }

    /**
     * blurId is applied as the tint view's background and the fail view is hidden. Nothing changes
     * if either view is null.
     */
    private void showBlurBackground(int blurId) {
        if (blurColorView != null && failColorView != null) {
            blurColorView.setVisibility(View.VISIBLE);
            blurColorView.setBackgroundResource(blurId);
            failColorView.setVisibility(View.GONE);
        }
    }

    private void showFailBackground() {
        if (blurColorView != null && failColorView != null) {
            blurColorView.setVisibility(View.GONE);
            failColorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, bindData("u", 100, 100) followed by bindData("u", 200, 200) loads once, and the
     * new size is ignored. A null or empty URL is never skipped this way: it is stored, and only
     * the fail color is shown.
     */
    public void bindData(String imageUrl, int width, int height) {
        if (!TextFormatUtils.isNullOrEmpty(imageUrl) && imageUrl.equals(currentImageUrl)) {
            return;
        }
        currentImageUrl = imageUrl;
        showFailBackground();
        if (!TextFormatUtils.isNullOrEmpty(imageUrl)) {
            loadImage(imageUrl, width, height);
        } else {
            showFailBackground();
        }
    }

    /**
     * Returns the last URL bound, which may be null or empty.
     */
    public String getCurrentImageUrl() {
        return currentImageUrl;
    }

    public CommunityBlurView(@NonNull Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommunityBlurView(@NonNull Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
