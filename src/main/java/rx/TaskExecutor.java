/*
 * Executor that hands each Runnable to the shared TaskManager under a numbered name, leaving
 * thread management to that manager.
 */
package rx;

import android.support.annotation.NonNull;

import com.oblatia.sdk.common.task.TaskManager;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Desc : RxJava自定义线程池
 */
public class TaskExecutor implements Executor {

    private final static String TAG = "RxAndroidExecutor";

    private AtomicInteger threadCounter = new AtomicInteger();

    @Override
    public void execute(@NonNull Runnable command) {
        // The counter makes each name distinct: the first task is "RxAndroidExecutor_1", the next
        // "RxAndroidExecutor_2", and so on.
        TaskManager.getInstance().submitRunnableTask("RxAndroidExecutor_" + threadCounter.incrementAndGet(), TAG, command);
    }

}
