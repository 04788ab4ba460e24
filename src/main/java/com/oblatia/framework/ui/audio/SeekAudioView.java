/*
 * Concrete audio view that inflates base_audio_view and connects its loading spinner and
 * AudioOperateLayout to the shared-player logic in BaseAudioView. Load, progress and seek
 * callbacks update the spinner and controls only while this view owns the player, and pause and
 * play requests also switch the button icon. A QuavolixAudioUIManager is created in init and
 * handed the player each time this view takes it over.
 */
package com.oblatia.framework.ui.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.event.IntHolder;
import com.oblatia.framework.network.NetworkStatus;
import com.oblatia.sdk.core.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通的声频播放view类.
 */
public class SeekAudioView extends BaseAudioView {
    private static final String TAG5 = SeekAudioView.class.getSimpleName();
    private ProgressBar loadingProgressBar;
    private ViewGroup playArea;
    private AudioOperateLayout operateLayout;
    private QuavolixAudioUIManager uiManager;

    public SeekAudioView(Context context) {
        super(context);
    }

    public SeekAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 检测当前桥接
     *
     * @return
     */
    private boolean checkCurrentBridge() {
        // When the player belongs elsewhere, the controls are returned to idle so another view's
        // seek is not shown here.
        if (!isCurrentBridge()) {
            operateLayout.showInit();
            return false;
        }
        return true;
    }

    private void setLoadingVisible(boolean visible) {
        // The spinner's own visibility is compared, not isShown, so a hidden ancestor does not
        // cause a request to be skipped.
        if ((loadingProgressBar.getVisibility() == VISIBLE) == visible) {
            return;
        }

        // Showing the spinner disables seeking, and hiding it enables seeking again.
        if (visible) {
            loadingProgressBar.setVisibility(VISIBLE);
            getOperateLayout().getSeekBar().setEnabled(false);
        } else {
            loadingProgressBar.setVisibility(GONE);
            getOperateLayout().getSeekBar().setEnabled(true);
        }
    }

    protected void findViews() {
        playArea = (ViewGroup) findViewById(R.id.video_play_area_rl);
        loadingProgressBar = findViewById(R.id.video_operate_loading_pb);
        operateLayout = findViewById(R.id.quavolix_video_operate_layout);
        operateLayout.setVideoView(this);
    }

    public ProgressBar getLoadingProgressBar() {
        return loadingProgressBar;
    }

    public AudioOperateLayout getOperateLayout() {
        return operateLayout;
    }

    public ViewGroup getPlayArea() {
        return playArea;
    }

    @Override
    public void init() {
        // Runs from the base constructor. Inflation must come first because findViews needs the
        // children, and initView runs last because it uses operateLayout.
        ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.base_audio_view, this);
        findViews();
        initUIManager();
        initView();
    }

    @Override
    public void initPlayerInThisView() {
        // The UI manager is given the player before the base installs its listeners. The cast
        // throws ClassCastException if the engine returns another player type.
        uiManager.setPlayer((QuavolixPlayer) getQuavolixPlayer());
        super.initPlayerInThisView();

    }

    protected void initUIManager() {
        uiManager = new QuavolixAudioUIManager();
        uiManager.setAudioView(this);
        uiManager.setOnEventListener(this);
    }

    @Override
    public void initView() {
        LogUtils.log(TAG5, mBridge + ",initView");
        // The position is saved before playedTime is cleared; reversing these would lose the last
        // progress.
        savePlayedTime();
        playedTime = 0;
        operateLayout.showInit();
    }

    /***
     * 描述：isRealLoading
     *
     * @return
     */
    public boolean isShowLoading() {
        return loadingProgressBar.isShown();
    }

    @Override
    public final void onActivityPause() {
        if (!isCurrentBridge()) {
            return;
        }

        // When the activity pauses, a prepare in progress is always dropped. A playing track is
        // paused if it is resumable (isPauseWhenInit) and stopped and reset otherwise.
        if (getQuavolixPlayer().isPreparing()) {
            reset();
        } else if (isPlaying()) {
            if (isPauseWhenInit()) {
                pausePlayerAndView();
            } else {
                reset();
            }
        }
    }

    /***
     * 描述：是正真的缓冲事件
     *
     * @param isLoading
     */
    @Override
    public void onLoad(boolean isLoading) {
        if (isCurrentBridge()) {
            isNoCacheLoading = isLoading;
            LogUtils.log(TAG5, "onLoad....loading = " + isLoading + ",curPos=" + getQuavolixPlayer().getCurrentPos());
            // Hiding waits until the player reports a position above 0, so the spinner from playUI
            // stays up until playback has actually moved; showing is never delayed.
            if (isLoading || (getQuavolixPlayer().getCurrentPos() > 0)) {
                setLoadingVisible(isLoading);
            }

            if (isLoading) {
                checkIsNotWifi();
            }
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChangeEvent(IntHolder event) {
        // Runs after the base handler. A visible spinner also triggers checkIsNotWifi, even when
        // isNoCacheLoading is false.
        super.onNetChangeEvent(event);
        if (isCurrentBridge()) {
            int mobileNetworkType = NetworkStatus.getInstance().getNetworkType();
            if (mobileNetworkType != 4) {
                if (isShowLoading()) {
                    checkIsNotWifi();
                }
            }
        }
    }

    /**
     * 播放时间变化的监听
     */
    @Override
    public void onProgress(long time, long duration) {
        // isPlaying already requires ownership, so updates for another view's playback are
        // dropped.
        if (isPlaying()) {
            //已记录的播放时间不为0且播放时间有增长时，去掉加载圈
            if (playedTime < time && playedTime > 0) {
                setLoadingVisible(false);
            }
            operateLayout.onProgress(time, duration);
            if (isPauseWhenInit()) {
                playedTime = time;
                totalTime = duration;
            }
        }
    }

    @Override
    public void onSeek(long time) {
        if (checkCurrentBridge()) {
            operateLayout.onSeek(time);
        }
    }

    @Override
    public void pausePlayerAndView() {
        super.pausePlayerAndView();
        operateLayout.showToUnPlayState();
    }

    @Override
    public void playPlayerAndView() {
        super.playPlayerAndView();
        operateLayout.showToPlayState();
    }

    @Override
    protected void playUI() {
        setLoadingVisible(true);
    }
}
