/*
 * Wraps a muted AdVideoView with its controls hidden inside a waterfall-flow ad item, and plays or
 * pauses it from list scroll and visibility callbacks. initView hides the player's overlays and
 * registers listeners. initData then sizes the video to the item's image width and loads the ad
 * model. checkIsScrollOut plays the video when more than half of the item is visible and pauses it
 * otherwise. Player events go to empty onVideo* hooks that subclasses can override. Taps open
 * either the video detail activity or the ordinary ad click, chosen by CRSource.isNeedVideoMix,
 * and full-screen or switching state turns off scroll handling through ignoreScrolling.
 */
package com.quavolix.crsdk.video;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.AdDetailVideoActivity;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.base.AdBaseItemView;
import com.quavolix.crsdk.view.base.AdItemReleaseView;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.sdk.core.NetworkUtils;

public class AdWaterFallFlowVideoView extends AdItemReleaseView {

    /**
     * Cleared only when the view turns GONE during unfinished playback, and set again on any other
     * visibility change; checkIsScrollOut does nothing while it is false.
     */
    protected boolean isVisible = true;
    protected AdVideoView mVideoView; //视频视图
    /**
     * Layout params of the video view, reused by initData to set the width to the item's image
     * width and the height to fill the parent.
     */
    protected ViewGroup.LayoutParams mVideoParams;

    protected boolean autoPlay;


    public AdWaterFallFlowVideoView(Context context) {
        super(context);
    }

    public AdWaterFallFlowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdWaterFallFlowVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // The layout from getLayout must contain v_video_view as an AdVideoView, or this cast
        // fails.
        mVideoView = (AdVideoView) findView(R.id.v_video_view);
        mVideoView.setHideSeekBarAndTime(true);
        mVideoView.getVideoBottomProgressBar().setVisibility(View.GONE);
        mVideoView.setHideAllView(true);
        mVideoView.needCheckWifi(false);// 不需要监听wifi

        mVideoView.setShowTitleNotFull(false);
        mVideoView.setNeedVoice(false);//默认都是静音
        mVideoView.getOperateLayout().setVisibility(View.GONE);
        mVideoView.getOperateLayout().setInitTotalTimeTvVisible(View.GONE);
        mVideoView.setVideoTime("");
        mVideoView.getCompleteLayout().setVisibility(View.GONE);

        // Must run after mVideoView is assigned, because setListener registers callbacks and click
        // listeners on it.
        setListener();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes are ignored while the player is full screen or switching to full
        // screen.
        if (mVideoView != null && !ignoreScrolling()) {
            AdLogUtils.d(TAG, "AdFeedsVideoView.onVisibilityChanged...> " + changedView + " is " + visibility);
            // Only a GONE change on the current, unfinished player pauses it; INVISIBLE and
            // VISIBLE both fall to the else branch and mark the item visible again.
            if (visibility == View.GONE && mVideoView.isCurrentBridge() && !mVideoView.isCompleted()) {
                isVisible = false;
                if (isVideoPlaying()) {
                    mVideoView.pausePlay();
                    onVideoPause(mVideoView);
                }
            } else {
                isVisible = true;
                // Passes code 2 to the list helper's onScrollChanged.
                mListViewHelper.onScrollChanged(2);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.ad_layout_waterfall_flow_video;
    }

    @Override
    public void checkIsScrollOut(int topVisibleItem, int bottomVisibleItem, int totalItemCount, boolean isScrollOut, int visiblePercent) {
        super.checkIsScrollOut(topVisibleItem, bottomVisibleItem, totalItemCount, isScrollOut, visiblePercent);
        // Requires a bound model, inline mode and isVisible; otherwise only the superclass logic
        // runs.
        if (mCRModel != null && !fullScreen() && !fullScreenSwitching() && isVisible) {

            if(isScrollOut){
                if (visiblePercent > 50) {
                    if (isAutoPlay() && (NetworkUtils.isWifi(AppContextHolder.getContext()) || mVideoView.auto4GPlay()) && AdSytemUtil.isForeground(getContext().getClass().getName())) { //非2/3/4G手动点击
                        if (checkAutoPlayBefore()) {
                            mVideoView.playVideo();
                        }
                    }
                } else  {
                    if(isVideoPlaying()){
                        mVideoView.pausePlay();
                        onVideoPause(mVideoView);
                    }
                }
            }else  {
                if(isVideoPlaying()){
                    mVideoView.pausePlay();
                    onVideoPause(mVideoView);
                }
            }
            // Checked after the play or pause decision on every call, so onVideoComplete() fires
            // on each scroll check while the video stays completed.
            if(mVideoView.isCompleted()){
                onVideoComplete();
            }

        }
    }

    /**
     * Returns true only when the player is idle: not playing, not showing its loading indicator
     * and not preparing. While it is loading, videoLoading() is called instead and the result is
     * false.
     */
    public boolean checkAutoPlayBefore(){
        boolean autoPlay = false;
        if (!isVideoPlaying()) {
            if (isVideoShowLoading()) {
                videoLoading();
            } else if(!isVideoPrepareing()){
                autoPlay = true;
            }
        }
        return autoPlay;
    }

    @Override
    public void setListener() {
        super.setListener();

        // onPrepared reapplies isNeedVoice(), which returns false here, so prepared videos stay
        // muted unless a subclass overrides it.
        mVideoView.addOnVideoListener(new BaseVideoView.OnVideoListener() {
            @Override
            public void onPrepared(BaseVideoView view) {
                setNeedVoice(isNeedVoice());
            }

            @Override
            public void onBuffering(BaseVideoView view, int percent) {

            }

            @Override
            public void onLoad(BaseVideoView view, boolean isLoading) {
                onVideoLoad(view, isLoading);
            }

            @Override
            public void onError(BaseVideoView view, int errorCode) {

            }

            @Override
            public void onStart(BaseVideoView view) {
                onVideoStart(view);
                // The list helper is started on every playback start, after the onVideoStart hook
                // has run.
                mListViewHelper.start();
            }

            @Override
            public void onComplete(BaseVideoView view) {
                // On Wi-Fi, completion passes code 1 to the list helper; the complete overlay is
                // hidden again after the hook, so the item never keeps showing it.
                if (NetworkUtils.isWifi(AppContextHolder.getContext())) {
                    mListViewHelper.onScrollChanged(1);
                }
                onVideoComplete(view);
                mVideoView.getCompleteLayout().setVisibility(View.GONE);
            }

            @Override
            public void onSeek(BaseVideoView view, long second) {

            }

            @Override
            public void onPause(BaseVideoView view) {
                onVideoPause(view);
            }

            @Override
            public void onProgress(BaseVideoView view, long currentPosition, long duration) {
                onVideoProgress(view, currentPosition, duration);
            }
        });
        // The mark view, texture view and cover image all route taps to this view's onClick.
        mVideoView.getMarkVideo().setOnClickListener(this);
        mVideoView.getQuavolixPlayerTextureView().setOnClickListener(this);
        mVideoView.getVideoCoverImv().setOnClickListener(this);


    }

    @Override
    public void initData(AdBaseItemView.Params params) {
        super.initData(params);
        mCRModel = params.mCRModel;

        // Returns while full screen or switching, leaving layout and playback as they are; the
        // model is stored before this check, so clicks still use the new ad.
        if(mVideoView != null && mVideoView.getOperateLayout() != null && ignoreScrolling()){
            return;
        }

        int mImageWidth = params.imageWidth;
        mVideoParams = mVideoView.getLayoutParams();
        // Width follows params.imageWidth and height fills the parent; for example, an imageWidth
        // of 540 gives the video a width of 540.
        mVideoParams.width = mImageWidth;
        mVideoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoView.setLayoutParams(mVideoParams);
        mVideoView.playVideo(params.mCRModel);
        mVideoView.setNeedVoice(false);//初始化默认都是静音
        mVideoView.getOperateLayout().setInitTotalTimeTvVisible(View.GONE);
        mVideoView.setVideoTime("");

        if(NetworkUtils.isWifi(AppContextHolder.getContext())){
            // Only on Wi-Fi, posts code 1 to the list helper on the video view's handler one
            // second later.
            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListViewHelper.onScrollChanged(1);
                }
            }, 1000);
        }
    }

    /**
     * Passed to AdDetailVideoActivity so the detail page receives the player's current report
     * status.
     */
    public int reportStatus(){
        return this.mVideoView.getReportStatus();
    }

    @Override
    public void onClick(View v) {
        // If onMethodEnter returns true, onIntercept is called and the click is not handled;
        // onMethodExit runs only on the normal path.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.video.AdWaterFallFlowVideoView", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.video.AdWaterFallFlowVideoView", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }

        // Guide views, play area, cover and texture view always trigger videoClick.
        if (v.getId() == R.id.video_guide_tips || v.getId() == R.id.video_guide
                || v == mVideoView.getPlayArea()
                || v == mVideoView.getVideoCoverImv()
                || v == mVideoView.getQuavolixPlayerTextureView()
                || v == mVideoView.getVideoCoverImv()) {

           videoClick();
        }

        // The mark view triggers videoClick only for ads that need video mix; otherwise a tap on
        // it does nothing here.
        if (v == mVideoView.getMarkVideo()) {
            if(CRSource.isNeedVideoMix(mCRModel)) {
                videoClick();
            }
        }
        AnnaReceiver.onMethodExit("com.quavolix.crsdk.video.AdWaterFallFlowVideoView", this, "onClick",
                new Object[]{v}, "V");
    }

    /**
     * 进入视频详情页
     */
    public void go2VideoDetail() {
        AdDetailVideoActivity.luanchActivity(getContext(), mCRModel, -1, reportStatus());
    }

    /**进入详情**/
    public void go2Detail() {
        ViewUtil.clickAd(getContext(), mCRModel, true);
    }

    /**
     * Video-mix ads open AdDetailVideoActivity with position -1 and the current report status; all
     * other ads go through ViewUtil.clickAd.
     */
    public void videoClick() {
        if(CRSource.isNeedVideoMix(mCRModel)) {
            go2VideoDetail();
        }else {
            go2Detail();
        }
    }

    /**
     * 设置静音
     * @param needVoice
     */
    public void setNeedVoice(boolean needVoice) {
        mVideoView.setNeedVoice(needVoice);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // On resume over Wi-Fi, passes code 1 to the list helper.
        if (NetworkUtils.isWifi(AppContextHolder.getContext())) {
            mListViewHelper.onScrollChanged(1);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);

        // Only calls the onVideoPause hook; the player itself is not paused here.
        onVideoPause(mVideoView);
    }

    /**
     * Empty hook called from the pause callback, from pauses in checkIsScrollOut and
     * onVisibilityChanged, and from onActivityPaused.
     */
    public void onVideoPause(BaseVideoView view) {

    }

    public void onVideoStart(BaseVideoView view) {

    }

    public void onVideoComplete(BaseVideoView view) {

    }

    public void onVideoLoad(BaseVideoView view, boolean isLoading) {

    }

    public void onVideoProgress(BaseVideoView view, long currentPosition, long duration) {

    }


    public AdVideoView getVideoView() {
        return mVideoView;
    }


    /**
     * Always true here, so autoplay in checkIsScrollOut depends only on network, foreground and
     * player state unless a subclass overrides it.
     */
    public boolean isAutoPlay() {
        return true;
    }

    /**
     * Read in onPrepared; false keeps every prepared video muted.
     */
    public boolean isNeedVoice() {
        return false;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean fullScreen() {
        return mVideoView.getOperateLayout().isFullScreen();
    }

    public  boolean fullScreenSwitching(){
        return mVideoView.getOperateLayout().isSwitchingFullScreen();
    }

    public boolean isVideoCompleted() {
        return mVideoView.isCompleted();
    }

    public boolean isVideoPrepareing(){
        return mVideoView.isPreparing();
    }

    public boolean isVideoShowLoading(){
        return mVideoView.isShowLoading();
    }

    public boolean isVideoPlaying(){
        return mVideoView.isPlaying();
    }

    public boolean isCurrentBridge(){
        return mVideoView.isCurrentBridge();
    }

    @Override
    public void onAdClose() {
        super.onAdClose();
        // Stops the player after the superclass close handling when the ad is closed.
        mVideoView.stopPlay();
    }

    @Override
    public boolean ignoreScrolling() {
        // Same result as fullScreen() || fullScreenSwitching(); it gates onVisibilityChanged and
        // initData.
        return mVideoView.getOperateLayout().isFullScreen() || mVideoView.getOperateLayout().isSwitchingFullScreen();
    }

    @Override
    public boolean isCurrentBride() {
        return mVideoView.isCurrentBridge();
    }

    /**
     * No-argument completion hook called from checkIsScrollOut, separate from the player-callback
     * onVideoComplete(view).
     */
    public void onVideoComplete(){

    }

    /**
     * Hook called by checkAutoPlayBefore when the player shows its loading indicator.
     */
    public void videoLoading(){

    }

}
