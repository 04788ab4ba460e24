/*
 * Wraps the base video view with a tracked playback state and fans player events out to registered
 * listeners. Each constructor calls init, which configures the player and routes base video and
 * stop events into dispatchers whose default listeners translate them into setState calls.
 * setState accepts only permitted transitions, then updates the progress cache through
 * onStateChanged and notifies state listeners. Because the default listener runs first, externally
 * added video and stop listeners already see the new state. play must move the state to
 * TRYING_PLAY before PREPARE or PLAYING can be reached.
 */
package com.oblatia.yunqi.base.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.quavolix.media.player.client.player.IPlayerCallback;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.framework.ui.video2.VideoOperateLayout;
import com.oblatia.yunqi.base.debug.YunqiDebug;
import com.oblatia.yunqi.base.utils.AppLogger;
import com.oblatia.yunqi.base.utils.ViewUtils;

/**
 * Yunqi video player view.
 */
public class YunqiVideoView extends BaseVideoView {

    /**
     * 空闲.
     */
    public static final int STATE_IDLE = 0;

    /**
     * 准备就绪.
     */
    public static final int STATE_PREPARE = 1;

    /**
     * 播放中.
     */
    public static final int STATE_PLAYING = 3;

    /**
     * 暂停.
     */
    public static final int STATE_PAUSE = 4;

    /**
     * 播放完成.
     */
    public static final int STATE_COMPLETE = 5;

    /**
     * 播放失败.
     */
    public static final int STATE_ERROR = 6;

    /**
     * 停止
     */
    public static final int STATE_STOP = 7;

    /**
     *  正在尝试播放
     */
    public static final int STATE_TRYING_PLAY = 8;

    /**
     * Runtime simple class name, so log lines from a subclass carry the subclass name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * 播放状态监听.
     */
    protected PlayStateDispatcher stateChangedListener = new PlayStateDispatcher();

    /**
     * 视频监听.
     */
    protected VideoListenerDispatcher videoListener = new VideoListenerDispatcher(new PlayerVideoListener());

    /**
     * 播放器停止监听.
     */
    protected StopDispatcher stopListener = new StopDispatcher(new PlayerStopListener());

    /**
     * 手动开始监听.
     */
    protected ManualPlayDispatcher manualPlayListener = new ManualPlayDispatcher();
    /**
     * 全屏/普通屏幕切换监听.
     */
    protected ScreenChangeDispatcher screenListener = new ScreenChangeDispatcher();
    /**
     * 重新播放监听.
     */
    protected ReplayDispatcher replayListener = new ReplayDispatcher();

    /**
     * 视频真实启动播放监听.
     */
    protected RealRenderStartDispatcher realRenderStartListener = new RealRenderStartDispatcher();

    /**
     * 主线程Handler.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 是否自动循环播放.
     */
    protected boolean autoLoop = false;
    /**
     * 是否在播放完成时显示封面
     */
    protected boolean isShowCoverWhenComplete = false;
    /**
     * 是否显示播放完成的布局，默认显示
     */
    protected boolean isShowCompleteLayout = true;
    /**
     * 在播放状态为完成时，停止播放是否修改状态为停止. 默认修改
     */
    protected boolean isChangeWhenStopIfComplete = true;
    /**
     * 是否自动缓存播放进度，默认true.
     */
    protected boolean autoSaveProgressCache = true;
    /**
     * 播放状态.
     */
    private int state = STATE_IDLE;

    /**
     * 是否自动续播，用于区分手动和自动续播
     */
    private boolean autoReplayPending = false;
    /**
     * Run by showLastFrameImage(true) after the base class shows the frame; null means nothing
     * extra runs.
     */
    private Runnable lastFrameCallback;
    /**
     * 手动播放视频的进度，用于判断播放器是否真正开始播放
     */
    private long playTime = 0;
    /**
     * 标记播放器是否开始真正渲染了<br>
     * 真正渲染时的进度要跟{@link #playTime}不同，且状态为{@link #STATE_PLAYING}
     */
    private boolean realRenderStarted = false;

    /**
     * 日志标记，用于区分日志输出.
     */
    private Object logTag;

    /**
     * Maps a state code to its log label; any code without a case here yields UNKNOWN.
     */
    public static String getStateText(int state) {
        switch (state) {
            case STATE_IDLE:
                return "IDLE";
            case STATE_PREPARE:
                return "PREPARE";
            case STATE_PLAYING:
                return "PLAYING";
            case STATE_PAUSE:
                return "PAUSE";
            case STATE_COMPLETE:
                return "COMPLETE";
            case STATE_ERROR:
                return "ERROR";
            case STATE_STOP:
                return "STOP";
            case STATE_TRYING_PLAY:
                return "TRYING_PLAY";
        }
        return "UNKNOWN";
    }

    /**
     * Every constructor calls init after the superclass constructor, by which point this class's
     * field initializers, including the dispatchers and handler, have run.
     */
    public YunqiVideoView(Context context) {
        super(context);
        init();
    }

    public YunqiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YunqiVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 子类在{@link #findViews()}之前处理一些特殊逻辑.
     */
    protected void beforeInitViews() {
    }

    /**
     * Removes the position saved under the current URL key, so getProgressCache returns 0
     * afterward.
     */
    public void clearProgressCache() {
        URL_TIME_MAP.remove(getUrlUniqueKey());
    }

    /**
     * Runs the subclass hook before the base class locates its child views.
     */
    @Override
    protected void findViews() {
        beforeInitViews();
        super.findViews();
    }

    public String getPlaySource() {
        return mPlaySource;
    }

    /**
     * Returns 0 when no position has been saved for the current key.
     */
    public long getProgressCache() {
        Long cache = URL_TIME_MAP.get(getUrlUniqueKey());
        return cache == null ? 0 : cache;
    }

    public int getState() {
        return state;
    }

    public void saveProgressCache(long time) {
        URL_TIME_MAP.put(getUrlUniqueKey(), time);
    }

    public void saveProgressCache() {
        saveProgressCache(playedTime);
    }

    /**
     * True only for TRYING_PLAY, PREPARE and PLAYING; onStateChanged uses it to skip cache saves
     * while playback is underway.
     */
    public boolean isInPlayState() {
        return state == STATE_TRYING_PLAY || state == STATE_PREPARE || state == STATE_PLAYING;
    }

    /**
     * 判断是否真实渲染开始了<br>
     * 真实渲染时的状态为{@link #STATE_PLAYING}，且进度与{@link #playTime}不同
     *
     * @return true if the video has been playing.
     */
    public boolean isRealRenderStart() {
        // Reset to false by play and set by onProgress the first time the position moves.
        return realRenderStarted;
    }

    public boolean isSupportH265Decode() {
        return CodecCapability.INSTANCE.isH265DecodeSupported();
    }

    public boolean isSupportH265Feature() {
        return CodecCapability.INSTANCE.isH265FeatureSupported();
    }

    protected void init() {
        setPlayer("yunqi_video_player");
        setNeedCachePlayWithoutNet(YunqiDebug.INSTANCE.getBaseVideoConfig().isNeedCachePlayWithoutNet());

        // Hardware decoding is enabled only when isSupportH265Decode is true; the H.265 and
        // general hardware flags are always switched together.
        if (isSupportH265Decode()) {
            getQuavolixPlayer().set265Hardware(true);
            getQuavolixPlayer().useHardware(true);
        } else {
            getQuavolixPlayer().set265Hardware(false);
            getQuavolixPlayer().useHardware(false);
        }

        if (YunqiDebug.INSTANCE.getBaseVideoConfig().isPlayerDebugEnabled()) {
            PlayerDebugHelper helper = new PlayerDebugHelper(handler);
            helper.attach(this);
        }

        // Showing an error moves the state to ERROR; replay and retry taps both report a manual
        // play with isClickReplay true.
        getCompleteLayout().setShowErrorListener(this::onShowError);
        getCompleteLayout().setReplayListener(this::onReplayClicked);
        getCompleteLayout().setOnClickErrorRetryBtnListener(this::onRetryClicked);

        // Registers the dispatchers through super because this class overrides addOnVideoListener
        // and addOnStopListener to add into the dispatchers instead; calling the overrides here
        // would put each dispatcher into its own list.
        super.addOnVideoListener(videoListener);
        super.addOnStopListener(stopListener);
        // Routes the real-render signal to the onRealRenderStart hook through the same dispatcher
        // external listeners use.
        realRenderStartListener.addListener(this::onRealRenderStart);
    }

    /**
     * 回调日志打印方法.
     */
    protected void logD(String message) {
        // With logTag "feed" and hashCode 42, the message "play" is logged as "feed42 play".
        if (logTag != null) {
            message = "" + logTag + hashCode() + " " + message;
        }
        AppLogger.debug(TAG, message);
    }

    @Override
    protected void onAttachedToWindow() {
        logD("onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        logD("onDetachedFromWindow");
        // Drops every pending callback on the main-thread handler, including an auto-loop replay
        // posted by onComplete, so that replay does not run after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFullScreenEvent() {
        logD("onFullScreenEvent");
        super.onFullScreenEvent();
        screenListener.onFullScreen();
    }

    @Override
    public void onNormalScreen() {
        logD("onNormalScreen");
        super.onNormalScreen();
        screenListener.onNormalScreen();
    }

    /**
     * Hook for subclasses; called when onProgress first detects a moving position after play.
     */
    protected void onRealRenderStart() {
        logD("onRealRenderStart");
    }

    @Override
    public void onRendingStart() {
        super.onRendingStart();
        logD("onRendingStart");
    }

    /**
     * Runs after the state is assigned, so isInPlayState reflects newState. Leaving play for a
     * state other than COMPLETE saves playedTime, and any change into or out of COMPLETE saves 0,
     * so a finished video's cached position is 0. Example: with playedTime 12000, PLAYING to PAUSE
     * stores 12000; PLAYING to COMPLETE stores 0, and so does COMPLETE to STOP.
     */
    protected void onStateChanged(int oldState, int newState) {
        if (autoSaveProgressCache && !isInPlayState()) {
            if (state == STATE_COMPLETE || oldState == STATE_COMPLETE) {
                saveProgressCache(0);
            } else {
                saveProgressCache();
            }
        }
    }

    /**
     * Clears the real-render flag and records the requested position before entering TRYING_PLAY,
     * the only state that permits PREPARE and one of two that permit PLAYING; without this step,
     * later prepare and progress events would be rejected by setState. TRYING_PLAY is itself a
     * play state, so this transition caches no position.
     */
    @Override
    public void play(long time, boolean holdPreviousImage, boolean restart) {
        logD("play：time=" + time + ", isReplay=" + restart + ", state=" + getStateText(state));
        realRenderStarted = false;
        playTime = time;
        setState(STATE_TRYING_PLAY);
        super.play(time, holdPreviousImage, restart);
    }

    public void addOnManualPlayListener(OnManualPlayListener listener) {
        manualPlayListener.addListener(listener);
    }

    /**
     * Overrides base registration so external stop and video listeners run after the private
     * default listener has set the new state.
     */
    @Override
    public void addOnStopListener(IPlayerCallback.OnStopListener l) {
        stopListener.addListener(l);
    }

    @Override
    public void addOnVideoListener(OnVideoListener l) {
        videoListener.addListener(l);
    }

    public void addPlayStateChangedListener(PlayStateChangedListener l) {
        stateChangedListener.addListener(l);
    }

    public void addRealRenderStartListener(OnRealRenderStartListener listener) {
        realRenderStartListener.addListener(listener);
    }

    public void addReplayListener(OnReplayListener l) {
        replayListener.addListener(l);
    }

    public void addScreenListener(VideoOperateLayout.OnScreenChangeListener l) {
        screenListener.addListener(l);
    }

    private void onReplayClicked(boolean isUserClick) {
        manualPlayListener.onManualPlay(this, true);
    }

    private void onRetryClicked() {
        manualPlayListener.onManualPlay(this, true);
    }

    /**
     * msg is a string resource id, resolved only for the log line.
     */
    private void onShowError(int msg) {
        logD("onShowError：" + getResources().getString(msg));
        setState(STATE_ERROR);
    }

    public void removeOnManualPlayListener(OnManualPlayListener listener) {
        manualPlayListener.removeListener(listener);
    }

    @Override
    public void removeOnStopListener(IPlayerCallback.OnStopListener l) {
        stopListener.removeListener(l);
    }

    @Override
    public void removeOnVideoListener(OnVideoListener l) {
        videoListener.removeListener(l);
    }

    public void removePlayStateChangedListener(PlayStateChangedListener l) {
        stateChangedListener.removeListener(l);
    }

    public void removeRealRenderStartListener(OnRealRenderStartListener listener) {
        realRenderStartListener.removeListener(listener);
    }

    public void removeReplayListener(OnReplayListener l) {
        replayListener.removeListener(l);
    }

    public void removeScreenListener(VideoOperateLayout.OnScreenChangeListener l) {
        screenListener.removeListener(l);
    }

    protected boolean replaceChild(View oldView, View newView) {
        return ViewUtils.INSTANCE.replaceChild(this, oldView, newView);
    }

    /**
     * autoReplayPending is true only after the auto-loop path sets it; both phases receive the
     * same flag, and clearing it afterward makes a later manual replay report false.
     */
    @Override
    public void replayVideo() {
        replayListener.onBeforeReplay(autoReplayPending);
        super.replayVideo();
        replayListener.onReplay(autoReplayPending);
        autoReplayPending = false;
    }

    /**
     * IDLE is set before the source changes, so with autoSaveProgressCache the position is saved
     * under the key returned before setPlaySource runs; if the state is already IDLE, nothing is
     * saved.
     */
    public void resetPlaySource(String url) {
        logD("resetPlaySource：" + url);
        setState(STATE_IDLE);
        setPlaySource(url);
        reset();
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
    }

    public void setChangeWhenStopIfComplete(boolean changeWhenStopIfComplete) {
        isChangeWhenStopIfComplete = changeWhenStopIfComplete;
    }

    /**
     * Empty implementations of every callback, for anonymous subclasses that need only a few
     * events.
     */
    public static class VideoListenerAdapter implements OnVideoListener {

        @Override
        public void onBuffering(BaseVideoView view, int percent) {
        }

        @Override
        public void onComplete(BaseVideoView view) {
        }

        @Override
        public void onError(BaseVideoView view, int errorCode) {
        }

        @Override
        public void onLoad(BaseVideoView view, boolean start) {
        }

        @Override
        public void onPause(BaseVideoView view) {
        }

        @Override
        public void onPrepared(BaseVideoView view) {
        }

        @Override
        public void onProgress(BaseVideoView view, long playedTime, long totalTime) {
        }

        @Override
        public void onSeek(BaseVideoView view, long time) {
        }

        @Override
        public void onStart(BaseVideoView view) {
        }
    }

    public void setLogTag(Object logTag) {
        this.logTag = logTag;
    }

    /**
     * Mute sets volume 0; unmute sets full volume 1, not the level used before muting.
     */
    public void setMute(boolean mute) {
        if (mute) {
            setVolume(0);
        } else {
            setVolume(1);
        }
    }

    public void setShowCompleteLayout(boolean showCompleteLayout) {
        isShowCompleteLayout = showCompleteLayout;
    }

    /**
     * 播放完成时显示封面.
     * @param showCoverWhenComplete true表示显示
     */
    public void setShowCoverWhenComplete(boolean showCoverWhenComplete) {
        isShowCoverWhenComplete = showCoverWhenComplete;
    }

    public void setShowLastFrameCallback(Runnable callback) {
        this.lastFrameCallback = callback;
    }

    /**
     * 设置视频播放器的音量，音量大小范围在0~1之间.
     */
    public void setVolume(float volume) {
        getQuavolixPlayer().setVolume(volume, volume);
    }

    @Override
    public void showLastFrameImage(boolean needShowLastFrame) {
        super.showLastFrameImage(needShowLastFrame);
        // The callback runs only when the last frame is requested, after the base class has
        // handled it.
        if (needShowLastFrame) {
            if (lastFrameCallback != null) {
                lastFrameCallback.run();
            }
        }
    }

    /**
     * Default stop listener; setState refuses its STOP after COMPLETE when
     * isChangeWhenStopIfComplete is false.
     */
    private class PlayerStopListener implements IPlayerCallback.OnStopListener {

        @Override
        public void onStop() {
            setState(STATE_STOP);
        }
    }

    private class PlayerVideoListener implements OnVideoListener {

        /**
         * Marks the replay as automatic before calling replay; replayVideo reports this flag to
         * replay listeners and then clears it.
         */
        private void autoReplay() {
            logD("auto reply");
            autoReplayPending = true;
            replay();
        }

        @Override
        public void onBuffering(BaseVideoView view, int percent) {
        }

        /**
         * COMPLETE also resets the cached position to 0 through onStateChanged. With autoLoop on,
         * the complete layout is hidden regardless of isShowCompleteLayout, and the replay is
         * posted 500 ms later on the main thread; detaching the view cancels it.
         */
        @Override
        public void onComplete(BaseVideoView view) {
            setState(STATE_COMPLETE);
            if (!isShowCoverWhenComplete) {
                getVideoCoverImv().setVisibility(View.GONE);
            }
            if (!isShowCompleteLayout) {
                getCompleteLayout().setVisibility(View.INVISIBLE);
            }
            if (autoLoop) {
                // 隐藏完成UI，500ms后自动重新播放
                getCompleteLayout().setVisibility(View.INVISIBLE);
                handler.postDelayed(this::autoReplay, 500);
            }
        }

        @Override
        public void onError(BaseVideoView view, int error) {
            setState(STATE_ERROR);
        }

        @Override
        public void onLoad(BaseVideoView view, boolean start) {
        }

        @Override
        public void onPause(BaseVideoView view) {
            setState(STATE_PAUSE);
        }

        @Override
        public void onPrepared(BaseVideoView view) {
            setState(STATE_PREPARE);
        }

        @Override
        public void onProgress(BaseVideoView view, long playedTime, long totalTime) {
            AppLogger.debugIfEnabled(TAG, "onProgress：" + playedTime + "/" + totalTime);
            // setState refuses PLAYING unless the state is TRYING_PLAY or PREPARE, so progress
            // after a pause leaves the state at PAUSE; hence the state check below.
            setState(STATE_PLAYING);
            // 播放中的进度要与开始播放（trying play）时不同才认为是真实的播放开始
            if (getState() == STATE_PLAYING && !realRenderStarted && playTime != playedTime) {
                // Example: play with time 5000 stores playTime 5000; a first progress of 5000
                // moves the state to PLAYING but fires nothing, and a later progress of 5200 sets
                // the flag and fires the real-render listeners, once per play.
                realRenderStarted = true;
                realRenderStartListener.onRealRenderStart2();
            }
        }

        @Override
        public void onSeek(BaseVideoView view, long time) {
        }

        @Override
        public void onStart(BaseVideoView view) {
            setState(STATE_PLAYING);
        }
    }

    /**
     * Returns true only when the state actually changed. Same-state requests do nothing; COMPLETE
     * to STOP is refused when isChangeWhenStopIfComplete is false; PREPARE needs TRYING_PLAY
     * before it, and PLAYING needs TRYING_PLAY or PREPARE. Example: from PAUSE, the PLAYING
     * requested by a progress event is refused until play moves the state to TRYING_PLAY. An
     * accepted change updates the cache before state listeners are notified.
     */
    private boolean setState(int state) {
        int oldState = this.state;
        if (oldState != state) {
            if (!isChangeWhenStopIfComplete &&
                    oldState == STATE_COMPLETE && state == STATE_STOP) {
                return false;
            }
            logD("setState：" + getStateText(state));
            // 只允许从尝试播放切换到准备中，从尝试播放或准备中切换到播放中
            if ((state == STATE_PREPARE && oldState != STATE_TRYING_PLAY)
                    || (state == STATE_PLAYING && oldState != STATE_TRYING_PLAY && oldState != STATE_PREPARE)) {
                logD("setState fail, pre state is " + getStateText(this.state));
                return false;
            }
            this.state = state;
            onStateChanged(oldState, state);
            stateChangedListener.onPlayStateChanged(this, oldState, state);
            return true;
        }
        return false;
    }



    /**
     * In this class, onManualPlay is fired by the complete layout's replay and retry buttons, both
     * with isClickReplay true.
     */
    public interface OnManualPlayListener {
        /**
         * 手动开始播放回调.
         */
        void onManualPlay(YunqiVideoView view, boolean isClickReplay);

        /**
         * 手动暂停回调.
         */
        void onManualPause(YunqiVideoView view);
    }

    /**
     * This view fires it once per play call, on the first progress whose position differs from the
     * requested start.
     */
    public interface OnRealRenderStartListener {
        /**
         * 真实开始播放的回调.
         */
        void onRealRenderStart2();
    }

    public interface OnReplayListener {
        /**
         * 视频在完成UI状态重新播放前回调，只在重新播放时会回调.
         */
        void onBeforeReplay(boolean isAutoReplay);

        /**
         * 视频开始重新播放时回调，包括自动循环播放和手动开始播放.
         */
        void onReplay(boolean isAutoReplay);
    }

    /**
     * Fired only for accepted transitions, with the previous and new state codes.
     */
    public interface PlayStateChangedListener {
        /**
         * 播放状态变化回调.
         */
        void onPlayStateChanged(YunqiVideoView view, int preState, int state);
    }

}
