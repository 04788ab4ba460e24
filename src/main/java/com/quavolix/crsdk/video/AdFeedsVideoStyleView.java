/*
 * Feed-list ad video item built on AdFeedsVideoView that keeps a custom play icon, a completion
 * overlay and the full-screen button in step with the player's state. Player callbacks for start,
 * pause, progress, load, reset and completion show or hide these views. setPlayIconVisible shows
 * the icon only when neither the mobile-network prompt nor the completion overlay is visible.
 * Normal screen is muted with the controls hidden; full screen enables sound, shows the controls,
 * resizes the player to the screen and turns off swipe-back, and leaving full screen restores the
 * saved size. Clicks are first offered to AnnaReceiver, which can take them over entirely.
 */
package com.quavolix.crsdk.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.view.AdVideoCompleteLayout;
import com.quavolix.crsdk.view.base.AdBaseItemView;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.ui.SwipeBackManager;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.sdk.core.NetworkUtils;

public class AdFeedsVideoStyleView extends AdFeedsVideoView {

    TextView mTotalTime;
    private View mIvAdPlay;
    private View mPlayIv;
    private AdVideoCompleteLayout mVideoCompleteLayout;
    /**
     * Player size in normal screen, captured the first time full screen is entered and restored by
     * onVideoNormalScreen; 0 means it has not been captured yet.
     */
    private int videoNomalWidth, videoNomalHeight;

    public AdFeedsVideoStyleView(Context context) {
        super(context);
    }

    public AdFeedsVideoStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFeedsVideoStyleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        mIvAdPlay = findView(R.id.iv_ad_play);
        mPlayIv = findView(R.id.video_operate_play_imv);
        // The ad play icon starts visible, while the operate layout's own total-time text is
        // hidden here and again after each state change that could show it.
        mIvAdPlay.setVisibility(View.VISIBLE);
        mTotalTime = (TextView) mVideoView.getOperateLayout()
                .findViewById(R.id.video_operate_init_total_time_tv);
        if (mTotalTime != null) {
            mTotalTime.setVisibility(View.GONE);
        }

        mVideoCompleteLayout = (AdVideoCompleteLayout) findView(R.id.rl_complete_view);
        // Clears the duration label.
        mVideoView.setVideoTime("");
        mFullScreenView.setOnClickListener(this);
        mIvAdPlay.setOnClickListener(this);
        // Taps on the video surface, the full-screen button and the play icon all arrive at
        // onClick.
        mVideoView.getQuavolixPlayerTextureView().setOnClickListener(this);
        // Keeps the full-screen button drawn above the player.
        mFullScreenView.bringToFront();
        // When the player stops, its controls are hidden and the play icon returns unless a prompt
        // or the overlay is showing.
        mVideoView.addOnStopListener(new IPlayerCallback.OnStopListener() {
            @Override
            public void onStop() {
                mVideoView.getOperateLayout().setVisibility(View.GONE);
                setPlayIconVisible();
            }
        });
        mVideoCompleteLayout.setVisibility(View.GONE);
        // Starts in normal screen: muted, with all controls hidden.
        videoNomalScreen();
    }



    @Override
    public void initData(AdBaseItemView.Params params) {
        super.initData(params);
        // On Wi-Fi the completion overlay is hidden again before it is bound to this view and the
        // model.
        if (NetworkUtils.isWifi(AppContextHolder.getContext())) {
            mVideoCompleteLayout.setVisibility(GONE);
        }
        mVideoCompleteLayout.setVideoView(this);
        mVideoCompleteLayout.setData(params.mCRModel);
        // 本站广告，不显示全屏按钮
        if (CRSource.isMyeVideo(mCRModel)){
            // The mark view gets this click listener too.
            mVideoView.getMarkVideo().setOnClickListener(this);
            mFullScreenView.setVisibility(GONE);
        }
    }

    @Override
    public void checkIsScrollOut(int firstVisibleItem, int visibleItemCount, int totalItemCount,
                                 boolean firstItem, int visible) {
        super.checkIsScrollOut(firstVisibleItem, visibleItemCount, totalItemCount, firstItem,
                visible);
        // When firstItem is false and the video has not completed, the overlay is hidden and the
        // play icon may come back.
        if (!firstItem && !isVideoCompleted()) {
            mVideoCompleteLayout.setVisibility(GONE);
            setPlayIconVisible();
        }

        // A visible completion overlay or mobile-network prompt takes precedence over the play
        // icons.
        if (mVideoCompleteLayout.getVisibility() == VISIBLE) {
            mIvAdPlay.setVisibility(GONE);
            if (mPlayIv != null) {
                mPlayIv.setVisibility(GONE);
            }
        }
        // 非Wifi情况下处理播放图标
        if (mVideoView.getMobileNetworkLayout().getVisibility() == View.VISIBLE) {
            mIvAdPlay.setVisibility(GONE);
        }
    }

    /**
     * Posted rather than run directly, so the switch happens on a later pass of the UI thread.
     */
    Runnable mScrenRunnable = new Runnable() {

        @Override
        public void run() {
            mVideoView.getOperateLayout().switchFullScreen();
        }
    };

    @Override
    public void onClick(View v) {
        // If onMethodEnter returns true, the click goes to onIntercept and none of the normal
        // handling, onMethodExit included, runs.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.video.AdFeedsVideoStyleView", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.video.AdFeedsVideoStyleView", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        super.onClick(v);
        if (mFullScreenView == v) {
            // The switching flag is set before posting, so a second tap cannot queue another
            // switch while one is pending.
            if (!isFullScreenSwitching()) {
                isFullScreenSwitching = true;
                mVideoView.post(mScrenRunnable);
            }

        } else if (mIvAdPlay == v) {
            // A tap on the play icon hides it and starts the player.
            mIvAdPlay.setVisibility(View.GONE);
            mVideoView.playVideo();
        }
        AnnaReceiver.onMethodExit("com.quavolix.crsdk.video.AdFeedsVideoStyleView", this, "onClick",
                new Object[]{v}, "V");
    }

    @Override
    public void onVideoFullScreen() {
        super.onVideoFullScreen();
        if (mFullScreenView != null) {
            mFullScreenView.setVisibility(View.GONE);
        }
        videoFullScreen();
        AdLogUtils.d(TAG, mVideoView.getHeight() + "...onVideoFullScreen....>" + mVideoView
                .getWidth() + "...>");
    }

    public void videoNomalScreen() {
        setNeedVoice(false);
        mVideoCompleteLayout.setVisibility(View.GONE);
        mVideoView.setHideSeekBarAndTime(true);
        mVideoView.getVideoBottomProgressBar().setVisibility(View.GONE);
        mVideoView.setHideAllView(true);
        mVideoView.getOperateLayout().setVisibility(GONE);
        if (mTotalTime != null) {
            mTotalTime.setVisibility(View.GONE);
        }
    }

    Runnable mRunVideoFullScreen = new Runnable() {

        @Override
        public void run() {
            // The surface stops taking clicks in full screen; onVideoNormalScreen makes it
            // clickable again.
            mVideoView.getQuavolixPlayerTextureView().setClickable(false);
            ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
            // The normal size is saved only while either saved value is still 0, so entering full
            // screen again keeps the first normal size rather than the screen size.
            if (videoNomalWidth == 0 || videoNomalHeight == 0) {
                videoNomalWidth = params.width;
                videoNomalHeight = params.height;
            }
            params.height = AdSytemUtil.getScreenHeight();
            params.width = AdSytemUtil.getScreenWidth();
            mVideoView.setLayoutParams(params);
            if (mTotalTime != null) {
                mTotalTime.setVisibility(View.GONE);
            }
        }
    };

    public void videoFullScreen() {
        setNeedVoice(true);
        // The resize is posted, while the visibility changes below take effect at once.
        mVideoView.post(mRunVideoFullScreen);
        mVideoView.setHideSeekBarAndTime(false);
        mIvAdPlay.setVisibility(View.GONE);
        mVideoView.getOperateLayout().setVisibility(View.VISIBLE);
        mVideoView.getVideoBottomProgressBar().setVisibility(View.VISIBLE);
        mVideoView.setHideAllView(false);
        // Swipe-back is turned off so the swipe gesture does not act on the activity while in full
        // screen.
        disEnableSwipe();
    }

    @Override
    public void onVideoNormalScreen() {
        super.onVideoNormalScreen();
        videoNomalScreen();
        mVideoView.getQuavolixPlayerTextureView().setClickable(true);
        if (mFullScreenView != null) {
            mFullScreenView.setVisibility(View.VISIBLE);
            mFullScreenView.bringToFront();
        }
        // Restores the size saved on entering full screen, through mVideoParams.
        mVideoParams.width = videoNomalWidth;
        mVideoParams.height = videoNomalHeight;
        mVideoView.setLayoutParams(mVideoParams);
        enableSwipe();
        AdLogUtils.d(TAG, mVideoView.getHeight() + "...onVideoNormalScreen....>" + mVideoView
                .getWidth());
    }

    @Override
    public boolean isAutoPlay() {
        // Always autoplays.
        return true;
    }

    public void replay() {
        mVideoView.replay();
    }

    @Override
    public boolean isNeedVoice() {
        // Returning false makes onVideoStart mute the player outside full screen.
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.ad_layout_feeds_advideo;
    }


    @Override
    public void onVideoPause(BaseVideoView video) {
        super.onVideoPause(video);
        if (!isVideoCompleted()) {
            // The play icon is considered only if the video is unfinished and the mobile-network
            // prompt is INVISIBLE; the full-screen button, total time and controls are hidden on
            // every pause.
            if (mVideoView.getMobileNetworkLayout().getVisibility() == View.INVISIBLE) {
                setPlayIconVisible();
            }
        }
        mFullScreenView.setVisibility(View.GONE);
        if (mTotalTime != null) {
            mTotalTime.setVisibility(View.GONE);
        }
        mVideoView.getOperateLayout().setVisibility(GONE);

    }

    @Override
    public void onVideoComplete(BaseVideoView video) {
        super.onVideoComplete(video);
        // The base completion layout is hidden so that only this item's overlay shows.
        mVideoView.getCompleteLayout().setVisibility(GONE);
        mIvAdPlay.setVisibility(View.GONE);
        mVideoCompleteLayout.setVisibility(View.VISIBLE);
        if (mFullScreenView != null) {
            mFullScreenView.setVisibility(View.GONE);
        }
        if (mTotalTime != null) {
            mTotalTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoStart(BaseVideoView video) {
        super.onVideoStart(video);
        mVideoCompleteLayout.setVisibility(View.GONE);
        mIvAdPlay.setVisibility(View.GONE);
        if (mTotalTime != null) {
            mTotalTime.setVisibility(View.GONE);
        }
        // The full-screen button returns on start, except for the videos that isMyeVideo matches.
        if (mFullScreenView != null && !CRSource.isMyeVideo(mCRModel)) {
            mFullScreenView.setVisibility(View.VISIBLE);
        }
        if (!isNeedVoice() && !fullScreen()) {
            setNeedVoice(false);
        }
    }

    @Override
    public void onVideoLoad(BaseVideoView video, boolean showloading) {
        super.onVideoLoad(video, showloading);
        if (showloading) {
            mIvAdPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // On resume, an unfinished video with no overlay showing triggers
        // mListViewHelper.onScrollChanged(2) after 800 ms; otherwise the play icon stays hidden.
        if (!mVideoView.isCompleted() && mVideoCompleteLayout.getVisibility() != VISIBLE) {
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    mListViewHelper.onScrollChanged(2);
                }
            }, 800);
        } else {
            mIvAdPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoProgress(BaseVideoView video, long progress, long total) {
        super.onVideoProgress(video, progress, total);
        // The first progress tick hides the play icon if it is still showing.
        if (mIvAdPlay.getVisibility() == View.VISIBLE) {
            mIvAdPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void videoReset() {
        super.videoReset();
        mVideoView.getOperateLayout().setVisibility(GONE);
        // After a reset, an unfinished video gets the play icon back, while a completed one keeps
        // it hidden.
        if (!isVideoCompleted()) {
            setPlayIconVisible();
        } else {
            mIvAdPlay.setVisibility(View.GONE);
        }
    }

    private void disEnableSwipe() {
        // Swipe-back is changed only for a VelmefenActivity whose simple class name SwipeBackManager
        // does not report as swipe-back.
        if (getContext() instanceof VelmefenActivity && !isSwipeBack()) {
            ((VelmefenActivity) getContext()).setSwipeBackEnable(false);
        }
    }

    /**
     * Re-enables swipe-back on leaving full screen, under the same condition that disEnableSwipe
     * uses.
     */
    private void enableSwipe() {
        if (getContext() instanceof VelmefenActivity && !isSwipeBack()) {
            ((VelmefenActivity) getContext()).setSwipeBackEnable(true);
        }
    }

    private boolean isSwipeBack() {
        // Looks up the activity by its simple class name.
        return SwipeBackManager.getInstance().isSwipeBack(getContext().getClass().getSimpleName());
    }

    @Override
    public void onVideoComplete() {
        // This no-argument completion hook also swaps the play icon for the overlay.
        super.onVideoComplete();
        mIvAdPlay.setVisibility(View.GONE);
        mVideoCompleteLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void videoLoading() {
        super.videoLoading();
        mIvAdPlay.setVisibility(GONE);
    }

    private void setPlayIconVisible() {
        if (mVideoView.getMobileNetworkLayout().getVisibility() != VISIBLE && mVideoCompleteLayout
                .getVisibility() != VISIBLE) {
            mIvAdPlay.setVisibility(View.VISIBLE);
            // Keeps the icon above the player and the other overlays.
            mIvAdPlay.bringToFront();
        } else {
            mIvAdPlay.setVisibility(View.GONE);
        }
    }

    public boolean isFullScreenSwitching() {
        // True while this view's own flag is set, or while the base reports a switch in progress
        // or full screen; a tap on the full-screen button does nothing in any of these cases.
        return isFullScreenSwitching || fullScreenSwitching() || fullScreen();
    }

    @Override
    public void videoPrePlay() {
        super.videoPrePlay();
        mIvAdPlay.setVisibility(View.GONE);
    }
}
