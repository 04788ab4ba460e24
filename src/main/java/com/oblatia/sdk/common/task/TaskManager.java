/*
 * Routes every submitted task to one of several TaskServer pools and keeps track of them. Each
 * submit method wraps a Runnable or HTTP runnable in a CmpTask under a key and name. enqueue or
 * enqueueDelayed then calls selectServer to pick a pool and hands the task to it. Serial tasks get
 * one server per tag, kept in serverByTag. Other tasks share the servers list, which grows while
 * every pool is busy, up to maxServers. Cancelling, and the overwrite in submitTask, scan only the
 * servers list, so tasks on the per-tag serial servers are not reached by them.
 */
package com.oblatia.sdk.common.task;

import android.util.Log;

import com.oblatia.sdk.common.task.priority.PriorityTaskEntry;
import com.oblatia.sdk.common.task.task.AbstractHttpRunnable;
import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.common.task.task.HttpTask;
import com.oblatia.sdk.common.task.task.RunnableTask;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理，接管所有的任务执行
 */
public class TaskManager {

    private static final String TAG = "TaskManagerNew";
    // 当前cpu核数
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    // 核心线程池大小
    private static final int CORE_POOL_SIZE = CPU_COUNT;
    // 最大可容纳线程数
    private static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2 + 1;
    // 单个线程空闲后的存活时间(秒)
    private static final int KEEP_ALIVE_SECONDS = 30;

    /**
     * 阻塞队列的容量(256)
     */
    private static final int QUEUE_CAPACITY = 256;
    /**
     * Caps how many pools selectServer adds to the servers list for a busy load; it starts at 2 *
     * cores + 1, for example 9 on four cores.
     */
    private int maxServers = CPU_COUNT * 2 + 1;
    @Deprecated
    private boolean enabled = false;
    private boolean debugMode = false;

    private static TaskManager sInstance;

    /**
     * Holds the pools for non-serial tasks; being copy-on-write, the cancel and submit loops
     * iterate a snapshot while selectServer adds pools.
     */
    private List<TaskServer> servers = new CopyOnWriteArrayList<TaskServer>();

    /**
     * Maps a task tag to its one serial server, filled lazily by selectServer.
     */
    private ConcurrentHashMap<String, TaskServer> serverByTag = new ConcurrentHashMap<String, TaskServer>();

    /**
     * Sum of active threads across the servers list, recomputed at the start of every selectServer
     * call; it is static, so getActiveCount2 reads the value from the last selection.
     */
    private static volatile int ACTIVE_COUNT = 0;

    private TaskManager() {
    }

    /**
     * 任务取消会一次性取消同一个tag的所有服务队列
     *
     * @param server
     * @param tag
     */
    private void cancelTagged(TaskServer server, String tag) {
        // Collects the tag's entries first and then cancels each one by its task key with the same
        // tag; a null list means the server holds nothing for this tag.
        List<PriorityTaskEntry> entries = server.getTasksByTag(tag);
        if (entries != null) {
            for (PriorityTaskEntry entry : entries){
                server.cancelTask(entry.task.getKey(), tag);
            }
        }
    }

    /**
     * 创建任务服务
     * <p>
     * 作为task队列的分组类型
     * <p>
     * </p>
     */
    private TaskServer createServer(CmpTask task) {
        // Each non-serial pool gets its own queue of 256 waiting runnables and the rejection
        // handler below; its factory names threads after the tag of the task that caused the pool
        // to be created.
        ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(
                QUEUE_CAPACITY);
        RejectedExecutionHandler handler = new ThreadPoolExecutor.AbortPolicy() {
            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                super.rejectedExecution(runnable, threadPoolExecutor);
                if (runnable != null)
                    LogUtils.warn(TAG, "111" + "此Runnable排队太长，线程池拒绝了此任务:" + runnable.toString());
            }
        };
        TaskServer server = new TaskServer(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue,
                new NamedThreadFactory(task.getTag()), handler);

        // Lets even core threads exit after 30 idle seconds, so an idle pool can shrink to no
        // threads.
        server.getExecutor().allowCoreThreadTimeOut(true);
        return server;
    }

    /**
     * 创建串行任务服务
     */
    private TaskServer createFactoryServer(NamedThreadFactory factory) {
        // Serial servers are built as a ThreadFactoryServer around the given factory instead of
        // with the pool sizes used by createServer.
        return new ThreadFactoryServer(factory);
    }

    /**
     * Follows the same path as submitRunnableTask, except the task goes through enqueueDelayed
     * with the delay; the caller's key is returned unchanged.
     */
    public String submitDelayedRunnableTask(String key, String name, Runnable runable, long delay) {
        if (shouldDrop(runable)) {
            return key;
        } else {
            CmpTask task = new RunnableTask(key, name, runable);
            enqueueDelayed(task, delay);
            return key;
        }
    }

    /**
     * 根据tag分组的key生成
     */
    public static String buildKey(String tag) {
        return TaskServer.buildKey(tag);
    }

    /**
     * Lazily creates the single shared instance, with the whole check running under the class
     * lock.
     */
    public static TaskManager getInstance() {
        synchronized (TaskManager.class) {
            if (sInstance == null) {
                synchronized (TaskManager.class) {
                    if (sInstance == null) {
                        sInstance = new TaskManager();
                    }
                }
            }
            return sInstance;
        }
    }

    /**
     * 返回线程池当前活跃线程数
     *
     * @return 上次选择线程池时统计的活跃线程数
     */
    public static int getActiveCount2() {
        return ACTIVE_COUNT;
    }

    /**
     * Synchronized, so the load count, the full check and the adding of a new pool happen as one
     * step for concurrent submitters.
     */
    private synchronized TaskServer selectServer(CmpTask task) {
        int serverCount = 0;
        int activeCount = 0;
        try {
            // Reset before summing; if reading a pool throws, the total stays partial and the
            // error is only printed.
            ACTIVE_COUNT = 0;
            for (int i = 0; i < servers.size(); i++) {
                activeCount = servers.get(i).getExecutor().getActiveCount();
                ACTIVE_COUNT += activeCount;
            }
            LogUtils.debug(TAG, "当前线程池个数：" + servers.size() + " actviveCount:"
                    + ACTIVE_COUNT);

            if (debugMode)
                LogUtils.debug(TAG, "New" + "当前线程调用堆栈：" + Log.getStackTraceString(new Throwable()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 如果是串行服务,按照实际的实现遵循串行原则
            if (task.isSerial()) {
                // Serial tasks skip the load check: each tag maps to one server, created on first
                // use with threads named serialTask.
                TaskServer server = serverByTag.get(task.getTag());
                if (server == null) {
                    // 如果服务不存在则新创建一个
                    TaskServer s = createFactoryServer(new NamedThreadFactory("serialTask"));
                    server = s;
                    // If an entry for the tag already exists, that stored server is returned and s
                    // is discarded.
                    TaskServer pre = serverByTag.putIfAbsent(task.getTag(), s);
                    if (pre != null) {
                        // 曾经存在,提前创建的server可以等待回收了
                        server = pre;
                    }
                }
                return server;
            } else {
                // 少于一个则创建
                if (servers.size() == 0) {
                    TaskServer server = createServer(task);
                    servers.add(server);
                    return server;
                } else {
                    // 初始化固定好serverCount
                    serverCount = servers.size();
                    int serverActiveCount[] = new int[serverCount];
                    boolean isFull = true;
                    for (int i = 0; i < servers.size(); i++) {
                        activeCount = servers.get(i).getExecutor()
                                .getActiveCount();
                        serverActiveCount[i] = activeCount;
                        // The set counts as full only when every pool's active count equals
                        // CORE_POOL_SIZE exactly; a single pool with a different count makes it
                        // not full.
                        if (activeCount != CORE_POOL_SIZE) {
                            isFull = false;
                        }
                    }

                    if (isFull) {
                        // Below the cap, a new pool is added and returned, so the next selection
                        // sees one more pool.
                        if (servers.size() < maxServers) {
                            LogUtils.debug(TAG, "当前线程池满了，"
                                    + "当前线程池个数为：" + servers.size() + "==>"
                                    + "未超过Max:" + maxServers + "==>"
                                    + "创建新的线程池");
                            TaskServer server = createServer(task);
                            servers.add(server);
                            return server;
                        } else {
                            // 所有线程池都满且已达上限,使用第0个线程池
                            LogUtils.debug(TAG, "线程池全满，当前线程池个数为：" + servers.size()
                                    + "==>" + "已超过Max:" + maxServers
                                    + "==>" + "等待第0个线程池释放");
                            // At the cap, each further task goes to the first pool regardless of
                            // its load.
                            return servers.get(0);
                        }
                    } else {
                        // 获取最空闲的TaskServer
                        int minIndex = 0;
                        // Ties keep the lower index: active counts [4, 2, 2] pick index 1.
                        for (int j = 1; j < serverCount; j++) {
                            if (serverActiveCount[j] < serverActiveCount[minIndex])
                                minIndex = j;
                        }
                        LogUtils.debug(TAG, "线程池未满，最小线程池索引为：" + minIndex + "==》"
                                + "线程池大小为：" + servers.size());
                        return servers.get(minIndex);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during selection falls back to a fresh pool added to the list, without
            // checking maxServers.
            TaskServer server = createServer(task);
            servers.add(server);
            return server;
        }

    }

    /**
     * 取消所有tag相同的任务
     *
     * @param tag
     */
    public void cancelAll(String tag) {
        try {
            for (TaskServer server : servers) {
                cancelTagged(server, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交任务,先处理各服务中已存在的同key同tag任务
     *
     * @param task
     */
    public void submitTask(CmpTask task) {
        // 覆盖掉已经存在的任务
        for (TaskServer server : servers) {
            if (server.containsTask(task.getKey(), task.getTag())) {
                server.cancelTask(task.getKey(), task.getTag());
            }
        }
        // Unlike this method, enqueue and the submit* wrappers never cancel an earlier task with
        // the same key and tag.
        TaskServer server = selectServer(task);
        server.submitTask(task);
    }

    /**
     * 取消指定key和tag的任务
     *
     * @param key
     * @param tag
     * @return whether cancel success
     */
    public boolean cancelTask(String key, String tag) {
        // Stops at the first pool that holds the key and tag, and returns that pool's cancel
        // result; returns false when no pool holds it.
        for (TaskServer server : servers) {
            if (server.containsTask(key, tag)) {
                return server.cancelTask(key, tag);
            }
        }
        return false;
    }

    @Deprecated
    public boolean isEnabled() {
        return enabled;
    }

    @Deprecated
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaxServers(int maxServers) {
        // Zero or negative values are ignored.
        if (maxServers > 0) {
            this.maxServers = maxServers;
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String submitHttp(String tag, AbstractHttpRunnable runable) {
        // Uses a fresh key from buildKey(null), and the tag becomes the task name.
        return submitHttpTask(TaskManager.buildKey(null), tag, runable);
    }

    public String submitRunnable(String tag, Runnable runable) {
        return submitRunnableTask(TaskManager.buildKey(null), tag, runable);
    }
    public String submitDelayed(String tag, Runnable runable, long delay) {
        return submitDelayedRunnableTask(TaskManager.buildKey(null), tag, runable, delay);
    }
    public String submitHttpTask(String key, String name, AbstractHttpRunnable runable) {
        if (shouldDrop(runable)) {
            return key;
        } else {
            CmpTask task = new HttpTask(key, name, runable);
            enqueue(task);
            return key;
        }
    }

    public String submitHttpTaskFlagged(String key, String name, AbstractHttpRunnable runable, boolean canCancel) {
        if (shouldDrop(runable)) {
            return key;
        } else {
            CmpTask task = new HttpTask(key, name, runable, canCancel);
            enqueue(task);
            return key;
        }
    }

    public String submitRunnableTask(String key, String name, Runnable runable) {
        if (shouldDrop(runable)) {
            return key;
        } else {
            CmpTask task = new RunnableTask(key, name, runable);
            enqueue(task);
            return key;
        }
    }

    public String submitRunnableTaskFlagged(String key, String name, Runnable runable, boolean canCancel) {
        if (shouldDrop(runable)) {
            return key;
        } else {
            CmpTask task = new RunnableTask(key, name, runable, canCancel);
            enqueue(task);
            return key;
        }
    }

    public void enqueue(CmpTask task) {
        TaskServer server = selectServer(task);
        server.submitTask(task);
    }

    public void enqueueDelayed(CmpTask task, long delay) {
        TaskServer server = selectServer(task);
        server.submitTaskDelayed(task, delay);
    }

    /** The names that other callers use for the same submits. */
    public String submit(String tag, Runnable runnable) {
        return submitRunnable(tag, runnable);
    }

    public String submit(String key, String group, Runnable runnable) {
        return submitToGroup(key, group, runnable);
    }

    public void submit(CmpTask task) {
        enqueue(task);
    }

    public String execute(String tag, Runnable runnable) {
        return submitRunnable(tag, runnable);
    }

    /** Runs the runnable under the key (see createTaskName), named by its group. */
    public String submitToGroup(String key, String group, Runnable runnable) {
        return submitRunnableTask(key, group, runnable);
    }

    /** A new unique task key made from the name. */
    public static String createTaskName(String name) {
        return buildKey(name);
    }

    public String addTask(String tag, Runnable runnable) {
        return submitRunnable(tag, runnable);
    }

    public String addTask(String key, String tag, Runnable runnable) {
        return submitRunnableTask(key, tag, runnable);
    }

    public String addTask(String key, String tag, Runnable runnable, boolean canCancel) {
        return submitRunnableTaskFlagged(key, tag, runnable, canCancel);
    }

    /**
     * Returns false for every input, so each submit method always creates and enqueues its task.
     */
    private boolean shouldDrop(Runnable runnable) {
        return false;
    }

    /**
     * do nothing yet
     *
     * @param time
     * @param tag
     */
    @SuppressWarnings({"unused"})
    @Deprecated
    public void onDeprecatedEvent(int time, String tag) {

    }

    /**
     * Names threads from TAG, the prefix and a counter starting at 1, for example
     * TaskManagerNew-serialTask-1.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private String namePrefix;

        public NamedThreadFactory(String name) {
            this.namePrefix = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + "-" + namePrefix + "-"
                    + threadCounter.getAndIncrement());
        }
    }
}
