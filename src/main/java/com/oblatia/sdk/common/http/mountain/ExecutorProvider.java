/*
 * Keeps one shared, level-ordered chain of request executors and passes a request builder and
 * later a response through each of them in turn. addExecutor inserts by descending level, so
 * higher levels run first in both beforeExecute and afterExecute; removeExecutor drops an entry.
 * In each pass the latest non-null result is handed to the next executor, and a null return keeps
 * the previous value. Both passes are synchronized on the single instance, so only one pass runs
 * at a time.
 */
package com.oblatia.sdk.common.http.mountain;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExecutorProvider implements RequestBuilderExecutor {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static ExecutorProvider instance;
    private String tag = "RequestExecutorManager";
    /**
     * Copy-on-write lets executors be added or removed while a pass iterates; a running pass sees
     * the list as it was when iteration began.
     */
    private List<RequestBuilderExecutor> executors = new CopyOnWriteArrayList<>();
    private boolean debug = false;

    public static ExecutorProvider getInstance() {
        if (instance == null) {
            synchronized (ExecutorProvider.class) {
                if (instance == null) {
                    instance = new ExecutorProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 添加拦截器，按 level 从高到低排序
     */
    public void addExecutor(RequestBuilderExecutor executor) {
        try {
            LogUtils.debug(tag, "==>addExecutor :" + executor.getClass() + " level:" + executor.level());
            boolean isEncloseAdd = false;
            // Finds the first entry whose level is equal or lower and inserts before it: with
            // levels [5,3], adding 4 gives [5,4,3], and adding 3 gives [5,3new,3old].
            for (int i = 0; i < executors.size(); i++) {
                RequestBuilderExecutor mExecutor = executors.get(i);
                if (mExecutor.level() == executor.level()) {
                    isEncloseAdd = true;
                    String msg = "";
                    for (RequestBuilderExecutor iExecutor : executors) {
                        msg = msg + " [" + iExecutor.level() + "]";
                    }
                    LogUtils.warn(tag, "=====>addExecutor冲突、该Level已经存在：" + mExecutor.getClass() + ",当前拦截器级别:" + executor.level() + ",当前拦截器是:" + executor.getClass() + "");
                    // An equal level is only warned about, not rejected, so the newest executor of
                    // that level runs before older ones.
                    executors.add(i, executor);
                    break;
                } else if (mExecutor.level() < executor.level()) {
                    isEncloseAdd = true;
                    executors.add(i, executor);
                    break;
                }
            }
            // Reached when the list is empty or every existing level is higher, so the executor
            // goes last.
            if (!isEncloseAdd) {
                executors.add(executor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the debug flag enables this dump of the whole chain after each add.
            if (debug) {
                for (int i = 0; i < executors.size(); i++) {
                    RequestBuilderExecutor mExecutor = executors.get(i);
                    LogUtils.debug(tag, "==>当前拦截器有 :" + mExecutor.getClass() + " level:" + mExecutor.level());
                }
            }
        }

    }

    public void removeExecutor(RequestBuilderExecutor executor) {
        executors.remove(executor);
    }

    @Override
    public synchronized RequestBuilder beforeExecute(RequestBuilder builder) {
        long beforeThreadID = Thread.currentThread().getId();
        try {
            if (executors.size() == 0) return builder;
            for (RequestBuilderExecutor executor : executors) {
                RequestBuilder mBuilder = executor.beforeExecute(builder);
                if (mBuilder != null) {
                    builder = mBuilder;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long afterThreadID = Thread.currentThread().getId();
            if (afterThreadID != beforeThreadID) {
                LogUtils.warn(tag, "线程ID不一致 threadIdStart：" + beforeThreadID + " threadIdEnd:" + afterThreadID);
            } else {
                if (debug) {
                    LogUtils.debug(tag, "线程ID一致 threadIdStart：" + beforeThreadID + " threadIdEnd:" + afterThreadID);
                }
            }

        }
        return builder;
    }

    @Override
    public synchronized MountainResponse afterExecute(MountainResponse response) {
        if (!StringUtils.isNull(response.getData())) {
            LogUtils.i("拦截器执行的数据", response.getData());
        }
        // Unlike beforeExecute there is no catch here, so an executor's exception reaches the
        // caller.
        if (executors.size() == 0) return response;
        for (RequestBuilderExecutor executor : executors) {
            long start = System.currentTimeMillis();
            MountainResponse mResponse = executor.afterExecute(response);
            long end = System.currentTimeMillis();
            // 这中间相差的时间，就是这个拦截器的执行
            long executorTime = end - start;
            if (mResponse != null) {
                response = mResponse;
            }
        }

        return response;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public int level() {
        // Level -1 places the provider below executors with non-negative levels if it is added to
        // a chain.
        return -1;
    }


}
