/*
 * Overlay layout that turns touch gestures into player controls. A horizontal drag previews a seek
 * and applies it when the finger lifts. A vertical drag sets window brightness on the left half
 * and music volume on the right half. A GestureDetector classifies each touch, onScroll locks the
 * drag direction, and onDrag routes each step to an adjuster that moves a 0–100 percentage through
 * calculateProgress. bindPlayer must be called before the first touch, because onDown reads the
 * bound seek bar and onDrag uses the bound player. Single taps go to the listener given to
 * setOnClickListener.
 */
package com.oblatia.period.base.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavolix.crsdk.video.core.JCMediaManager;
import com.quavolix.crsdk.video.core.JCUtils;
import com.quavolix.crsdk.video.view.JCVideoPlayer;
import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.Logger;

public class GestureVideoRelativeLayout extends RelativeLayout implements GestureDetector.OnGestureListener {

    private static final String TAG = GestureVideoRelativeLayout.class.getSimpleName();

    private GestureDetector gestureDetector;
    private JCVideoPlayer videoPlayer;
    private View.OnClickListener clickListener;
    private SeekBar seekBar;

    /**
     * Scaled system touch slop, in pixels; a scroll step must reach it before a drag direction is
     * chosen.
     */
    private float touchSlop;
    private View progressLayout;
    private ImageView progressImage;
    private TextView progressText;
    private ProgressBar progressBar;
    private AudioManager audioManager;

    /**
     * At most one of these is true at a time; both are cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean isDragVertical = false;
    private boolean isDragHorizontal = false;

    private int maxVolume;
    private int currentVolume;
    /**
     * Both are 0–100 percentages kept between drags, so each new drag continues from the last
     * value.
     */
    private int volumePercent;
    private int brightnessPercent;

    /**
     * The first is the seek bar progress at touch down and the second is the previewed percentage;
     * the seek is applied on release only when they differ.
     */
    private int downProgress;
    private int seekProgress;


    public GestureVideoRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public GestureVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        progressLayout = findViewById(R.id.video_modify_progress_ll);
        progressImage = (ImageView) findViewById(R.id.video_progress_imv);
        progressText = (TextView) findViewById(R.id.video_progress_tv);
        progressBar = (ProgressBar) findViewById(R.id.video_progress_pb);

        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Truncated: 7 of 15 steps gives 46.
        volumePercent = (int) (currentVolume * 1.0f / maxVolume * 100);
        // Needs an Activity context. screenBrightness is -1 when the window has no override, so the
        // system brightness setting (0..255) is read instead.
        float screenBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        if (screenBrightness < 0) {
            screenBrightness = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 0) / 255f;
        }
        // A system brightness of 128 gives 128/255 ≈ 0.50, so 50. The 1% floor below applies only
        // to this first reading; later drags can still reach 0 through calculateProgress.
        brightnessPercent = (int) (screenBrightness * 100);

        // 亮度小于1%时，显示1%
        if (brightnessPercent < 1) {
            brightnessPercent = 1;
        }
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 这个同样是使用系统的方式获取一个音频服务
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        gestureDetector = new GestureDetector(context, this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector reports down events, scroll steps and single taps as consumed, because
        // those callbacks return true, and such events stop here. An up that ends a drag is not
        // consumed, because onFling returns false, so it goes on through normal dispatch to
        // onTouchEvent, which resets the drag state and applies the seek.
        boolean result = gestureDetector.onTouchEvent(ev);
        if (result)
            return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isDragVertical = false;
            isDragHorizontal = false;
            progressLayout.setVisibility(View.GONE);
            // Only a horizontal drag changes seekProgress, so neither a vertical drag nor a
            // horizontal one that returns to its starting percentage causes a seek.
            if (event.getAction() == MotionEvent.ACTION_UP && downProgress != seekProgress) {
                seekToProgress();
            }
            result = super.onTouchEvent(event);
        } else {
            gestureDetector.onTouchEvent(event);
            result = super.onTouchEvent(event);
        }
        return result;
    }

    private void seekToProgress() {
        QuavolixPlayer player = JCMediaManager.getInstance().getMediaPlayer();
        if (player == null) {
            return;
        }
        long totalDuration = player.getTotalDuration();
        // A seekProgress of 40 with a total of 200000 targets 80000, in the player's own duration
        // units.
        long seekTime = seekProgress * totalDuration / 100;
        if (seekTime > totalDuration) {
            seekTime = totalDuration - 1;
        } else if (seekTime < 0) {
            seekTime = 0;
        }
        JCMediaManager.getInstance().getMediaPlayer().seek2(seekTime);
        videoPlayer.updateCurrentTimeText();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Both start out equal, so a touch without a horizontal drag leaves them equal and no seek
        // happens on release.
        downProgress = seekProgress = seekBar.getProgress();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        //父布局可以响应点击事件
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent currentEvent, float distanceX, float distanceY) {
        float absDistX = Math.abs(distanceX);
        float absDistY = Math.abs(distanceY);
        // event is the initial down event, so the side where the touch began, not where the finger
        // is now, chooses brightness or volume.
        float lastX = event.getX();
        // The direction locks on the first scroll step of at least touchSlop. It stays locked
        // until ACTION_UP or ACTION_CANCEL resets both flags.
        if ((absDistX >= touchSlop || absDistY >= touchSlop) && !isDragVertical && !isDragHorizontal) {
            // Ties go to horizontal, so an exactly diagonal first step starts a seek.
            isDragHorizontal = absDistX >= absDistY;
            isDragVertical = absDistY > absDistX;
        }
        if (isDragHorizontal || isDragVertical) {
            // GestureDetector gives distanceX as previous minus current position, so it is negated
            // to make a rightward move positive (seek forward). distanceY is already positive when
            // the finger moves up, which raises brightness or volume.
            onDrag(lastX, -distanceX, distanceY);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.clickListener = l;
        // The view's own click handling gets no listener; taps reach clickListener only through
        // onSingleTapUp, which the detector fires only for touches that stay within tap range.
        super.setOnClickListener(null);
    }

    public void bindPlayer(JCVideoPlayer videoPlayer, SeekBar seekBar) {
        this.videoPlayer = videoPlayer;
        this.seekBar = seekBar;
    }


    private void onDrag(float x, float deltaX, float deltaY) {
        Logger.d(TAG, "doDrag.isDragVertical=" + isDragVertical + ",isDragHorizontal=" + isDragHorizontal + ",lastX=" + x + ",deltaX=" + deltaX + ",deltaY=" + deltaY);
        // This runs on every drag step, so the player's controls stay hidden for the whole drag.
        videoPlayer.getViewController().hideAll();
        if (isDragVertical) {
            adjustByPosition(x, deltaY);
        } else if (isDragHorizontal) {
            seekByDrag(deltaX);
        }
    }

    /**
     * The delta is scaled to a percentage of the view size and rounded up, so any nonzero movement
     * changes the value by at least 1. For example, 30 px over a height of 1000 gives ceil(3.0) =
     * 3, taking 50 to 53. The result is clamped to 0–100.
     */
    public int calculateProgress(int curProgress, float delta, int max) {
        boolean positive = delta >= 0;
        int deltaDistance = (int) Math.ceil(Math.abs(delta) * 100 / max);
        if (!positive) {
            deltaDistance = -deltaDistance;
        }
        curProgress += deltaDistance;
        if (curProgress > 100) {
            curProgress = 100;
        } else if (curProgress < 0) {
            curProgress = 0;
        }
        Logger.d(TAG, "curProgress=" + curProgress);
        return curProgress;
    }

    private void adjustByPosition(float x, float delta) {
        // Integer half-width; a touch exactly on the midpoint counts as the left half.
        if (x <= getWidth() / 2) {
            adjustBrightness(delta);
        } else {
            adjustVolume(delta);
        }
    }

    private void adjustVolume(float delta) {
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
        progressImage.setImageResource(R.drawable.video_btn_volume);
        volumePercent = calculateProgress(volumePercent, delta, getHeight());
        // The stream index is derived again from the percentage and truncated: 46% of 15 steps
        // gives 6.9, so index 6.
        currentVolume = (int) (volumePercent * maxVolume / 100f);
        progressBar.setProgress(volumePercent);
        // Flags of 0 mean no system volume UI is shown; the overlay's progress bar shows the level
        // instead.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);

    }

    private void adjustBrightness(float delta) {
        Activity activity = (Activity) getContext();
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
        progressImage.setImageResource(R.drawable.video_btn_brightness);
        brightnessPercent = calculateProgress(brightnessPercent, delta, getHeight());
        WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
        // Sets a brightness override for this window only; the system brightness setting is left
        // unchanged.
        lpa.screenBrightness = brightnessPercent / 100f;
        activity.getWindow().setAttributes(lpa);
        progressBar.setProgress(brightnessPercent);
    }

    private void seekByDrag(float deltaX) {
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        QuavolixPlayer player = JCMediaManager.getInstance().getMediaPlayer();
        if (player == null) {
            return;
        }
        long totalDuration = player.getTotalDuration();
        // This step only previews the seek. With a width of 1080, a deltaX of 54 adds ceil(5.0) =
        // 5, so 40 becomes 45, and with a total of 200000 the text shows the time for 90000. The
        // actual seek waits until the finger lifts.
        seekProgress = calculateProgress(seekProgress, deltaX, getWidth());
        progressBar.setProgress(seekProgress);
        long seekTime = seekProgress * totalDuration / 100;
        String totalTime = JCUtils.stringForTime(totalDuration);
        String curTime = JCUtils.stringForTime(seekTime);
        progressText.setText(curTime + " / " + totalTime);
        // The icon compares against the progress at touch down, not the previous step, so it shows
        // the net direction of the whole drag.
        if (seekProgress >= downProgress) {
            progressImage.setImageResource(R.drawable.video_btn_forward);
        } else {
            progressImage.setImageResource(R.drawable.video_btn_back);
        }
    }

}
