/*
 * Turns touch gestures on a video player's play area into seeking, screen brightness and volume
 * changes, plus tap and double-tap playback actions, and shows the result in this overlay.
 * setVideoView installs a touch listener on the play area that sends every event to a
 * GestureDetector, with this class as both its gesture and double-tap listener. onDown snapshots
 * the seek bar progress, onScroll picks one drag direction per gesture and sends each scroll step
 * through doDrag, and ACTION_UP hides the overlay and commits any pending seek. Progress uses a
 * 0..1000 scale; brightness and volume use 0..100. setVideoView must run before touches arrive,
 * because the handlers dereference mVideoView and mOperateLayout.
 */
package com.oblatia.framework.ui.video2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.video.TimeFormatter;
import com.oblatia.framework.ui.video2.listeners.DragScreenBrightnessChangeListener;
import com.oblatia.sdk.core.LogUtils;

/**
 * 视频区域-滑动、双击处理事件
 */
public class VideoDragLayout extends LinearLayout implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    private static final String TAG = VideoDragLayout.class.getSimpleName();
    private GestureDetector mDetector;
    private ProgressBar mProgressBar;
    private TextView mProgressTv;
    private ImageView mProgressImv;

    /**
     * Platform touch slop in pixels; one scroll step must move at least this far on an axis before
     * a drag direction is locked.
     */
    private float mTouchSlop;
    private AudioManager mAudioManager;//音量控制器
    private BaseVideoView mVideoView;
    private VideoOperateLayout mOperateLayout;
    private DragScreenBrightnessChangeListener screenBrightnessChangeListener;

    /**
     * Direction lock for the current gesture; at most one flag is set, and ACTION_UP clears both
     * so the next gesture chooses again.
     */
    private boolean isDragVertical = false;
    private boolean isDragHorizontal = false;

    private static final int STATE_NONE = -1;
    private static final int STATE_MODIFY_VOLUME = 1;
    private static final int STATE_MODIFY_BRIGHT = 2;
    /**
     * Which vertical adjustment the latest drag step made; doDrag resets it on every step, and
     * ACTION_UP reads it to pick the event to report.
     */
    private int state = STATE_NONE;
    /**
     * 当前音量
     */
    private int curVolume;
    /**
     * Stream volume is derived from this percentage, so small drag steps accumulate here instead
     * of being lost when rounding to a whole volume index.
     */
    private int volumeProgress;//音量百分比

    private int curBright;
    private int maxVolume;
    /**
     * Seek bar progress at gesture start (0..1000); modifiedProgress is the dragged target on the
     * same scale, and only modifyProgress moves it away from this value.
     */
    private int curProgress;
    private int modifiedProgress;

    public VideoDragLayout(Context context) {
        this(context, null);
    }

    public VideoDragLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDragLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.base_video_drag_layout, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgressImv = (ImageView) findViewById(R.id.video_drag_progress_imv);
        mProgressTv = (TextView) findViewById(R.id.video_drag_progress_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.video_drag_progress_pb);

        mDetector = new GestureDetector(getContext(), this);
        // The double-tap listener makes single taps arrive through onSingleTapConfirmed once a
        // double tap is ruled out.
        mDetector.setOnDoubleTapListener(this);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        initValues();
    }

    public void setVideoView(BaseVideoView videoView) {
        this.mVideoView = videoView;
        mOperateLayout = videoView.getOperateLayout();
        // The listener is on the play area rather than on this layout, so gestures are still
        // caught while this overlay is GONE.
        mVideoView.getPlayArea().setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger lift the seek is committed; updateProgress does nothing when no
                // horizontal drag changed the target.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isDragHorizontal = false;
                    isDragVertical = false;
                    setVisibility(GONE);
                    updateProgress();
                    if (state == STATE_MODIFY_VOLUME) {
                        mVideoView.onModifyVolumeEvent();
                    } else if (state == STATE_MODIFY_BRIGHT) {
                        mVideoView.onModifyBrightEvent();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mVideoView.onStartSeek();
                }
                // UP and DOWN events still reach the detector; onDown returns true, which keeps
                // the rest of the gesture flowing to this listener.
                return mDetector.onTouchEvent(event);
            }
        });

    }

    /**
     * Runs on every drag step: shows this overlay and the bottom progress bar and hides the other
     * layers that would cover it.
     */
    public void show() {
        setVisibility(VISIBLE);
        mVideoView.getVideoBottomProgressBar().setVisibility(VISIBLE);
        mVideoView.getCompleteLayout().setVisibility(GONE);
        mVideoView.getMobileNetworkLayout().setVisibility(GONE);
        mVideoView.getOperateLayout().setVisibility(GONE);
        mVideoView.getOperateLayout().setMuteIvVisibile(false);
        mVideoView.getLoadingProgressBar().setVisibility(GONE);
    }

    public AbstractQuavolixPlayer getQuavolixPlayer() {
        return mVideoView.getQuavolixPlayer();
    }

    public void setScreenBrightnessChangeListener(DragScreenBrightnessChangeListener screenBrightnessChangeListener) {
        this.screenBrightnessChangeListener = screenBrightnessChangeListener;
    }

    public void initValues() {
        try {
            // Skips system services in the layout editor preview.
            if (isInEditMode()) {
                return;
            }
            mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                // 最大音量
                maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // 当前音量
                curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Example: volume 7 of a maximum of 15 gives (7/15)*100 = 46.67, truncated to 46.
                volumeProgress = (int) ((curVolume * 1.0f / maxVolume) * 100);
            }
            if (getContext() instanceof Activity) {
                curBright = (int) (((Activity) getContext()).getWindow().getAttributes().screenBrightness * 100);
            }
            // A window with no brightness override reports a negative screenBrightness, so the
            // product falls below 1 and is raised to 1.
            if (curBright < 1) curBright = 1;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the 0..1000 target to a time: a total of 600000 with progress 250 gives 150000, held
     * between 0 and totalTime - 1. Both progress bars are updated before the seek. Playback
     * resumes only if the player is prepared and neither paused nor stopped.
     */
    private void updateProgress() {
        LogUtils.m(TAG, "updateProgress:" + curProgress + "," + modifiedProgress);
        if (curProgress != modifiedProgress) {
            long totalTime = getQuavolixPlayer().getTotalDuration();//总时间
            long curTime = (totalTime * modifiedProgress) / 1000L;//当前时间
            if (curTime > totalTime) {
                curTime = totalTime - 1;
            } else if (curTime <= 0) {
                curTime = 0;
            }
            LogUtils.m(TAG, "curTime=" + curTime);
            mVideoView.getOperateLayout().getSeekBar().setProgress(modifiedProgress);
            mVideoView.getVideoBottomProgressBar().setProgress(modifiedProgress);
            mVideoView.getQuavolixPlayer().seek2(curTime);
            mVideoView.onStopSeek();
            if (!mVideoView.getQuavolixPlayer().isPaused()
                    && !mVideoView.getQuavolixPlayer().isStopped()
                    && mVideoView.getQuavolixPlayer().isPerpared()) {
                mVideoView.getQuavolixPlayer().play();
            }
        }
    }

    /**
     * The whole view width spans the full 0..1000 range: width 1920 and deltaX 96 give
     * ceil(96*1000/1920) = 50 steps. The icon shows forward or back relative to the position at
     * gesture start.
     */
    private void modifyProgress(float deltaX) {
        mProgressTv.setVisibility(VISIBLE);
        mProgressBar.setMax(1000);
        long totalTime = getQuavolixPlayer().getTotalDuration();//总时间
        modifiedProgress = getCurPercent(modifiedProgress, deltaX, mVideoView.getWidth(), 1000);
        mProgressBar.setProgress(modifiedProgress);
        long curTime = (totalTime * modifiedProgress) / 1000L;//当前时间
        String durationStr = TimeFormatter.format(totalTime);
        String curTimeStr = TimeFormatter.format(curTime);
        mProgressTv.setText(String.format("%s / %s", curTimeStr, durationStr));
        if (modifiedProgress >= curProgress) {
            mProgressImv.setImageResource(R.drawable.ic_video_forward);
        } else {
            mProgressImv.setImageResource(R.drawable.ic_video_back);
        }

    }

    /**
     * The view height spans 0..100: height 1080 and deltaY 54 give 5 more percent. The brightness
     * is written to the window right away, and the listener gets the 0..1 value.
     */
    private void modifyBrightness(float deltaY) {
        state = STATE_MODIFY_BRIGHT;
        mProgressTv.setVisibility(GONE);
        mProgressImv.setImageResource(R.drawable.ic_video_brightness);
        curBright = getCurPercent(curBright, deltaY, mVideoView.getHeight(), 100);
        Activity activity = ((Activity) mVideoView.getContext());
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = curBright / 100.0f;
        activity.getWindow().setAttributes(lp);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(curBright);
        if (screenBrightnessChangeListener != null) {
            screenBrightnessChangeListener.onScreenBrightnessChange(lp.screenBrightness);
        }
    }

    /**
     * Example: 46 percent of a maximum of 15 gives 6.9, truncated to index 6; flag 0 shows no
     * system volume UI.
     */
    private void modifyVolume(float deltaY) {
        state = STATE_MODIFY_VOLUME;
        mProgressTv.setVisibility(GONE);
        mProgressImv.setImageResource(R.drawable.ic_video_btn_volume);
        volumeProgress = getCurPercent(volumeProgress, deltaY, mVideoView.getHeight(), 100);
        curVolume = (int) (volumeProgress * maxVolume / 100.0f);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(volumeProgress);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
    }

    private void dragVertical(float lastX, float deltaY) {
        // Integer halving puts the exact midpoint on the brightness side. lastX is the gesture's
        // first touch point, so the side stays fixed for the whole drag.
        if (lastX <= mVideoView.getWidth() / 2) {
            modifyBrightness(deltaY);
        } else {
            modifyVolume(deltaY);
        }
    }

    void doDrag(float lastX, float deltaX, float deltaY) {
        LogUtils.m(TAG, "doDrag.isDragVertical=" + isDragVertical + ",isDragHorizontal=" + isDragHorizontal + ",lastX=" + lastX + ",deltaX=" + deltaX + ",deltaY=" + deltaY);
        show();
        state = STATE_NONE;
        if (isDragVertical) {
            dragVertical(lastX, deltaY);
        } else if (isDragHorizontal) {
            modifyProgress(deltaX);
        }
    }

    /**
     * Because of the ceiling, any nonzero delta moves at least one unit: delta -0.5 over height
     * 1080 with maxCent 100 gives ceil(0.046) = 1, so cur drops by 1. The result is clamped to
     * 0..maxCent.
     */
    public int getCurPercent(int cur, float delta, int maxValue, int maxCent) {
        boolean isPlus = delta >= 0 ? true : false;
        int per = (int) Math.ceil(Math.abs(delta) * maxCent / maxValue);
        int pecent = cur + (isPlus ? per : per * (-1));
        if (pecent > maxCent) {
            pecent = maxCent;
        } else if (pecent < 0) {
            pecent = 0;
        }
        return pecent;
    }


    @Override
    public boolean onDown(MotionEvent e) {
        LogUtils.m(TAG, "onDown");
        // Both values start equal, so a gesture without a horizontal drag commits no seek on lift.
        modifiedProgress = curProgress = mOperateLayout.getSeekBar().getProgress();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        LogUtils.m(TAG, "onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * @param e1        事件源
     * @param e2        事件源
     * @param distanceX 与上一次事件的x轴间距
     * @param distanceY 与上一次事件的y轴间距
     * @return 是否处理了滚动
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Drags work only in full screen while the player is playing or paused; otherwise the
        // scroll is not consumed.
        if (!mOperateLayout.isFullScreen() || !(getQuavolixPlayer().isPlaying() || getQuavolixPlayer().isPaused())) {
            return false;
        }
        float absDistanceX = Math.abs(distanceX);
        float absDistanceY = Math.abs(distanceY);
        // 当前处理滚动的为第一个触发点
        float currentXPosition = e1.getX();
        // 判断拖动方向
        if ((absDistanceX >= mTouchSlop || absDistanceY >= mTouchSlop) && (!isDragVertical && !isDragHorizontal)) {
            isDragHorizontal = (absDistanceX >= absDistanceY);
            isDragVertical = (absDistanceY > absDistanceX);
        }
        // 拖动处理
        if (isDragHorizontal || isDragVertical) {
            // distanceX and distanceY are the previous position minus the current one, so negating
            // X makes a rightward swipe seek forward, and a positive Y means an upward swipe,
            // which raises brightness or volume.
            doDrag(currentXPosition, -distanceX, distanceY);
        }
        // Consumed even before a direction is locked, so small moves under the slop are swallowed
        // too.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are ignored; the drag has already been applied step by step in onScroll.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        LogUtils.m(TAG, "onSingleTapConfirmed");
        // Taps are swallowed while the loading indicator shows.
        if (mVideoView.isShowLoading()) {
            return true;
        }
        // Once playback is ready the tap toggles the controls; in any other state it starts
        // playback instead.
        if (mVideoView.isCurrentBridge() && getQuavolixPlayer().isPerpared() && !mVideoView.isShowInit()) {
            mOperateLayout.toggleOperationViews();
            mVideoView.onSingleTap();
        } else {
            mVideoView.playVideo();
            mVideoView.onPlayEvent();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        LogUtils.m(TAG, "onDoubleTap");
        // Pausing also marks the pause as user-initiated. Resuming needs a prepared player.
        // onDoubleTap is reported to the video view in every case.
        if (mVideoView.isCurrentBridge()) {
            if (mVideoView.isPlaying()) {
                // 暂停逻辑
                mVideoView.pausePlay();
                mVideoView.pausePlayByUser(true);
                mVideoView.onPauseEvent();
                if (mOperateLayout.isShown()) {
                    mOperateLayout.showPlayIvState(true);
                }
            } else {
                if (getQuavolixPlayer().isPrepared()) {
                    // 播放逻辑
                    mVideoView.playVideo();
                    mVideoView.onPlayEvent();
                }
            }
        }
        mVideoView.onDoubleTap();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
