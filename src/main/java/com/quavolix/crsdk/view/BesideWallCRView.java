/*
 * Shows an ad image docked to the right edge inside this RelativeLayout. The three-argument show
 * loads the ad's first image as a bitmap and then calls the five-argument show. That method
 * inflates the layout, sizes the view from the bitmap, loads the image into the inner view and
 * forwards clicks to the listener. After that, slide-and-fade animations control visibility:
 * showGuideAnimation slides the view in, hideAll slides it out and records the time, and reset
 * slides it back in. The shared bShowingGuide flag lets a slide-in start only while hidden and a
 * slide-out only while shown.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.listener.ImageLoadListener;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.Logger;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 *@Description 下载引导按钮
 */
public class BesideWallCRView extends RelativeLayout {

    /**
     * Holds what inflating the layout into this view returns; with a non-null root, View.inflate
     * returns that root, so the animations move and fade this whole view.
     */
    private View mContainer;
    private Context mContext;
    /**
     * Set when a slide-in starts and cleared in its end callback, so the end handling runs once
     * per slide-in.
     */
    private boolean isShowAnimation = true;

    /**
     * Gives both the layout size and the slide distance of both animations; show returns early
     * without it, so any view with a container has one.
     */
    private Bitmap mGuideImage;
    private Bitmap mGuideDownloadImage;
    private Bitmap mContentBgImage;


    private OnBesideWallClickListener mListener;
    /**
     * Time in milliseconds of the last hideAll call, read by reset to decide whether to delay the
     * slide-in.
     */
    private long mTime;
    private ImageView mIvClose;

    public BesideWallCRView(Context context) {
        super(context);
        mContext = context;
    }

    public BesideWallCRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BesideWallCRView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 广告展示
     *
     * @param model
     * @param guideImage
     * @param listener
     */
    public void show(final CRModel model, final Bitmap guideImage, final Bitmap contentBgImage, String downloadStr, final OnBesideWallClickListener listener) {
        // With no bitmap no size can be computed, so the call changes nothing and earlier fields
        // stay as they were.
        if (guideImage == null) {
            return;
        }
        mGuideImage = guideImage;
        mContentBgImage = contentBgImage;
        mListener = listener;

        // Dropping the old container and detaching all children stops repeated show calls from
        // stacking several inflated layouts.
        clear();
        removeAllViews();
        //加载填充引导内容
        this.mContainer = inflate(getContext(), R.layout.ad_layout_beside_wall, this);


        LoaderImageView mGuideImageView = (LoaderImageView) this.mContainer.findViewById(R.id.iv_bg);
        mIvClose = (ImageView) this.mContainer.findViewById(R.id.iv_close);

        //计算所需要的宽高
        int guideHeight = ViewUtil.getBesideHeight(mContext, mGuideImage);
        int guideWidth = ViewUtil.getBesideWidth(mContext, mGuideImage);

        //设置布局所需要占用的宽高，以及右侧的负边距
        if (getLayoutParams() instanceof LayoutParams) {
            Logger.log(DoubleGuideBesideCrView.class.getSimpleName(), "..........RelativeLayout...2....");
            LayoutParams params = (LayoutParams) getLayoutParams();
            // The view is 5 dp larger than the image on each axis, and the negative right margin
            // pushes a quarter of the image width off screen: a 200 px wide image gets a margin of
            // -50 px.
            params.width = guideWidth + AdSytemUtil.dp2pix(5);
            params.height = guideHeight + AdSytemUtil.dp2pix(5);
            //右边距设置为负值，使部分内容位于屏幕外
            params.rightMargin = -(guideWidth / 4);
            setLayoutParams(params);
        } else {
            LayoutParams params = new LayoutParams(guideWidth + AdSytemUtil.dp2pix(5), guideHeight + AdSytemUtil.dp2pix(5));
            //右边距设置为负值，使部分内容位于屏幕外
            params.rightMargin = -(guideWidth / 4);
            setLayoutParams(params);
        }
        //填充内容
        ViewGroup.LayoutParams layoutParams = mGuideImageView.getLayoutParams();
        // If the inner view has no params, it keeps its inflated size while the loader still
        // targets guideWidth by guideHeight.
        if (layoutParams != null) {
            layoutParams.width = guideWidth;
            layoutParams.height = guideHeight;
            mGuideImageView.setLayoutParams(layoutParams);
        }
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.useCache = true;
        options.width = guideWidth;
        options.height = guideHeight;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        // With no image URL the method stops here, after sizing, so no click listeners, no
        // animation and no close-button setup happen.
        List<String> list = model.images;
        if (list == null || list.size() == 0) {
            return;
        }
        String imageUrl = list.get(0);
        ImageLoader2.getInstance().display(mContext, mGuideImageView, imageUrl, options, null);
        mGuideImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When onMethodEnter returns true, onIntercept is called instead and the listener
                // is not told of the click.
                if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.BesideWallCRView$1", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quavolix.crsdk.view.BesideWallCRView$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                if (mListener != null) {
                    mListener.onGuideViewClick();
                }
                AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.BesideWallCRView$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        });

        if (mIvClose != null) {
            mIvClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.BesideWallCRView$2", this, "onClick",
                            new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.view.BesideWallCRView$2", this, "onClick",
                                new Object[]{v}, "V");
                        return;
                    }
                    if (mListener != null) {
                        mListener.onClose();
                    }
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.BesideWallCRView$2", this, "onClick",
                            new Object[]{v}, "V");
                }
            });
        }
        //请求页面重新绘制
        requestLayout();
        //展示入场动画
        showGuideAnimation();

        // A non-zero Integer tag on the parent hides the view again right after the slide-in
        // starts; bShowingGuide is already true, so the slide-out is accepted.
        ViewParent vp = getParent();
        if (vp instanceof ViewGroup) {
            Object tag = ((ViewGroup) vp).getTag();
            if (tag instanceof Integer) {
                if ((Integer) tag != 0) {
                    hideAll();
                }
            }
        }
        checkClose(model);


    }

    /**
     * 控制关闭按钮的展示或影藏
     */
    private void checkClose(CRModel model) {
        if (mIvClose == null) return;
        if (model == null) return;
        // Only the value 1 shows the close button; any other value removes it from layout with
        // GONE.
        if (model.has_shut_action == 1) {
            mIvClose.setVisibility(View.VISIBLE);
        } else {
            mIvClose.setVisibility(View.GONE);
        }
    }

    /**
     * 展示贴边下载引导页
     *
     * @param crModel
     * @param downloadStr
     * @param listener
     */
    public void show(final CRModel crModel, final String downloadStr, final OnBesideWallClickListener listener) {
        // An ad with no images still goes to the loader with an empty URL; only a successful,
        // non-null bitmap leads to the five-argument show, with no content background.
        String imagerUrl = "";
        if (crModel.getImages() != null && !crModel.getImages().isEmpty()) {
            imagerUrl = crModel.getImages().get(0);
        }
        mGuideDownloadImage = null;
        ImageDisplayOptions options = new ImageDisplayOptions();
        ImageLoader2.getInstance().display(mContext, imagerUrl, options, new ImageLoadListener.SimpleImageLoadListener() {
            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... args) {
                mGuideDownloadImage = bitmap;
                if (mGuideDownloadImage != null) {
                    show(crModel, mGuideDownloadImage, null, downloadStr, listener);
                }

            }

            @Override
            public void onFail(String url, Object... args) {

            }

            @Override
            public void onProgress(int progress, int total) {

            }


            @Override
            public void onExtend(Object... args) {

            }
        });

    }

    /**
     * 展示引导入场动画
     */
    public void showGuideAnimation() {
        // Skips when a slide-in already happened without a hide, or when no layout was inflated
        // since the last clear.
        if (bShowingGuide || mContainer == null)
            return;
        bShowingGuide = true;
        isShowAnimation = true;
        mContainer.setVisibility(View.VISIBLE);
        mContainer.clearAnimation();

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator l1 = new ObjectAnimator();
        // Slides in from one image width off to the right over 200 ms while fading in over 240 ms,
        // so the set ends after 240 ms.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(mContainer, "translationX", new float[]{mGuideImage.getWidth(), 0f});
        slideAnimator.setDuration(200);
        ObjectAnimator l2 = new ObjectAnimator();
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(mContainer, "alpha", new float[]{0f, 1f});
        fadeAnimator.setDuration(240);
        animatorSet.playTogether(slideAnimator, fadeAnimator);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // The flag check keeps the end handling from repeating if the listener fires again
                // for this slide-in.
                if (isShowAnimation) {
                    isShowAnimation = false;
                    rotatoGuideAnimation();
                }
            }
        });
        animatorSet.start();
    }

    private void rotatoGuideAnimation() {
    }

    private boolean bShowingGuide;
    private boolean bShowingContent;

    /**
     * 隐藏引导页面
     */
    private void hideGuideAnimation() {
        // A hide with nothing shown is a no-op, so hideAll may be called repeatedly.
        if (!bShowingGuide) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator l1 = new ObjectAnimator();
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(mContainer, "translationX", new float[]{0, mGuideImage.getWidth()});
        slideAnimator.setDuration(200);
        ObjectAnimator l2 = new ObjectAnimator();
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(mContainer, "alpha", new float[]{1f, 0f});
        fadeAnimator.setDuration(240);
        animatorSet.playTogether(slideAnimator, fadeAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                // The flag is cleared when the slide-out starts, not when it ends, so
                // showGuideAnimation is accepted while the view is still sliding out.
                bShowingGuide = false;
            }


        });
        animatorSet.start();
    }

    /**
     * 隐藏引导页面，并记录隐藏时间
     */
    public void hideAll() {
        // Any exception from hiding is printed and swallowed, but mTime is set first, so reset
        // still sees the hide time.
        try {
            mTime = System.currentTimeMillis();
            hideGuideAnimation();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 重新展示引导动画，距上次隐藏不足500毫秒时延迟展示
     */
    public void reset() {
        try {
            if (bShowingGuide) {
                return;
            }
            // A reset 300 ms after hideAll waits 500 ms more, so the 240 ms slide-out has finished
            // before the slide-in. new Handler() binds to the calling thread's looper, and a
            // thread without one throws into the catch below.
            if (System.currentTimeMillis() - mTime <= 500) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGuideAnimation();
                    }
                }, 500);
            } else {
                showGuideAnimation();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }


    /**
     * 清楚所有动画，以及内容
     */
    private void clear() {
        // Without a container, showGuideAnimation does nothing until the next show inflates again.
        // bShowingGuide is not reset here, so a view still marked as shown skips the next
        // slide-in.
        bShowingContent = false;
        if (mContainer != null) {
            mContainer.clearAnimation();
            mContainer = null;
        }

    }

    /**
     * 点击监听
     *
     */
    public interface OnBesideWallClickListener {

        /** 点击引导页 */
        public void onGuideViewClick();

        /** 点击内容页面 */
        public void onContentViewClick();

        /** 关闭广告 */
        public void onClose();
    }
}
