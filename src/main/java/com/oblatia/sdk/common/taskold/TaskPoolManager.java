/*
 * Spreads SeeyouAsyncTask futures over a growing list of TaskExecutor pools held by a lazily
 * created singleton. submit asks selectPool for an executor, tags it with the task's name and
 * hands it the task's FutureTask. selectPool first sums active threads into a static counter for
 * logging, then creates the first pool, reuses the least busy one, or adds a pool when every pool
 * reports exactly CORE_POOL_SIZE active threads. All pools are built over one shared bounded work
 * queue with a discard-oldest rejection handler.
 */
package com.oblatia.sdk.common.taskold;

import android.util.Log;

import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskPoolManager {
    private static final String TAG = "TaskManagerOld";
    /**
     * With 4 processors the core size is 4 and the max size 9, and that 9 also becomes the default
     * cap on the number of pools.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT;//核心线程数
    private static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;
    private static TaskPoolManager sInstance;
    private int maxPoolCount = MAX_POOL_SIZE;
    /**
     * Recomputed on each selectPool call, so it holds the sum at the last submission rather than a
     * live count.
     */
    private static volatile int activeThreadCount = 0;
    @Deprecated
    private boolean useOldPolicy = false;
    private boolean stackTraceEnabled = false;
    /**
     * This one queue instance is passed to every pool from createPool, so all pools take work from
     * it; once 256 items wait, an executor adds threads up to MAX_POOL_SIZE and then rejects.
     */
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(256);
    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger counter = new AtomicInteger(1);
        private String poolName;

        public NamedThreadFactory(String poolName) {
            this.poolName = poolName;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Thread names combine the pool name, which is the name of the task that created the
            // pool, with a per-factory counter starting at 1.
            return new Thread(runnable, "TaskManagerOld(ThreadUtil) #" + poolName + "#" + counter.getAndIncrement());
        }
    }

    /**
     * DiscardOldestPolicy drops the oldest queued runnable and retries the rejected one unless the
     * executor is shut down; the warning is logged afterwards.
     */
    private final RejectedExecutionHandler rejectHandler = new ThreadPoolExecutor.DiscardOldestPolicy() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            super.rejectedExecution(r, e);
            if (r != null) {
                LogUtils.warn(TAG, "此" + "Runnable" + "排队太长，线程池拒绝了此任务" + r.toString());
            }
        }
    };
    private List<TaskExecutor> pools = new ArrayList<TaskExecutor>();
    private ConcurrentHashMap<String, TaskExecutor> poolsByKey = new ConcurrentHashMap<String, TaskExecutor>();

    private TaskPoolManager() {
    }

    private TaskExecutor createPool(String poolName) {
        TaskExecutor pool = new TaskExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                workQueue,
                new NamedThreadFactory(poolName),
                rejectHandler);
        // Lets even core threads exit after 30 idle seconds, so an unused pool holds no threads.
        pool.getPool().allowCoreThreadTimeOut(true);
        return pool;
    }

    /**
     * Created on first call under the class lock; every later call returns the same instance.
     */
    public static TaskPoolManager getInstance() {
        synchronized (TaskPoolManager.class) {
            if (sInstance == null) {
                synchronized (TaskPoolManager.class) {
                    if (sInstance == null) {
                        sInstance = new TaskPoolManager();
                    }
                }
            }
            return sInstance;
        }
    }

    public static int getActiveThreadCount() {
        return activeThreadCount;
    }

    /**
     * Synchronized so concurrent submits inspect and grow the pool list one at a time.
     */
    private synchronized TaskExecutor selectPool(SeeyouAsyncTask task) {
        try {
            activeThreadCount = 0;
            for (int i = 0; i < pools.size(); i++) {
                int active = pools.get(i).getPool().getActiveCount();
                activeThreadCount += active;
            }
            LogUtils.info(TAG, "当前线程池个数：" + pools.size() + " actviveCount:" + activeThreadCount);
            if (stackTraceEnabled) {
                LogUtils.info(TAG, "Old当前线程调用堆栈：" + Log.getStackTraceString(new Throwable()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (pools.size() == 0) {
                TaskExecutor pool = createPool(task.getName());
                pools.add(pool);
                return pool;
            } else {
                int[] activeCounts = new int[pools.size()];
                boolean canNewPool = true;
                for (int i = 0; i < pools.size(); i++) {
                    int activeCount = pools.get(i).getPool().getActiveCount();
                    activeCounts[i] = activeCount;
                    // A single pool whose active count differs from CORE_POOL_SIZE, including one
                    // with more active threads, rules out a new pool.
                    if (activeCount != CORE_POOL_SIZE) {
                        canNewPool = false;
                    }
                }
                // With core size 4 and cap 9, active counts [4, 4] add a third pool, while nine
                // pools all at 4 return the first pool, whose queue absorbs the task.
                if (canNewPool) {
                    if (pools.size() < maxPoolCount) {
                        LogUtils.info(TAG, "当前线程池满了，当前线程池个数为：" + pools.size() + "==>" + "未超过Max:" + maxPoolCount + "==>" + "创建新的线程池");
                        TaskExecutor pool = createPool(task.getName());
                        pools.add(pool);
                        return pool;
                    } else {
                        LogUtils.info(TAG, "线程池全满，当前线程池个数为：" + pools.size() + "==>" + "已超过Max:" + maxPoolCount + "==>" + "等待第" + 0 + "个线程池释放");
                        return pools.get(0);
                    }
                } else {
                    // The lowest active count wins and ties go to the lowest index: counts [4, 2,
                    // 2] select index 1.
                    int idleCoreIndex = 0;
                    for (int i = 1; i < activeCounts.length; i++) {
                        if (activeCounts[i] < activeCounts[idleCoreIndex]) {
                            idleCoreIndex = i;
                        }
                    }
                    LogUtils.info(TAG, "线程池未满，最小线程池索引为：" + idleCoreIndex + "==》线程池大小为：" + pools.size());
                    return pools.get(idleCoreIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            TaskExecutor pool = createPool(task.getName());
            pools.add(pool);
            return pool;
        }
    }


    @Deprecated
    public boolean isUseOldPolicy() {
        return useOldPolicy;
    }

    @Deprecated
    public void setUseOldPolicy(boolean useOldPolicy) {
        this.useOldPolicy = useOldPolicy;
    }

    /**
     * Zero and negative values are ignored, keeping the previous cap.
     */
    public void setMaxPoolCount(int maxPoolCount) {
        if (maxPoolCount > 0) {
            this.maxPoolCount = maxPoolCount;
        }
    }

    public void setStackTraceEnabled(boolean stackTraceEnabled) {
        this.stackTraceEnabled = stackTraceEnabled;
    }

    /**
     * The tag is set on the shared executor just before submission, so it holds the name of the
     * most recent task sent to that pool.
     */
    public void submit(SeeyouAsyncTask task) {
        TaskExecutor pool = selectPool(task);
        pool.setTag(task.getName());
        pool.submit(task.getFuture());
    }

}
