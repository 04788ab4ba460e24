/*
 * Inflates the audio control strip (play/pause button, current and total time labels, seek bar)
 * and keeps it in step with the SeekAudioView it is given. The owning view pushes time updates in
 * through onProgress and onSeek, and switches the button icon with showToPlayState and
 * showToUnPlayState. A click goes the other way, asking that view to pause or play. setVideoView
 * must be called before showInit or any click, since both dereference the view.
 */
package com.oblatia.framework.ui.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.video.TimeFormatter;

/**
 * 点播时使用的操作布局，包括暂停等按钮
 */
public class AudioOperateLayout extends RelativeLayout {
    private static final String TAG = AudioOperateLayout.class.getSimpleName();
    private ImageView playButton;
    private TextView curTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    /**
     * Owning audio view. It is null until setVideoView runs, which SeekAudioView.findViews does
     * right after inflation.
     */
    private SeekAudioView videoView;

    public AudioOperateLayout(Context context) {
        this(context, null);
    }

    public AudioOperateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioOperateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.base_audio_operate_layout, this);
        playButton = (ImageView) findViewById(R.id.video_operate_play_imv);
        curTimeText = (TextView) findViewById(R.id.video_operate_cur_time_tv);
        totalTimeText = (TextView) findViewById(R.id.video_operate_total_time_tv);
        seekBar = (SeekBar) findViewById(R.id.video_operate_seekbar);

        playButton.setOnClickListener(clickListener);
        // The seek bar starts disabled; SeekAudioView enables it only when it hides its loading
        // spinner.
        seekBar.setEnabled(false);
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Both labels are rewritten on each call, so a duration that changes during playback shows up
     * on the next tick.
     */
    public void onProgress(long time, long duration) {
        curTimeText.setText(TimeFormatter.format(time));
        totalTimeText.setText(TimeFormatter.format(duration));
    }

    public void onSeek(long time) {
        curTimeText.setText(TimeFormatter.format(time));
    }

    public void setVideoView(SeekAudioView videoView) {
        this.videoView = videoView;
    }

    /**
     * Returns the strip to its idle look. Progress is kept only when this view owns the player,
     * the player is paused and isPauseWhenInit is set, so a paused resumable track keeps its
     * position; in every other case it goes back to 0. The button always ends on the play icon and
     * seeking is disabled.
     */
    public void showInit() {
        videoView.getLoadingProgressBar().setVisibility(GONE);
        if (videoView.isCurrentBridge()) {
            if (videoView.getQuavolixPlayer().isPaused()) {
                if (!videoView.isPauseWhenInit()) {
                    getSeekBar().setProgress(0);
                }
            } else {
                getSeekBar().setProgress(0);
            }
        } else {
            getSeekBar().setProgress(0);
        }
        showToUnPlayState();
        getSeekBar().setEnabled(false);
    }

    public void showToPlayState() {
        playButton.setImageResource(R.drawable.video_btn_pause);
    }

    public void showToUnPlayState() {
        playButton.setImageResource(R.drawable.ic_video_play);
    }

    /**
     * Only the play button is wired to this listener, in initViews.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //方法拦截钩子，被拦截时直接返回
            if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.audio.AudioOperateLayout$1", this, "onClick",
                    new Object[]{v}, "V")) {
                // When onMethodEnter returns true, onIntercept is called and the body is skipped,
                // so onMethodExit is not reported for that click.
                AnnaReceiver.onIntercept("com.oblatia.framework.ui.audio.AudioOperateLayout$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            // The toggle follows videoView.isPlaying, which is true only when this view owns the
            // player and it is playing. Any other state, including another view owning the player,
            // starts playback here.
            if (v == playButton) {
                //暂停还是播放
                if (videoView.isPlaying()) {
                    videoView.pausePlayerAndView();
                } else {
                    videoView.playPlayerAndView();
                }
            }
            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.audio.AudioOperateLayout$1", this, "onClick",
                    new Object[]{v}, "V");
        }
    };
}
