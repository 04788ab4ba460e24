package com.valdanor.pinduoduo.oaid.interfaces;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * Task dispatch. Tag and runnable must be non-null in every method. The delay for delayTask is
 * given in milliseconds.
 */
@Keep
public interface IThreadPool {
    /**
     * 将任务投递到io线程池
     *
     * @param tag      任务标签
     * @param runnable 任务
     */
    void ioTask(@NonNull String tag, @NonNull Runnable runnable);

    /**
     * 将任务投递到计算线程池
     *
     * @param tag      任务标签
     * @param runnable 任务
     */
    void computeTask(@NonNull String tag, @NonNull Runnable runnable);

    /**
     * 延迟投递任务
     *
     * @param tag         任务标签
     * @param runnable    任务
     * @param delayMillis 延迟时间
     */
    void delayTask(@NonNull String tag, @NonNull Runnable runnable, long delayMillis);
}
