/*
 * Base for views that play audio through a named shared player obtained from QuavolixPlayerEngine.
 * Ownership is tracked by a bridge: initPlayerInThisView installs this view's listeners and
 * AudioViewBridge on the player. isCurrentBridge counts the view as owner only while that bridge
 * is installed and the player's source equals mPlaySource. Play requests go through
 * playPlayerAndView, which looks up a cached resume position, then play, which runs
 * checkBeforePlay before resuming or preparing. While the view is attached, network-change events
 * and activity lifecycle callbacks can pause, stop or reset the player. Subclasses supply the
 * layout in init and fill in the UI hooks.
 */
package com.oblatia.framework.ui.audio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.oblatia.framework.network.NetworkStatus;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.event.IntHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频播放基础类
 */
public abstract class BaseAudioView extends RelativeLayout
        implements IPlayerCallback.OnPreparedListener, IPlayerCallback.OnLoadListener,
        IPlayerCallback.OnStartListener, IPlayerCallback.OnCompleteListener,
        IPlayerCallback.OnSeekListener, QuavolixAudioUIManager.OnEventListener,
        IPlayerCallback.OnPauseListener, IPlayerCallback.OnErrorListener {
    private static final String TAG = BaseAudioView.class.getSimpleName();
    /****
     * 移动网络是否可以播放
     */
    protected static boolean IS_PLAY_WITH_MOBILE_NET = false;
    /***
     * 用于记录是否需要检查wifi
     */
    protected boolean mNeedCheckWifi = false;
    /***
     * 在缓冲状态进行网络切换的切换
     */
    protected boolean isNoCacheLoading = false;
    /**
     * 是否直接暂停
     */
    protected boolean isPauseWhenInit = false;
    /***
     * 视频播放结束的时候，是否初始化
     */
    private boolean initViewWhenComplete = false;
    /**
     * 是否使用fetcher播放，默认使用
     */
    protected boolean mUseFetcher = true;
    /**
     * 是否使用硬件解码
     */
    protected boolean mUseHardware = false;
    /**
     * 当前桥接
     */
    protected AudioViewBridge mBridge = new AudioViewBridge(this);
    /**
     * 当前播放的播放源
     */
    protected String mPlaySource;
    /**
     * Name passed to QuavolixPlayerEngine.bindPlayer. Views using the same name compete for one
     * player through their bridges. Change it with setPlayer before playing.
     */
    protected String mPlayerName = "meetyouplayer_audio_default_main";

    /**
     * Registered on attach and removed on detach. Events from other activities are ignored because
     * each activity is compared by identity with getContext().
     */
    protected Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == getContext()) {
                onActivityPause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == getContext()) {
                onActivityDestroy();
            }
        }
    };

    public BaseAudioView(Context context) {
        this(context, null);
    }

    public BaseAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init is abstract and runs from this constructor, before subclass field initializers. Any
     * field a subclass assigns in init must have no initializer of its own, or that initializer
     * would run afterwards and overwrite it.
     */
    public BaseAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /***
     * 检测此桥接是否可以播放
     *
     * @return
     */
    public boolean checkBeforePlay() {

        // Read up front but used only at the Wi‑Fi gate below.
        boolean isWifi = NetworkStatus.getInstance().isWifi();

        if (StringUtils.isEmpty(mPlaySource)) {
            LogUtils.log(TAG, "checkBeforePlay...play source is empty");
            return false;
        }
        //这里应该检测playSource是否是在组件外被修改了，如果被修改了就应将之前的playSource对应的桥接view的播放都停掉
        if (getQuavolixPlayer().getQuavolixBridge() != mBridge && getQuavolixPlayer().getQuavolixBridge() != null) {
            getQuavolixPlayer().getQuavolixBridge().reset();
        }
        initPlayerInThisView();

        if (!NetworkStatus.getInstance().isConnected()) {
            LogUtils.log(TAG, mBridge + ",无网络，显示网络错误");
            LogUtils.log(TAG, "checkBeforePlay...no net work");
            return false;
        }

        // Example: on mobile data with mNeedCheckWifi true and the static flag false, play is
        // refused; after playWithMobileNet the same call passes this gate.
        if (!IS_PLAY_WITH_MOBILE_NET && !isWifi && mNeedCheckWifi) {
            LogUtils.log(TAG, "checkBeforePlay...not wifi");
            return false;
        }

        // A player that is already playing is left alone, and play returns without touching it.
        if (getQuavolixPlayer().isPlaying()) {
            LogUtils.log(TAG, "checkBeforePlay...is playing");

            return false;
        }

        LogUtils.log(TAG, "checkBeforePlay...OK!!!");
        return true;
    }

    /**
     * Saves the position and stops the player in two cases. When there is no connection, it also
     * shows a toast. Otherwise it stops when the network type is neither 0 nor 4 under the same
     * policy as the Wi‑Fi gate.
     */
    protected void checkIsNotWifi() {
        int mobileNetworkType = NetworkStatus.getInstance().getNetworkType();
        if (NetworkStatus.getInstance().isConnected()) {
            if (mobileNetworkType != 0 && mobileNetworkType != 4
                    && !IS_PLAY_WITH_MOBILE_NET && mNeedCheckWifi) {
                LogUtils.log(TAG, "checkIsNotWifi....loading is true and mobile network");
                saveTimeAndStopPlayer();
            }
        } else {
            LogUtils.log(TAG, "checkIsNotWifi....loading is true and no network");
            saveTimeAndStopPlayer();
            ToastUtils.showToastResSafely(getContext(), R.string.no_internet_for_loading);
        }
    }

    /**
     * Calls bindPlayer on every use and caches nothing, so a name set with setPlayer is used from
     * the next call on.
     */
    protected AbstractQuavolixPlayer getQuavolixPlayer() {
        return QuavolixPlayerEngine.Instance().bindPlayer(mPlayerName);
    }

    public String getPlaySource() {
        return mPlaySource;
    }

    //已经播放的时间
    protected long playedTime = 0;

    public long getPlayedTime() {
        return playedTime;
    }

    /**
     * Must run before prepare and play so callbacks reach this view. It replaces whatever
     * listeners and bridge the previous owner installed.
     */
    public void initPlayerInThisView() {
        getQuavolixPlayer().setFetcher(mUseFetcher);
        getQuavolixPlayer().useHardware(mUseHardware);
        getQuavolixPlayer().setOnPreparedListener(this);
        getQuavolixPlayer().setOnStartListener(this);
        getQuavolixPlayer().setOnPauseListener(this);
        getQuavolixPlayer().setOnLoadListener(this);
        getQuavolixPlayer().setOnCompleteListener(this);
        getQuavolixPlayer().setOnSeekListener(this);
        getQuavolixPlayer().setOnErrorListener(this);
        getQuavolixPlayer().setQuavolixViewBridge(mBridge);
    }

    public abstract void init();

    public void initView() {
    }

    /**
     * Both parts are needed: a matching bridge alone would still match after the player's source
     * was changed elsewhere, and an empty mPlaySource never counts as owner.
     */
    public boolean isCurrentBridge() {
        return getQuavolixPlayer().getQuavolixBridge() == mBridge && (!TextUtils.isEmpty(mPlaySource)
                && mPlaySource.equals(getQuavolixPlayer().getPlaySource()));
    }

    public boolean isInitViewWhenComplete() {
        return initViewWhenComplete;
    }

    /***
     * 是否正在无网络缓存的时候记录的
     *
     * @return
     */
    public boolean isNoCacheLoading() {
        return isNoCacheLoading;
    }

    /**
     * 是否直接暂停
     */
    public boolean isPauseWhenInit() {
        return isPauseWhenInit;
    }

    public boolean isPaused() {
        return isCurrentBridge() && getQuavolixPlayer().isPaused();
    }

    public boolean isPlaying() {
        return isCurrentBridge() && getQuavolixPlayer().isPlaying();
    }

    /***
     * 设置检测wifi
     */
    public void needCheckWifi(boolean isWifi) {
        mNeedCheckWifi = isWifi;
    }

    /**
     * Releases the named player when the host activity is destroyed; this is skipped while the
     * engine has no context.
     */
    public final void onActivityDestroy() {
        if (QuavolixPlayerEngine.Instance().getContext() != null) {
            QuavolixPlayerEngine.Instance().unbindPlayer(mPlayerName);
        }
    }

    protected void onActivityPause() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        EventBus.getDefault().register(this);
        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * 视频播放完成监听
     */
    @Override
    public void onComplete() {
        // Only the owner reacts. Dropping the cached position makes the next play start from 0.
        if (isCurrentBridge()) {
            playedTime = 0l;
            PlayedTimeCache.getInstance().removePosition(mPlaySource);
            if (isInitViewWhenComplete()) {
                initView();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(callbacks);
        // Only the owner stops the player on detach, leaving another view's playback running.
        if (isCurrentBridge()) {
            reset();
        }
    }

    @Override
    public void onError(int errorCode) {
        // Code 800 is ignored entirely. Any other code stops the player and resets the view, with
        // a toast when offline.
        if (errorCode == 800) {
            return;
        }

        reset();
        if (!NetworkStatus.getInstance().isConnected()) {
            ToastUtils.showToastResSafely(getContext(), R.string.no_internet_for_loading);
        }
    }

    /**
     * 准备播放前更新界面
     */
    protected void playUI() {

    }

    protected void prepare() {
        getQuavolixPlayer().setPlaySource(mPlaySource);
        getQuavolixPlayer().prepare();
    }

    @Override
    public void onLoad(boolean isLoading) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChangeEvent(IntHolder event) {
        LogUtils.log(TAG, "event=" + event.getValue());
        // Only the owner reacts. For any network type other than 4, prefetching is paused under
        // the Wi‑Fi policy, and a recorded buffering stall leads to checkIsNotWifi, which may stop
        // the player.
        if (isCurrentBridge()) {
            int mobileNetworkType = NetworkStatus.getInstance().getNetworkType();
            if (mobileNetworkType != 4) {
                if (!IS_PLAY_WITH_MOBILE_NET && mNeedCheckWifi) {
                    getQuavolixPlayer().pauseFetcher();
                }
                if (isNoCacheLoading) {
                    checkIsNotWifi();
                }
            }
        }
    }

    @Override
    public void onPause() {

    }

    /***
     * 播放器准备完成回调
     */
    @Override
    public void onPrepared() {

    }

    @Override
    public void onProgress(long time, long duration) {

    }

    /**
     * 视频开始播放监听
     */
    @Override
    public void onStart() {
        // Keep-screen-on is only ever turned on here; this class never clears it.
        if (isKeepScreenOnWhilePlaying) {
            setKeepScreenOn(true);
        }
    }

    @Override
    public void onSeek(long time) {

    }

    @Override
    public void onStopSeek() {


    }

    protected boolean isKeepScreenOnWhilePlaying = false;

    public void pausePlayerAndView() {
        getQuavolixPlayer().pause();
    }

    /**
     * A seek of 0 or less leaves the position unchanged. The order matters: an ongoing prepare is
     * stopped first, then the seek is applied. A paused or prepared player then resumes directly;
     * any other state goes through playUI, prepare and play.
     */
    public void play(long seek) {
        if (!checkBeforePlay()) {
            return;
        }
        if (getQuavolixPlayer().isPreparing()) {
            getQuavolixPlayer().stop();
        }

        if (seek > 0) {
            getQuavolixPlayer().seek2(seek);
        }
        if (getQuavolixPlayer().isPaused()) {
            getQuavolixPlayer().play();
        } else if (getQuavolixPlayer().isPerpared()) {
            getQuavolixPlayer().play();
        } else {
            playUI();
            prepare();
            getQuavolixPlayer().play();
        }
    }

    public void playPlayerAndView() {
        // Example: an owner paused at 30 s calls play(0) and keeps its position. Otherwise a
        // cached position for the source, say 45000, is passed to play and sought to before
        // playback starts.
        if (isCurrentBridge() && getQuavolixPlayer().isPaused()) {
            play(0);
        } else {
            //这里设置播放的时间，为上次记录的时间或者0，子类可以自行重写去设置
            if (PlayedTimeCache.getInstance().hasPlayedTime(mPlaySource)) {
                playedTime = PlayedTimeCache.getInstance().getPlayedTime(mPlaySource);
            } else {
                playedTime = 0l;
            }
            play(playedTime);
        }
    }

    /***
     * 用非wifi环境播放
     */
    public void playWithMobileNet() {
        BaseAudioView.IS_PLAY_WITH_MOBILE_NET = true;
        playPlayerAndView();
    }

    /**
     * Stops the shared player whoever owns it, then returns this view to its initial state.
     */
    public void reset() {

        getQuavolixPlayer().stop();
        initView();
    }

    protected void savePlayedTime() {
        // Saved only for the owner, only for a non-zero time and only when isPauseWhenInit is set.
        // totalTime comes from the subclass's progress updates.
        if (isCurrentBridge() && playedTime != 0 && isPauseWhenInit()) {
            PlayedTimeCache.getInstance().savePosition(mPlaySource, playedTime, totalTime);
        }
    }

    protected long totalTime = 0;

    public void saveTimeAndStopPlayer() {
        savePlayedTime();
        getQuavolixPlayer().stop();
    }

    public void setInitViewWhenComplete(boolean initViewWhenComplete) {
        this.initViewWhenComplete = initViewWhenComplete;
    }

    /***
     * 设置是否直接暂停
     *
     * @param isPauseWhenInit
     */
    public void setPauseWhenInit(boolean isPauseWhenInit) {
        this.isPauseWhenInit = isPauseWhenInit;
    }

    /**
     * 设置播放源
     *
     * @param playSrc
     */
    public void setPlaySource(String playSrc) {
        LogUtils.log(TAG, "setPlaySource..." + playSrc);
        // A null source resets without clearing mPlaySource, so the previous source stays
        // recorded.
        if (playSrc == null) {
            LogUtils.log(TAG, "setPlaySource...播放地址被设置为null，马上重置");
            reset();
            return;
        }
        mPlaySource = playSrc;
        // When this view owns the player and the new source differs, the player is stopped. When
        // another view owns it, only this view's UI is reset and the other playback is untouched.
        if (getQuavolixPlayer().getQuavolixBridge() == mBridge) {
            if (!playSrc.equals(getQuavolixPlayer().getPlaySource())) {
                //如果桥接是一样的，但是播放地址不是一样的，就该重置，因为要播放新地址
                LogUtils.log(TAG, "setPlaySource...reset now...the bridge is player's bridge,but source is not player's source");
                reset();
            }
        } else {
            //如果桥接不一样，那么就不一样了，只需要设置view为新状态即可.
            LogUtils.log(TAG, "setPlaySource...just initView...the bridge is not player's bridge!");
            initView();
        }
    }

    public void setPlayer(String mPlayerName) {
        this.mPlayerName = mPlayerName;
    }

    /**
     * 是否使用fetcher，默认使用
     *
     * @param mUseFetcher
     */
    public void useFetcher(boolean mUseFetcher) {
        this.mUseFetcher = mUseFetcher;
    }

    /***
     * 是否使用硬件解码，默认不使用
     *
     * @param mUseHardware
     */
    public void useHardware(boolean mUseHardware) {
        this.mUseHardware = mUseHardware;
    }
}
