/*
 * Shows a guide pinned to the right edge that switches between a large image and a small tab
 * image, with slide-in and slide-out animations. show() resets state and loads the large bitmap;
 * only after it loads does showSmallGuide() load the small bitmap and put up the tab. Tapping the
 * tab calls showGuide(), which shows the large image. After its entry animation a Handler timer
 * slides it out, and the end of that animation re-shows the tab. hideAll() and reset() drive the
 * same animations from outside, and they share bShowingGuide and mTime.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.listener.ImageLoadListener;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Timer;

/**
 * 贴边浮窗双引导（大图引导与小图浮标）
 */
public class DoubleGuideBesideCrView extends RelativeLayout {
    private Context mContext;
    private View mContainer;
    private ImageView mIvClose;
    private Bitmap mGuideImage;// 大引导图片
    private Bitmap mSmallGuideImage;// 小图
    private int autoHideGuideTime;
    /**
     * Set true whenever an entry animation starts and set false only when a hide-all animation
     * ends; reset() will not re-show anything while it is true.
     */
    private boolean bShowingGuide;
    private OnBesideWallClickListener mListener;
    private Timer hideGuideTimer;
    private long mTime;// 调用hideAll时的时间戳
    /**
     * Created on the first show() call; beginHideTimer() posts to it, so show() must run before
     * any large guide is displayed.
     */
    private Handler mHandler;
    /**
     * Comes only from setData(); the auto-hide, hide-all and reset paths re-show guides from this
     * model, not from the model passed to show().
     */
    private CRModel mCRModel;
    private String mSmallGuideImageUrl;

    public DoubleGuideBesideCrView(Context context) {
        super(context);
        mContext = context;
    }

    public DoubleGuideBesideCrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public DoubleGuideBesideCrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The timer and reset paths need this set to the same model that is passed to show().
     * Otherwise they rebuild the guide from a different model or from null.
     */
    public void setData(CRModel model) {
        mCRModel = model;
    }

    /**
     * Rebuilds this view as the large guide, using the bitmap already loaded into mGuideImage only
     * for sizing; the picture itself comes from the model's big_img URL. When mGuideImage is null,
     * nothing is inflated and the view is left empty.
     */
    private void showGuide(final CRModel model) {
        clear();
        removeAllViews();
        if (mGuideImage != null) {
            mContainer = inflate(getContext(), R.layout.ad_layout_beside_wall, this);
            LoaderImageView ivBg = (LoaderImageView) mContainer.findViewById(R.id.iv_bg);
            mIvClose = (ImageView) mContainer.findViewById(R.id.iv_close);

            int height = ViewUtil.getBesideHeight(mContext, mGuideImage);
            int width = ViewUtil.getBesideWidth(mContext, mGuideImage);

            // The extra 5 dp on each side is added around the bitmap-derived size. For example, a
            // width of 200 px gives a rightMargin of -50 px, so 50 px of the image sits past the
            // parent's right edge.
            if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                Logger.log(DoubleGuideBesideCrView.class.getSimpleName(), "..........RelativeLayout...1....");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.width = AdSytemUtil.dp2pix(5) + width;
                layoutParams.height = AdSytemUtil.dp2pix(5) + height;
                layoutParams.rightMargin = -(width / 4);// 负的右边距，使1/4的宽度移出右边界

                setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AdSytemUtil.dp2pix(5) + width, AdSytemUtil.dp2pix(5) + height);
                layoutParams.rightMargin = -(width / 4);// 负的右边距，使1/4的宽度移出右边界
                setLayoutParams(layoutParams);
            }

            // The image view is sized to the exact bitmap-derived size, so the extra 5 dp stays as
            // room for the close button inside the larger container.
            ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = width;
                layoutParams.height = height;
                ivBg.setLayoutParams(layoutParams);
            }

            ImageDisplayOptions options = new ImageDisplayOptions();
            options.cropToFit = true;
            options.width = width;
            options.height = height;
            options.scaleType = ImageView.ScaleType.FIT_XY;

            if (model != null) {
                if (model.getFloat_img() != null && !TextUtils.isEmpty(model.getFloat_img().getBig_img())) {
                    ImageLoader2.getInstance().displayImage(mContext, ivBg, model.getFloat_img().getBig_img(), options, null);
                } else {
                    // Without a big-image URL the method stops here. The inflated layout then gets
                    // no click handlers, no entry animation and no auto-hide timer.
                    return;
                }
            } else {
                return;
            }

            ivBg.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When onMethodEnter returns true the tap goes to onIntercept and the listener
                    // is not called; otherwise the listener runs and onMethodExit follows.
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.DoubleGuideBesideCrView$1", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.view.DoubleGuideBesideCrView$1", this, "onClick", new Object[]{v}, "V");
                    } else {
                        if (mListener != null) {
                            mListener.onGuideViewClick();
                        }
                        AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.DoubleGuideBesideCrView$1", this, "onClick", new Object[]{v}, "V");
                    }
                }
            });

            if (mIvClose != null) {
                mIvClose.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.DoubleGuideBesideCrView$2", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.DoubleGuideBesideCrView$2", this, "onClick", new Object[]{v}, "V");
                        } else {
                            if (mListener != null) {
                                mListener.onClose();
                            }
                            AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.DoubleGuideBesideCrView$2", this, "onClick", new Object[]{v}, "V");
                        }
                    }
                });
            }

            requestLayout();
            // Passing false makes the end of the entry animation start the auto-hide timer.
            showGuideAnimation(false);
            checkClose(mCRModel);
        }
    }

    /**
     * Needs mGuideImage to be loaded first, because the entry animation is skipped when it is
     * null. The first call with no small bitmap only starts an async load of mSmallGuideImageUrl,
     * and a successful load calls this method again. A failed load leaves the view as it was.
     */
    private void showSmallGuide(final CRModel model) {
        if (mSmallGuideImage == null) {
            // An empty small-image URL means the tab is never shown. The large guide then only
            // appears if showGuide() is reached some other way.
            if (StringUtils.isEmpty(mSmallGuideImageUrl)) {
                return;
            }

            ImageDisplayOptions options = new ImageDisplayOptions();
            ImageLoader2.getInstance().loadImage(mContext, mSmallGuideImageUrl, options, new ImageLoadListener.Callback() {

                @Override
                public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... objects) {
                    mSmallGuideImage = bitmap;
                    if (mSmallGuideImage != null) {
                        showSmallGuide(model);
                    }
                }

                @Override
                public void onProgress(int currentProgress, int totalProgress) {

                }

                @Override
                public void onFail(String url, Object... objects) {

                }

                @Override
                public void onExtend(Object... objects) {

                }
            });
        } else {
            clear();
            removeAllViews();

            mContainer = inflate(getContext(), R.layout.ad_layout_beside_wall, this);
            LoaderImageView ivBg = (LoaderImageView) mContainer.findViewById(R.id.iv_bg);
            mIvClose = (ImageView) mContainer.findViewById(R.id.iv_close);

            int height = ViewUtil.getBesideHeight(mContext, mSmallGuideImage);
            int width = ViewUtil.getBesideWidth(mContext, mSmallGuideImage);

            if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                Logger.log(DoubleGuideBesideCrView.class.getSimpleName(), "..........RelativeLayout...2....");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.width = AdSytemUtil.dp2pix(5) + width;
                layoutParams.height = AdSytemUtil.dp2pix(5) + height;
                // The tab is pushed out by half its width, which is more than the large guide's
                // quarter. For example, a 120 px tab gets a rightMargin of -60 px.
                layoutParams.rightMargin = -(width / 2);// 负的右边距，使一半的宽度移出右边界
                setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AdSytemUtil.dp2pix(5) + width, AdSytemUtil.dp2pix(5) + height);
                layoutParams.rightMargin = -(width / 2);// 负的右边距，使一半的宽度移出右边界
                setLayoutParams(layoutParams);
            }

            ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = width;
                layoutParams.height = height;
                ivBg.setLayoutParams(layoutParams);
            }

            ImageDisplayOptions options = new ImageDisplayOptions();
            options.cropToFit = true;
            options.width = width;
            options.height = height;
            options.scaleType = ImageView.ScaleType.FIT_XY;

            if (model != null) {
                if (model.getFloat_img() != null && !TextUtils.isEmpty(model.getFloat_img().getSmall_img())) {
                    ImageLoader2.getInstance().displayImage(mContext, ivBg, model.getFloat_img().getSmall_img(), options, null);
                } else {
                    return;
                }
            } else {
                return;
            }

            ivBg.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.DoubleGuideBesideCrView$4", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.view.DoubleGuideBesideCrView$4", this, "onClick", new Object[]{v}, "V");
                    } else {
                        // Tapping the tab swaps it for the large guide. The large guide then
                        // auto-hides back to the tab after autoHideGuideTime seconds.
                        showGuide(model);
                        if (mListener != null) {
                            mListener.onBesideExpand();
                        }
                        AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.DoubleGuideBesideCrView$4", this, "onClick", new Object[]{v}, "V");
                    }
                }
            });

            if (mIvClose != null) {
                mIvClose.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.DoubleGuideBesideCrView$5", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.DoubleGuideBesideCrView$5", this, "onClick", new Object[]{v}, "V");
                        } else {
                            if (mListener != null) {
                                mListener.onClose();
                            }
                            AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.DoubleGuideBesideCrView$5", this, "onClick", new Object[]{v}, "V");
                        }
                    }
                });
            }

            requestLayout();
            // Passing true means no auto-hide timer starts, so the tab stays until it is tapped,
            // closed or hidden by hideAll().
            showGuideAnimation(true);

            // 父布局的tag为非0整数时，隐藏全部
            ViewParent viewParent = getParent();
            if (viewParent instanceof ViewGroup) {
                Object tagO = ((ViewGroup) viewParent).getTag();
                if (tagO instanceof Integer) {
                    if ((Integer) tagO != 0) {
                        // The tab is laid out first and its hide animation starts straight away.
                        // When that animation ends, bShowingGuide becomes false, so a later
                        // reset() can bring the tab back.
                        hideAll();
                    }
                }
            }
        }

        // This runs on both branches, including while the small bitmap is still loading. In that
        // case it updates whatever close button the previous layout left in mIvClose.
        checkClose(model);
    }

    /**
     * Only has_shut_action == 1 shows the close button; any other value hides it. With a null
     * model or no close view, visibility is left unchanged.
     */
    private void checkClose(CRModel model) {
        if (mIvClose != null && model != null) {
            if (model.has_shut_action == 1) {
                mIvClose.setVisibility(View.VISIBLE);
            } else {
                mIvClose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param url                 大图的url
     * @param smallGuideImageUrl  小图的url
     * @param autoHideGuideTime   自动隐藏的时间（单位：秒）
     * @param onBesideWallListner 监听器
     */
    public void show(final CRModel crModel, String url, String smallGuideImageUrl, int autoHideGuideTime, OnBesideWallClickListener onBesideWallListner) {
        // Each call discards the current layout and both cached bitmaps, so a guide from an
        // earlier request never stays on screen with the new listener.
        clear();
        removeAllViews();// 重新请求时初始化所有状态
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages("");
        } else {
            mHandler = new Handler();
        }
        mGuideImage = null;
        mSmallGuideImage = null;
        mListener = onBesideWallListner;
        this.autoHideGuideTime = autoHideGuideTime;
        // Zero or negative values fall back to 10 seconds. For example, 0 becomes 10, and
        // beginHideTimer then waits 10 * 1000 = 10000 ms.
        if (this.autoHideGuideTime <= 0) {
            this.autoHideGuideTime = 10;
        }
        mSmallGuideImageUrl = smallGuideImageUrl;

        ImageDisplayOptions options = new ImageDisplayOptions();
        // Only a successful large-image load continues to the tab. If the load fails, nothing is
        // shown and no callback reaches the listener.
        ImageLoader2.getInstance().loadImage(mContext, url, options, new ImageLoadListener.Callback() {

            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... objects) {
                mGuideImage = bitmap;
                if (mGuideImage != null) {
                    showSmallGuide(crModel);
                }
            }

            @Override
            public void onProgress(int currentProgress, int totalProgress) {

            }

            @Override
            public void onFail(String url, Object... objects) {

            }

            @Override
            public void onExtend(Object... objects) {

            }
        });
    }

    /**
     * The container slides in from an offset equal to the large bitmap's width, even when the tab
     * is shown, over 200 ms. At the same time it fades in from alpha 0 to 1 over 240 ms. The
     * auto-hide timer starts only when the whole set ends.
     */
    private void showGuideAnimation(boolean isShowSmallGuide) {
        if (mGuideImage != null) {
            bShowingGuide = true;
            mContainer.setVisibility(VISIBLE);
            mContainer.clearAnimation();

            AnimatorSet set = new AnimatorSet();

            ObjectAnimator animator1 = new ObjectAnimator();
            animator1 = ObjectAnimator.ofFloat(mContainer, "translationX", new float[]{mGuideImage.getWidth(), 0});
            animator1.setDuration(200);

            ObjectAnimator animator2 = new ObjectAnimator();
            animator2 = ObjectAnimator.ofFloat(mContainer, "alpha", new float[]{0, 1f});
            animator2.setDuration(240);

            set.playTogether(animator1, animator2);
            set.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isShowSmallGuide) {
                        beginHideTimer();
                    }
                }
            });
            set.start();
        }
    }

    /**
     * 开始计时，到时隐藏大图
     */
    private void beginHideTimer() {
        // The delay is autoHideGuideTime seconds converted to milliseconds. When it fires, the
        // large guide slides out and the hide animation's end callback re-shows the tab.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                hideGuideAnimation(false, false);
            }
        }, autoHideGuideTime * 1000);
    }

    /**
     * @param isHideSmallGuide 是否隐藏小图
     * @param isHideAll        是否隐藏所有布局
     */
    private void hideGuideAnimation(final boolean isHideSmallGuide, final boolean isHideAll) {
        // This does nothing unless something is showing and a container exists, and also when the
        // bitmap whose width sets the slide distance is missing. hideAll() passes false for the
        // small-guide flag, so it needs mGuideImage loaded.
        if (bShowingGuide && mContainer != null) {
            if (isHideSmallGuide) {// 隐藏小图
                if (mSmallGuideImage == null) {
                    return;
                }
            } else {//隐藏大图
                if (mGuideImage == null) {
                    return;
                }
            }

            AnimatorSet set = new AnimatorSet();

            ObjectAnimator animator1 = new ObjectAnimator();
            // The slide-out distance is the width of the bitmap being hidden. The 200/240 ms
            // timings mirror the entry animation in reverse.
            animator1 = ObjectAnimator.ofFloat(mContainer, "translationX", new float[]{0, isHideSmallGuide ? mSmallGuideImage.getWidth() : mGuideImage.getWidth()});
            animator1.setDuration(200);

            ObjectAnimator animator2 = new ObjectAnimator();
            animator2 = ObjectAnimator.ofFloat(mContainer, "alpha", new float[]{1f, 0});
            animator2.setDuration(240);

            set.playTogether(animator1, animator2);
            set.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A plain hide swaps to the other guide. A hide-all only clears bShowingGuide
                    // and leaves the faded container in place.
                    if (!isHideAll) {
                        if (isHideSmallGuide) {
                            showGuide(mCRModel);
                        } else {
                            showSmallGuide(mCRModel);
                        }
                    } else {
                        bShowingGuide = false;
                    }
                }
            });
            set.start();
        }
    }

    /**
     * 隐藏所有布局
     */
    public void hideAll() {
        try {
            // The timestamp lets reset() tell whether it is running within 500 ms of this hide.
            mTime = System.currentTimeMillis();
            hideGuideAnimation(false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 未在显示引导时重新显示小图
     */
    public void reset() {
        try {
            // While a guide is on screen, or during a hide-all animation that has not yet ended,
            // this call is ignored.
            if (bShowingGuide) return;

            // 距离上次隐藏不足500毫秒时，延迟500毫秒再显示
            if (System.currentTimeMillis() - mTime <= 500) {
                // The delay gives the hide-all animation, 240 ms at most, time to finish so that
                // bShowingGuide is false before the tab is rebuilt. The Handler uses the calling
                // thread's looper.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showSmallGuide(mCRModel);
                    }
                }, 500);
            } else {
                showSmallGuide(mCRModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除引导图动画
     */
    private void clear() {
        // Dropping the reference means the next show builds a fresh container. The
        // removeAllViews() calls that follow clear() detach the old one.
        if (mContainer != null) {
            mContainer.clearAnimation();
            mContainer = null;
        }
    }

    public interface OnBesideWallClickListener {
        /**
         * 点击了贴边小图，展开大图
         */
        void onBesideExpand();

        /**
         * 点击了引导图
         */
        void onGuideViewClick();

        /**
         * 点击了关闭按钮
         */
        void onClose();
    }
}
