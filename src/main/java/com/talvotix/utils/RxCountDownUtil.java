/*
 * Counts down a number of ticks on the main thread. After each tick it reports the remaining count
 * to a TimerListener, and it calls onFinish when the count reaches zero. start builds an RxJava
 * intervalRange from the current totalTime, and each tick overwrites totalTime with what is left.
 * So pause, which disposes the stream, followed by resume restarts from the remaining count.
 * cancel marks the timer so that resume ignores it until start is called again.
 */
package com.talvotix.utils;

import com.library.util.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxCountDownUtil {

    String TAG = RxCountDownUtil.class.getSimpleName();
    private Disposable disposable;
    /**
     * Holds the number of ticks left. It is rewritten on every tick, so after a pause it holds the
     * remaining count.
     */
    long totalTime=0;
    /**
     * Seconds between ticks, which is also the delay before the first tick.
     */
    long intervalTime=0;
    private TimerListener mTimerListener;
    boolean isCancel=false;
    boolean isComplete=false;


    public  RxCountDownUtil(long totalTime,long intervalTime){
        this.totalTime=totalTime;
        this.intervalTime=intervalTime;
    }

    public void setTotalTime(long totalTime){
        this.totalTime=totalTime;
    }

    public void setTimerListener(TimerListener listener) {
        this.mTimerListener = listener;
    }

    private void onTick(long counterTime,Long time) throws Exception{
        // counterTime is the total at start, and time runs from 1 up to counterTime, so a start
        // from 5 reports 4, 3, 2, 1, 0.
        this.totalTime =counterTime-time;

        LogUtil.d(TAG+"==>倒计时："+totalTime);


        if(mTimerListener!=null){
            mTimerListener.onInterval(this.totalTime);
        }

    }

    public interface TimerListener{

        void onInterval(long mmsTime);

        void onFinish();
    }

    private void onComplete() throws Exception{
        LogUtil.d(TAG+"==>倒计时结束");
        isComplete=true;
        if(mTimerListener!=null){
            mTimerListener.onFinish();
        }
    }


    public  void start(){
        // A non-positive total calls onFinish at once, without setting isComplete or starting a
        // stream.
        if(totalTime<=0){
            if(mTimerListener!=null){
                mTimerListener.onFinish();
            }
            return;
        }
        isComplete=false;
        isCancel=false;
        LogUtil.d(TAG+"==>倒计时开始");
        // Captured so that the lambda counts remaining ticks against the value at this start, not
        // against the field it keeps rewriting.
        final long counterTime=totalTime;
        // Disposing any earlier stream stops two countdowns from writing totalTime at once.
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
        // Emits totalTime values starting at 1: the first after intervalTime seconds, then one
        // every intervalTime seconds. observeOn runs the listener calls on the Android main
        // thread.
        disposable= Flowable.intervalRange(1, totalTime, intervalTime, intervalTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Long time)-> onTick(counterTime,time))
                .doOnComplete(()->onComplete())
                .subscribe();
    }

    public void pause(){
        LogUtil.d(TAG+"==>倒计时暂停");
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    public void resume(){
        LogUtil.d(TAG+"==>倒计时恢复");
        //倒计时已经完成
        if(isComplete){
            return;
        }
        //人为取消倒计时
        if(isCancel){
            return;
        }

        // A disposed stream means pause was called. A still-running stream is left alone, and a
        // timer never started (null) does nothing.
        if(disposable!=null && disposable.isDisposed()){
            start();
            return;
        }
    }

    public void cancel(){
        LogUtil.d(TAG+"==>取消倒计时");
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
        isCancel=true;
    }





}
