/*
 * A video player view built on BaseVideoView. It inflates its own overlay with a play button, a
 * sound button, a bottom progress bar, a load-fail tip and a mobile-data toast, binds it with
 * ButterKnife, and registers itself as its own OnVideoListener so that playback callbacks drive
 * what the overlay shows. Playback starts muted, and the sound button switches the player's volume
 * between 0 and 1. play() does not start without a network, and on mobile data it starts only when
 * the player engine reports a cached file for the source. When isOptShadow is set, activity pause
 * and loss of visibility pause the player and show the last frame in place of the base behaviour,
 * and isShowPauseImv stops the same pause from being handled twice.
 */
package com.quasalia.view.video;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.danikula.videocache.q;
import com.quasalia.R;
import com.quasalia.view.video.listener.FhVideoViewEventListener;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.oblatia.app.common.door.DoorData;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.framework.ui.video2.CustomProgressBar;
import com.oblatia.framework.ui.video2.VideoCompleteLayout;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;

public class FhVideoView extends BaseVideoView implements BaseVideoView.OnVideoListener,VideoCompleteLayout.ShowErrorListener{
    private final String TAG = FhVideoView.class.getSimpleName();
    @BindView(R.id.ivPlayBtn)
    ImageView ivPlayBtn;
    @BindView(R.id.tvPlayToast)
    TextView tvPlayToast;
    @BindView(R.id.videoPlayBottomProgress)
    CustomProgressBar videoPlayBottomProgress;
    @BindView(R.id.ivSoundBtn)
    ImageView ivSoundBtn;
    @BindView(R.id.linLoadFailTip)
    LinearLayout linLoadFailTip;
    @BindView(R.id.linSoundBtn)
    LinearLayout linSoundBtn;
    private View mCustomView;
    private int mPlayResId = R.drawable.btn_play_video;
    private int mPauseResId = R.drawable.btn_pause_video;
    private int mSoundOffId = R.drawable.btn_sound_off;
    private int mSoundOnId = R.drawable.btn_sound_on;
    /**
     * Static, so every FhVideoView shares it. It holds the last source checked in
     * isToastWhenNotWifi, so the same source checked twice in a row is toasted at most once.
     */
    private static String TOASTED_URL;
    /**
     * True means muted. It starts true because init sets the volume to zero, and showSoundBtn
     * flips it together with the volume and the icon.
     */
    private boolean mSlience = true;//是否是静音
    /**
     * Lets initView skip the play-button refresh on its first call. Later calls, after a detach
     * reset or a visibility pause, show the button again.
     */
    private boolean mIsFirstInit = true;
    /**
     * Passed to playEvent in onStart. An error or a user click on the play button clears it, so
     * later starts are reported as not automatic.
     */
    private boolean mAutoPlay = true;//是否自动播放
    private Runnable mHidePlayBtnRun;
    private TextView mReplayTv;

    boolean isShowTime = true;
    boolean isOptShadow = false;//是否去掉操作面板
    /**
     * Set when onActivityPause has paused with the last frame shown, and after replay. Cleared by
     * play, onActivityResume and onComplete.
     */
    boolean isShowPauseImv = false;

    private FhVideoViewEventListener mFhVideoViewEventListener;

    public FhVideoView(Context context) {
        this(context, null);
    }

    public FhVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FhVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 此视频是否去掉操作面板
     *
     * @param isOptShadow
     */
    public void setOptOperationShadow(boolean isOptShadow) {
        this.isOptShadow = isOptShadow;
    }

    /**
     * 非wifi时是否提示，同一个视频源只提示一次
     */
    @Override
    protected boolean isToastWhenNotWifi(String source) {
        // A toast is due only when this switch is on, mPlaySource differs from the last checked
        // source, and the source argument is empty.
        boolean weifi = DoorData.getStatus(getContext(), "VideoNetFlowNoticeThreshold");
        boolean isToast = weifi && !mPlaySource.equals
                (TOASTED_URL) && TextUtils.isEmpty(source);
        // Overwritten whether or not a toast is shown. With source A, the first call can return
        // true and a second call returns false; a call for B can then return true again.
        TOASTED_URL = mPlaySource;
        return isToast;
    }


    private void init(Context context) {
        isHideAllOperateView(true);
        setOptCoverImage(true);
        LogUtil.d(TAG + "==>setEnableNetOpt:" + q.b());
        q.e(false);
        // Cleared so that play() must find a cached file again before it allows mobile-data
        // playback in this view.
        IS_PLAY_WITH_MOBILE_NET = false;
        mCustomView = View.inflate(getContext(), R.layout.fh_video_view_layout, null);
        addView(mCustomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must follow addView, because the bound ids live in the inflated overlay that has just
        // been attached.
        ButterKnife.bind(this);
        mReplayTv = getCompleteLayout().getReplayTextView();
        videoPlayBottomProgress.setProgress(0);
        // The bar runs from 0 to 1000. onProgress writes position*1000/duration and onBuffering
        // writes 10*percent, so both use this scale.
        videoPlayBottomProgress.setMax(1000);
        // Muted at start to match mSlience being true.
        getQuavolixPlayer().setVolume(0f, 0f);
        getCompleteLayout().setShowErrorListener(this);
        addOnVideoListener(this);
        mOperateLayout.setHideTitle(true);
    }


    @Override
    public void onSeek(BaseVideoView videoView, long position) {
    }

    @Override
    public void onLoad(BaseVideoView videoView, boolean isLoad) {

    }

    @Override
    public void onPrepared(BaseVideoView videoView) {
    }

    @Override
    public void onBuffering(BaseVideoView videoView, int percent) {
        // Percent is scaled to the 1000 range, so 45% buffered becomes 450.
        videoPlayBottomProgress.setSecondaryProgress(10 * percent);
    }


    @Override
    public void onProgress(BaseVideoView videoView, long position, long duration) {
        // A zero duration would divide by zero below, so the bar is reset to 0 instead.
        if (duration == 0) {
            if (videoPlayBottomProgress != null && videoPlayBottomProgress.getVisibility() == View
                    .VISIBLE) {
                videoPlayBottomProgress.setProgress(0);
            }
        } else {
            // Multiplying before dividing keeps precision: 30,000 ms of 120,000 ms gives 250 of
            // 1000, not 0.
            long curProgress = position * 1000 / duration;
            if (videoPlayBottomProgress != null && videoPlayBottomProgress.getVisibility() == View
                    .VISIBLE) {
                videoPlayBottomProgress.setProgress((int) curProgress);
            }
        }
    }


    @Override
    public void onError(BaseVideoView videoView, int what) {
        LogUtil.d("==FhVideoView==onError:" + what);
        // Only the no-network case brings up the fail tip. Other error codes are just logged.
        if (!NetworkUtils.isNetworkAvailable(getContext()))
            onShowError(getVideoLoadErrorRes());
    }

    @Override
    public void onComplete(BaseVideoView videoView) {
        // The play button comes back, the replay text stays hidden and the bar is reset and
        // hidden; setOperationHide then strips the panel when isOptShadow is set.
        showPlayButton();
        mReplayTv.setVisibility(View.GONE);
        setShowCurTime();
        videoPlayBottomProgress.setProgress(0);
        videoPlayBottomProgress.setVisibility(View.GONE);
        setOperationHide();
        isShowPauseImv = false;
    }

    @Override
    public void onStart(BaseVideoView videoView) {
        ivPlayBtn.setVisibility(View.GONE);
        videoPlayBottomProgress.setProgress(0);
        // The bar is shown on start and hidden again on completion or error.
        videoPlayBottomProgress.setVisibility(View.VISIBLE);
        if (mFhVideoViewEventListener != null) {
            mFhVideoViewEventListener.playEvent(mAutoPlay);
        }
    }

    @Override
    public void onPause(BaseVideoView videoView) {
        showPlayButton();
        videoPlayBottomProgress.setVisibility(View.VISIBLE);
    }

    private void setShowCurTime() {
    }


    /**
     * 播放中时隐藏播放按钮
     */
    private void hidePlayButton() {
        // Used by the delayed runnable from onClickView. It rechecks the state, so if playback is
        // paused within the 2 seconds the button stays.
        if (isPlaying()) {
            ivPlayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 显示播放按钮，根据播放状态切换播放，暂停按钮
     */
    private void showPlayButton() {
        // Nothing is shown while the load-fail tip is visible, so the error state is not covered
        // by a play button. The icon shows pause while playing and play otherwise.
        if (ivPlayBtn != null && linLoadFailTip != null && linLoadFailTip.getVisibility()==View.GONE){
            if (isPlaying())
                ivPlayBtn.setImageResource(mPauseResId);
            else
                ivPlayBtn.setImageResource(mPlayResId);
            ivPlayBtn.setVisibility(View.VISIBLE);
        }

    }

    private void setOperationHide() {
        // Any exception while hiding the panel is printed and ignored.
        try {
            if (isOptShadow) {
                isHideAllOperateView(true);
                mOperateLayout.setHideAllView(true);
                mCompleteLayout.setBackgroundResource(R.color.transparent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showSoundBtn() {
        if (!mSlience) {
            getQuavolixPlayer().setVolume(0f, 0f);//静音
            ivSoundBtn.setImageResource(mSoundOffId);
            mSlience = true;
        } else {
            getQuavolixPlayer().setVolume(1f, 1f);//声音打开
            ivSoundBtn.setImageResource(mSoundOnId);
            mSlience = false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // On the first call only the base view is set up. On later calls the play button is
        // restored, and the last frame is shown when isOptShadow is set.
        if (!mIsFirstInit) {
            showPlayButton();
            if (isOptShadow) {
                showLastFrameImage(true);
            }
        }
        mIsFirstInit = false;
    }

    @Override
    protected void onPlayWithoutWifiToast() {
        tvPlayToast.setVisibility(VISIBLE);
        // The toast hides itself after 2 seconds.
        tvPlayToast.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvPlayToast.setVisibility(GONE);
            }
        }, 2000);
    }

    @Override
    public void onShowError(int resId) {
        // The resId argument is not used. The same views are hidden for every error, and mAutoPlay
        // is cleared.
        getCompleteLayout().setVisibility(View.GONE);
        linLoadFailTip.setVisibility(View.VISIBLE);
        videoPlayBottomProgress.setVisibility(View.GONE);
        ivPlayBtn.setVisibility(View.GONE);
        mAutoPlay = false;
    }

    public void setFhVideoViewEventListener(FhVideoViewEventListener fhVideoViewEventListener) {
        mFhVideoViewEventListener = fhVideoViewEventListener;
    }

    @Override
    public void play(long position, boolean autoPlay, boolean fromStart) {
        try {
            // With no network the fail tip is shown and the base play is never reached.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                onShowError(getVideoLoadErrorRes());
                LogUtils.debug(TAG, "checkBeforePlay...no net work");
                return;
            }
            boolean isWifi = NetworkUtils.isWifi(getContext());
            //不是wifi且没有缓存文件就显示播放按钮
            if (!IS_PLAY_WITH_MOBILE_NET && !isWifi && EmptyCheckUtil.isNotEmpty
                    (mPlaySource)) {//有缓存就可以播放
                String config = QuavolixPlayerEngine.Instance().getCachePathBySource(mPlaySource);
                // With no cached file, only the play button is shown and playback does not start.
                // With a cached file, mobile playback is allowed for later calls too.
                if (TextUtils.isEmpty(config)) {
                    showPlayButton();
                    return;
                } else {
                    IS_PLAY_WITH_MOBILE_NET = true;
                }
            }
            isShowPauseImv = false;
            super.play(position, autoPlay, fromStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMoblieNetLayout() {
        // The base mobile-network layout is replaced by the plain play button.
        showPlayButton();
        getMobileNetworkLayout().setVisibility(View.GONE);

    }




    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (!isOptShadow) {
            super.onVisibilityChanged(changedView, visibility);
        } else {
            // Only GONE matters here, and only for the current bridge; INVISIBLE and VISIBLE
            // changes are ignored when isOptShadow is set.
            if (visibility == View.GONE && isCurrentBridge()) {
                LogUtils.info(TAG, "BaseVideoView or its ancestor " + changedView + " is GONE");

                //当前的bridge正在播放
                if (getQuavolixPlayer().isPlaying()) {
                    pausePlay();
                    initView();
                }
            }
        }
    }

    @Override
    public void replay() {
        // The fail tip is hidden first, because showPlayButton draws nothing while it is visible.
        if (linLoadFailTip.getVisibility()==View.VISIBLE) {
            linLoadFailTip.setVisibility(View.GONE);
        }
        super.replay();
        isShowPauseImv = true;
        videoPlayBottomProgress.setProgress(0);
    }

    @Override
    public void onActivityPause() {
        LogUtil.d(TAG + "==>onActivityPause ==>isOptShadow:" + isOptShadow + ",isPause" +
                ":" + isPaused());
        try {
            // A completed video gets the base handling. With isOptShadow set, the cover image is
            // also shown and the panel hidden.
            if (isCompleted()) {
                super.onActivityPause();
                if (isOptShadow) {
                    isHideAllOperateView(true);
                    videoCoverImv.setVisibility(View.VISIBLE);
                }
            } else {
                if (!isOptShadow) {
                    super.onActivityPause();
                } else {
                    // Returns if the player is already paused and this path has already run, so
                    // repeated pauses are handled once.
                    if (getQuavolixPlayer().isPaused() && isShowPauseImv) {
                        return;
                    }
                    isShowPauseImv = true;
                    getQuavolixPlayer().pause();
                    // The last frame is shown and the cover hidden, so the paused picture stays on
                    // screen in place of the cover.
                    showLastFrameImage(true);
                    videoCoverImv.setVisibility(View.GONE);
                    isHideAllOperateView(true);
                    mOperateLayout.setHideTitle(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        isShowPauseImv = false;
    }

    @OnClick({R.id.ivPlayBtn, R.id.ivSoundBtn, R.id.rlOperatePanel, R.id.btnClickRetry})
    public void onClickView(View view) {
        switch (view.getId()) {
            // A tap on the panel shows the button. While playing, it schedules a hide in 2
            // seconds, reusing one runnable and cancelling any pending run so each tap restarts
            // the timer.
            case R.id.rlOperatePanel:
                showPlayButton();
                if (isPlaying()) {
                    if (mHidePlayBtnRun == null) {
                        mHidePlayBtnRun = new Runnable() {
                            @Override
                            public void run() {
                                hidePlayButton();
                            }
                        };
                    } else {
                        ivPlayBtn.removeCallbacks(mHidePlayBtnRun);
                    }
                    ivPlayBtn.postDelayed(mHidePlayBtnRun, 2000);
                }
                break;
            case R.id.ivSoundBtn:
                showSoundBtn();
                break;
            case R.id.ivPlayBtn:
                // Reported to the listener: 0 when the click paused, 1 when it started playback.
                int isClickPlayVideo = 0;
                if (isPlaying()) {
                    pausePlay();
                    showPlayButton();
                } else {
                    ivPlayBtn.setVisibility(View.GONE);
                    mAutoPlay = false;
                    getVideoCoverImv().setVisibility(View.GONE);
                    // Off wifi, the start goes through playWithMobileNet rather than playVideo.
                    if (!NetworkUtils.isWifi(getContext())) {
                        playWithMobileNet();
                    } else {
                        playVideo();
                    }
                    isClickPlayVideo = 1;
                }
                if (mFhVideoViewEventListener != null) {
                    mFhVideoViewEventListener.clickPlayBtnEvent(isClickPlayVideo);
                }
                break;
            case R.id.btnClickRetry:
                replay();
                break;
        }
    }

    /**
     * 设置是否显示声音按钮
     * @param isShow
     */
    public void setShowSoundBtn(boolean isShow){
        linSoundBtn.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before super.onDetachedFromWindow, so any reset() reached from there takes the
        // pause-and-initView branch and not the base reset.
        isDetachedReset = true;
        super.onDetachedFromWindow();
        if (ivPlayBtn != null) {
            // Drops a pending hide so it cannot run after detach. A new runnable is built on the
            // next panel tap.
            ivPlayBtn.removeCallbacks(mHidePlayBtnRun);
            mHidePlayBtnRun = null;
        }
    }

    private boolean isDetachedReset;

    @Override
    public void reset() {
        // The flag is used once. After one light reset, later calls fall through to the base
        // reset.
        if (isDetachedReset) {
            getQuavolixPlayer().pause();
            initView();
            isDetachedReset = false;
        } else {
            super.reset();
        }
    }

    public void setShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    public void setVideoPicParams(int rlWidth, int rlHeight) {
        // The cover image is sized to the given width and height and centred in its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rlWidth, rlHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoCoverImv.setLayoutParams(params);
    }

    public void setVideoPicUri(Uri uri) {
        videoCoverImv.setImageURI(uri);
    }

    public void setVideoPicUrl(String url, int width, int height) {
        DisplayOptions options=new DisplayOptions();
        options.targetWidth=width;
        options.targetHeight=height;
        // The video background color stands in while the cover loads and if it fails to load.
        options.placeholderResId = R.color.video_bg;
        options.errorResId = R.color.video_bg;
        ImageLoader2.getInstance().displayUrl(getContext(),videoCoverImv, url,options,null);
    }

    public void stopQuavolixPlayer(){
        if(getQuavolixPlayer() != null)getQuavolixPlayer().stop();
    }

    public void setVideoBackground(int color){
        try {
            this.setBackgroundColor(color);
            mPlayArea.setBackgroundColor(color);
            // The first child is assumed to exist; if any call throws, the exception is printed
            // and ignored.
            this.getChildAt(0).setBackgroundColor(color);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
