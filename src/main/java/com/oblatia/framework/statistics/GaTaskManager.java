/*
 * Routes analytics events to local storage, HTTP upload or TCP upload. upload reads the experiment
 * tag and TCP mode from AbTestClient, then stores batch-path events through saveEvent, queues an
 * HTTP send on one executor, queues a TCP upload on a second executor, or combines these. The HTTP
 * worker doSend builds headers, adds a statistic-info header obtained through an AspectJ around
 * closure, and falls back to saveToDb when the uid header is "0", the network is down or the
 * request fails. TCP results return through TcpSendCallback. The manager is a lazily built
 * singleton whose store and send steps synchronize on it.
 */
package com.oblatia.framework.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.core.GaTaskUtil;
import com.oblatia.framework.abtest.AbTestClient;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.Callback;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.protocol.interfaces.IGaTcp;
import com.oblatia.framework.statistics.batch.db.GaBean;
import com.oblatia.framework.statistics.batch.db.GaDao;
import com.oblatia.framework.statistics.batch.manager.GaSettingsManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class GaTaskManager {
    private static final String TAG = "Ga-Agent-GaTaskManager-GaTemp";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    private static volatile GaTaskManager instance = null;
    /**
     * Static join-point descriptors set once by initJoinPoints and passed to Factory.makeJP for
     * the two statistic-info lookups in doSend.
     */
    private static JoinPoint.StaticPart statisticInfoPartA;
    private static JoinPoint.StaticPart statisticInfoPartB;
    /**
     * Refreshed from AppContextHolder on every upload call, then read by doSend, saveEvent and
     * uploadTcp.
     */
    private Context context;
    /**
     * Example: on an 8-core device both pools keep 9 core threads, grow to at most 17, and end
     * extra idle threads after 30 seconds.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;
    /**
     * Once a pool's queue holds 512 tasks and its threads are at the maximum, AbortPolicy makes
     * submit throw RejectedExecutionException to the caller.
     */
    private static final int QUEUE_CAPACITY = 512;
    private ThreadPoolExecutor threadPool;
    /**
     * Package-private so TcpSendCallback can submit BatchRetryRunnable to it alongside the TCP
     * uploads.
     */
    ThreadPoolExecutor tcpThreadPool;

    static {
        // Join-point parts must exist before doSend builds join points from them.
        initJoinPoints();
    }

    /**
     * Two separate executors with separate queues keep a backlog of TCP uploads from occupying the
     * HTTP queue, and the reverse.
     */
    private GaTaskManager() {
        this.context = AppContextHolder.getContext();
        if (this.threadPool == null) {
            ArrayBlockingQueue poolWorkQueue = new ArrayBlockingQueue(QUEUE_CAPACITY);
            ThreadPoolExecutor.AbortPolicy handler = new ThreadPoolExecutor.AbortPolicy();
            this.threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    (long) KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, poolWorkQueue, new NamedThreadFactory("ga"), handler);
        }
        if (this.tcpThreadPool == null) {
            ArrayBlockingQueue _poolWorkQueue = new ArrayBlockingQueue(QUEUE_CAPACITY);
            ThreadPoolExecutor.AbortPolicy _handler = new ThreadPoolExecutor.AbortPolicy();
            this.tcpThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    (long) KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, _poolWorkQueue, new NamedThreadFactory("ga-tcp"), _handler);
        }
    }

    // Static parts of the join points for the two woven ChannelUtil.getStatisticInfo calls
    private static void initJoinPoints() {
        Factory factory = new Factory("GaTaskManager.java", GaTaskManager.class);
        // Both static parts describe the same ChannelUtil.getStatisticInfo(Context, String)
        // signature and differ only in their final number.
        statisticInfoPartA = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil",
                        "android.content.Context:java.lang.String", "context:url", "", "java.lang.String"), 351);
        statisticInfoPartB = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil",
                        "android.content.Context:java.lang.String", "context:url", "", "java.lang.String"), 354);
    }

    /**
     * The unlocked check skips synchronization once the instance exists; the second check inside
     * the lock stops two racing threads from each building a manager. The lock is
     * GaController.class, so it is shared with any other code locking that class.
     */
    public static GaTaskManager getInstance() {
        if (instance == null) {
            synchronized (GaController.class) {
                if (instance == null) {
                    instance = new GaTaskManager();
                }
            }
        }

        return instance;
    }

    /**
     * Always returns true because the send is only queued; the real outcome is handled in doSend,
     * which stores the event on failure.
     */
    final boolean sendByHttp(final GaTask task, final Callback callback, final long timestamp, final boolean isTcpContinue,
                             final String exp) {
        this.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                GaTaskManager.this.doSend(callback, timestamp, task, isTcpContinue, exp);
            }
        });

        return true;
    }

    /**
     * Synchronized on the manager, so sends from the HTTP pool run one at a time and also exclude
     * upload, saveEvent and uploadTcp. Any exception is reported, and the callback runs in finally
     * whether the event was sent, stored or failed.
     */
    private synchronized void doSend(Callback callback, long timestamp, final GaTask task, boolean isTcpContinue, String exp) {
        try {
            // The common header set comes from GaController and depends on the event type, see
            // buildProtocol.
            HttpBizProtocol protocol = this.buildProtocol(task.getType(), exp);
            GaBean gaBean = task.getGaBean();
            Map<String, String> map = protocol.generate();
            // Page context fields from the bean become headers only when non-empty, so absent
            // fields add no header.
            if (!TextUtils.isEmpty(gaBean.source)) {
                map.put("source", gaBean.source);
            }

            if (!TextUtils.isEmpty(gaBean.maintab)) {
                map.put("maintab", gaBean.maintab);
            }

            if (!TextUtils.isEmpty(gaBean.history)) {
                map.put("history", gaBean.history);
            }

            // An "-uid" header of "0", or no available network, stores the event through saveToDb
            // instead of sending it.
            if ("0".equals(map.get("-uid"))) {
                this.saveToDb(task, timestamp, isTcpContinue);
            } else if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getApplication())) {
                this.saveToDb(task, timestamp, isTcpContinue);
            } else {
                String path = task.getGaBean().path;
                // Example: "app_start" becomes "/app_start"; a path containing a slash anywhere,
                // or a null path, is left as is.
                if (path != null && !path.contains("/")) {
                    path = "/" + path;
                }

                String host = GaConstant.getHost(this.context, isTcpContinue);
                // The statistic info lookup goes through AspectjUtil so the aspect can intercept the device info access
                if (!map.containsKey("statinfo")) {
                    Context statContext = this.context;
                    String url = host + path;
                    JoinPoint joinPoint = Factory.makeJP(statisticInfoPartA, this, null, statContext, url);
                    AspectjUtil aspect = AspectjUtil.aspectOf();
                    // The order manager, context, URL, join point must match the indexes
                    // StatisticInfoClosureA reads back from this array.
                    Object[] state = {this, statContext, url, joinPoint};
                    map.put("statinfo", (String) aspect.handleGlobalGetDeviceInfo(
                            new StatisticInfoClosureA(state).linkClosureAndJoinPoint(4096)));
                } else {
                    map.remove("statinfo");
                    Context statContext = this.context;
                    String url = host + path;
                    JoinPoint joinPoint = Factory.makeJP(statisticInfoPartB, this, null, statContext, url);
                    AspectjUtil aspect = AspectjUtil.aspectOf();
                    Object[] state = {this, statContext, url, joinPoint};
                    map.put("statinfo", (String) aspect.handleGlobalGetDeviceInfo(
                            new StatisticInfoClosureB(state).linkClosureAndJoinPoint(4096)));
                }

                LogUtils.log("Ga-Agent-GaTaskManager-GaTemp", "处理实时消息：" + path);
                // The bean's attributes string is the POST body, and caching is off so each event
                // is sent.
                RequestBuilder builder = HttpManager.createSimple(GaConstant.getHost(this.context, isTcpContinue), null)
                        .newRequestBuilder().method("POST").path(path).cache(false).body(task.getGaBean().attributes);

                // A header that throws on add is skipped without aborting the request.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    try {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // response stays null when execute throws, and the check below treats that like a
                // non-success reply.
                HttpResponse response = null;

                try {
                    response = builder.build().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A failed send is stored with the same timestamp and host flag rather than
                // dropped; the listener below is notified either way.
                if (response == null || !response.isSuccess()) {
                    this.saveToDb(task, timestamp, isTcpContinue);
                }

                try {
                    GaController.getInstance(AppContextHolder.getContext()).notifyListener(path, "POST",
                            map, task.getGaBean().attributes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            GaErrorReporter.getInstance().reportError(" handleThread :" + e.getMessage());
        } finally {
            if (callback != null) {
                try {
                    callback.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * APP_CREATE, PAGE and FRAGMENT get page parameters; every other type, including null, gets
     * the non-page set. openLat is true in every case.
     */
    private HttpBizProtocol buildProtocol(EventType type, String exp) {
        return type == EventType.TYPE_APP_CREATE ? this.createProtocol(true, true, exp) : (type == EventType.TYPE_PAGE ?
                this.createProtocol(true, true, exp) : (type == EventType.TYPE_FRAGMENT ? this.createProtocol(true,
                        true, exp) : this.createProtocol(true, false, exp)));
    }

    private HttpBizProtocol createProtocol(boolean openLat, boolean isPage, String exp) {
        return GaController.buildCommonParamsWithExp(this.context, openLat, isPage, exp);
    }

    /**
     * Unlike saveEvent, assigns no order and does not run the callback, because doSend's finally
     * block does that; failures are reported and not thrown.
     */
    private synchronized void saveToDb(GaTask task, long timestamp, boolean isTcpContinue) {
        try {
            GaBean gaBean = task.getGaBean();
            gaBean.timestamp = timestamp;
            gaBean.isTcpHost = isTcpContinue ? 1 : 0;
            GaSettingsManager.getInstance().onEvent(AppContextHolder.getContext(), gaBean);
        } catch (Exception e) {
            e.printStackTrace();
            GaErrorReporter.getInstance().reportError(" save :" + e.getMessage());
        }

    }

    /**
     * Stores the event for batch upload instead of sending it. Page events get the controller's
     * nextOrder value as a string in _order. Runs the callback synchronously and returns true; an
     * exception from the store or the callback propagates to the caller.
     */
    final synchronized boolean saveEvent(GaTask task, Callback callback, long timestamp, GaController controller, boolean
            isTcpContinue) {
        StringBuilder sb = new StringBuilder();
        sb.append("处理消息path：").append(task.getGaBean().path).append("==>params:").append(task.getParams() != null ? task
                .getParams().toString() : "");
        GaBean gaBean = task.getGaBean();
        gaBean.timestamp = timestamp;
        gaBean.isTcpHost = isTcpContinue ? 1 : 0;
        if (GaTaskUtil.isPageEvent(task.getType())) {
            gaBean._order = "" + controller.nextOrder();
        }

        GaSettingsManager.getInstance().onEvent(this.context, gaBean);
        if (callback != null) {
            callback.call();
        }

        long endTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Queues one TcpUploadRunnable on the TCP pool; the send result is handled later by
     * TcpSendCallback.
     */
    private boolean sendByTcp(String path, GaTask task, Callback callback, long timestamp, String exp, EventType type,
                              GaController controller) {
        this.tcpThreadPool.submit(new TcpUploadRunnable(this, path, task, type, exp, controller, callback, timestamp));

        return true;
    }

    /**
     * Builds one JSON payload and hands it to the IGaTcp implementation with the result callback.
     * On any exception it reports a failed result to the callback itself, so TcpSendCallback still
     * takes its fallback route.
     */
    @SuppressWarnings("unchecked")
    final synchronized void uploadTcp(String path, HashMap<String, Object> params, EventType type, String exp, SendResultCallback
            sendResultCallback) {
        try {
            // Same page-type rule as buildProtocol.
            boolean isPage = type == EventType.TYPE_APP_CREATE || type == EventType.TYPE_PAGE || type == EventType
                    .TYPE_FRAGMENT;
            HashMap map = new HashMap();
            map.putAll(GaController.getTcpCommonParams(this.context, isPage, exp));
            // Example: params {"a":"1"} with path "/x" give the common keys plus
            // "attributes":{"a":"1"} and "path":"/x".
            map.put("attributes", new JSONObject(params));
            map.put("path", path);
            JSONObject jsonObject = new JSONObject(map);
            String jsonStr = jsonObject.toString();
            ProtocolInterpreter.getDefault().create(IGaTcp.class).onUploadGaByTcp(jsonStr, sendResultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            GaErrorReporter.getInstance().reportError("uploadTcp inner exception:" + e.getMessage());
            if (sendResultCallback != null) {
                sendResultCallback.onSendResult(-1, -1, 80, "", "");
            }
        }

    }

    /**
     * Entry point for one event. Returns false only when an exception escapes the routing steps,
     * such as a null task failing at getType; each routing step catches and reports its own
     * errors.
     */
    public synchronized boolean upload(GaTask task) {
        try {
            this.context = AppContextHolder.getContext();
            EventType type = task.getType();
            String path = task.getGaBean().path;
            Callback callback = task.getCallback();
            long timestamp = System.currentTimeMillis();
            String exp = "";
            int tcpExp = 0;
            GaController controller = GaController.getInstance(this.context);
            try {
                // A combined value in the form mode&exp takes priority. Example: "2&abc" gives
                // tcpExp 2 and exp "abc"; "1&" splits into one part and falls back to the separate
                // getters.
                String tcpAndExp = AbTestClient.getInstance().getTcpAndExp();
                if (StringUtils.isNull(tcpAndExp)) {
                    tcpExp = AbTestClient.getInstance().getTcpExp();
                    exp = AbTestClient.getInstance().getExp();
                } else {
                    String[] parts = tcpAndExp.split("&");
                    if (parts == null || parts.length < 2) {
                        tcpExp = AbTestClient.getInstance().getTcpExp();
                        exp = AbTestClient.getInstance().getExp();
                    } else {
                        tcpExp = StringUtils.getInt(parts[0]);
                        exp = parts[1];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only exp is reset; tcpExp keeps any value already read, and stays 0 if the
                // failure came first.
                exp = "";
            }

            // The tag is set on the bean only when non-empty, so stored and sent beans both carry
            // it.
            if (task != null && task.getGaBean() != null && !StringUtils.isNull(exp)) {
                task.getGaBean().exp = exp;
            }

            // Mode 1 uses both the batch-or-HTTP route and a TCP upload; mode 2 uses TCP alone,
            // whose callback supplies the fallback; any other value, including 0, uses only the
            // batch-or-HTTP route.
            if (tcpExp == 1) {
                try {
                    // isTcpContinue is false on this route, so a stored bean gets isTcpHost 0 and
                    // the HTTP send picks its host with false.
                    if (controller.getConfig().isBatchPath(path)) {
                        this.saveEvent(task, callback, timestamp, controller, false);
                    } else {
                        this.sendByHttp(task, callback, timestamp, false, exp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GaErrorReporter.getInstance().reportError("uploadBatch exception:" + e.getMessage());
                }

                try {
                    this.sendByTcp(path, task, callback, timestamp, exp, type, controller);
                } catch (Exception e) {
                    e.printStackTrace();
                    GaErrorReporter.getInstance().reportError("uploadTcp exception:" + e.getMessage());
                }
            } else if (tcpExp == 2) {
                try {
                    this.sendByTcp(path, task, callback, timestamp, exp, type, controller);
                } catch (Exception e) {
                    e.printStackTrace();
                    GaErrorReporter.getInstance().reportError("uploadTcp2 exception:" + e.getMessage());
                }
            } else {
                try {
                    if (controller.getConfig().isBatchPath(path)) {
                        this.saveEvent(task, callback, timestamp, controller, false);
                    } else {
                        this.sendByHttp(task, callback, timestamp, false, exp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GaErrorReporter.getInstance().reportError("uploadBatch2 exception:" + e.getMessage());
                }
            }

            // Debug builds only: logs when queryByTcpHost(false) returns more than 20 rows.
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()) {
                List batchList = GaDao.getInstance(this.context).queryByTcpHost(false);
                if (batchList != null && batchList.size() > 20) {
                    LogUtils.log("Ga-Agent-GaTaskManager-GaTemp", "GaTemp 批量数据库中超过20条:" + batchList.size());
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Targets of the two closures; both run the plain ChannelUtil lookup and ignore the manager
     * and join point, which are only carried for the around advice.
     */
    static final String getStatisticInfoByUrlA(GaTaskManager manager, Context context, String url, JoinPoint joinPoint)
    {

        return ChannelUtil.getStatisticInfo(context, url);

    }

    static final String getStatisticInfoByUrlB(GaTaskManager manager, Context context, String url, JoinPoint joinPoint)
    {

        return ChannelUtil.getStatisticInfo(context, url);

    }

    /**
     * Example: the third thread of the HTTP pool is named Ga-Agent-GaTaskManager-GaTemp-ga-3;
     * numbering starts at 1 separately for each pool's factory.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Ga-Agent-GaTaskManager-GaTemp-" + this.namePrefix + "-" + this.threadNumber.getAndIncrement
                    ());
        }

    }

}
