/*
 * The feed's ad player: it hides the normal-screen title and clears its text on each play, and
 * talks to the owning AdFeedsVideoView set through setAdFeedsVideoView. The owner's videoReset
 * hook runs on reset and initView, and videoPrePlay runs before each play. The owner's isNeedVoice
 * decides sound once the player is prepared. auto4GPlay exposes the ad's own setting for autoplay
 * on mobile data.
 */
package com.quavolix.crsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdLogUtils;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.video.QuavolixVideoImageView;

public class AdVideoView extends AdCommonVideoView {
    private TextView mNormalTitle;
    private QuavolixVideoImageView mMarkVideo;
    private boolean isHideAllView;
    private AdFeedsVideoView mAdFeedsVideoView;

    public AdVideoView(Context context) {
        super(context);
    }

    public AdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the flag and applies it, whereas setHideAllOperateView only applies it.
     */
    public void setHideAllView(boolean isHideAllView) {
        this.isHideAllView = isHideAllView;
        isHideAllOperateView(isHideAllView);
    }

    @Override
    protected void findViews() {
        super.findViews();
        mMarkVideo = (QuavolixVideoImageView) findViewById(R.id.video_pause_imv);
        mNormalTitle = (TextView) findViewById(R.id.video_normal_screen_title_tv);
        if (null != mNormalTitle) {
            mNormalTitle.setVisibility(View.GONE);
        }
    }

    public void setHideAllOperateView(boolean isHideAllView) {
        isHideAllOperateView(isHideAllView);
    }

    @Override
    public void playVideo(CRModel model) {
        super.playVideo(model);
        if (null != mNormalTitle) {
            mNormalTitle.setText("");
        }
    }

    @Override public void onPrepared() {
        super.onPrepared();
        // Null-checked because setAdFeedsVideoView may never be called for some feed items.
        if (null != mAdFeedsVideoView && mAdFeedsVideoView.isNeedVoice()) {
            setNeedVoice(true);
        } else {
            setNeedVoice(false);
        }
    }


    public boolean isPreparing() {
        return getQuavolixPlayer().isPreparing();
    }

    public View getMarkVideo() {
        return mark_video;
    }

    public void setAdFeedsVideoView(AdFeedsVideoView adFeedsVideoView) {
        mAdFeedsVideoView = adFeedsVideoView;
    }

    @Override
    public void reset() {
        super.reset();
        if (null != mAdFeedsVideoView)
            mAdFeedsVideoView.videoReset();
    }

    @Override
    public void initView() {
        super.initView();
        // The owner is null until setAdFeedsVideoView is called, so the hook is skipped before
        // then.
        if (null != mAdFeedsVideoView)
            mAdFeedsVideoView.videoReset();
    }

    /**
     * 开始播放视频
     *
     * @param id
     * @param isFeedAd
     */
    @Override
    public void play(long id, boolean isFeedAd) {
        // The pre-play hook runs before super.play, so a subclass can set up cover data before
        // playback starts.
        if (null != mAdFeedsVideoView)
            mAdFeedsVideoView.videoPrePlay();
        super.play(id, isFeedAd);
    }

    public boolean auto4GPlay() {
        // True only when the bound ad's auto_play is 1, so 0 gives false; AdFeedsVideoView uses it
        // to allow autoplay off Wi-Fi, and it needs a bound model.
        boolean autoPlay = mCRModel.auto_play == 1;
        AdLogUtils.d("AdCommonVideoView", ".....autoPlay..........>" + autoPlay);
        return autoPlay;

    }

}
