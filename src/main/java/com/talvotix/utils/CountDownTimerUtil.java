package com.talvotix.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A count-down on the main thread that can pause and resume: the listener hears the time left every
 * interval and once at the end. With finish-mini-time on, a rest shorter than one interval ends it.
 */
public class CountDownTimerUtil {
    public interface TimeListener {
        void onInterval(long time);

        void onFinish();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mInterval;
    private long mTotal;
    private long mLeft;
    private boolean mStart;
    private boolean mPause;
    private boolean mFinishMiniTime;
    private TimeListener mListener;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mLeft -= mInterval;
            if (mLeft <= 0 || (mFinishMiniTime && mLeft < mInterval)) {
                mStart = false;
                if (mListener != null) mListener.onFinish();
                return;
            }
            if (mListener != null) mListener.onInterval(mLeft);
            mHandler.postDelayed(this, mInterval);
        }
    };

    public CountDownTimerUtil(long total, long interval) {
        mTotal = total;
        mInterval = interval;
    }

    public void setTimerLiener(TimeListener listener) { mListener = listener; }

    public void setTotalTime(long total) { mTotal = total; }

    public void setFinishMiniTime(boolean finishMiniTime) { mFinishMiniTime = finishMiniTime; }

    public void start() {
        mHandler.removeCallbacks(mTick);
        mLeft = mTotal;
        mStart = true;
        mPause = false;
        if (mListener != null) mListener.onInterval(mLeft);
        mHandler.postDelayed(mTick, mInterval);
    }

    public void cancel() {
        mHandler.removeCallbacks(mTick);
        mStart = false;
        mPause = false;
    }

    public void pause() {
        if (!mStart) return;
        mHandler.removeCallbacks(mTick);
        mPause = true;
    }

    public void resume() {
        if (!mStart || !mPause) return;
        mPause = false;
        mHandler.postDelayed(mTick, mInterval);
    }

    public boolean isPause() { return mPause; }

    public boolean getStart() { return mStart; }
}
