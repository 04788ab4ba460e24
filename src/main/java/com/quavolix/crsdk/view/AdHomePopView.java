/*
 * Shows a pop-up ad icon over a pulsing background, bound from a CRModel. initData reports a SHOW
 * action for each non-null model, makes the view visible, builds a new scale animation for the
 * background and loads the first image into the icon. A null model hides the view instead. The
 * animation runs only after startPopAnimation is called, unless an earlier set was already running
 * when the new one was built. Clicks on the view and on the close button both go to onClick.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdImageUtil;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.view.base.AdBaseView;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AdHomePopView extends AdBaseView {

    private LoaderImageView mIvIcon;  // 图标
    private View mVBg;  // 背景
    private AnimatorSet mAnimatorSet;

    public AdHomePopView(Context context, int defStyle) {
        super(context, defStyle);
    }

    public AdHomePopView(Context context, View view) {
        super(context, view);
    }

    public AdHomePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdHomePopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context) {
        // The layout is inflated into this view before the base initialisation runs, and the icon
        // and background are looked up after both.
        inflate(context, R.layout.ad_layout_main_pop, this);
        super.initView(context);
        setMinimumHeight(AdSytemUtil.dp2pix(58));
        setMinimumWidth(AdSytemUtil.dp2pix(58));
        mIvIcon = (LoaderImageView) findView(R.id.iv_icon);
        mVBg = findView(R.id.r_bg);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setListener() {
        super.setListener();
        // mIvClose comes from the base class and may be absent from the layout, so it only gets
        // the listener when it was found.
        if (mIvClose != null) {
            mIvClose.setOnClickListener(this);
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, onIntercept is called and the base click handling is
        // skipped.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.AdHomePopView", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.AdHomePopView", this, "onClick", new Object[]{v}, "V");
            return;
        }
        super.onClick(v);
        AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.AdHomePopView", this, "onClick", new Object[]{v}, "V");
    }

    public void startPopAnimation(){
        // This does nothing until initData has run with a non-null model, or while the view is
        // hidden.
        if(getVisibility() == View.VISIBLE && mAnimatorSet!=null){
            mAnimatorSet.start();
        }
    }

    public void stopPopAnimation(){
        if(getVisibility() == View.VISIBLE && mAnimatorSet!=null){
            mAnimatorSet.cancel();
        }
    }

    @Override
    public void initData(CRModel data) {
        super.initData(data);
        if(data != null){
            // This runs on every non-null bind, so rebinding the same model reports SHOW again.
            CRController.getInstance().postStatics(mCRModel, ACTION.SHOW);
            setVisibility(View.VISIBLE);

            // 属性动画
            ObjectAnimator animatorBgX = ObjectAnimator.ofFloat(mVBg,"scaleX",1f,0.95f,0.95f,1f,1f,1.05f,1.05f,1f);
            animatorBgX.setRepeatMode(-1);
            // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse loops until the set is
            // cancelled.
            animatorBgX.setRepeatCount(-1);
            animatorBgX.setDuration(4000);
            ObjectAnimator animatorBgY = ObjectAnimator.ofFloat(mVBg,"scaleY",1f,0.95f,0.95f,1f,1f,1.05f,1.05f,1f);
            animatorBgY.setRepeatMode(-1);
            animatorBgY.setRepeatCount(-1);
            animatorBgY.setDuration(4000);
            // Each bind creates a new set. A set from an earlier bind is cancelled, and the new
            // set is started if the earlier one was running.
            boolean wasRunning = mAnimatorSet != null && mAnimatorSet.isRunning();
            if (mAnimatorSet != null) {
                mAnimatorSet.cancel();
            }
            mAnimatorSet = new AnimatorSet();
            // X and Y scale play together, so the background keeps its aspect ratio while it
            // pulses.
            mAnimatorSet.play(animatorBgX).with(animatorBgY);
            if (wasRunning) {
                mAnimatorSet.start();
            }

            ImageSize size = null;
            if(mCRModel.getImages().size() > 0){
                String icon = mCRModel.getImages().get(0);
                // size is still null at this point, so the 54 dp square default is the size that
                // gets used.
                if(null == size){
                    // 默认尺寸
                    size = new ImageSize(AdSytemUtil.dp2pix(54),AdSytemUtil.dp2pix(54));
                }
                AdImageUtil.showImageWithSize(mIvIcon,size,icon);
            }
        }else {
            setVisibility(View.GONE);
        }
    }
}
