/*
 * Shows a floating ad icon that either opens the ad directly or expands into a SmallVideoDialog.
 * initData fills the tag, image and close button from a CRModel and sends a show report when the
 * target fragment is visible. The same report is sent again each time that fragment resumes,
 * through a fragment lifecycle listener registered by setTargetFragment and removed on detach.
 * While the dialog is open, the icon slides right and fades out, driven by the dialog's show
 * callback. It slides back and reappears on dismiss.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.dialog.SmallVideoDialog;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.base.AdBaseView;
import com.oblatia.framework.context.AppContext;
import com.oblatia.framework.lifecycle.FragmentLifecycleListener;
import com.oblatia.framework.lifecycle.LifecycleDispatcher;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 浮标广告视图
 */
public class AdShortVideoView extends AdBaseView implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, FragmentLifecycleListener {
    private LoaderImageView mImage;
    /**
     * Fragment whose visibility and resume decide when show reports go out; while it is null,
     * neither report is sent.
     */
    private Fragment mTargetFragment;
    private TextView mTvTag;

    public AdShortVideoView(Context context) {
        super(context);
    }

    public AdShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdShortVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        mImage = (LoaderImageView) findView(R.id.iv_image);
        mTvTag = (TextView) findView(R.id.tv_tag);

        // Forces a 70 dp width and wrap-content height only if layout params already exist at this
        // point; a view without params yet keeps whatever it is given later.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = AdSytemUtil.dp2pix(70);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * A null or empty tag hides the label, and any other tag is shown as its text. Nothing happens
     * when the layout has no tag view.
     */
    private void checkAdRightTag(CRModel crModel) {
        if (mTvTag != null) {
            String tag = crModel.getTag();
            if (TextUtils.isEmpty(tag)) {
                mTvTag.setVisibility(View.GONE);
            } else {
                mTvTag.setVisibility(View.VISIBLE);
                mTvTag.setText(tag);
            }
        }
    }

    public void setTargetFragment(Fragment fragment) {
        mTargetFragment = fragment;
        // Registers with the global fragment dispatcher, so this view hears every fragment's
        // lifecycle and filters by mTargetFragment in onResume.
        LifecycleDispatcher.getInstance().getFragmentDispatcher().registerListener(this);
    }

    @Override
    public void initData(CRModel model) {
        // A null model leaves the view, its visibility and its contents unchanged.
        super.initData(model);
        if (model != null) {
            checkAdRightTag(model);
            setVisibility(VISIBLE);


            // The image loads only when float_img has a non-empty big_img. It is resized and
            // compressed to 55 dp square, with the failure placeholder set by ViewUtil.
            if (model.float_img != null && !TextUtils.isEmpty(model.float_img.big_img)) {
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.resizeEnabled = true;
                options.compressEnabled = true;
                options.targetWidth = AdSytemUtil.dp2pix(55);
                options.targetHeight = AdSytemUtil.dp2pix(55);
                ViewUtil.setFailedPlaceholder(options);
                ImageLoader2.getInstance().displayImage(AppContext.getContext(), mImage,
                        model.float_img.big_img, options, null);
            }

            if (mTargetFragment != null && mTargetFragment.isVisible()) {
                // 目标Fragment可见时发送上报
                ViewUtil.showReport(model);
            }
            // The close button shows only when has_shut_action is exactly 1; any other value hides
            // it.
            if (model.has_shut_action == 1) {
                mIvClose.setVisibility(View.VISIBLE);
            } else {
                mIvClose.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        mImage.setOnClickListener(this);
        // Gets a listener only when the close view is present.
        if (mIvClose != null) {
            mIvClose.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // When the enter hook returns true, the call goes to onIntercept and returns without the
        // exit hook. Every other path ends with onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.AdShortVideoView", this, "onClick", new Object[]{v},
                "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.AdShortVideoView", this, "onClick", new Object[]{v},
                    "V");
            return;
        }
        // A click before any model is bound does nothing beyond the exit hook.
        if (mCRModel == null) {
            AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.AdShortVideoView", this, "onClick", new Object[]{v},
                    "V");
            return;
        }

        if (v == mImage) {
            // With image_style -1, the click goes straight to clickAd. Any other style opens the
            // dialog, registers this view for its show and dismiss so the icon animates, and pings
            // icon_click_unfold_ping when that list is non-empty.
            if (mCRModel.image_style == -1) {
                clickAd(mCRModel);
            } else {
                SmallVideoDialog dialog = new SmallVideoDialog(getContext());
                dialog.registerDismisssAndShowListener(this, this);
                dialog.setData(mCRModel);
                dialog.show();
                if (null != mCRModel.icon_click_unfold_ping && mCRModel.icon_click_unfold_ping.size() > 0)
                    CRController.getInstance().handlePingCRUrl(mCRModel.icon_click_unfold_ping);
            }
        } else if (v == mIvClose) {
            closeAd();
        }
        AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.AdShortVideoView", this, "onClick", new Object[]{v},
                "V");
    }

    @Override
    public int getLayout() {
        return R.layout.ad_layout_small_video;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels any view animation first, then over 300 ms moves the icon from one width to the
        // right back to its place while fading alpha from 0 to 1, undoing onShow.
        clearAnimation();

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objectAnimatorTranslationX = new ObjectAnimator();
        objectAnimatorTranslationX = objectAnimatorTranslationX.ofFloat(this, "translationX", new float[]{getWidth(), 0});
        objectAnimatorTranslationX.setDuration(300);

        ObjectAnimator objectAnimatorAlpha = new ObjectAnimator();
        objectAnimatorAlpha = objectAnimatorAlpha.ofFloat(this, "alpha", new float[]{0.0f, 1.f});
        objectAnimatorAlpha.setDuration(300);
        set.playTogether(objectAnimatorTranslationX, objectAnimatorAlpha);
        AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        };

        set.addListener(adapter);
        set.start();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Over 300 ms, moves the icon one width to the right and fades it to alpha 0, so it is out
        // of sight while the dialog shows. The distance is getWidth at this moment, so a view not
        // yet laid out does not move.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objectAnimatorTranslationX = new ObjectAnimator();
        objectAnimatorTranslationX = objectAnimatorTranslationX.ofFloat(this, "translationX", new float[]{0, getWidth()});
        objectAnimatorTranslationX.setDuration(300);

        ObjectAnimator objectAnimatorAlpha = new ObjectAnimator();
        objectAnimatorAlpha = objectAnimatorAlpha.ofFloat(this, "alpha", new float[]{1f, 0.0f});
        objectAnimatorAlpha.setDuration(300);
        set.playTogether(objectAnimatorTranslationX, objectAnimatorAlpha);
        AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
        };

        set.addListener(adapter);
        set.start();
    }

    @Override
    public void onCreate(Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Fragment fragment) {

    }

    @Override
    public void onResume(Fragment fragment) {
        // Only the resume of the target fragment with a bound model sends a show report; other
        // fragments' events are ignored.
        if (mTargetFragment != null && mTargetFragment == fragment && mCRModel != null) {
            ViewUtil.showReport(mCRModel);
        }
    }

    @Override
    public void onPause(Fragment fragment) {

    }

    @Override
    public void onStop(Fragment fragment) {

    }

    @Override
    public void onDestory(Fragment fragment) {

    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters from the global dispatcher, so a detached view no longer reports when its
        // fragment resumes.
        LifecycleDispatcher.getInstance().getFragmentDispatcher().unregisterListener(this);
    }
}
