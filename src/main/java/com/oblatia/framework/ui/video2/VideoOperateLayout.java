package com.oblatia.framework.ui.video2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblatia.framework.ui.video.TimeFormatter;

/**
 * The controls over a BaseVideoView: a title bar, a centre play/pause button and a bottom bar
 * (play button, times, seek bar, full-screen button). Tapping shows them; they hide again after
 * a few seconds. Full screen moves the video view into the activity content and back.
 */
public class VideoOperateLayout extends FrameLayout {
    public interface OnScreenChangeListener {
        void onFullScreen();

        void onNormalScreen();
    }

    /** Told when the controls are shown or hidden. */
    public interface OnOperateLayoutShownListener {
        void onOperateLayoutShown(boolean isShown);
    }

    private static final long HIDE_DELAY = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = this::hideOperationViews;
    private final TextView titleTv, currentTv, totalTv, initTotalTv;
    private final ImageView playIv, bottomPlayIv, fullScreenIv;
    private final SeekBar seekBar;
    private final LinearLayout bottomBar;
    private BaseVideoView videoView;
    private ImageView muteIv;
    private OnScreenChangeListener screenListener;
    private OnOperateLayoutShownListener shownListener;
    private boolean fullScreen, switching, showTitleNotFull, showBottomProgress, scrollExitFullScreen, usedMuteIv = true, hideAll, hideTitle, keepPlaying, allowNormalOnComplete = true;
    private ViewGroup oldParent;
    private int oldIndex;
    private ViewGroup.LayoutParams oldParams;

    public VideoOperateLayout(Context context) {
        this(context, null);
    }

    public VideoOperateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoOperateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleTv = text(16);
        titleTv.setPadding(30, 20, 30, 20);
        addView(titleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        playIv = new ImageView(context);
        playIv.setImageResource(android.R.drawable.ic_media_play);
        addView(playIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        initTotalTv = text(12);
        initTotalTv.setPadding(20, 10, 20, 10);
        addView(initTotalTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        bottomPlayIv = new ImageView(context);
        bottomPlayIv.setImageResource(android.R.drawable.ic_media_play);
        currentTv = text(12);
        totalTv = text(12);
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        fullScreenIv = new ImageView(context);
        fullScreenIv.setImageResource(android.R.drawable.ic_menu_crop);
        bottomBar.addView(bottomPlayIv);
        bottomBar.addView(currentTv);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, -2, 1));
        bottomBar.addView(totalTv);
        bottomBar.addView(fullScreenIv);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        OnClickListener toggle = v -> togglePlay();
        playIv.setOnClickListener(toggle);
        bottomPlayIv.setOnClickListener(toggle);
        fullScreenIv.setOnClickListener(v -> {
            if (fullScreen) normalScreen();
            else fullScreen();
        });
        setOnClickListener(v -> toggleOperationViews());
        showInit();
    }

    private TextView text(int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sp);
        tv.setPadding(12, 0, 12, 0);
        return tv;
    }

    public void setVideoView(BaseVideoView videoView) { this.videoView = videoView; }

    public SeekBar getSeekBar() { return seekBar; }

    public ImageView getPlayImv() { return playIv; }

    public void setOnScreenChangeListener(OnScreenChangeListener l) { this.screenListener = l; }

    public void setOnOperateLayoutShownListener(OnOperateLayoutShownListener l) { this.shownListener = l; }

    /** Never shows the title. */
    public void setHideTitle(boolean hide) {
        this.hideTitle = hide;
        if (hide) titleTv.setVisibility(GONE);
    }

    public void setFullScreenVisible(int visibility) { fullScreenIv.setVisibility(visibility); }

    /** Whether the video should keep playing when its list item is rebound. */
    public void setKeepPlaying(boolean keep) { this.keepPlaying = keep; }

    public boolean isKeepPlaying() { return keepPlaying; }

    public boolean isSwitching() { return switching; }

    public boolean isScreenSwitching() { return switching; }

    public boolean isSwitchingFullScreen() { return switching; }

    private boolean playing() {
        return videoView != null && videoView.isPlaying();
    }

    private void togglePlay() {
        if (videoView == null) return;
        if (playing()) {
            videoView.pausePlayByUser(true);
            videoView.onPauseEvent();
        } else {
            videoView.playVideo();
            videoView.onPlayEvent();
        }
        showPlayIvState(true);
        reSendHideOperateTimeMsg();
    }

    /** The initial look: play button and total time only. */
    public void showInit() {
        removeHideOperateTimeMsg();
        titleTv.setVisibility(!hideTitle && (showTitleNotFull || fullScreen) ? VISIBLE : GONE);
        playIv.setVisibility(hideAll ? GONE : VISIBLE);
        playIv.setImageResource(android.R.drawable.ic_media_play);
        bottomBar.setVisibility(GONE);
        initTotalTv.setVisibility(initTotalTv.getText().length() > 0 && !hideAll ? VISIBLE : GONE);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
    }

    public void onPrepared() {
        initTotalTv.setVisibility(GONE);
        showPlayIvState(true);
    }

    public void onProgress(long current, long total) {
        currentTv.setText(TimeFormatter.format(current));
        totalTv.setText(TimeFormatter.format(total));
    }

    public void onSeek(long time) {
        currentTv.setText(TimeFormatter.format(time));
    }

    public void pause() {
        showPlayIvState(true);
        showOperationView();
        removeHideOperateTimeMsg();
    }

    /** Sets the play/pause icons from the player state; show also makes the centre icon visible while the controls are. */
    public void showPlayIvState(boolean show) {
        int icon = playing() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        playIv.setImageResource(icon);
        bottomPlayIv.setImageResource(icon);
        if (show && bottomBar.getVisibility() == VISIBLE && !hideAll) playIv.setVisibility(VISIBLE);
    }

    public void showOperationView() {
        if (hideAll) return;
        setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
        playIv.setVisibility(VISIBLE);
        titleTv.setVisibility(!hideTitle && (showTitleNotFull || fullScreen) ? VISIBLE : GONE);
        showPlayIvState(false);
        reSendHideOperateTimeMsg();
        if (shownListener != null) shownListener.onOperateLayoutShown(true);
    }

    private void hideOperationViews() {
        if (!playing()) return;
        bottomBar.setVisibility(GONE);
        playIv.setVisibility(INVISIBLE);
        titleTv.setVisibility(GONE);
        if (shownListener != null) shownListener.onOperateLayoutShown(false);
    }

    public void toggleOperationViews() {
        if (bottomBar.getVisibility() == VISIBLE) {
            removeHideOperateTimeMsg();
            hideOperationViews();
        } else {
            showOperationView();
        }
    }

    /** Whether the controls (bottom bar) show. */
    public boolean isShowing() { return bottomBar.getVisibility() == VISIBLE; }

    /** Hides the controls now (while playing). */
    public void hide() {
        removeHideOperateTimeMsg();
        hideOperationViews();
    }

    /** Full screen when normal, normal when full. */
    public void switchFullScreen() {
        if (fullScreen) normalScreen();
        else fullScreen();
    }

    public void hideDelay() { reSendHideOperateTimeMsg(); }

    public void reSendHideOperateTimeMsg() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    public void removeHideOperateTimeMsg() { handler.removeCallbacks(hideRunnable); }

    public void setVideoTitle(String title) { titleTv.setText(title); }

    public void setShowTitleNotFull(boolean show) {
        this.showTitleNotFull = show;
        titleTv.setVisibility(!hideTitle && (show || fullScreen) ? VISIBLE : GONE);
    }

    /** The video length shown before playing, e.g. "03:25". */
    public void setVideoTime(String time) {
        initTotalTv.setText(time);
        totalTv.setText(time);
    }

    public void setInitTotalTimeTvVisible(int visibility) { initTotalTv.setVisibility(visibility); }

    public void setShowBottomProgress(boolean show) { this.showBottomProgress = show; }

    public void setScrollExitFullScreen(boolean exit) { this.scrollExitFullScreen = exit; }

    public void setBottomPlayButtonVisibility(int visibility) { bottomPlayIv.setVisibility(visibility); }

    /** Hides every control (a bare video). */
    public void setHideAllView(boolean hide) {
        this.hideAll = hide;
        if (hide) {
            bottomBar.setVisibility(GONE);
            playIv.setVisibility(GONE);
            titleTv.setVisibility(GONE);
            initTotalTv.setVisibility(GONE);
        }
    }

    public void setMuteIv(ImageView iv) {
        this.muteIv = iv;
        if (iv != null) iv.setOnClickListener(v -> {
            if (videoView != null) videoView.setVideoIsMute(!videoView.isMute());
            refreshVoiceIvState();
        });
        refreshVoiceIvState();
    }

    /** Shows or hides the mute button (when it is in use). */
    public void setMuteIvVisibile(boolean visible) {
        if (muteIv != null) muteIv.setVisibility(visible && usedMuteIv ? VISIBLE : GONE);
    }

    public void setIsUsedMuteIv(boolean used) {
        this.usedMuteIv = used;
        refreshVoiceIvState();
    }

    public void refreshVoiceIvState() {
        if (muteIv == null) return;
        muteIv.setVisibility(usedMuteIv ? VISIBLE : GONE);
        boolean mute = videoView != null && videoView.isMute();
        muteIv.setImageResource(mute ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
    }

    /** Lets the end of the video leave full screen. */
    public void allowCompleteNormalScreen(boolean allow) { this.allowNormalOnComplete = allow; }

    /** Keeps scrolling parents from taking the seek bar's drags. */
    public void disableScrollViewInterceptSeekBarTouchEvent() {
        seekBar.setOnTouchListener((v, e) -> {
            ViewParent p = v.getParent();
            if (p != null) p.requestDisallowInterceptTouchEvent(true);
            return false;
        });
    }

    /** Landscape full screen for wide videos, portrait for tall ones, unless a caller set it. */
    public boolean isAllowLandscapeWhenFullScreen() {
        if (allowLandscape != null) return allowLandscape;
        return videoView == null || videoView.getVideoWidth() >= videoView.getVideoHeight();
    }

    private Boolean allowLandscape;
    private boolean allowPortrait = true;

    /** Whether full screen turns the activity to landscape (a caller that rotates by itself says false). */
    public void setAllowLandscapeWhenFullScreen(boolean allow) { allowLandscape = allow; }

    /** Whether leaving full screen turns the activity back to portrait. */
    public void setAllowPortraitWhenNormalScreen(boolean allow) { allowPortrait = allow; }

    public boolean isFullScreen() { return fullScreen; }

    public boolean isFullScreenSwitching() { return switching; }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    public void fullScreen() {
        Activity a = activity();
        if (fullScreen || videoView == null || a == null || !(videoView.getParent() instanceof ViewGroup)) return;
        switching = true;
        oldParent = (ViewGroup) videoView.getParent();
        oldIndex = oldParent.indexOfChild(videoView);
        oldParams = videoView.getLayoutParams();
        oldParent.removeView(videoView);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isAllowLandscapeWhenFullScreen()) a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        fullScreen = true;
        switching = false;
        if (!hideTitle) titleTv.setVisibility(VISIBLE);
        videoView.onFullScreenEvent();
        if (screenListener != null) screenListener.onFullScreen();
        VideoScreenManager.getInstance().notifyFullScreen();
        showOperationView();
    }

    public void normalScreen() {
        Activity a = activity();
        if (!fullScreen || videoView == null) return;
        switching = true;
        if (videoView.getParent() instanceof ViewGroup) ((ViewGroup) videoView.getParent()).removeView(videoView);
        if (oldParent != null) oldParent.addView(videoView, Math.min(oldIndex, oldParent.getChildCount()), oldParams);
        if (a != null) {
            a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (allowPortrait) a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        fullScreen = false;
        switching = false;
        titleTv.setVisibility(showTitleNotFull && !hideTitle ? VISIBLE : GONE);
        videoView.onNormalScreen();
        if (screenListener != null) screenListener.onNormalScreen();
        VideoScreenManager.getInstance().notifyNormalScreen();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeHideOperateTimeMsg();
        super.onDetachedFromWindow();
    }
}
