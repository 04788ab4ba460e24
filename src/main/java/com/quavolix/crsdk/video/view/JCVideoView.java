package com.quavolix.crsdk.video.view;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quavolix.crsdk.listener.OnListViewStatusListener;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.video.core.JCMediaManager;
import com.quavolix.crsdk.video.core.VideoProgressStatus;
import com.quavolix.crsdk.video.core.ViewListener;
import com.quavolix.crsdk.video.event.BackFullScreenEvent;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.quavolix.media.player.client.ui.IQuavolixViewBridge;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.NetworkUtils;

import de.greenrobot.event.EventBus;

/**
 * A list's video player: the video's picture (a TextureView, whose surface the setUp caller's listener hands in
 * through setSurface) under its cover image, played by the lists' one player (JCMediaManager). The play state lives
 * in the row's VideoPlayStatus, so a rebound row goes on where it was; the listener hears of clicks and of how far
 * the video played (start, quarters, end, pause, error). Scrolling stops a video that leaves the band from rangStart
 * to rangEnd, and auto play starts one that is at least half in it (on Wi-Fi unless the network is ignored).
 * Subclasses decide by hooks: auto play at set-up, the jump to full screen on a click, the page's visibility.
 */
public class JCVideoView extends FrameLayout {
    public static final int VIDEO_TYPE_NORMAL = 0, VIDEO_TYPE_AD = 1;
    protected int mPosition, mIvFrontType, rangStart, rangEnd, bottomMargin;
    protected boolean mIsNeedFinishContent, isIgnoreNetwork, mIsMyeVideo, mHadShow50Percent, mIsJumpToFull, mEnableControlBar;
    protected VideoPlayStatus mVideoPlayStatus;
    protected VideoViewInfo mVideoViewInfo;
    protected VideoViewSetInfo mVideoViewSetInfo;
    protected ViewListener mViewListener;
    protected TextureView.SurfaceTextureListener mSurfaceCallback;
    protected Surface mSurface;
    protected final TextureView mTextureView;
    protected final LoaderImageView mIvCover;
    private int mReportedQuarter;

    private final QuavolixPlayerView mPlayerView = new QuavolixPlayerView() {
        public Surface getSurface() { return mSurface; }
        public void setSurface(Surface surface) { mSurface = surface; }
        public void setVideoSize(int width, int height) { }
        public void setVideoSampleAspectRatio(int sarNum, int sarDen) { }
    };

    private final IQuavolixViewBridge mBridge = new IQuavolixViewBridge() {
        public QuavolixPlayerView getQuavolixPlayerView() { return mPlayerView; }
        public void reset() { }
        public void play() { }
        public void pause() { }
    };

    public JCVideoView(Context context) {
        this(context, null);
    }

    public JCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIvCover = new LoaderImageView(context);
        addView(mIvCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!needCheckClickPlayVisiable(true) && mViewListener != null) mViewListener.onClickVideoView();
            }
        });
    }

    /** Binds the row: its position, cover type (0 before the video), end content, state, what to show and how. */
    public void setUp(int position, int frontType, boolean needFinishContent, boolean enableControlBar, VideoPlayStatus status,
                      VideoViewInfo info, VideoViewSetInfo setInfo, ViewListener listener, TextureView.SurfaceTextureListener surfaceCallback) {
        mPosition = position;
        mIvFrontType = frontType;
        mIsNeedFinishContent = needFinishContent;
        mEnableControlBar = enableControlBar;
        if (status != mVideoPlayStatus) mReportedQuarter = 0;
        mVideoPlayStatus = status;
        mVideoViewInfo = info;
        mVideoViewSetInfo = setInfo;
        mViewListener = listener;
        mSurfaceCallback = surfaceCallback;
        mTextureView.setSurfaceTextureListener(surfaceCallback != null ? surfaceCallback : new TextureView.SurfaceTextureListener() {
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                setSurface(new Surface(texture));
                checkInitAutoPlay();
            }

            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) { }

            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                setSurface(null);
                return true;
            }

            public void onSurfaceTextureUpdated(SurfaceTexture texture) { }
        });
        showCover(status == null || !status.isPlaying);
    }

    /** Binds the row again with what it was set up with (after the full screen). */
    protected void resetSetupInfo() {
    }

    protected int getVideoType() {
        return VIDEO_TYPE_NORMAL;
    }

    /** The video needs its detail page (a mixed video). */
    public void setMyeVideo(boolean myeVideo) {
        mIsMyeVideo = myeVideo;
    }

    public boolean checkDataNormal() {
        return mVideoPlayStatus != null && mVideoViewInfo != null && mVideoViewSetInfo != null && !TextUtils.isEmpty(mVideoViewInfo.videoUrl);
    }

    public boolean isLockScreen() {
        KeyguardManager keyguard = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager power = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        return (keyguard != null && keyguard.inKeyguardRestrictedInputMode()) || (power != null && !power.isInteractive());
    }

    public void setHadShow50Percent(boolean hadShow) {
        mHadShow50Percent = hadShow;
    }

    public void setIgnoreNetwork(boolean ignore) {
        isIgnoreNetwork = ignore;
    }

    public void setScrolling(boolean scrolling) {
        if (mVideoPlayStatus != null) mVideoPlayStatus.isScrolling = scrolling;
    }

    public void changeJumpToFull(boolean jump) {
        mIsJumpToFull = jump;
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    /** Hands the player this view's surface again. */
    public void setDisplaySurfaceHolder() {
        JCMediaManager.getInstance().getMediaPlayer().setQuavolixViewBridge(mBridge);
    }

    private void showCover(boolean show) {
        mIvCover.setVisibility(show && mVideoViewInfo != null && !TextUtils.isEmpty(mVideoViewInfo.imageUrl) ? VISIBLE : GONE);
        if (mIvCover.getVisibility() == VISIBLE) {
            ImageLoader2.getInstance().displayImage(getContext(), mIvCover, mVideoViewInfo.imageUrl, new ImageDisplayOptions(), null);
        }
    }

    private void report(VideoProgressStatus status) {
        if (mViewListener != null) mViewListener.onProgressStatusCallback(status);
    }

    /** Plays the video from progress (ms) into this view's surface. */
    public void startPlay(long progress) {
        if (!checkDataNormal()) return;
        JCMediaManager.resetMediaManagerStatus(mVideoPlayStatus.uniqueVideoListId, true);
        final QuavolixPlayer player = JCMediaManager.getInstance().getMediaPlayer();
        final long from = Math.max(0, progress);
        player.setPlaySource(mVideoViewInfo.videoUrl);
        float volume = mVideoViewSetInfo.isOpenVoice ? 1f : 0f;
        player.setVolume(volume, volume);
        player.setLooping(mVideoViewSetInfo.isLoop);
        player.setQuavolixViewBridge(mBridge);
        mReportedQuarter = from > 0 ? Math.max(mReportedQuarter, 1) : 0;
        player.setOnPreparedListener(new IPlayerCallback.OnPreparedListener() {
            public void onPrepared() {
                if (from > 0) player.seek2(from);
            }
        });
        player.setOnRendingStartListener(new IPlayerCallback.OnRendingStartListener() {
            public void onRendingStart() {
                showCover(false);
                if (mReportedQuarter == 0) {
                    mReportedQuarter = 1;
                    report(VideoProgressStatus.START);
                }
            }
        });
        player.setOnProgressListener(new IPlayerCallback.OnProgressListener() {
            public void onPorgress(long current, long total) {
                mVideoPlayStatus.progress = current;
                int quarter = total > 0 ? (int) (current * 4 / total) : 0;
                while (mReportedQuarter <= quarter && mReportedQuarter < 4) {
                    mReportedQuarter++;
                    if (mReportedQuarter == 2) report(VideoProgressStatus.ONEQUARTER);
                    else if (mReportedQuarter == 3) report(VideoProgressStatus.HALF);
                    else if (mReportedQuarter == 4) report(VideoProgressStatus.THREEQUARTER);
                }
            }
        });
        player.setOnCompleteListener(new IPlayerCallback.OnCompleteListener() {
            public void onComplete() {
                mVideoPlayStatus.progress = 0;
                mVideoPlayStatus.changeVideoPlayStatus(false, true, false, true);
                mReportedQuarter = 0;
                showCover(true);
                report(VideoProgressStatus.COMPLETE);
            }
        });
        player.setOnErrorListener(new IPlayerCallback.OnErrorListener() {
            public void onError(int errorCode) {
                mVideoPlayStatus.changeVideoPlayStatus(false, true, false, false);
                showCover(true);
                report(VideoProgressStatus.ERROR);
            }
        });
        player.play();
        mVideoPlayStatus.changeVideoPlayStatus(true, true, false, false);
    }

    /** Goes on with a paused video, else starts it where its state says. */
    public void play() {
        if (!checkDataNormal()) return;
        QuavolixPlayer player = JCMediaManager.getInstance().getMediaPlayer();
        if (mVideoPlayStatus.isPaused && player.isPaused()) {
            player.play();
            mVideoPlayStatus.changeVideoPlayStatus(true, true, false, false);
            report(VideoProgressStatus.CONTINUE);
        } else {
            startPlay(mVideoPlayStatus.progress);
        }
    }

    /** Pauses, keeping the progress; byUser tells the listener of the pause click. */
    public void pause(boolean byUser) {
        if (!checkDataNormal() || !mVideoPlayStatus.isPlaying) return;
        QuavolixPlayer player = JCMediaManager.getInstance().getMediaPlayer();
        mVideoPlayStatus.progress = player.getCurrentPos();
        player.pause();
        mVideoPlayStatus.changeVideoPlayStatus(false, true, true, false);
        report(VideoProgressStatus.PAUSE);
        if (byUser && mViewListener != null) mViewListener.onClickPauseOver();
    }

    /**
     * Stops the player and shows the cover; resetProgress starts the video over next time, notify reports a pause,
     * release lets go of the player.
     */
    public void stopAndRelease(boolean resetProgress, boolean notify, boolean release) {
        if (mVideoPlayStatus != null) {
            QuavolixPlayer player = JCMediaManager.getInstance().getMediaPlayer();
            mVideoPlayStatus.progress = resetProgress ? 0 : player.getCurrentPos();
            player.stop();
            mVideoPlayStatus.setIsPlaying(false);
            if (notify) report(VideoProgressStatus.PAUSE);
        }
        if (release) JCMediaManager.getInstance().release();
        showCover(true);
    }

    /** Auto play, when the video may play here (its surface, the network, not scrolled away). */
    public void doAutoPlay(boolean isAuto) {
        if (!checkDataNormal() || mSurface == null || mVideoPlayStatus.isPlaying || isLockScreen()) return;
        if (isAuto && !isIgnoreNetwork && !NetworkUtils.isWifi(getContext())) return;
        startPlay(mVideoPlayStatus.progress);
    }

    /** The row is shown: a playing video goes on, else auto play is checked. */
    public void initPlayStatues() {
        if (!checkDataNormal()) return;
        if (mVideoPlayStatus.isPlaying && mSurface != null) {
            setDisplaySurfaceHolder();
            showCover(false);
        } else {
            checkInitAutoPlay();
        }
    }

    /** The band where the video may play: from rangStart to rangEnd, less bottomMargin at the bottom. */
    public void initPlayStatues(int bottomMargin, int rangStart, int rangEnd) {
        this.bottomMargin = bottomMargin;
        this.rangStart = rangStart;
        this.rangEnd = rangEnd;
        initPlayStatues();
    }

    /** Follows the list's scrolling (the row at mPosition). */
    public OnListViewStatusListener getVideoScrollListener(final ListView listView) {
        return new OnListViewStatusListener() {
            @Override
            public void onScrollStart() {
                checkScrollStart();
            }

            @Override
            public void onScrolling() {
                if (checkDataNormal()) {
                    checkScrolling(ViewUtil.isListViewVideoVisiable(listView, mPosition),
                            ViewUtil.getListViewVisiableRect(listView, JCVideoView.this, mPosition, mVideoViewSetInfo.viewHeight, rangStart, bottomMargin));
                }
            }

            @Override
            public void onScrollFinish() {
                if (checkDataNormal()) {
                    checkScrollFinish(ViewUtil.getListViewVisiableRect(listView, JCVideoView.this, mPosition, mVideoViewSetInfo.viewHeight, rangStart, bottomMargin));
                }
            }
        };
    }

    public void checkScrollStart() {
        setScrolling(true);
    }

    private boolean inBand(int[] rect) {
        if (rect == null || rect.length < 2 || rect[0] == 0) return false;
        int half = getHeight() / 2;
        return rect[1] >= rangStart - half && rect[1] + half <= rangEnd;
    }

    /** While scrolling: a playing video that left the band (or the screen) stops. */
    public void checkScrolling(boolean visible, int[] rect) {
        if (mVideoPlayStatus != null && mVideoPlayStatus.isPlaying && (!visible || !inBand(rect))) {
            scrollToStop(false, false);
        }
    }

    /** Scrolling ended: half in the band counts as shown and may auto play; else a playing video stops. */
    public void checkScrollFinish(int[] rect) {
        setScrolling(false);
        if (inBand(rect)) {
            setHadShow50Percent(true);
            if (mVideoViewSetInfo.isNeedAutoPlay) doAutoPlay(true);
        } else {
            setHadShow50Percent(false);
            if (mVideoPlayStatus != null && mVideoPlayStatus.isPlaying) scrollToStop(false, false);
        }
    }

    /** Stops a video scrolled away (resetProgress starts it over later; notify reports the pause). */
    public void scrollToStop(boolean resetProgress, boolean notify) {
        stopAndRelease(resetProgress, notify, false);
    }

    /** At set-up and when the surface comes: auto play when the settings ask and the row shows. */
    protected void checkInitAutoPlay() {
        if (checkDataNormal() && mVideoViewSetInfo.isNeedAutoPlay && !mVideoPlayStatus.isScrolled && !isLockScreen()) {
            doAutoPlay(true);
        }
    }

    /** On a click: true when it opened the video elsewhere (full screen) instead. */
    protected boolean needCheckClickPlayVisiable(boolean isClick) {
        return false;
    }

    /** The page became visible again. */
    protected void checkPageSelectedStated() {
    }

    protected boolean checkInitPosition() {
        return false;
    }

    protected void handleCompleteFormFullScreenEvent() {
    }

    protected void handleStartFormFullScreenEvent() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && checkDataNormal()) checkPageSelectedStated();
    }

    /** The full screen of this row's video closed: its state comes back, and the row binds again. */
    public void onEventMainThread(BackFullScreenEvent event) {
        if (!mIsJumpToFull || mVideoPlayStatus == null || event.adapterPosition != mPosition
                || !TextUtils.equals(event.uniqueVideoListId, mVideoPlayStatus.uniqueVideoListId)) return;
        mVideoPlayStatus.progress = event.playedTime;
        mVideoPlayStatus.reportStatus = event.reportStatus;
        boolean completed = event.reportStatus >= VideoProgressStatus.COMPLETE.value();
        if (completed || event.playedTime > 0) handleStartFormFullScreenEvent();
        if (completed) handleCompleteFormFullScreenEvent();
        changeJumpToFull(false);
        resetSetupInfo();
    }
}
