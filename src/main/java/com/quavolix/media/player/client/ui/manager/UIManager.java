/*
 * Connects a QuavolixPlayer to Android play, pause and stop buttons, a SeekBar and a ProgressBar.
 * setPlayer registers this object for the player's buffering and progress callbacks, which are
 * mapped onto a 0 to 1000 scale for the bars. The seek bar's touch callbacks turn a drag into one
 * seek when the finger lifts. Button clicks go first to an optional OnEventListener, which can
 * take over a click by returning true. A shared touch flag stops player progress from moving the
 * seek bar while the user drags it.
 */
package com.quavolix.media.player.client.ui.manager;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

@Deprecated
public class UIManager implements IPlayerCallback.OnProgressListener, IPlayerCallback.OnBufferingListener,
        SeekBar.OnSeekBarChangeListener {
    QuavolixPlayer mQuavolixPlayer;
    /**
     * Both bars use this maximum, so positions are kept in thousandths of the total duration.
     */
    public static final int mSeekBarTotal = 1000;

    private View mPlayView;
    private View mPauseView;
    private View mStopView;
    private SeekBar mSeekBar;
    private ProgressBar mProgressBar;
    private TextView mTitle;
    OnEventListener mOnEventListener;
    private IPlayerCallback.OnBufferingListener mOnBufferingListener;

    protected long mlSeekToTime = 0;
    protected long mlSeekStartTime = 0;

    @Override
    public void onBuffering(int percent) {
        if (mOnBufferingListener != null) {
            mOnBufferingListener.onBuffering(percent);
        }

        if (mSeekBar != null) {
            // Scales a 0 to 100 percent onto the 0 to 1000 bar, so 45 percent becomes 450.
            mSeekBar.setSecondaryProgress(percent * 10);
        }
    }

    @Override
    public void onPorgress(long currentms, long totalms) {
        // While the user is dragging, player updates are dropped, including the listener call, so
        // the thumb is not pulled away from the finger.
        if (mSeekBar != null && !m_bProgressTouched) {
            if (mOnEventListener != null) {
                mOnEventListener.onProgress(currentms, totalms);
            }

            // A zero duration would divide by zero below, so both bars are reset to the start
            // instead.
            if (totalms == 0) {
                mSeekBar.setProgress(0);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(0);
                }
            } else {
                // Multiplying before dividing keeps precision in the long: 30000 ms of 120000 ms
                // gives 30000 * 1000 / 120000 = 250.
                long progress = currentms * mSeekBarTotal / totalms;

                if (mSeekBar != null && !m_bProgressTouched) {
                    if (mProgressBar != null) {
                        mProgressBar.setProgress((int) progress);
                    }
                    mSeekBar.setProgress((int) progress);

                    DebugLog.d("seektime", "onPorgress:" + currentms + ",progress" + progress);
                }
            }


        }
    }


    /**
     * Remembers the last progress value and its source, so a callback repeating the same pair is
     * ignored.
     */
    private int mOnProgressChange_PreProgress = 0;
    private boolean mOnProgressChange_PreFromTouch = false;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mOnProgressChange_PreProgress == progress && mOnProgressChange_PreFromTouch == fromUser) {
            return;
        } else {
            mOnProgressChange_PreProgress = progress;
            mOnProgressChange_PreFromTouch = fromUser;

            if (fromUser) {
                if (m_bProgressTouched) {
                    // The target is recomputed only during a tracked drag. With a 200000 ms
                    // duration and progress 500, it is 100000 ms. Without a drag, the listener
                    // gets the earlier target unchanged.
                    mlSeekToTime = mQuavolixPlayer.getTotalDuration() * progress / mSeekBarTotal;
                }
                if (mOnEventListener != null) {
                    mOnEventListener.onSeek(mlSeekToTime);
                }
            }
        }
    }
    /**
     * Set from onStartTrackingTouch until the end of onStopTrackingTouch, and read by onPorgress
     * and onProgressChanged.
     */
    private boolean m_bProgressTouched = false;
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        m_bProgressTouched = true;
        // The target starts at the current position, so a touch that never moves seeks back to
        // where playback already was.
        mlSeekStartTime = mQuavolixPlayer.getCurrentPos();
        mlSeekToTime = mlSeekStartTime;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        DebugLog.d("seektime", "seek2time bar:" + mQuavolixPlayer.getTotalDuration() * seekBar.getProgress() / mSeekBarTotal);
        // The seek uses the target stored while dragging, not the bar progress logged above.
        mQuavolixPlayer.seek2(mlSeekToTime);
        // resume playback only if the player was prepared and not paused or stopped
        if (mQuavolixPlayer.isPaused() || mQuavolixPlayer.isStopped() || !mQuavolixPlayer.isPerpared()) {

        } else {
            mQuavolixPlayer.play();
        }

        // The flag is cleared only after the seek and resume, so progress callbacks until then
        // still leave the bar alone.
        m_bProgressTouched = false;
    }

    public void setOnBufferingListener(IPlayerCallback.OnBufferingListener listener) {
        mOnBufferingListener = listener;
    }

    public void setPlayButton(View view) {
        mPlayView = view;
        if (mPlayView != null) {
            mPlayView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A listener returning true takes over the click, and the player is not
                    // touched.
                    boolean bBroadcast = false;

                    if (mOnEventListener != null) {
                        bBroadcast = mOnEventListener.onPlay(v);
                    }

                    if (bBroadcast) {
                        return;
                    }

                    if (mQuavolixPlayer == null) {
                        return;
                    }

                    if (mQuavolixPlayer.isPlaying()) {
                        return;
                    }

                    // A stopped player is prepared again before play is called.
                    if (mQuavolixPlayer.isStopped()) {
                        mQuavolixPlayer.prepare();
                    }
                    mQuavolixPlayer.play();
                }
            });
        }
    }

    public void setPauseButton(View view) {
        mPauseView = view;
        if (mPauseView != null) {
            mPauseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean bBroadcast = false;
                    if (mOnEventListener != null) {
                        bBroadcast = mOnEventListener.onPause(v);
                    }

                    if (bBroadcast) {
                        return;
                    }

                    if (mQuavolixPlayer != null) {
                        mQuavolixPlayer.pause();
                    }
                }
            });
        }
    }

    /**
     * Must be called before any seek bar touch, because the touch handlers call the player without
     * a null check. The player's buffering and progress callbacks now go to this object.
     */
    public void setPlayer(QuavolixPlayer player) {
        mQuavolixPlayer = player;
        mQuavolixPlayer.setOnBufferingListener(this);
        mQuavolixPlayer.setOnProgressListener(this);
    }


    public void setOnEventListener(OnEventListener eventListener) {
        mOnEventListener = eventListener;
    }


    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
        if (mProgressBar != null) {
            // Sets the maximum to match the values computed in onPorgress.
            mProgressBar.setMax(mSeekBarTotal);
        }
    }

    public void setSeekbar(SeekBar seekbar) {
        mSeekBar = seekbar;
        if (mSeekBar != null) {
            mSeekBar.setMax(mSeekBarTotal);
            // Seek bar events come back to this object's three SeekBar callbacks.
            mSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    public void setStopButton(View view) {
        mStopView = view;
        if (mStopView != null) {
            mStopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean bBroadcast = false;
                    if (mOnEventListener != null) {
                        bBroadcast = mOnEventListener.onStop(v);
                    }

                    if (bBroadcast) {
                        return;
                    }

                    if (mQuavolixPlayer != null) {
                        mQuavolixPlayer.stop();
                    }
                }
            });
        }
    }


    /**
     * Callbacks for the host. The boolean methods return true to take over a button click from the
     * default player action.
     */
    public interface OnEventListener {
        void onSeek(long lSeek2Pos);

        void onProgress(long position, long duration);

        boolean onStop(View view);

        boolean onPause(View view);

        boolean onPlay(View view);
    }


}
