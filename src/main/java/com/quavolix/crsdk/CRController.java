/*
 * Coordinates ad requests, ad filtering and ad reporting for the app's ad slots through one lazily
 * created shared instance. A request builds or reuses a ListView or RecyclerView feed adapter,
 * then fetches ads either through CommonManager's callback or on a TaskManager worker whose result
 * reaches the main-thread Handler. Both routes sort each ad into per-slot lists and pass them to
 * SDK loader factories and per-screen managers. Statistic, ping, close and kucun reports are sent
 * from background tasks, and the kucun wait queue is drained one item at a time through handler
 * messages guarded by mIsPosting. Most public calls return early when isDisableAD() is true, and
 * many choose between a delegate and an in-class path by a CompatibilityControlUtil flag.
 * Sub-managers capture mContext on creation, so init() has to run before any getter builds one.
 */
package com.quavolix.crsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.adapter.FeedsRecyclerAdapter;
import com.quavolix.crsdk.adapter.manager.AdapterGalleryManager;
import com.quavolix.crsdk.adapter.manager.AdapterManager;
import com.quavolix.crsdk.adapter.manager.AdapterRecyclerManager;
import com.quavolix.crsdk.adapter.model.AdapterModel;
import com.quavolix.crsdk.business.manager.AdBottomDownLoadMananger;
import com.quavolix.crsdk.config.Configer;
import com.quavolix.crsdk.event.VideoTabEvent;
import com.quavolix.crsdk.http.ApiManager;
import com.quavolix.crsdk.http.NetCallBack;
import com.quavolix.crsdk.http.Response;
import com.quavolix.crsdk.kucun.KucunQueue;
import com.quavolix.crsdk.listener.FetchEvaluationListener;
import com.quavolix.crsdk.listener.OnRNBundleReady;
import com.quavolix.crsdk.manager.AdDownLoadReceiver;
import com.quavolix.crsdk.manager.BesideCRManager;
import com.quavolix.crsdk.manager.BlockSignCRManager;
import com.quavolix.crsdk.manager.CRCacheManager;
import com.quavolix.crsdk.manager.CRManager;
import com.quavolix.crsdk.manager.CRThirdManager;
import com.quavolix.crsdk.manager.CenterCacheManager;
import com.quavolix.crsdk.manager.CommonManager;
import com.quavolix.crsdk.manager.CommunityBannerCRManager;
import com.quavolix.crsdk.manager.DownloadStatisticsManager;
import com.quavolix.crsdk.manager.EvaluationManager;
import com.quavolix.crsdk.manager.InsertCRManager;
import com.quavolix.crsdk.manager.NewsDetailCRManager;
import com.quavolix.crsdk.manager.NewsDetailHeaderCRManager;
import com.quavolix.crsdk.manager.OpenScreenManager;
import com.quavolix.crsdk.manager.PhotoAlbumAdManager;
import com.quavolix.crsdk.manager.PregnancyWelfareCRManager;
import com.quavolix.crsdk.manager.RecordAdManager;
import com.quavolix.crsdk.manager.ReportManager;
import com.quavolix.crsdk.manager.SecondFloorManager;
import com.quavolix.crsdk.manager.TopicDetailCRManager;
import com.quavolix.crsdk.manager.VideoCountDownManager;
import com.quavolix.crsdk.manager.VideoTabLogoMananger;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRConfigModel;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRRule;
import com.quavolix.crsdk.model.CRShowPeriodModel;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.model.CRValidateLog;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.model.EvaluationLocalModel;
import com.quavolix.crsdk.model.EvaluationModel;
import com.quavolix.crsdk.model.LoadCRModel;
import com.quavolix.crsdk.model.PingReportModel;
import com.quavolix.crsdk.model.RecordADType;
import com.quavolix.crsdk.model.ReportType;
import com.quavolix.crsdk.model.ResultAdapter;
import com.quavolix.crsdk.model.StatRequestParams;
import com.quavolix.crsdk.model.TaskModel;
import com.quavolix.crsdk.model.TryRequestParams;
import com.quavolix.crsdk.protocol.StatisticsFactoryFuncion;
import com.quavolix.crsdk.summer.IAdCommonSend;
import com.quavolix.crsdk.summer.ILoadFollowSDKFactory;
import com.quavolix.crsdk.summer.ILoadRecyclerSDKFactory;
import com.quavolix.crsdk.summer.ILoadSDKFactory;
import com.quavolix.crsdk.summer.ITopicBannerFactory;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.util.CPUUtil;
import com.quavolix.crsdk.util.CompatibilityControlUtil;
import com.quavolix.crsdk.util.LimitUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.video.core.VideoDownManager;
import com.quavolix.crsdk.view.OpenScreenView;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.app.common.manager.AppContextManager;
import com.oblatia.app.common.util.AdSwitchConfig;
import com.oblatia.app.common.util.StringCheckUtils;
import com.oblatia.framework.common.AppInfo;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.event.FrameworkEvent;
import com.oblatia.framework.http.UrlMatcher;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.StatisticsFactory;
import com.oblatia.framework.util.CalendarUtil;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.task.TaskRunnable;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告功能管理类
 *
 */
@Deprecated
public class CRController {

    /**
     * Log tag for this class; the handler's open-screen logging uses the separate "kaiping" tag
     * instead.
     */
    private final static String TAG = "CRController";

    /**
     * Public constant exposed to callers; nothing in this class reads it.
     */
    public final static String CLIENT_ID = "0";

    /**
     * Holds the shared instance that getInstance() creates on first use. It is public, so it can
     * be read directly, but it stays null until getInstance() has run at least once.
     */
    public static CRController manager;

    /**
     * Application context stored by init(). Every lazily built manager below captures whatever
     * value this has when its getter first runs, so a manager built before init() keeps a null
     * context for its whole life.
     */
    private Context mContext;
    /**
     * Each of these manager fields is built on the first call to its getter and then reused.
     * BesideCRManager, TopicDetailCRManager, NewsDetailCRManager and the other managers returned
     * by the later getters are instead created fresh on every call and are not stored here.
     */
    private CRManager mCRManager;
    private CRThirdManager mCRThirdManager;
    private CRCacheManager mCRCacheManager;
    private VideoCountDownManager mVideoCountDownManager;
    private AdapterManager mAdapterManager;
    private AdapterRecyclerManager mAdapterRecyclerManager;
    private AdapterGalleryManager mAdapterGalleryManager;
    private CommunityBannerCRManager mCommunityBannerCRManager;
    private SecondFloorManager mSecondFloorManager;
    private OpenScreenManager mOpenScreenManager;
    private InsertCRManager mInsertCRManager;
    private RecordAdManager mRecordAdManager;

    /**
     * Set once by init() from CPUUtil. Both filter paths drop any ad that carries a non-empty
     * video unless this flag is true, so on a non-ARM device video ads never reach an adapter.
     */
    private boolean isArm;

    /**
     * Soft reference to the BesideCRManager most recently used for a pregnancy-home beside ad.
     * checkPregnancyBesideAD reaches that manager only while the garbage collector has not cleared
     * it; otherwise the check is skipped.
     */
    private SoftReference<BesideCRManager> mRefPregnancyBeside;

    /**
     * Copied into every request config by requestQuavolixAD. It changes only through setCityID(),
     * apart from the city id the location lookup stores in the cache.
     */
    private String mCityID;

    private long mLastTime;

    /**
     * Set to true when a kucun report chain starts (handleCheckNeedToPostKucunStatics,
     * doKucunStaticsReal) and back to false only when the wait queue is found empty. The
     * API_CR_PING case and handleCheckNeedToPostKucunStatics read it so a second chain is not
     * started while one is running.
     */
    private boolean mIsPosting = false; // 标记是否正在往后台传送脏看数据

    /**
     * Message codes for the main-thread handler. They only need to be distinct from each other; 4
     * and 5 are not assigned.
     */
    private final static int LOAD_AD_FINISH = 1;
    private final static int LOAD_AD_FAIL = 2;
    private final static int API_CR_PING = 3;
    private final static int KUCUN_TONGJI_COMPLETE = 6;
    private final static int SAVE_CACHE_FOR_STATICS = 7;
    private final static int REFRESH_RESULT_CACHE = 8;
    private final static int KUCUN_TONGJI_CONTINUE = 9;
    private final static int SAVE_CACHE_FOR_RULE = 10;
    private final static int KUCUN_TONGJI_START = 11;
    private final static int LOAD_EVALUATION_FINISH = 12;
    private final static int LOAD_EVALUATION_FAIL = 13;

    /**
     * Set by init(). initConfigByServer starts its server requests only after this is true, so
     * calling it before init() does nothing on that branch.
     */
    private boolean isInit = false;

    /**
     * Guards the three server requests in initConfigByServer so they start at most once per
     * instance, even if initConfigByServer is called many times.
     */
    private boolean isInitConfiged = false;

    /**
     * Read only through isDisableAD(), which ignores this value and answers false unless
     * AdSwitchConfig.enabled is set.
     */
    private boolean mDisableAD = false;

    /**
     * 用于数据交互
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        // Every case runs on the main looper, so cache writes, adapter updates and listener
        // callbacks posted here never run on a worker thread. Worker tasks send their results here
        // rather than touching views or caches themselves.
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // An exception thrown by any case ends the handling of that one message without being
            // rethrown, so the next message is still processed normally.
            try {
                switch (msg.what) {
                    // Sent by the background branch of requestQuavolixAD once getAD returned a
                    // map. handleADFilter sorts the ads into slot lists and pushes them to
                    // adapters before the listener runs, so the listener sees the map after ads
                    // moved out with removeIfHas, or rejected by the filters, have been removed
                    // from its lists.
                    case LOAD_AD_FINISH:
                        TaskModel update = (TaskModel) msg.obj;
                        // handleADFilter changes update.map in place and returns the same
                        // TaskModel, so this reassignment keeps the same object; if the request
                        // config was destroyed, the map arrives here already cleared.
                        update = handleADFilter(update);
                        // Home requests also feed the filtered map to the second-floor manager.
                        // Passing a null context means that, if the manager does not exist yet, it
                        // is built on AppContextHolder's context.
                        if (update.mCRRequestConfig.getCr_id() == CR_ID.HOME.value()) {
                            getSecondFloorManager(null).initData(update.map);
                        }
                        if (update.mListener != null) {
                            // Only decides whether to log; the listener is called the same way for
                            // open-screen and other requests.
                            boolean isOpenScreen = update.mCRRequestConfig.getCr_id() == CR_ID.WELCOME.value() && update.mCRRequestConfig.getIswake() == OpenScreenManager.Mode.WELCOME.value();
                            if (isOpenScreen) {
                                Logger.log("kaiping", "开屏广告数据传递到UI线程");
                            }
                            update.mListener.onComplete(update.map);
                        }

                        break;
                    // Sent when getAD returned null, which covers both a failed HTTP result and an
                    // exception thrown while grouping the ads.
                    case LOAD_AD_FAIL:
                        TaskModel fail = (TaskModel) msg.obj;
                        if (fail.mListener != null) {
                            // Failure is reported with an empty message; the exception path in
                            // requestQuavolixAD uses "exception" instead.
                            fail.mListener.onFail("");
                        }
                        break;
                    // Sent by handlePingCRUrl. Each non-empty URL is fired from its own background
                    // task; empty entries in the list are skipped.
                    case API_CR_PING:
                        final PingReportModel model = (PingReportModel) msg.obj;

                        if (model.ping_urls != null) {
                            for (int i = 0; i < model.ping_urls.size(); i++) {
                                final String url = model.ping_urls.get(i);
                                if (StringCheckUtils.isEmpty(url)) {
                                    continue;
                                }
                                TaskManager.getInstance().submit("api_ad_ping",
                                        new TaskRunnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    HttpResult result;
                                                    // URLs that UrlMatcher does not match go through
                                                    // CRThirdManager, matched ones through CRManager.
                                                    // Both calls skip response parsing and send no extra
                                                    // parameters.
                                                    if (!UrlMatcher.getInstance().matches(url)) {
                                                        result = getCRThirdManager().requestWithoutParse(new HttpConfig(), url, 0, null);
                                                    } else {
                                                        result = getCRManager().requestWithoutParse(new HttpConfig(), url, 0, null);
                                                    }
                                                    // Only pings that carry a CRModel report failures.
                                                    // Lists sent through the public
                                                    // handlePingCRUrl(List) have a null model, so their
                                                    // failures are not reported.
                                                    if (!result.isSuccess() && model.crModel != null) {
                                                        postPingFailedReport(model.crModel, url);
                                                    }
                                                } catch (Exception e) {
                                                    ThrowableExtension.printStackTrace(e);
                                                }
                                            }
                                        });
                            }
                        }
                        // 已有上报链在进行时不再重复启动
                        if (mIsPosting) {
                            // A running chain will reach the remaining queue entries through
                            // KUCUN_TONGJI_COMPLETE or KUCUN_TONGJI_CONTINUE, so this case stops
                            // here instead of starting a second chain.
                            break;
                        }
                        // 没有 break：继续处理等待上报的脏看队列
                    case KUCUN_TONGJI_START:
                        // The message object is ignored; the head of the wait cache is used. A
                        // non-null head goes to doKucunStaticsReal, which sets mIsPosting; an
                        // empty queue clears the flag, ending the chain.
                        CRPositionModel startCacheModel = getCRCacheManager().getFirstWaitSendKucunCache();
                        if (startCacheModel != null) {
                            doKucunStaticsReal(startCacheModel);
                        } else {
                            mIsPosting = false;
                        }

                        break;
                    // The object is the reported model on success and null on failure (see
                    // kucunComplete). removeMarkADPage returns early for null, so only successful
                    // reports clear the page mark; continueDoKuncunStatics then drops the queue
                    // head either way, so a failed item is not retried.
                    case KUCUN_TONGJI_COMPLETE:
                        CRPositionModel cacheModel = (CRPositionModel) msg.obj;
                        // When the batch stock report path is used, the mark is left in place here
                        // and only the queue advances.
                        if (!ReportManager.useNewStockReport()) {
                            removeMarkADPage(cacheModel);
                        }

                        continueDoKuncunStatics();
                        break;
                    // Sent when an item is skipped because it is not in the mark cache or is over
                    // today's limit. The head is dropped without clearing any page mark.
                    case KUCUN_TONGJI_CONTINUE:
                        continueDoKuncunStatics();
                        break;
                    // Runs on the main thread so the statics list is written from one thread. The
                    // sender turns a null server result into an empty list, so a successful empty
                    // response still overwrites the old list.
                    case SAVE_CACHE_FOR_STATICS:
                        List<CRPositionModel> listForStatics = (List<CRPositionModel>) msg.obj;
                        getCRCacheManager().saveADListForStatics(listForStatics);
                        break;
                    // arg1 carries the request's cr id. Both the ad cache and the id cache for
                    // that cr id are cleared before the new list is added, so each holds only the
                    // ads from the latest response.
                    case REFRESH_RESULT_CACHE:
                        List<CRModel> listForCache = (List<CRModel>) msg.obj;
                        int crID = msg.arg1;
                        getCRCacheManager().clearADCache(crID);
                        getCRCacheManager().addADListToCache(crID, listForCache);
                        getCRCacheManager().clearADCacheIds(crID);
                        getCRCacheManager().addADListToCacheIds(crID, listForCache);
                        break;
                    // The sender substitutes a new CRRule for a null result, so a successful
                    // response always overwrites the stored rule.
                    case SAVE_CACHE_FOR_RULE:
                        CRRule rule = (CRRule) msg.obj;
                        getCRCacheManager().saveADRule(rule);
                        break;

                    // The second argument is true when the model reports no more data, meaning the
                    // listener has received the last page.
                    case LOAD_EVALUATION_FINISH:
                        EvaluationLocalModel eModel = (EvaluationLocalModel) msg.obj;
                        if (eModel.mListener != null && eModel.mModel != null) {
                            eModel.mListener.onFetch(eModel.mModel.getCoreData(), !eModel.mModel.hasMoreData());
                        }
                        break;
                    // Sent by requestTryFeedsFailed; the model carries only the listener, which is
                    // called with no detail about the failure.
                    case LOAD_EVALUATION_FAIL:
                        EvaluationLocalModel eFailListener = (EvaluationLocalModel) msg.obj;
                        if (eFailListener.mListener != null) {
                            eFailListener.mListener.onFailure();
                        }
                        break;
                }
            } catch (Exception e) {

            }
        }

        ;
    };


    /**
     * Lazily creates the shared instance under the class lock, so concurrent first calls still
     * build only one. The constructor is public, so code that calls it directly gets a separate
     * instance with its own EventBus registration.
     */
    public static synchronized CRController getInstance() {
        if (manager == null) {
            manager = new CRController();
        }
        return manager;
    }

    /**
     * Reads the ConfigManager for AppContextManager's context and registers this instance with
     * EventBus so onEventMainThread receives FrameworkEvent posts. Any exception is printed and
     * dropped, so a failed registration still leaves a usable instance.
     */
    public CRController() {
        try {
            configManager = ConfigManager.getInstance(AppContextManager.getInstance().getContext());
            // 注册EventBus
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * 初始化
     *
     * @param context
     */
    public CRController init(Context context) {
        // Stores the application context rather than the caller's context, so an Activity passed
        // here is not held. The ARM check is done once here and reused by both filters. Returns
        // this so location() can be chained.
        isInit = true;
        mContext = context.getApplicationContext();
        isArm = CPUUtil.isArmCPUSystem();
        return this;
    }

    private String[] mLocation = null;

    /**
     * Accepts only arrays of length 0, 1 or 2 and ignores null or longer ones. getLocation()
     * replaces any stored array whose length is not exactly 2, so a one-element array stored here
     * is overwritten on the first getLocation() call.
     */
    public CRController location(String[] location) {
        if (location != null && location.length <= 2) {
            mLocation = location;
        }
        return this;
    }

    /**
     * Built on first use with the context present at that moment; called from both the main thread
     * and TaskManager workers.
     */
    public CRManager getCRManager() {
        if (mCRManager == null) {
            mCRManager = new CRManager(mContext);
        }
        return mCRManager;
    }

    /**
     * Uses CRThirdManager's shared instance; the field only caches that reference.
     */
    private CRThirdManager getCRThirdManager() {
        if (mCRThirdManager == null) {
            mCRThirdManager = CRThirdManager.Instance();
        }
        return mCRThirdManager;
    }

    /**
     * 服务器配置
     */
    public void initConfigByServer() {
        // Returns at once without a network connection or when ads are disabled. On the flag-1L
        // branch the three server requests start only after init() and at most once; on the other
        // branch Configer.initialize runs on every call. Any exception is printed and dropped.
        try {
            if (!NetworkUtils.isNetworkAvailable(mContext) || getInstance().isDisableAD()) {
                return;
            }
            if (CompatibilityControlUtil.CRController.isCompatibility(1L)) {
                if (!isInitConfiged && isInit) {
                    isInitConfiged = true;
                    // 请求服务器上配置的广告位列表
                    requestQuavolixADListForStatics();
                    // 请求服务器配置
                    requestQuavolixADConfig();
                    // 请求监控规则
                    requestQuavolixADValidate();
                }
            } else {
                Configer.initialize(mContext);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 本地缓存管理类，已废弃
     *
     * @return
     */
    @Deprecated
    public CRCacheManager getCRCacheManager() {
        // Built lazily with mContext. The handler's cache-writing cases and many reporting paths
        // go through this same instance.
        if (mCRCacheManager == null) {
            mCRCacheManager = new CRCacheManager(mContext);
        }
        return mCRCacheManager;
    }


    /**
     * Built on first use with mContext and then reused.
     */
    public VideoCountDownManager getVideoCountDownManager() {
        if (mVideoCountDownManager == null)
            mVideoCountDownManager = new VideoCountDownManager(mContext);
        return mVideoCountDownManager;
    }

    /**
     * Holds the ListView feed adapters; updateAdapter, removePageRefresh and the position
     * conversions look adapters up through it.
     */
    private AdapterManager getAdapterManager() {
        if (mAdapterManager == null) {
            mAdapterManager = new AdapterManager(mContext);
        }
        return mAdapterManager;
    }

    /**
     * Holds the RecyclerView feed adapters keyed by cr id and view; used by updateAdapter and the
     * recycler SDK loaders.
     */
    private AdapterRecyclerManager getAdapterRecyclerManager() {
        if (mAdapterRecyclerManager == null) {
            mAdapterRecyclerManager = new AdapterRecyclerManager(mContext);
        }
        return mAdapterRecyclerManager;
    }

    /**
     * 获得廣告图片的类
     *
     * @return
     */
    public AdapterGalleryManager getGalleryAdapterManager() {
        // Holds the gallery adapters used by the community banner manager and cleared by
        // removePageRefresh for the community home page.
        if (mAdapterGalleryManager == null) {
            mAdapterGalleryManager = new AdapterGalleryManager(mContext);
        }
        return mAdapterGalleryManager;
    }

    /**
     * 请求广告
     *
     * @param listener 回调，onFail 表示请求失败
     */
    public ResultAdapter requestQuavolixAD(final CRRequestConfig adConfig, final OnCrListener listener) {
        // A null config returns null instead of a ResultAdapter and calls no listener. Otherwise
        // the stored city id overwrites the config's value on every request.
        if (adConfig == null) {
            return null;
        }
        adConfig.setCity_id(mCityID);

        ResultAdapter resultAdapter = new ResultAdapter();
        try {
            resultAdapter.setBaseAdapter(adConfig.getFeedsAdapter());
            resultAdapter.setRecyclerAdapter(adConfig.getRecyclerAdapter());

            // handleADWork queues kucun reports for certain beside and banner slots and creates or
            // updates the feed adapter, returning a new ResultAdapter that holds it. It returns
            // null when it throws, and that null is what this method then returns.
            resultAdapter = handleADWork(adConfig);

            // 屏幕分辨率和密度
            adConfig.setResolution(ScreenUtils.getScreenWidth(mContext) + "," + ScreenUtils.getScreenWidth(mContext));
            adConfig.setDensity(ScreenUtils.getDensity(mContext));
            // Welcome-screen requests send no last ids. Other requests take them from
            // CenterCacheManager or from CRCacheManager depending on the flag-32L check.
            if (adConfig.getCr_id() != CR_ID.WELCOME.value()) {
                adConfig.setLastIds(!CompatibilityControlUtil.CRController.isCompatibility(32L)
                        ? CenterCacheManager.Instance().getLastIds(adConfig.getCr_id())
                        : getCRCacheManager().getLastIds(adConfig.getCr_id()));
            }
            // The flag-64L check picks the route: CommonManager's callback filters the result
            // right in the callback, while the other route fetches on a worker and filters later
            // on the main thread through LOAD_AD_FINISH.
            if (!CompatibilityControlUtil.CRController.isCompatibility(64L)) {
                CommonManager.getAdNews(adConfig, new NetCallBack<List<CRModel>>() {
                    @Override
                    public void onSuccess(Response<List<CRModel>> response) {
                        // Groups the ads by slot position. Example: ids 7 (position 1100), 8
                        // (1101) and 9 (1100) give positionList [1100, 1101] and idBuilder
                        // "7|8|9|", so the map becomes {1100: [7, 9], 1101: [8]} and every model
                        // gets lastIds "7|8|9|".
                        if (response.isSuccess() && response.data != null) {
                            HashMap<Integer, List<CRModel>> map = new HashMap<>();
                            Iterator<CRModel> crModelIterator = response.data.iterator();
                            List<Integer> positionList = new ArrayList<>();
                            StringBuilder idBuilder = new StringBuilder();
                            while (crModelIterator.hasNext()) {
                                CRModel crModel = crModelIterator.next();
                                if (!isInList(crModel.position, positionList))
                                    positionList.add(crModel.position);
                                idBuilder.append(crModel.id).append("|");
                            }
                            for (int adPos : positionList) {
                                List<CRModel> crModels = new ArrayList<>();
                                Iterator<CRModel> iterator = response.data.iterator();
                                while (iterator.hasNext()) {
                                    CRModel adModel = iterator.next();
                                    adModel.lastIds = idBuilder.toString();
                                    if (adPos == adModel.position) {
                                        crModels.add(adModel);
                                    }
                                }
                                map.put(adPos, crModels);
                            }
                            // The filter edits the map's lists in place and hands ads to adapters
                            // and managers, so the listener receives only what the filter left
                            // behind.
                            newhandleNewADFilter(adConfig, map);
                            if (adConfig.getCr_id() == CR_ID.HOME.value()) {
                                getSecondFloorManager(null).initData(map);
                            }
                            if (listener != null) {

                                boolean isOpenScreen = adConfig.getCr_id() == CR_ID.WELCOME.value() && adConfig.getIswake() == OpenScreenManager.Mode.WELCOME.value();
                                if (isOpenScreen) {
                                    Logger.log("kaiping", "开屏广告数据传递到UI线程");
                                }

                                listener.onComplete(map);
                            }
                        } else if (listener != null) {
                            boolean success = response.isSuccess();
                            if (success) {
                                listener.onComplete(new HashMap<Integer, List<CRModel>>());
                            } else {
                                listener.onFail("");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        if (listener != null) {
                            listener.onFail("");
                        }
                    }
                });

            } else {
                // Legacy route: the HTTP request runs on a TaskManager worker and the result
                // travels to the main-thread handler as a TaskModel.
                TaskManager.getInstance().submit("ad_sdk", new TaskRunnable() {
                    @Override
                    public void run() {
                        HttpConfig config = new HttpConfig();
                        final HashMap<Integer, List<CRModel>> map = getAD(config, adConfig);
                        if (handler != null) {
                            Message msg = new Message();
                            TaskModel model = new TaskModel();
                            // getAD returns null on failure, which becomes LOAD_AD_FAIL carrying
                            // an empty map; an empty but successful result still becomes
                            // LOAD_AD_FINISH.
                            if (map == null) {
                                model.map = new HashMap<>();
                                model.mListener = listener;
                                model.mAdid = adConfig.getCr_id();
                                model.mCRRequestConfig = adConfig;
                                msg.obj = model;
                                msg.what = LOAD_AD_FAIL;
                            } else {
                                model.map = map;
                                model.mListener = listener;
                                model.mAdid = adConfig.getCr_id();
                                model.mCRRequestConfig = adConfig;
                                msg.obj = model;
                                msg.what = LOAD_AD_FINISH;
                            }
                            // Welcome open-screen results are put at the front of the main queue
                            // so they are handled before any message already waiting; all others
                            // queue in order.
                            boolean isOpenScreen = adConfig.getCr_id() == CR_ID.WELCOME.value() && adConfig.getIswake() == OpenScreenManager.Mode.WELCOME.value();
                            if (isOpenScreen) {
                                handler.sendMessageAtFrontOfQueue(msg);
                                Logger.log("kaiping", "开屏广告数据从后台线程往UI线程传送");
                            } else {
                                handler.sendMessage(msg);
                            }
                        }
                    }
                });
            }
            // Posts the video tab event as soon as the request has been dispatched, before any
            // result arrives, for video-tab configs and for the tab video item slot.
            if ((adConfig != null && adConfig.isVideoTab()) || (adConfig.getCr_id() == CR_ID.TAB_VIDEO.value() && adConfig.getAd_pos() == CR_ID.TAB_VIDEO_ITEM)) {
                EventBus.getDefault().post(new VideoTabEvent(1, 0));
            }

        } catch (Exception e) {
            // On an exception the listener gets "exception", and the method returns whatever
            // resultAdapter held when the exception was thrown.
            ThrowableExtension.printStackTrace(e);

            if (listener != null) {
                listener.onFail("exception");
            }
        }
        return resultAdapter;
    }

    /**
     * 请求服务器广告配置
     */
    private void requestQuavolixADConfig() {

        // Runs on a worker. After a successful fetch it may start the location lookup, saves the
        // config and triggers the JS download; whether or not the fetch succeeded, it then posts
        // ReportManager.loadAll to the main thread and clears cached ad video files. Exceptions
        // inside the task are dropped without printing.
        try {
            TaskManager.getInstance().submit("ad_sdk_seconde_duration", new TaskRunnable() {
                @Override
                public void run() {
                    try {
                        HttpConfig config = new HttpConfig();
                        HttpResult<CRConfigModel> result = getCRManager().requestQuavolixADConfig(config);
                        if (result != null && result.isSuccess()) { // 更新配置信息
                            CRConfigModel model = result.getResult();
                            if (model != null) {
                                // The config decides whether the IP and city lookup runs; its user
                                // agent is sent as the User-Agent header.
                                if (model.fetchLocation()) {
                                    fetchLocation(model.getUserAgent());
                                }
                                getCRCacheManager().saveADConfig(mContext, model);
                            }

                            // The embedded JS is downloaded through the StatisticsFactory protocol
                            // only when the config supplies a non-empty URL.
                            if (model != null && !TextUtils.isEmpty(model.getJs_embed_url())) {
                                ProtocolInterpreter.getDefault().create(StatisticsFactory.class).downLoadJs(model.getJs_embed_url());
                            }
                        }
                        // A new main-looper Handler is created just to post this one runnable.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // 在主线程加载批上报配置
                                ReportManager.INSTANCE.loadAll(mContext);
                            }
                        });
                        // The boolean passed here is a fixed true on every run of this task.
                        VideoDownManager.clearADVideoCacheFiles(mContext, true);
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Assigned once in the constructor from ConfigManager.
     */
    private ConfigManager configManager;

    /**
     * 请求服务器上配置的广告位列表，用于集合统计用
     */
    private void requestQuavolixADListForStatics() {
        // Fetches, on a worker, the list of ad positions used for statistics, sending the app
        // version code. A failed or null HTTP result leaves the cached list alone; a null list is
        // saved as an empty list. The save itself runs on the main thread through
        // SAVE_CACHE_FOR_STATICS.
        try {
            TaskManager.getInstance().submit("ad_sdk_list_statics", new TaskRunnable() {
                @Override
                public void run() {
                    try {
                        HttpConfig config = new HttpConfig();
                        HttpResult<List<CRPositionModel>> httpResult = getCRManager().requestADListForStatics(config, String.valueOf(AppInfo.getVersionCode()));
                        if (httpResult == null || !httpResult.isSuccess()) {
                            return;
                        }
                        List<CRPositionModel> list = httpResult.getResult();
                        if (list == null) {
                            handler.sendMessage(handler.obtainMessage(SAVE_CACHE_FOR_STATICS, new ArrayList<CRPositionModel>()));
                        } else {
                            handler.sendMessage(handler.obtainMessage(SAVE_CACHE_FOR_STATICS, list));
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 请求广告监控规则
     */
    private void requestQuavolixADValidate() {
        // Fetches the ad validation rule on a worker. Only a successful result changes the cache;
        // a null rule is stored as a new empty CRRule. The save runs on the main thread through
        // SAVE_CACHE_FOR_RULE.
        try {
            TaskManager.getInstance().submit("ad_sdk_list_check_rule", new TaskRunnable() {

                @Override
                public void run() {
                    try {
                        HttpConfig config = new HttpConfig();
                        HttpResult<CRRule> httpResult = getCRManager().requestQuavolixADValidate(config);
                        if (httpResult != null && httpResult.isSuccess()) {
                            CRRule model = httpResult.getResult();
                            if (model == null) {
                                handler.sendMessage(handler.obtainMessage(SAVE_CACHE_FOR_RULE, new CRRule()));
                            } else {
                                handler.sendMessage(handler.obtainMessage(SAVE_CACHE_FOR_RULE, model));
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 展示 block sign 广告。
     *
     * @param model
     */
    public void requestShowBlockSignCR(Activity act, CRModel model, CRRequestConfig config) {
        // Does nothing unless the config enables the block sign slot. A new BlockSignCRManager
        // bound to the given Activity is built on each call.
        if (config.isEnableBlockSignAD()) {
            BlockSignCRManager blockSignCRManager = getBlockSignCRManager(act);
            blockSignCRManager.handleSignAD(model, config);
        }
    }

    /**
     * 展示开屏广告
     *
     * @param context
     * @param adConfig
     * @param crModels
     */
    public void requestShowOpenScreenCR(Context context, CRRequestConfig adConfig, List<CRModel> crModels, boolean isBxmAd, int themeImageWidth, int themeImageHeight, int themeAdTopmargin) {
        // Builds the open-screen view from the given models and theme sizes and shows it at once.
        OpenScreenView openScreenView = new OpenScreenView(context, adConfig, crModels, isBxmAd, themeImageWidth, themeImageHeight, themeAdTopmargin);
        openScreenView.showOpenScreen(true);
    }

    /**
     * 请求ping上报结果ping
     */
    public void handlePingCRUrl(List<String> ping_urls) {
        // Public entry without a model, so pings sent this way never trigger postPingFailedReport.
        handlePingCRUrl(null, ping_urls);
    }

    private void handlePingCRUrl(CRModel crModel, List<String> ping_urls) {
        // Null or empty lists are ignored. The list is wrapped with its model and sent to the
        // main-thread handler, which starts one background task per URL.
        if (ping_urls != null && ping_urls.size() > 0) {
            if (handler != null) {
                Message msg = new Message();
                msg.what = API_CR_PING;
                msg.obj = new PingReportModel(crModel, ping_urls);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 移除脏看标记，也就是你在这个广告position界面已经返回统计了，所以不需要脏看
     * position 广告位列表
     */
    public void removeMarkADPage(CRPositionModel position) {
        // Clears the kucun page mark for one position; a null position or disabled ads make this a
        // no-op.
        if (getInstance().isDisableAD() || position == null) {
            return;
        }
        getCRCacheManager().removeMarkADPage(position);
    }

    /**
     * 移除脏看标记，也就是你在这个广告position界面已经返回统计了，所以不需要脏看
     * positionList 广告位列表
     */
    public void removeMarkADPageList(List<CRPositionModel> positionList) {
        // Each entry goes through removeMarkADPage, which itself skips null entries.
        if (positionList == null || getInstance().isDisableAD()) {
            return;
        }

        for (CRPositionModel position : positionList) {
            removeMarkADPage(position);
        }
    }

    /***
     * 获取并转换数据到按position不同list不同的集合中
     *
     * @param adConfig 广告配置
     */
    private HashMap<Integer, List<CRModel>> getAD(HttpConfig config, CRRequestConfig adConfig) {
        // Runs on the calling worker thread. Returns null when the HTTP result is null or failed,
        // or when anything throws, and an empty map when the result list is null or empty.
        // Otherwise it groups the ads by position the same way requestQuavolixAD's callback does.
        HashMap<Integer, List<CRModel>> map;
        try {
            HttpResult<List<CRModel>> httpResult = getCRManager().requestAD(config, adConfig);
            if (httpResult == null || !httpResult.isSuccess()) {
                return null;
            }
            map = new HashMap<Integer, List<CRModel>>();
            List<CRModel> list = httpResult.getResult();
            if (list == null || list.size() == 0) {
                return map;
            }
            // 更新广告缓存
            if (handler != null && map != null) {
                Message msg = new Message();
                msg.obj = list;
                msg.arg1 = adConfig.getCr_id();
                msg.what = REFRESH_RESULT_CACHE;
                handler.sendMessage(msg);
            }
            // 取position集合
            List<Integer> positionList = new ArrayList<Integer>();
            Iterator<CRModel> crModelIterator = list.iterator();
            while (crModelIterator.hasNext()) {
                CRModel crModel = crModelIterator.next();
                if (!isInList(crModel.position, positionList))
                    positionList.add(crModel.position);
            }
            // 把广告数据分发到对应的的集合中。map key放的是广告位position
            StringBuilder idBuilder = new StringBuilder();
            for (CRModel crModel : list) {
                idBuilder.append(crModel.id).append("|");
            }
            for (int adPos : positionList) {
                List<CRModel> crModels = new ArrayList<CRModel>();
                Iterator<CRModel> iterator = list.iterator();
                while (iterator.hasNext()) {
                    CRModel adModel = iterator.next();
                    adModel.lastIds = idBuilder.toString();
                    if (adPos == adModel.position) {
                        crModels.add(adModel);
                    }
                }
                map.put(adPos, crModels);
            }
        } catch (Exception e) {
            map = null;
        }
        return map;
    }

    /**
     * 上报列表中的广告统计
     *
     * @param list_post
     * @param mAction   统计类型
     */
    public void postStatics(List<CRModel> list_post, ACTION mAction) {
        // The flag-128L check sends the list to CommonManager; otherwise each non-null model is
        // copied, so the caller's models keep their ids. SDK-sourced copies get an id built from
        // source and planid, except for the two app-start actions. Example: source "s" and planid
        // 42 give "s-42-" followed by the fixed suffix.
        if (!CompatibilityControlUtil.CRController.isCompatibility(128L)) {
            CommonManager.postStatics(list_post, mAction);
        } else {
            List<CRModel> tempList = new ArrayList<>();
            for (CRModel model : list_post) {
                if (model == null) {
                    continue;
                }
                CRModel copyModel = new CRModel(model);
                if (CRSource.isSDKSource(copyModel.source) && mAction.value() != ACTION.APP_START_FIRST.value() && mAction.value() != ACTION.APP_START_SECOND.value()) {
                    copyModel.setId(copyModel.source + "-" + copyModel.planid + "-abcd-efgh-hijk");
                }
                tempList.add(copyModel);
            }

            TaskManager.getInstance().submit("ad_sdk_tongji_" + System.currentTimeMillis(),
                    new TaskRunnable() {
                        @Override
                        public void run() {
                            HttpConfig config = new HttpConfig();
                            int size = tempList.size();
                            // Two or more models go to the list endpoint. One model goes to the
                            // single-model path, and an empty list also goes there with a null
                            // model, which sends nothing for actions other than app start.
                            if (size > 1) { // 多个就用列表上报
                                handlePostStatics(config, tempList, mAction);
                            } else { // 只有一个使用单条上报
                                handlePostStatics(config, size > 0 ? tempList.get(0) : null, mAction, null);
                            }
                        }
                    });
        }
    }

    /**
     * 上报广告的统计  /   埋点
     *
     * @param mModel
     * @param mAction 统计类型
     */
    @Deprecated
    public void postStatics(CRModel mModel, ACTION mAction) {
        // Same as the three-argument overload with no extra show parameters.
        postStatics(mModel, mAction, null);
    }

    /**
     * 上报广告的统计  /   埋点
     *
     * @param mModel
     * @param mAction 统计类型
     */
    public void postStatics(CRModel mModel, ACTION mAction, Map<String, Object> mapOfShow) {
        // Returns at once when ads are disabled; the list overload above has no such check.
        if (getInstance().isDisableAD()) {
            return;
        }

        // The flag-128L check sends the model to CommonManager. Otherwise the model is copied
        // before any id rewrite, so the caller's object keeps its id, and the report runs on a
        // worker. A null model is passed through as null.
        if (!CompatibilityControlUtil.CRController.isCompatibility(128L)) {
            CommonManager.postStatics(mModel, mAction, mapOfShow);
        } else {

            try {
                final CRModel crModel;
                if (mModel != null) {
                    crModel = new CRModel(mModel);
                    if (CRSource.isSDKSource(crModel.source) && mAction.value() != ACTION.APP_START_FIRST.value() && mAction.value() != ACTION.APP_START_SECOND.value()) {
                        crModel.setId(crModel.source + "-" + crModel.planid + "-abcd-efgh-hijk");
                    }

                } else {
                    crModel = null;
                }
                // The task name carries the current time in milliseconds. Exceptions while
                // submitting are dropped.
                TaskManager.getInstance().submit("ad_sdk_tongji_" + System.currentTimeMillis(),
                        new TaskRunnable() {
                            @Override
                            public void run() {
                                HttpConfig config = new HttpConfig();
                                handlePostStatics(config, crModel, mAction, mapOfShow);
                            }
                        });
            } catch (Exception e) {
            }
        }

    }


    /**
     * 上报广告展示时长埋点
     *
     * @param crShowPeriodModel
     */
    @Deprecated
    public void postADShowPeriod(final CRShowPeriodModel crShowPeriodModel) {
        // Returns when ads are disabled. The flag-512L check picks ApiManager, whose callbacks
        // ignore the result; otherwise the period is posted from a worker through
        // handlePostADShowPeriod, and its boolean result is not used.
        if (getInstance().isDisableAD()) {
            return;
        }
        if (!CompatibilityControlUtil.CRController.isCompatibility(512L)) {
            ApiManager.postADShowPeriod(crShowPeriodModel, new NetCallBack<String>() {

                @Override
                public void onSuccess(Response<String> response) {
                }

                @Override
                public void onFailure(int status, String error) {
                }
            });

        } else {
            try {
                TaskManager.getInstance().submit("ad_show_period_tongji_" + System.currentTimeMillis(),
                        new TaskRunnable() {
                            @Override
                            public void run() {
                                HttpConfig config = new HttpConfig();
                                handlePostADShowPeriod(config, crShowPeriodModel);
                            }
                        });
            } catch (Exception e) {
            }
        }

    }


    /**
     * 上报广告三方上报
     *
     * @param model          广告
     * @param mAction        统计类型
     * @param third_response 第三方回调数据
     * @param isUseful       是否有效点击
     */
    @Deprecated
    public void postSDKStatics(final CRModel model, final ACTION mAction, final String third_response, final boolean isUseful) {
        // Returns when ads are disabled. The flag-256L check picks ApiManager, whose callbacks
        // only log; otherwise CRManager posts the third-party data on a worker. The model is sent
        // as given, without the copy and id rewrite postStatics applies.
        if (getInstance().isDisableAD()) {
            return;
        }

        if (!CompatibilityControlUtil.CRController.isCompatibility(256L)) {
            ApiManager.postSDKStatics(model, mAction, third_response, isUseful, new NetCallBack<String>() {

                @Override
                public void onSuccess(Response<String> response) {
                    AdLogUtils.d("ad_sdk", "........postSDKStatics..........onSuccess");
                }


                @Override
                public void onFailure(int status, String error) {
                    AdLogUtils.d("ad_sdk", "........postSDKStatics..........onFailure");
                }
            });

        } else {
            try {
                TaskManager.getInstance().submit("ad_sdk_tongji_third",
                        new TaskRunnable() {
                            @Override
                            public void run() {
                                HttpConfig config = new HttpConfig();
                                getCRManager().postSDKStatics(config, model, mAction, third_response, isUseful);
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    /**
     * 记录广告所属页面，用于脏看。
     *
     * @param page 页面ID
     */
    public void addPageRefresh(final int page, final int referTab) {
        // Marks a page for kucun reporting with position 0. The flag-1024L check chooses between
        // KucunQueue and the CRCacheManager mark cache, so later lookups have to use the same
        // store.
        if (getInstance().isDisableAD()) {
            return;
        }

        if (!CompatibilityControlUtil.CRController.isCompatibility(1024L)) {
            KucunQueue.Instance().addPageAndPosRefresh(page, 0, referTab);
        } else {
            getCRCacheManager().markADPage(page, 0, referTab);

        }
    }

    /**
     * 记录广告所属页面，用于脏看。
     *
     * @param page 页面ID
     */
    @Deprecated
    public void addPageAndPosRefresh(final int page, final int position, final int referTab) {
        // Same as addPageRefresh but with an explicit position; the store is chosen by the
        // flag-2048L check.
        if (getInstance().isDisableAD()) {
            return;
        }

        if (!CompatibilityControlUtil.CRController.isCompatibility(2048L)) {
            KucunQueue.Instance().addPageAndPosRefresh(page, position, referTab);
        } else {
            getCRCacheManager().markADPage(page, position, referTab);
        }

    }

    /**
     * 移除脏看标记，在刷新的时候使用
     *
     * @param page
     * @param referTab
     * @param listView
     */
    public void removePageRefresh(final int page, final int referTab, ListView listView) {
        // Clears the mark for the page at position 0, then detaches the feed adapter registered
        // for this page and ListView. For the community home page it also drops the gallery
        // adapter tied to the banner manager's gallery. Exceptions are dropped.
        if (getInstance().isDisableAD()) {
            return;
        }
        try {
            if (!CompatibilityControlUtil.CRController.isCompatibility(4096L)) {
                KucunQueue.Instance().removeMarkADPageIfExist(page, 0, referTab);
            } else {
                getCRCacheManager().removeMarkADPageIfExist(page, 0, referTab);
            }
            getAdapterManager().removeFeedsAdapter(page, listView);

            if (page == CR_ID.COMUNITY_HOME.value()) {
                getGalleryAdapterManager().removeFeedsAdapter(page, getCommunityBannerCRManager().getGalleryAD());
            }
        } catch (Exception e) {
        }


    }

    /**
     * 移除脏看标记，在刷新的时候使用
     *
     * @param page
     * @param referTab
     * @param listView
     */
    public void removePageRefreshRecyclerView(final int page, final int referTab, RecyclerView listView) {
        // RecyclerView counterpart of removePageRefresh: clears the page mark at position 0 and
        // removes the recycler adapter for the page and view.
        if (getInstance().isDisableAD()) {
            return;
        }
        try {
            if (!CompatibilityControlUtil.CRController.isCompatibility(8192L)) {
                KucunQueue.Instance().removeMarkADPageIfExist(page, 0, referTab);
            } else {
                getCRCacheManager().removeMarkADPageIfExist(page, 0, referTab);
            }
            getAdapterRecyclerManager().removeFeedsAdapter(page, listView);
        } catch (Exception e) {
        }


    }

    /**
     * 检查并加入脏看上报队列
     *
     * @param crPositionModel
     */
    @Deprecated
    public void handleCheckNeedToPostKucunStatics(CRPositionModel crPositionModel) {
        // On the flag-16384L branch the model is queued only once the statics list has been
        // loaded; the model's check flag is set, it joins the wait cache, and a chain starts if
        // none is running. Otherwise the model goes to KucunQueue. Null models, disabled ads and
        // exceptions all leave the queues unchanged.
        if (getInstance().isDisableAD() || crPositionModel == null) {
            return;
        }
        try {
            if (CompatibilityControlUtil.CRController.isCompatibility(16384L)) {
                if (getCRCacheManager().getADListForStatics() != null) {
                    crPositionModel.handleCheckDataOk();
                    getCRCacheManager().addToWaitSendKucunCache(crPositionModel);
                    if (!mIsPosting) {
                        mIsPosting = true;
                        handler.sendMessage(handler.obtainMessage(KUCUN_TONGJI_START, crPositionModel));
                    }
                }
            } else {
                KucunQueue.Instance().add(crPositionModel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 是否需要上报展示时长统计
     *
     * @param page     页面ID
     * @param position 广告位ID
     * @param ordinal  位置
     */
    @Deprecated
    public boolean newhandleCheckNeedToPostShowPeriodStatics(int page, int position, String ordinal) {
        // Answers false for page 0, position 0, a null ordinal, disabled ads, or when no statics
        // list is cached. For a matching page and position it answers true if the ordinal is
        // listed, or if it lies on the long-tail grid. Example: start 5, interval 3: ordinal "11"
        // gives 6 % 3 = 0, true; "12" gives 7 % 3 = 1, false; "2" gives -3 % 3 = 0, also true.
        try {
            if (page == 0 || position == 0 || StringUtils.isNull(ordinal) || getInstance().isDisableAD()) {
                return false;
            }
            List<CRPositionModel> adListForStatics = CenterCacheManager.Instance().getADListForStatics();
            if (adListForStatics == null) {
                return false;
            }
            for (CRPositionModel positionModel : adListForStatics) {
                if (positionModel.getPage_id() == page && positionModel.getPos_id() == position) {
                    if (positionModel.containsOrdinal(ordinal)) {
                        return true;
                    }
                    int longTailStartKucun = CenterCacheManager.Instance().getLongTailStartKucun(positionModel);
                    CRConfigModel adConfig = CenterCacheManager.Instance().getADConfig();
                    int longTailIntervals;
                    // BLOCK_ITEM positions use the topic long-tail interval; every other position
                    // uses the general one.
                    if (positionModel.getPos_id() != CR_ID.BLOCK_ITEM.value()) {
                        longTailIntervals = adConfig.getLong_tail_intervals();
                    } else {
                        longTailIntervals = adConfig.getTopic_long_tail_intervals();
                    }
                    // A start or interval of 0 or less turns the grid check off. A non-numeric
                    // ordinal makes parseInt throw, which is caught, and the loop goes on to the
                    // next position model.
                    if (longTailStartKucun > 0 && longTailIntervals > 0) {
                        try {
                            if ((Integer.parseInt(ordinal) - longTailStartKucun) % longTailIntervals == 0) {
                                return true;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否需要上报展示时长统计
     *
     * @param page     页面ID
     * @param position 广告位ID
     * @param ordinal  位置
     */
    @Deprecated
    public boolean handleCheckNeedToPostShowPeriodStatics(int page, int position, String ordinal) {
        // The flag-32768L check delegates to the CenterCacheManager version above. Otherwise the
        // same rule runs against CRCacheManager's statics list, config and long-tail start.
        if (!CompatibilityControlUtil.CRController.isCompatibility(32768L)) {
            return newhandleCheckNeedToPostShowPeriodStatics(page, position, ordinal);
        }
        try {
            if (page == 0 || position == 0 || StringUtils.isNull(ordinal) || getInstance().isDisableAD()) {
                return false;
            }
            List<CRPositionModel> adListForStatics = getCRCacheManager().getADListForStatics();
            if (adListForStatics == null) {
                return false;
            }
            for (CRPositionModel positionModel : adListForStatics) {
                if (positionModel.getPage_id() == page && positionModel.getPos_id() == position) {
                    if (positionModel.containsOrdinal(ordinal)) {
                        return true;
                    }
                    int longTailStartKucun = getCRCacheManager().getLongTailStartKucun(positionModel);
                    int longTailIntervals;
                    if (positionModel.getPos_id() != CR_ID.BLOCK_ITEM.value()) {
                        longTailIntervals = getCRCacheManager().getADConfig().getLong_tail_intervals();
                    } else {
                        longTailIntervals = getCRCacheManager().getADConfig().getTopic_long_tail_intervals();
                    }
                    if (longTailStartKucun > 0 && longTailIntervals > 0) {
                        try {
                            if ((Integer.parseInt(ordinal) - longTailStartKucun) % longTailIntervals == 0) {
                                return true;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 真实请求广告脏看发送
     *
     * @param crPositionModel
     */
    @Deprecated
    private void doKucunStaticsReal(final CRPositionModel crPositionModel) {
        // Handles one queued kucun item and always ends by sending either KUCUN_TONGJI_CONTINUE
        // or, through kucunComplete, KUCUN_TONGJI_COMPLETE, so the chain keeps moving. A
        // skip-cache item counts as present in the mark cache. Items that are not marked or are
        // over today's limit are passed over without a report.
        try {
            mIsPosting = true;
            boolean existInMarkCache;
            if (crPositionModel.isSkipCache()) {
                existInMarkCache = crPositionModel.isSkipCache();
            } else {
                existInMarkCache = getCRCacheManager().isExistInMarkCache(crPositionModel);
            }
            if (!existInMarkCache) {
                handler.sendMessage(handler.obtainMessage(KUCUN_TONGJI_CONTINUE, crPositionModel));
            } else if (isOverLimitToday(crPositionModel)) { // 超过今日上限不统计
                handler.sendMessage(handler.obtainMessage(KUCUN_TONGJI_CONTINUE, crPositionModel));
            } else {
                final List<CRPositionModel> finalList = new ArrayList<CRPositionModel>();
                finalList.add(crPositionModel);
                // Reports run in the "kucun_ad_group" task group. The batch path queues the item
                // with ReportManager and counts that as success; the direct path posts a one-item
                // list and succeeds only on a non-null successful HTTP result.
                TaskManager.getInstance().submitToGroup(TaskManager.createTaskName("kucun_ad_" + System.currentTimeMillis()), "kucun_ad_group",
                        new TaskRunnable() {
                            @Override
                            public void run() {
                                try {
                                    boolean result = false;
                                    if (ReportManager.useNewStockReport()) {
                                        // 新的脏看上报，走批上报
                                        ReportManager.INSTANCE.addReportItem(mContext, ReportType.STOCK, crPositionModel);
                                        result = true;
                                    } else {
                                        HttpResult httpResult = postKucunADStatics(finalList);
                                        result = (httpResult == null) ? false : httpResult.isSuccess();
                                    }
                                    kucunComplete(result, crPositionModel);
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                    // A thrown exception is treated like a failed report, so the
                                    // chain still advances.
                                    kucunComplete(false, crPositionModel);
                                }
                            }
                        });
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * 脏看回来
     *
     * @param result
     * @param crPositionModel
     */
    private void kucunComplete(boolean result, CRPositionModel crPositionModel) {
        // Sends null instead of the model on failure, so the KUCUN_TONGJI_COMPLETE case leaves the
        // page mark in place.
        handler.sendMessage(handler.obtainMessage(
                KUCUN_TONGJI_COMPLETE, result ? crPositionModel : null));
    }

    /**
     * 继续集合统计
     */
    @Deprecated
    private void continueDoKuncunStatics() {
        // Drops the queue head, which is the item just handled, then starts the next head or, when
        // the queue is empty, clears mPosting so a new chain can start.
        try {
            getCRCacheManager().removeFirstWaitSendKucunCache();
            CRPositionModel checkCacheModel = getCRCacheManager().getFirstWaitSendKucunCache();
            if (checkCacheModel != null) {
                doKucunStaticsReal(checkCacheModel);
            } else {
                mIsPosting = false;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 是否有必要上报脏看
     *
     * @return
     */
    public boolean isStockNeedReport(CRPositionModel crPositionModel) {
        // 如果缓存的广告列表中没有  或者已经统计过了 不用再统计
        return !getInstance().isDisableAD() && (
                !CompatibilityControlUtil.CRController.isCompatibility(256L) ? ((crPositionModel.isSkipCache() ? crPositionModel.isSkipCache() : KucunQueue.Instance().isExistInMarkCache(crPositionModel)) &&
                        !LimitUtil.kucunOverLimitToday(crPositionModel)) :
                        ((crPositionModel.isSkipCache() ? crPositionModel.isSkipCache() : getCRCacheManager().isExistInMarkCache(crPositionModel)) &&
                                !isOverLimitToday(crPositionModel)));
    }


    /**
     * 脏看上报
     *
     * @param crPositionModel
     * @return
     */
    public HttpResult postKucunADStatics(List<CRPositionModel> crPositionModel) {
        // Returns null when ads are disabled; otherwise CRManager posts the list together with the
        // app version code and returns the HttpResult to the caller, which is the kucun worker in
        // doKucunStaticsReal.
        if (getInstance().isDisableAD()) {
            return null;
        }
        return getCRManager().postKucunADStatics(new HttpConfig(), crPositionModel, String.valueOf(AppInfo.getVersionCode()));
    }


    /**
     * 监控日志
     *
     * @param crModel  数据
     * @param content  正则本地替换后的参数
     * @param followID
     */
    public boolean handleCheckValidateLog(final CRModel crModel, String content, String followID, final String reallyContent) {
        // checkValidate returns a log only when the ad's content matches the cached validation
        // rule. The log's data is set to reallyContent and posted from a worker, and the method
        // returns whether that log is marked ignore. No match, disabled ads or an exception all
        // give false.
        if (getInstance().isDisableAD()) {
            return false;
        }
        try {
            final CRValidateLog validate = getCRCacheManager().checkValidate(crModel, content, followID);

            if (validate != null) {
                boolean isIgnore = validate.isIgnore();
                validate.setData(reallyContent);
                TaskManager.getInstance().submit("ad_sdk_validate_log",
                        new TaskRunnable() {
                            @Override
                            public void run() {
                                HttpConfig config = new HttpConfig();
                                getCRManager().postADValidateLog(config, validate);
                            }
                        });

                return isIgnore;

            } else {
                return false;
            }

        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 关闭广告（单个）
     *
     * @param crModel
     */
    public void closeAD(CRModel crModel) {
        // A null model becomes an empty list, which closeAD(List) still handles.
        List<CRModel> crModels = new ArrayList<>();
        if (crModel != null)
            crModels.add(crModel);
        closeAD(crModels);

    }

    /**
     * 关闭广告（多个）
     *
     * @param crModels
     */
    public void closeAD(List<CRModel> crModels) {
        // The flag-65536L check delegates to CommonManager. Otherwise models marked isnotad are
        // skipped, the rest are copied, and SDK-sourced copies get the source-planid id with no
        // app-start exception. The list is posted from a worker even when no model is left.
        if (getInstance().isDisableAD()) {
            return;
        }
        if (!CompatibilityControlUtil.CRController.isCompatibility(65536L)) {
            CommonManager.closeAD(crModels);
        } else {

            try {
                List<CRModel> list_post = new ArrayList<>();
                for (CRModel crModel : crModels) {
                    if (!crModel.isnotad) {
                        CRModel copyModel = new CRModel(crModel);
                        if (CRSource.isSDKSource(copyModel.source)) {
                            copyModel.setId(copyModel.source + "-" + copyModel.planid + "-abcd-efgh-hijk");
                        }
                        list_post.add(copyModel);
                    }
                }
                TaskManager.getInstance().submit("ad_sdk_close",
                        new TaskRunnable() {
                            @Override
                            public void run() {
                                HttpConfig config = new HttpConfig();
                                getCRManager().postCloseAD(config, list_post);
                            }
                        });
            } catch (Exception e) {
            }
        }

    }

    /**
     * 关闭广告
     *
     * @param crModel
     * @param config
     */

    @Deprecated
    public void closeAD(CRModel crModel, CRRequestConfig config) {
        // Ignores the config and always delegates to CommonManager, with no disabled-ads check.
        CommonManager.closeAD(crModel);

    }

    /**
     * 上报列表中的广告统计
     *
     * @param list_post
     * @param action    统计类型
     */
    @SuppressWarnings("unchecked")
    private boolean handlePostStatics(HttpConfig config, List<CRModel> list_post, ACTION action) {
        // Removes null entries from the given list in place and replaces a null source with "",
        // then sends one list request. Only when that succeeds does each model go through
        // postStaticsHelper for cache removal, the third-party report and pings; a failed request
        // sends none of these.
        boolean response = false;

        if (list_post == null || list_post.isEmpty()) {
            return response;
        }

        Iterator<CRModel> iterator = list_post.iterator();
        while (iterator.hasNext()) {
            CRModel model = iterator.next();
            if (model == null) {
                iterator.remove();
                continue;
            }
            if (model.source == null) {
                model.source = "";
            }
        }

        HttpResult httpResult = getCRManager().postADStatics(config, list_post, action);

        if (httpResult != null && httpResult.isSuccess()) {
            response = true;
            try {
                // The try wraps the whole loop, so an exception for one model stops processing of
                // the models after it.
                for (CRModel model : list_post) {
                    postStaticsHelper(config, httpResult, model, action);
                }
            } catch (Exception e) {
            }
        }

        return response;
    }

    /**
     * Removes the ad from the result cache on success unless its position is the DING_KUN_DAN
     * record position, then posts the third-party report, then fires the action's ping URLs for
     * API-sourced ads. Each step has its own try, so a failure in one does not skip the others.
     */
    private void postStaticsHelper(HttpConfig config, HttpResult httpResult, CRModel model, ACTION action) {
        if (httpResult != null && httpResult.isSuccess() && model.position != RecordADType.DING_KUN_DAN.getPostionID()) {
            getCRCacheManager().removeAdFromCache(model.id);
        }
        try {
            getCRThirdManager().postADGXBStatics(config, model, action);
        } catch (Exception e) {
        }

        try {
            if (!StringUtils.isNull(model.source) && CRSource.isAPISource(model)) {
                if (action == ACTION.SHOW) {
                    if (model.show_ping != null && model.show_ping.size() > 0) {
                        handlePingCRUrl(model, model.show_ping);
                    }
                } else if (action == ACTION.CLICK) {
                    // A click ping is sent unless the ad was already clicked and its source is
                    // subject to the once-only check. For example, a second click on a once-only
                    // source sends no ping.
                    if (!model.isClicked || !CRSource.isCheckClickOnceSource(model)) {
                        if (model.click_ping != null && model.click_ping.size() > 0) {
                            handlePingCRUrl(model, model.click_ping);
                        }
                    }
                } else if (action == ACTION.VIDEO_PLAY) {
                    if (!model.reportStartOver || !CRSource.isCheckClickOnceSource(model)) {
                        if (model.start_ping != null && model.start_ping.size() > 0) {
                            handlePingCRUrl(model, model.start_ping);
                        }
                    }

                } else if (action == ACTION.VIDEO_COMPLETE) {
                    // Complete, quartile, pause and resume pings all use reportCompleteOver as
                    // their gate, while play pings use reportStartOver.
                    if (!model.reportCompleteOver || !CRSource.isCheckClickOnceSource(model)) {
                        if (model.complete_ping != null && model.complete_ping.size() > 0) {
                            handlePingCRUrl(model, model.complete_ping);
                        }
                    }

                } else if (action == ACTION.VIDEO_ONEQUARTER) {
                    if (!model.reportCompleteOver || !CRSource.isCheckClickOnceSource(model)) {
                        if (model.firstQuartile_ping != null && model.firstQuartile_ping.size() > 0) {
                            handlePingCRUrl(model, model.firstQuartile_ping);
                        }
                    }

                } else if (action == ACTION.VIDEO_HALF) {
                    if (!model.reportCompleteOver || !CRSource.isCheckClickOnceSource(model)) {
                        if (model.midPoint_ping != null && model.midPoint_ping.size() > 0) {
                            handlePingCRUrl(model, model.midPoint_ping);
                        }
                    }

                } else if (action == ACTION.VIDEO_THREEQUARTER) {
                    if (!model.reportCompleteOver || !CRSource.isCheckClickOnceSource(model)) {
                        if (model.thirdQuartile_ping != null && model.thirdQuartile_ping.size() > 0) {
                            handlePingCRUrl(model, model.thirdQuartile_ping);
                        }
                    }

                } else if (action == ACTION.VIDEO_PAUSE) {
                    if (!model.reportCompleteOver || !CRSource.isCheckClickOnceSource(model)) {
                        if (model.pause_ping != null && model.pause_ping.size() > 0) {
                            handlePingCRUrl(model, model.pause_ping);
                        }
                    }

                } else if (action == ACTION.VIDEO_CONTINUE) {
                    if (!model.reportCompleteOver || !CRSource.isCheckClickOnceSource(model)) {
                        if (model.resume_ping != null && model.resume_ping.size() > 0) {
                            handlePingCRUrl(model, model.resume_ping);
                        }
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 上报广告的统计
     *
     * @param mModel
     * @param mAction 统计类型
     */
    @SuppressWarnings("unchecked")
    @Deprecated
    private boolean handlePostStatics(HttpConfig config, CRModel mModel, ACTION mAction, Map<String, Object> mapOfShow) {
        // App-start actions ignore the model: they post the start event and record a success or
        // failure event with StatisticsAgent. A null HttpResult records neither event. The method
        // returns here for those actions.
        boolean response = false;
        // 启动统计
        if (mAction == ACTION.APP_START_FIRST || mAction == ACTION.APP_START_SECOND) {
            HttpResult httpResult = getCRManager().postAppStartStatics(config, mAction);
            if (httpResult != null) {
                if (httpResult.isSuccess()) {
                    response = true;
                    if (mAction == ACTION.APP_START_FIRST) {
                        StatisticsAgent.onEvent(AppContextManager.getInstance().getContext(), "appbg_send_success_first");
                    }
                    if (mAction == ACTION.APP_START_SECOND) {
                        StatisticsAgent.onEvent(AppContextManager.getInstance().getContext(), "appbg_send_success_second");
                    }
                } else {
                    if (mAction == ACTION.APP_START_FIRST) {
                        StatisticsAgent.onEvent(AppContextManager.getInstance().getContext(), "appbg_send_fail_first");
                    }
                    if (mAction == ACTION.APP_START_SECOND) {
                        StatisticsAgent.onEvent(AppContextManager.getInstance().getContext(), "appbg_send_fail_second");
                    }
                }
            }
            return response;
        }

        // A null model sends nothing and returns false.
        if (mModel != null) {
            if (mModel.source == null) {
                mModel.source = "";
            }

            // Because && binds tighter than ||, this reads as: DING_KUN_DAN shows, or (ad in the
            // list cache, skip-filter ads, or one of the listed positions) when not marked
            // isnotad, or any non-SHOW action. So every non-SHOW action is posted, while a SHOW
            // for an uncached ad at an unlisted position is dropped.
            if ((mModel.position == CR_ID.DING_KUN_DAN.value() && mAction.value() == ACTION.SHOW.value())
                    || (getCRCacheManager().isInADListCache(mModel.id)
                    || mModel.isSkipFilter
                    || mModel.position == CR_ID.HOME.value()
                    || mModel.position == CR_ID.HOME_ITEM_FOLLOW.value()
                    || mModel.position == CR_ID.NEWS_DETAIL_VIDEO_COUNT_DOWN.value()
                    || mModel.position == CR_ID.HOME_VIDEO_TAB_COUNT_DOWN.value()
                    || mModel.position == CR_ID.HOME_VIDEO_TAB_LOGO.value()
                    || mModel.position == CR_ID.HOME_P_NEWS_TAB.value()
                    || mModel.position == CR_ID.HOME_P_NEWS_FOLLOW.value()
                    || mModel.position == CR_ID.COMUNITY_HOME_FEED_FOLLOW.value()
                    || mModel.position == CR_ID.BLOCK_ITEM.value()
                    || mModel.position == CR_ID.CIRCLE_SEARCH_ITEM.value()) && !mModel.isnotad
                    || mAction.value() != ACTION.SHOW.value()) {

                HttpResult httpResult = getCRManager().postADStatics(config, mModel, mAction, mapOfShow);

                // Same cache rule as postStaticsHelper: a successful report removes the ad from
                // the result cache unless it sits at the DING_KUN_DAN record position.
                if (httpResult != null && httpResult.isSuccess() && mModel.position != RecordADType.DING_KUN_DAN.getPostionID()) {
                    getCRCacheManager().removeAdFromCache(mModel.id);
                }
                try {
                    getCRThirdManager().postADGXBStatics(config, mModel, mAction);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                try {
                    if (!StringUtils.isNull(mModel.source) && CRSource.isAPISource(mModel)) {
                        if (mAction == ACTION.SHOW) {
                            if (mModel.show_ping != null && mModel.show_ping.size() > 0) {
                                handlePingCRUrl(mModel, mModel.show_ping);
                            }
                        } else if (mAction == ACTION.CLICK) {
                            if (!mModel.isClicked || !CRSource.isCheckClickOnceSource(mModel)) {
                                if (mModel.click_ping != null && mModel.click_ping.size() > 0) {
                                    handlePingCRUrl(mModel, mModel.click_ping);
                                }
                            }
                        } else if (mAction == ACTION.VIDEO_PLAY) {
                            if (!mModel.reportStartOver || !CRSource.isCheckClickOnceSource(mModel)) {
                                if (mModel.start_ping != null && mModel.start_ping.size() > 0) {
                                    handlePingCRUrl(mModel, mModel.start_ping);
                                }
                            }
                        } else if (mAction == ACTION.VIDEO_COMPLETE) {
                            if (!mModel.reportCompleteOver || !CRSource.isCheckClickOnceSource(mModel)) {
                                if (mModel.complete_ping != null && mModel.complete_ping.size() > 0) {
                                    handlePingCRUrl(mModel, mModel.complete_ping);
                                }
                            }
                        } else if (mAction == ACTION.VIDEO_ONEQUARTER) {
                            if (!mModel.reportCompleteOver || !CRSource.isCheckClickOnceSource(mModel)) {
                                if (mModel.firstQuartile_ping != null && mModel.firstQuartile_ping.size() > 0) {
                                    handlePingCRUrl(mModel, mModel.firstQuartile_ping);
                                }
                            }
                        } else if (mAction == ACTION.VIDEO_HALF) {
                            if (!mModel.reportCompleteOver || !CRSource.isCheckClickOnceSource(mModel)) {
                                if (mModel.midPoint_ping != null && mModel.midPoint_ping.size() > 0) {
                                    handlePingCRUrl(mModel, mModel.midPoint_ping);
                                }
                            }
                        } else if (mAction == ACTION.VIDEO_THREEQUARTER) {
                            if (!mModel.reportCompleteOver || !CRSource.isCheckClickOnceSource(mModel)) {
                                if (mModel.thirdQuartile_ping != null && mModel.thirdQuartile_ping.size() > 0) {
                                    handlePingCRUrl(mModel, mModel.thirdQuartile_ping);
                                }
                            }
                        } else if (mAction == ACTION.VIDEO_PAUSE) {
                            if (!mModel.reportCompleteOver || !CRSource.isCheckClickOnceSource(mModel)) {
                                if (mModel.pause_ping != null && mModel.pause_ping.size() > 0) {
                                    handlePingCRUrl(mModel, mModel.pause_ping);
                                }
                            }
                        } else if (mAction == ACTION.VIDEO_CONTINUE) {
                            if (!mModel.reportCompleteOver || !CRSource.isCheckClickOnceSource(mModel)) {
                                if (mModel.resume_ping != null && mModel.resume_ping.size() > 0) {
                                    handlePingCRUrl(mModel, mModel.resume_ping);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                // The return value reflects only the CRManager report; third-party and ping
                // failures do not change it.
                if (httpResult != null && httpResult.isSuccess()) {
                    response = true;
                }
            }

        }

        return response;
    }

    /**
     * 上报广告展示时长埋点
     *
     * @param crShowPeriodModel
     */
    private boolean handlePostADShowPeriod(HttpConfig config, CRShowPeriodModel crShowPeriodModel) {
        // Posts the show-period model with the app version code and returns whether the result was
        // non-null and successful.
        boolean response = false;

        HttpResult httpResult = getCRManager().postADShowPeriod(config, crShowPeriodModel, String.valueOf(AppInfo.getVersionCode()));

        if (httpResult != null && httpResult.isSuccess()) {
            response = true;
        }

        return response;
    }

    /**
     * 判断列表中是否包含该数
     *
     * @param a
     * @param list
     * @return
     */
    private boolean isInList(int position, List<Integer> list) {
        // Linear scan; each boxed Integer is unboxed for the comparison, so a null entry in the
        // list would throw.
        for (Integer integer : list) {
            if (position == integer)
                return true;
        }
        return false;
    }


    /**
     * 检查启动页广告是否超过今日展示限制
     */
    @Deprecated
    private boolean isOverLimitToday(CRPositionModel crPositionModel) {
        // Applies only to the welcome page with is_awake 2; every other model answers false. On
        // the same day as the stored time, a count at or above the config limit answers true
        // without writing. Below the limit the count is raised by one; on a new day it resets to
        // 1; then the time is stamped. Example with limit 3: count 2 today writes 3 and answers
        // false, and the next call answers true.
        if (crPositionModel == null) {
            return false;
        }
        if (crPositionModel.getPage_id() == CR_ID.WELCOME.value()) { // 仅启动页判断
            if (crPositionModel.getIs_awake() == 2) {
                // A missing time defaults to now, so the first call counts as the same day, and a
                // missing count defaults to 0.
                long time = PreferenceUtils.getLong("second_screen_count_time", mContext, Calendar.getInstance().getTimeInMillis());
                Calendar c = (Calendar) Calendar.getInstance().clone();
                c.setTimeInMillis(time);
                Calendar current = (Calendar) Calendar.getInstance().clone();

                if (CalendarUtil.isSameDay(c, current)) {
                    int second_screen_count = PreferenceUtils.getInt("second_screen_count", mContext, 0);
                    if (second_screen_count >= getCRCacheManager().getADConfig().getRestart_ad_show_limit()) {
                        return true;
                    }
                    PreferenceUtils.putInt("second_screen_count", ++second_screen_count, mContext);
                } else {
                    PreferenceUtils.putInt("second_screen_count", 1, mContext);
                }
                PreferenceUtils.putLong("second_screen_count_time", mContext, Calendar.getInstance().getTimeInMillis());
            }
        }
        return false;
    }


    /**
     * 广告处理
     *
     * @param adConfig
     */
    private ResultAdapter handleADWork(CRRequestConfig adConfig) {
        // For the topic detail, block home, photo album, pregnancy home and pregnancy welfare
        // pages, when the matching feature flag is set, queues one kucun position with ordinal "1"
        // and the config's local key. Pregnancy home alone asks the adapter update to recount
        // positions. Any exception returns null.
        try {
            ResultAdapter resultAdapter = new ResultAdapter();
            if (adConfig.getCr_id() == CR_ID.TOPIC_DETAIL.value() && adConfig.isEnableBesideAD()) {
                CRPositionModel positionModel = CRPositionModel.newBuilder()
                        .withPage_id(CR_ID.TOPIC_DETAIL.value()).withPos_id(CR_ID.TOPIC_DETAIL_BESIDE.value())
                        .withForum_id(adConfig.getForum_id()).withOrdinal("1").withlocalKey(adConfig.getLocalKucunKey()).build();
                getInstance().handleCheckNeedToPostKucunStatics(positionModel);
            }

            if (adConfig.getCr_id() == CR_ID.BLOCK_HOME.value() && adConfig.isEnableBesideAD() && !adConfig.isAppendAD()) {
                // 提交脏看统计
                CRPositionModel positionModel = CRPositionModel.newBuilder()
                        .withPage_id(CR_ID.BLOCK_HOME.value()).withPos_id(CR_ID.BLOCK_BESIDE.value())
                        .withForum_id(adConfig.getForum_id()).withOrdinal("1").withlocalKey(adConfig.getLocalKucunKey()).build();
                getInstance().handleCheckNeedToPostKucunStatics(positionModel);
            }
            if (adConfig.getCr_id() == CR_ID.PHOTOALBUM.value()) {
                // 提交脏看统计
                CRPositionModel positionModel = CRPositionModel.newBuilder()
                        .withPage_id(CR_ID.PHOTOALBUM.value()).withPos_id(CR_ID.PHOTOALBUM_ITEM.value())
                        .withForum_id(adConfig.getForum_id()).withOrdinal("1").withlocalKey(adConfig.getLocalKucunKey()).build();
                getInstance().handleCheckNeedToPostKucunStatics(positionModel);
            }

            if (adConfig.getCr_id() == CR_ID.PREGNANCY_HOME.value() && adConfig.isEnableBesideAD() && !adConfig.ismIsNotShowImpression()) {
                // 提交脏看统计
                CRPositionModel positionModel = CRPositionModel.newBuilder()
                        .withPage_id(CR_ID.PREGNANCY_HOME.value()).withPos_id(CR_ID.PREGNANCY_HOME_BESIDE.value())
                        .withForum_id(adConfig.getForum_id()).withOrdinal("1").withlocalKey(adConfig.getLocalKucunKey()).build();
                getInstance().handleCheckNeedToPostKucunStatics(positionModel);
            }

            if (adConfig.getCr_id() == CR_ID.PREGNANCY_WELFARE.value() && adConfig.isEnablePWelfareAD() && !adConfig.ismIsNotShowImpression()) {
                // 提交脏看统计
                CRPositionModel positionModel = CRPositionModel.newBuilder()
                        .withPage_id(CR_ID.PREGNANCY_WELFARE.value()).withPos_id(CR_ID.PREGNANCY_WELFARE_ITEM.value())
                        .withOrdinal("1").withlocalKey(adConfig.getLocalKucunKey()).build();
                getInstance().handleCheckNeedToPostKucunStatics(positionModel);
            }

            if (adConfig.getCr_id() == CR_ID.BLOCK_HOME.value() && adConfig.isEnableCommunityBlockBanner()) {
                // 提交脏看统计
                CRPositionModel positionModel = CRPositionModel.newBuilder()
                        .withPage_id(CR_ID.BLOCK_HOME.value()).withPos_id(CR_ID.BLOCK_BANNER.value())
                        .withForum_id(adConfig.getForum_id()).withOrdinal("1").withlocalKey(adConfig.getLocalKucunKey()).build();
                getInstance().handleCheckNeedToPostKucunStatics(positionModel);
            }
            boolean reCount = false;
            if (adConfig.getCrID() == CR_ID.PREGNANCY_HOME) { // 我的孕管家页面重新计算广告位置
                reCount = true;
            }
            return updateAdapter(resultAdapter, adConfig, reCount);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * @param resultAdapter
     * @param adConfig
     * @param reCount
     * @return
     */
    private ResultAdapter updateAdapter(ResultAdapter resultAdapter, CRRequestConfig adConfig, boolean reCount) {
        // A ListView config is handled first; a RecyclerView is used only when no ListView is set,
        // and with neither the ResultAdapter comes back unchanged. An unregistered view gets a
        // newly created adapter with recount on and has it set on the view; a registered one is
        // updated with the given recount flag. A null ResultAdapter means only the adapter update
        // is wanted.
        try {
            if (adConfig.getFeedsListView() != null) {
                if (getAdapterManager().existInMap(adConfig, adConfig.getFeedsListView()) == null) {
                    FeedsAdapter mFeedsAdapter = getAdapterManager().createOrUpdateFeedsAdapter(adConfig, true);
                    adConfig.getFeedsListView().setAdapter(mFeedsAdapter);
                    if (resultAdapter != null) {
                        resultAdapter.setBaseAdapter(mFeedsAdapter);
                    }
                } else {
                    if (resultAdapter != null) {
                        FeedsAdapter mFeedsAdapter = getAdapterManager().createOrUpdateFeedsAdapter(adConfig, reCount);
                        resultAdapter.setBaseAdapter(mFeedsAdapter);
                    } else {
                        getAdapterManager().createOrUpdateFeedsAdapter(adConfig, reCount);
                    }
                }
            } else if (adConfig.getRecyclerView() != null) {
                if (getAdapterRecyclerManager().existInMap(adConfig.getCr_id(), adConfig.getRecyclerView()) == null) {
                    FeedsRecyclerAdapter mFeedsAdapter = getAdapterRecyclerManager().createOrUpdateFeedsAdapter(adConfig, adConfig.getCr_id(), adConfig.getForum_id(), adConfig.getRecyclerView(), adConfig.getRecyclerAdapter(), true);
                    adConfig.getRecyclerView().setAdapter(mFeedsAdapter);
                    if (resultAdapter != null) {
                        resultAdapter.setRecyclerAdapter(mFeedsAdapter);
                    }
                } else {
                    if (resultAdapter != null) {
                        FeedsRecyclerAdapter mFeedsAdapter = getAdapterRecyclerManager().createOrUpdateFeedsAdapter(adConfig, adConfig.getCr_id(), adConfig.getForum_id(), adConfig.getRecyclerView(), adConfig.getRecyclerAdapter(), reCount);
                        resultAdapter.setRecyclerAdapter(mFeedsAdapter);
                    } else {
                        getAdapterRecyclerManager().createOrUpdateFeedsAdapter(adConfig, adConfig.getCr_id(), adConfig.getForum_id(), adConfig.getRecyclerView(), adConfig.getRecyclerAdapter(), reCount);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return resultAdapter;

    }

    /***
     * 我的AD上报 checkValidateLog
     *
     * @param mModel
     */
    public boolean checkValidateLogMyAD(CRModel mModel) {
        // Only API-sourced ads whose source is not "myad" are checked: title plus content is the
        // matched text, attr_text the follow id and toString() the stored content. All other
        // cases, and exceptions, answer false.
        if (getInstance().isDisableAD()) {
            return false;
        }

        try {
            if (CRSource.isAPISource(mModel) && !mModel.source.equals("myad")) {
                return getInstance().handleCheckValidateLog(mModel, mModel.getTitle() + mModel.getContent(), mModel.getAttr_text(), mModel.toString());
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true whenever the position matches, even when the model is dropped, so callers
     * chained with || stop at the first matching position. With check true the model is filed in
     * modelList; it stays in the source list only when check is true and removeIfHas is false.
     * With check false it is removed and not filed.
     */
    private boolean filterAndRemove(CRModel crModel, int pos, List<CRModel> modelList, Iterator<CRModel> iterator, boolean check, boolean removeIfHas) {
        if (crModel.position == pos) {
            if (check)
                modelList.add(crModel);
            // 不加入或不允许复用时从原列表移除
            if (!check || removeIfHas) {
                iterator.remove();
            }
            return true;
        }
        return false;
    }

    /**
     * Same filing rule as filterAndRemove without the position test; the switch in
     * handlerModelFilter has already chosen the position.
     */
    private void filterAddRemove(CRModel crModel, List<CRModel> modelList, Iterator<CRModel> iterator, boolean check, boolean removeIfHas) {
        if (check) {
            modelList.add(crModel);
        }
        // 不加入或不允许复用时从原列表移除
        if (!check || removeIfHas) {
            iterator.remove();
        }
    }

    /**
     * A null or destroyed config clears the map and returns before any adapter or RN work.
     * Otherwise each model goes through handlerModelFilter into numbered buckets, the surviving
     * ads are URL-checked, the adapters are reset or trimmed, the buckets go to handleFeeds, and
     * RN bundles are fetched for whatever is left in the map.
     */
    private void newhandleNewADFilter(CRRequestConfig crRequestConfig, HashMap<Integer, List<CRModel>> listHashMap) {
        try {
            if (crRequestConfig == null || crRequestConfig.isDestoryed()) {
                listHashMap.clear();
                return;
            }


            SparseArray<List<CRModel>> aClassifyModels = new SparseArray<>();

            // 遍历所有的广告数据
            if (listHashMap != null) {
                Iterator<Map.Entry<Integer, List<CRModel>>> entryIterator = listHashMap.entrySet().iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry<Integer, List<CRModel>> entry = entryIterator.next();
                    List<CRModel> modelList = entry.getValue();
                    if (modelList.size() > 0) {
                        Iterator<CRModel> iterator = modelList.iterator();
                        while (iterator.hasNext()) {
                            CRModel crModel = iterator.next();
                            handlerModelFilter(aClassifyModels, crRequestConfig, crModel, iterator);
                        }
                    }

                    // 过滤后仍有广告才检测
                    if (modelList.size() > 0) {
                        StatisticsFactoryFuncion.checkStatisticsUrl(modelList);
                    }
                }
            }

            // 不累加广告，只刷新顶部广告
            if (!crRequestConfig.isAppendAD() && !crRequestConfig.isOnlyRefreshHomeTopic()) {
                // A null ResultAdapter with recount on rebuilds the feed adapter for a fresh,
                // non-append load. A topic-only refresh clears just the pregnancy-home topic items
                // from the recycler adapter.
                updateAdapter(null, crRequestConfig, true);
            } else if (crRequestConfig.isOnlyRefreshHomeTopic()) { // 只刷新topic 那么只删除该类就好了
                getAdapterRecyclerManager().clearADByPosId(crRequestConfig, CR_ID.PREGNANCY_HOME_TOPIC_ITEM.value());
            }

            handleFeeds(crRequestConfig, aClassifyModels);

            downloadRN(mContext, crRequestConfig, listHashMap);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }


    }

    /**
     * Removes the ad when its source is empty, when it is neither API nor SDK sourced, or when it
     * carries a video on a non-ARM device. Survivors are registered for download statistics, get
     * the request's forum, topic, news and category ids, keep their ordinal as oldOrdinal, and
     * fire load pings if API sourced.
     */
    private void handlerModelFilter(SparseArray<List<CRModel>> aClassifyModels, CRRequestConfig crRequestConfig, CRModel crModel, Iterator<CRModel> iterator) {
        // 兼容判断处理
        boolean compatibilityFilter = false;
        if (StringUtils.isNull(crModel.source) || (!CRSource.isAPISource(crModel) && !CRSource.isSDKSource(crModel.source)) || !(isArm || StringUtils.isNull(crModel.video))) {
            compatibilityFilter = true;
        }
        if (compatibilityFilter) {
            iterator.remove();
            return;
        }

        DownloadStatisticsManager.INSTANCE.put(crModel);
        crModel.setForum_id(crRequestConfig.getForum_id());
        crModel.setTopic_id(crRequestConfig.getTopic_id());
        crModel.setNews_id(crRequestConfig.getNews_id());
        crModel.setCat_id(crRequestConfig.getCat_id());

        crModel.oldOrdinal = crModel.ordinal;

        if (CRSource.isAPISource(crModel) && crModel.load_ping != null && crModel.load_ping.size() > 0) {
            handlePingCRUrl(crModel, crModel.load_ping);
        }

        // On the home video tab, ads that are neither image style 1 nor -1, have no video and are
        // not RN ads are removed before slot sorting.
        if (crRequestConfig.isEnableHomeAD() && (crRequestConfig.isVideoTab())
                && crModel.image_style != 1 && crModel.image_style != -1
                && StringUtils.isNull(crModel.video) && !crModel.isRNAd()) {
            iterator.remove();
            return;
        }

        // Each slot position is mapped to a bucket key. getCRModelList creates the bucket even
        // when the model is then rejected, so handleFeeds can see an empty bucket. Example: a 1200
        // ad with the banner enabled but failing its SDK check leaves bucket 5 empty, and
        // handleFeeds then shows the no-banner default. Positions not listed here stay in the map
        // unchanged.
        switch (crModel.getPosition()) {
            case 1100:
                if (crRequestConfig.isEnableHomeAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 10), iterator, CRSource.isHomeItemSDKSource(crModel), true);
                }
                break;
            case 1101:
                if (crRequestConfig.isEnableHomeAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 11), iterator, CRSource.isHomeItemSDKSource(crModel), true);
                }
                break;
            case 1105:
                if (crRequestConfig.isEnableHomeAD()) {
                    // Files the ad only if its position also equals HOME_VIDEO_TAB_LOGO;
                    // removeIfHas is false, so a filed ad stays in the map as well.
                    filterAndRemove(crModel, CR_ID.HOME_VIDEO_TAB_LOGO.value(), getCRModelList(aClassifyModels, 10), iterator, CRSource.isHomeItemSDKSource(crModel), false);
                }
                break;

            case 1200: {
                if (crRequestConfig.isEnableCommunityHomeBanner()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 5), iterator, CRSource.isCommunityHomeBannerItemSDKSource(crModel), true);
                }
                break;
            }
            case 1201: {
                if (crRequestConfig.isEnableCommunityHomeListAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 8), iterator, CRSource.isCommunityHomeItemSDKSource(crModel), true);
                }
                break;
            }
            case 1202: {
                if (crRequestConfig.isEnableCommunityHomeListAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 9), iterator, CRSource.isCommunityHomeItemSDKSource(crModel), true);
                }
                break;
            }
            case 1401: {
                filterAddRemove(crModel, getCRModelList(aClassifyModels, 18), iterator, !CRSource.isSDKSource(crModel.source), true);
                break;
            }
            case 1402: {
                filterAddRemove(crModel, getCRModelList(aClassifyModels, 19), iterator, !CRSource.isSDKSource(crModel.source), true);
                break;
            }
            case 1501: {
                if (crRequestConfig.isEnableCommunityBlockBanner()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 6), iterator, CRSource.isTopicBannerItemSDKSource(crModel), true);
                }
                break;
            }

            case 1503: {
                if (crRequestConfig.isEnableTopicItemAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 12), iterator, CRSource.isTopicItemSDKSource(crModel), true);
                }
                break;
            }

            case 1504: {
                if (crRequestConfig.isEnableBesideAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 14), iterator, !CRSource.isSDKSource(crModel.source), true);
                }
                break;
            }
            case 1505: {
                if (crRequestConfig.isEnableBlockSignAD() && !CRSource.isSDKSource(crModel.source)) {
                    // The outer condition already excludes SDK sources, so the check passed here
                    // is always true; with removeIfHas false the ad is filed in bucket 23 and also
                    // stays in the map.
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 23), iterator,  CRSource.isSDKSource(crModel.source) ? false :true, false);
                }
                break;
            }
            case 1506: {
                if (crRequestConfig.isEnableCommunityBlockBanner()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 7), iterator, !CRSource.isSDKSource(crModel.source), true);
                }
                break;
            }
            case 1601: {
                if (crRequestConfig.isEnableTopicDetailHeaderAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 16), iterator, CRSource.isTopicDetailHeaderSDKSource(crModel), true);
                }
                break;
            }
            case 1602: {
                if (crRequestConfig.isEnableTopicDetailItemAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 15), iterator, CRSource.isTopicDetailItemSDKSource(crModel), true);
                }
                break;
            }
            case 1605: {
                if (crRequestConfig.isEnableBesideAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 17), iterator, !CRSource.isSDKSource(crModel.source), true);
                }
                break;
            }
            case 1800: {
                if (crRequestConfig.isEnablePregnancyHomeTop()) {
                    // 只刷新 topic 时忽略
                    if (!crRequestConfig.isOnlyRefreshHomeTopic()) {
                        // A topic-only refresh leaves 1800 ads in the map without filing them.
                        filterAddRemove(crModel, getCRModelList(aClassifyModels, 1), iterator, CRSource.isPregnancyHomeItemSDKSource(crModel), true);
                    }
                }
                break;
            }
            case 1801: {
                if (crRequestConfig.isEnableBesideAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 13), iterator, !CRSource.isSDKSource(crModel.source), false);
                }

                break;
            }
            case 1802: {
                if (crRequestConfig.isEnablePregnancyHomeTop()) {
                    if (crRequestConfig.isEnablePregnancyHomeTopic()) {
                        filterAddRemove(crModel, getCRModelList(aClassifyModels, 3), iterator, CRSource.isPregnancyHomeTopicItemSDKSource(crModel), true);
                    }
                }
                break;
            }
            case 1803: {
                if (crRequestConfig.isEnablePregnancyHomeTop() && crRequestConfig.isEnablePregnancyTodaySuggestion()) {
                    List<CRModel> modelList = getCRModelList(aClassifyModels, 4);
                    // Several 1803 ads may share bucket 4, and they stay in the map; a topic-only
                    // refresh removes them instead.
                    if (!crRequestConfig.isOnlyRefreshHomeTopic()) {
                        // 可能是多个广告位
                        filterAddRemove(crModel, modelList, iterator, CRSource.isPregnancyTodayItemSDKSource(crModel), false);
                    } else {
                        iterator.remove();
                    }
                }
                break;
            }
            case 1807: {
                filterAddRemove(crModel, getCRModelList(aClassifyModels, 31), iterator, CRSource.isPregnancyHomeItemSDKSource(crModel), true);
                break;
            }
            case 2101: {
                // 2101 and 2103 share bucket 24 with 4005, but each is filed only for the matching
                // request cr id and insert flag.
                if (crRequestConfig.getCr_id() == CR_ID.SCREEN_INSERT.value()) {
                    if (crRequestConfig.isEnableHomeInsert()) {
                        filterAddRemove(crModel, getCRModelList(aClassifyModels, 24), iterator, !CRSource.isSDKSource(crModel.source), true); // 首页插屏
                    }
                }
                break;
            }

            case 2103: {
                if (crRequestConfig.getCr_id() == CR_ID.SCREEN_INSERT.value()) {
                    if (crRequestConfig.isEnableCommunityInsert()) {
                        filterAddRemove(crModel, getCRModelList(aClassifyModels, 24), iterator, !CRSource.isSDKSource(crModel.source), true); // 圈子插屏
                    }
                }
                break;
            }

            case 2201: {
                filterAddRemove(crModel, getCRModelList(aClassifyModels, 21), iterator, !CRSource.isSDKSource(crModel.source), true);
                break;
            }

            case 2301: {
                if (crRequestConfig.isEnablePWelfareAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 20), iterator, CRSource.isSDKSource(crModel.source) ? false : true, false);
                }
                break;
            }

            case 2401: {
                filterAddRemove(crModel, getCRModelList(aClassifyModels, 22), iterator, !CRSource.isSDKSource(crModel.source), true);
                break;
            }

            case 2601: {
                if (crRequestConfig.isEnableMotherChangeAd()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 25), iterator, CRSource.isSDKSource(crModel.source) ? false : true, false);
                }
                break;
            }

            case 2701: {
                if (crRequestConfig.isEnableHomeAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 10), iterator, CRSource.isHomeItemSDKSource(crModel), true);
                }
                break;
            }

            case 2702:
                if (crRequestConfig.isEnableHomeAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 11), iterator, CRSource.isHomeItemSDKSource(crModel), true);
                }
                break;
            case 3001: { // 新闻推荐
                // The bucket is fetched before the feature test, so bucket 26 exists, possibly
                // empty, even when news detail ads are off.
                List<CRModel> modelList = getCRModelList(aClassifyModels, 26);
                if (crRequestConfig.isEnableNewsDetailAD()) {
                    filterAddRemove(crModel, modelList, iterator, !CRSource.isSDKSource(crModel.source), true);
                }
                break;
            }

            case 3002: { // 新闻推荐插入
                List<CRModel> modelList = getCRModelList(aClassifyModels, 28);
                if (crRequestConfig.isEnableNewsDetailAD()) {
                    filterAddRemove(crModel, modelList, iterator, CRSource.isSDKSource(crModel.source) ? false : true, false);
                }
                break;
            }

            case 3101: { // 新闻详情头部
                if (crRequestConfig.isEnableNewsDetailHeaderAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 27), iterator, CRSource.isNewsDetailHeaderSDKSource(crModel), true); // 新闻详情头部banner广告
                }
                break;
            }
            case 4001: {
                if (crRequestConfig.isEnableHomeAD()) {
                    filterAddRemove(crModel, getCRModelList(aClassifyModels, 10), iterator, CRSource.isHomeItemSDKSource(crModel), true);
                }
                break;
            }
            case 4005: { // tab video insert
                if (crRequestConfig.getCr_id() == CR_ID.TAB_VIDEO.value()) {
                    if (crRequestConfig.isEnableVideoTabInsert()) {
                        filterAddRemove(crModel, getCRModelList(aClassifyModels, 24), iterator, !CRSource.isSDKSource(crModel.source), true);
                    }
                }
                break;
            }
            case 5200:
                // 5200 and 5201 are filed for any request; non-SDK ads go to buckets 29 and 30 and
                // remain in the map.
                filterAddRemove(crModel, getCRModelList(aClassifyModels, 29), iterator, CRSource.isSDKSource(crModel.source) ? false : true, false);
                break;
            case 5201:
                filterAddRemove(crModel, getCRModelList(aClassifyModels, 30), iterator, CRSource.isSDKSource(crModel.source) ? false : true, false);
                break;
        }
    }

    /**
     * Walks the buckets in ascending key order, since SparseArray keeps its keys sorted. Keys 10,
     * 12, 8, 15 and 29 go to the ListView SDK loader together with the logo ads; 11, 9 and 30 go
     * to the follow loader; 1 and 31 (pregnancy home only) and 3 go to the recycler loader; other
     * keys go to the screen managers.
     */
    private void handleFeeds(CRRequestConfig crRequestConfig, SparseArray<List<CRModel>> aClassifyModels) {
        if (aClassifyModels != null && aClassifyModels.size() > 0) {
            List<CRModel> modelList_topic_list = new ArrayList<>();
            List<CRModel> modelList_topic_side = new ArrayList<>();

            for (int i = 0; i < aClassifyModels.size(); i++) {
                int position = aClassifyModels.keyAt(i);
                List<CRModel> modelList = aClassifyModels.get(position);

                //加载SDK，直接传递CRModel
                if (position == 10 || position == 12 || position == 8 || position == 15 || position == 29) {
                    ProtocolInterpreter.getDefault().create(ILoadSDKFactory.class).loadSDKForListView(mContext, handleConvertCRModelList(modelList), handlerCRModelList(modelList), crRequestConfig, getAdapterManager().existInMap(crRequestConfig, crRequestConfig.getFeedsListView()));
                } else if (position == 11 || position == 9 || position == 30) {
                    ProtocolInterpreter.getDefault().create(ILoadFollowSDKFactory.class).loadSDKForListView(mContext, handleConvertCRModelList(modelList), crRequestConfig, getAdapterManager().existInMap(crRequestConfig, crRequestConfig.getFeedsListView()));
                }

                //  我的孕管家页面
                if ((position == 1 || position == 31) && crRequestConfig.getCr_id() == CR_ID.PREGNANCY_HOME.value() && modelList.size() > 0) {
                    sortADByOrdinal(modelList);
                    ViewUtil.adjustPosition(crRequestConfig, modelList);
                    ProtocolInterpreter.getDefault().create(ILoadRecyclerSDKFactory.class).loadSDKForRecyclerView(mContext, handleConvertCRModelList(modelList), crRequestConfig, getAdapterRecyclerManager().existInMap(crRequestConfig.getCr_id(), crRequestConfig.getRecyclerView()));
                }


                if (position == 3 && modelList.size() > 0) { // 我的孕管家 话题列表 处理
                    ProtocolInterpreter.getDefault().create(ILoadRecyclerSDKFactory.class).loadSDKForRecyclerView(mContext, handleConvertCRModelList(modelList), crRequestConfig, getAdapterRecyclerManager().existInMap(crRequestConfig.getCr_id(), crRequestConfig.getRecyclerView()));
                }
                // An empty bucket 5 shows the default banner content when the banner feature is on
                // and always calls noADCallback; a non-empty one clears the old banner and shows
                // the new ads.
                if (position == 5) { // 帖子广场广告banner
                    CommunityBannerCRManager crManager = getCommunityBannerCRManager();
                    if (modelList.isEmpty()) {
                        if (crRequestConfig.isEnableCommunityHomeBanner()) {
                            // 没有广告，显示默认内容
                            crManager.handleNoBannerAD(crRequestConfig);
                        }
                        crManager.noADCallback(crRequestConfig);
                    } else {
                        crManager.handleClearBanner(crRequestConfig);
                        crManager.handleBannerAD(modelList, crRequestConfig, getGalleryAdapterManager());
                    }
                }
                // 不需要回调 ，就等最后数据处理
                if (crRequestConfig.isEnableCommunityBlockBanner() && position == 6) {
                    if (aClassifyModels.get(6) != null && aClassifyModels.get(6).size() > 0) {
                        modelList_topic_list.addAll(aClassifyModels.get(6));
                    }
                }
                if (crRequestConfig.isEnableCommunityBlockBanner() && position == 7) {
                    if (aClassifyModels.get(7) != null && aClassifyModels.get(7).size() > 0) {
                        modelList_topic_side.addAll(aClassifyModels.get(7));
                    }
                }
                if (crRequestConfig.isEnableTopicDetailHeaderAD() && position == 16) { // 圈子详情广告
                    getTopicDetailADManager().handleAllHeaderAD(modelList, crRequestConfig);
                }
                if (crRequestConfig.isEnableNewsDetailAD() && position == 26) { // 新闻详情广告
                    getNewsDetailCRManager().handleAllHeaderAD(modelList, crRequestConfig);
                }
                if (crRequestConfig.isEnableNewsDetailHeaderAD() && position == 27) { // 新闻详情顶部banner 广告
                    getNewsDetailHeaderCRManager().handleAllHeaderAD(modelList, crRequestConfig);
                }

                if (position == 20 && modelList.size() > 0) { // 孕妇福利
                    getPregnancyWelfareCRManager().handlePWelfareAD(sortADByOrdinal(modelList), crRequestConfig);
                } else if (crRequestConfig.isEnablePWelfareAD() && crRequestConfig.getOnPWelfareViewLoadListener() != null) {
                    crRequestConfig.getOnPWelfareViewLoadListener().onPWelfareViewLoadOver(null);
                }

                // Insert ads are shown only when the insert manager already exists. At most one ad
                // each is shown for home, community and the video tab, and the home and community
                // ones also need the cache to allow a show.
                if (position == 24 && modelList.size() > 0) {
                    if (mInsertCRManager != null) {
                        boolean isShowedHome = false;
                        boolean isShowedCommunity = false;
                        boolean isShowedTabVideo = false;
                        for (CRModel insertModel : modelList) {
                            if (crRequestConfig.isEnableHomeInsert() && insertModel.position == CR_ID.SCREEN_INSERT_HOME.value() //首页
                                    && getCRCacheManager().isCanShowHomeInsertAD() && !isShowedHome) {
                                getInsertCRManager().handleShowInsertAD(crRequestConfig, insertModel);
                                isShowedHome = true;
                            } else if (crRequestConfig.isEnableCommunityInsert() && insertModel.position == CR_ID.SCREEN_INSERT_COMMUNITY.value() //圈子
                                    && getCRCacheManager().isCanShowCommunityInsertAD() && !isShowedCommunity) {
                                getInsertCRManager().handleShowInsertAD(crRequestConfig, insertModel);
                                isShowedCommunity = true;
                            } else if (crRequestConfig.isEnableVideoTabInsert() && insertModel.position == CR_ID.TAB_VIDEO_INSERT.value() && !isShowedTabVideo) {//Video_TAB
                                isShowedTabVideo = true;
                                getInsertCRManager().videoTabInsert(crRequestConfig, insertModel);
                            }
                        }
                    }
                }
            }

            // Topic banners are handed over once, for non-append loads that collected at least one
            // banner or mini-banner ad.
            if (!crRequestConfig.isAppendAD() && (modelList_topic_list.size() > 0 || modelList_topic_side.size() > 0)) {
                ProtocolInterpreter.getDefault().create(ITopicBannerFactory.class).handleTopicBanner(mContext, crRequestConfig, modelList_topic_list, modelList_topic_side);
            }


            // For beside ads the first non-empty bucket among 13, 14 and 17 wins, and only its
            // first ad is shown; if all are empty the beside area is cleared.
            if (crRequestConfig.isEnableBesideAD() && !crRequestConfig.isAppendAD()) {
                List<CRModel> modelPhome = aClassifyModels.get(13);
                List<CRModel> modelBlock = aClassifyModels.get(14);
                List<CRModel> modelBesideTopicDetail = aClassifyModels.get(17);

                // 孕妇边栏广告展示
                if (modelPhome != null && modelPhome.size() > 0) {
                    for (CRModel pBesideModel : modelPhome) {
                        if (crRequestConfig.isEnableBesideAD()) {
                            BesideCRManager besideCRManager = getBesideADManager();
                            // Remembers the pregnancy beside manager so checkPregnancyBesideAD can
                            // reach it later.
                            mRefPregnancyBeside = new SoftReference<>(besideCRManager);
                            besideCRManager.handlePHomeAD(pBesideModel, crRequestConfig);
                            break;
                        }
                    }
                } else if (modelBlock != null && modelBlock.size() > 0) { // 帖子列表中的边栏广告 只需要处理第一条即可
                    for (CRModel cBesideModel : modelBlock) {
                        if (crRequestConfig.isEnableBesideAD()) {
                            BesideCRManager besideCRManager = getBesideADManager();
                            besideCRManager.handleAD(cBesideModel, crRequestConfig);
                            break;
                        }
                    }
                } else if (modelBesideTopicDetail != null && modelBesideTopicDetail.size() > 0) { // 帖子详情边栏广告 只需要处理第一条即可
                    for (CRModel cBesideModel : modelBesideTopicDetail) {
                        if (crRequestConfig.isEnableBesideAD()) {
                            BesideCRManager besideCRManager = getBesideADManager();
                            besideCRManager.handleAD(cBesideModel, crRequestConfig);
                            break;
                        }
                    }
                } else {
                    getBesideADManager().handleClearAD(null, crRequestConfig);
                }
            }
        }
    }

    /**
     * Creates and stores an empty list on first access to a key, so every key touched by the
     * filter appears in the SparseArray. A null SparseArray returns null.
     */
    private List<CRModel> getCRModelList(SparseArray<List<CRModel>> aClass, int aClassPosition) {
        if (aClass == null) {
            return null;
        } else {
            List<CRModel> crModelList = aClass.get(aClassPosition);
            if (crModelList == null) {
                crModelList = new ArrayList<>();
                aClass.put(aClassPosition, crModelList);
            }
            return crModelList;
        }

    }

    // 按广告位分类处理广告数据
    private TaskModel handleADFilter(TaskModel model) {
        // Main-thread filter for the LOAD_AD_FINISH route. A null or destroyed config clears the
        // map and returns before any other work. Each ad passes the same compatibility filter as
        // handlerModelFilter, then chains of filterAndRemove calls joined with || file it into the
        // first matching slot list.
        try {
            if (model != null && (model.mCRRequestConfig == null || model.mCRRequestConfig.isDestoryed())) { // 不存在配置信息

                if (model != null && model.map != null) {
                    model.map.clear();
                }
                return model;
            }

            List<CRModel> modelListHome = new ArrayList<>();
            List<CRModel> modelListPTopicTab = new ArrayList<>();
            List<CRModel> modelListPTopicTodaySuggestion = new ArrayList<>();
            List<CRModel> modelListBanner = new ArrayList<>();
            List<CRModel> modelListBlockBanner = new ArrayList<>();
            List<CRModel> modelListBlockMiniBanner = new ArrayList<>();
            List<CRModel> modelListList = new ArrayList<>();
            List<CRModel> modelListHomeFollow = new ArrayList<>();
            List<CRModel> modelListPNewsTab = new ArrayList<>();
            List<CRModel> modelListPNewsFollow = new ArrayList<>();
            List<CRModel> modelListBlock = new ArrayList<>();
            List<CRModel> modelListPBeside = new ArrayList<>();
            List<CRModel> modelListBlockBeside = new ArrayList<>();
            List<CRModel> modelListTopicDetail = new ArrayList<>();
            List<CRModel> modelListTopicDetailHeader = new ArrayList<>();
            List<CRModel> modelListPBesideTopicDetail = new ArrayList<>();
            List<CRModel> modelListTodayTipsBanner = new ArrayList<>();
            List<CRModel> modelListTodayTipsItem = new ArrayList<>();
            List<CRModel> modelListPWelfareItem = new ArrayList<>();
            List<CRModel> modelListHomeRecommend = new ArrayList<>();
            List<CRModel> modelListHomeSearchResult = new ArrayList<>();
            List<CRModel> modelListBlockSign = new ArrayList<>();
            List<CRModel> modelListPNewsInsert = new ArrayList<>();
            List<CRModel> modelMotherChangeItem = new ArrayList<>();
            List<CRModel> modelNewsDetailRecommend = new ArrayList<>(); // 新闻详情推荐位置
            List<CRModel> modelNewsDetailHeader = new ArrayList<>(); // 新闻详情头部广告
            List<CRModel> modelNewsDetailRecommendItem = new ArrayList<>(); // 新闻详情推荐位置单个广告

            HashMap<Integer, List<CRModel>> listHashMap = model.map;

            // 遍历所有的广告数据
            if (listHashMap != null) {
                Iterator<Map.Entry<Integer, List<CRModel>>> entryIterator = listHashMap.entrySet().iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry<Integer, List<CRModel>> entry = entryIterator.next();
                    List<CRModel> modelList = entry.getValue();

                    // 首先检测其中的url地址外链上报绑定是否正确
                    if (modelList != null && modelList.size() > 0)
                        StatisticsFactoryFuncion.checkStatisticsUrl(modelList);

                    if (modelList != null && modelList.size() > 0) {
                        Iterator<CRModel> iterator = modelList.iterator();
                        while (iterator.hasNext()) {
                            CRModel crModel = iterator.next();
                            // 兼容判断处理
                            boolean compatibilityFilter = false;
                            if (StringUtils.isNull(crModel.source) || (!CRSource.isAPISource(crModel) && !CRSource.isSDKSource(crModel.source)) || !(isArm || StringUtils.isNull(crModel.video))) {
                                compatibilityFilter = true;
                            }
                            if (compatibilityFilter) {
                                iterator.remove();
                                continue;
                            }

                            DownloadStatisticsManager.INSTANCE.put(crModel);

                            if (model != null && model.mCRRequestConfig != null) {
                                crModel.setForum_id(model.mCRRequestConfig.getForum_id());
                                crModel.setTopic_id(model.mCRRequestConfig.getTopic_id());
                                crModel.setNews_id(model.mCRRequestConfig.getNews_id());
                                crModel.setCat_id(model.mCRRequestConfig.getCat_id());
                                crModel.oldOrdinal = crModel.ordinal;
                            }

                            if (CRSource.isAPISource(crModel) && crModel.load_ping != null && crModel.load_ping.size() > 0) {
                                handlePingCRUrl(crModel, crModel.load_ping);
                            }

                            // Pregnancy-home slots are tried first. A topic-only refresh skips the
                            // home list but still files topic items.
                            if (model.mCRRequestConfig.isEnablePregnancyHomeTop()) {  // 我的孕管家功能打开
                                if ((!model.mCRRequestConfig.isOnlyRefreshHomeTopic() && filterAndRemove(crModel, CR_ID.PREGNANCY_HOME.value(), modelListHome, iterator, CRSource.isPregnancyHomeItemSDKSource(crModel), true))
                                        || (model.mCRRequestConfig.isEnablePregnancyHomeTopic() && filterAndRemove(crModel, CR_ID.PREGNANCY_HOME_TOPIC_ITEM.value(), modelListPTopicTab, iterator, CRSource.isPregnancyHomeTopicItemSDKSource(crModel), true))) {
                                    continue;
                                }
                                // Today-suggestion ads stay in the map after filing and are
                                // removed during a topic-only refresh; either way no later rule
                                // sees them.
                                if (model.mCRRequestConfig.isEnablePregnancyTodaySuggestion() && (crModel.position == CR_ID.PREGNANCY_HOME_TODAY_SUGGESTION.value())) { // 今日推荐类型,存在一对多的处理
                                    if (!model.mCRRequestConfig.isOnlyRefreshHomeTopic()) {
                                        filterAndRemove(crModel, CR_ID.PREGNANCY_HOME_TODAY_SUGGESTION.value(), modelListPTopicTodaySuggestion, iterator, CRSource.isPregnancyTodayItemSDKSource(crModel), false);
                                    } else {
                                        iterator.remove();
                                    }
                                    continue;
                                }
                            }

                            // Beside, topic-detail and news-header slots are tried next; a match,
                            // whether filed or dropped, skips the rest of the rules for this ad.
                            if ((model.mCRRequestConfig.isEnableBesideAD() && (filterAndRemove(crModel, CR_ID.BLOCK_BESIDE.value(), modelListBlockBeside, iterator, !CRSource.isSDKSource(crModel.source), true)
                                    || filterAndRemove(crModel, CR_ID.TOPIC_DETAIL_BESIDE.value(), modelListPBesideTopicDetail, iterator, !CRSource.isSDKSource(crModel.source), true) //圈子详情边栏广告位
                                    || filterAndRemove(crModel, CR_ID.PREGNANCY_HOME_BESIDE.value(), modelListPBeside, iterator, !CRSource.isSDKSource(crModel.source), false)))
                                    || (model.mCRRequestConfig.isEnableTopicDetailHeaderAD() && filterAndRemove(crModel, CR_ID.TOPIC_DETAIL_HEADER.value(), modelListTopicDetailHeader, iterator, CRSource.isTopicDetailHeaderSDKSource(crModel), true))
                                    || (model.mCRRequestConfig.isEnableTopicDetailItemAD() && filterAndRemove(crModel, CR_ID.TOPIC_DETAIL_ITEM.value(), modelListTopicDetail, iterator, CRSource.isTopicDetailItemSDKSource(crModel), true))
                                    || (model.mCRRequestConfig.isEnableNewsDetailHeaderAD() && filterAndRemove(crModel, CR_ID.NEWS_DETAIL_HEADER_ITEM.value(), modelNewsDetailHeader, iterator, CRSource.isNewsDetailHeaderSDKSource(crModel), true))) {
                                continue;
                            }

                            if (model.mCRRequestConfig.isEnableHomeAD()) {
                                if (crModel.position == CR_ID.HOME.value()
                                        || crModel.position == CR_ID.HOME_ITEM_FOLLOW.value()
                                        || crModel.position == CR_ID.HOME_P_NEWS_TAB.value()
                                        || crModel.position == CR_ID.HOME_P_NEWS_FOLLOW.value()
                                        ) {
                                    // Home-feed positions copy the style type, news category and
                                    // news ordinal from the request onto the ad before filing.
                                    crModel.styleType = model.mCRRequestConfig.getStyleType();
                                    crModel.news_cid = model.mCRRequestConfig.getNewsCid();
                                    crModel.news_ordinal = model.mCRRequestConfig.getNewsOrdinal();
                                }
                                if (model.mCRRequestConfig.isVideoTab() && (crModel.image_style != 1 && crModel.image_style != -1) && StringUtils.isNull(crModel.video) && !crModel.isRNAd()) {// 视频tab页过滤掉非视频广告
                                    iterator.remove();
                                    continue;
                                }
                                // Tab video items and home ads both go to the home tab list, and
                                // follow positions go to the follow list.
                                if ((filterAndRemove(crModel, CR_ID.TAB_VIDEO_ITEM.value(), modelListPNewsTab, iterator, CRSource.isHomeItemSDKSource(crModel), true)) //视频信息流内视频
                                        || (filterAndRemove(crModel, CR_ID.HOME.value(), modelListPNewsTab, iterator, CRSource.isHomeItemSDKSource(crModel), true))
                                        || (filterAndRemove(crModel, CR_ID.HOME_ITEM_FOLLOW.value(), modelListPNewsFollow, iterator, CRSource.isHomeItemSDKSource(crModel), true))
                                        || (filterAndRemove(crModel, CR_ID.HOME_P_NEWS_TAB.value(), modelListPNewsTab, iterator, CRSource.isHomeItemSDKSource(crModel), true))
                                        || (filterAndRemove(crModel, CR_ID.HOME_P_NEWS_FOLLOW.value(), modelListPNewsFollow, iterator, CRSource.isHomeItemSDKSource(crModel), true))
                                ) {
                                    continue;
                                }
                            }

                            // 以下仅用于按广告位分类，判断结果不再使用
                            if ((model.mCRRequestConfig.isEnableCommunityBlockBanner() && (filterAndRemove(crModel, CR_ID.BLOCK_BANNER.value(), modelListBlockBanner, iterator, CRSource.isTopicBannerItemSDKSource(crModel), true) // 圈子列表中的banner类型广告
                                    || filterAndRemove(crModel, CR_ID.BLOCK_MINI_BANNER.value(), modelListBlockMiniBanner, iterator, !CRSource.isSDKSource(crModel.source), true))) // 圈子列表中的mini banner类型广告
                                    || (model.mCRRequestConfig.isEnableTopicItemAD() && filterAndRemove(crModel, CR_ID.BLOCK_ITEM.value(), modelListBlock, iterator, CRSource.isTopicItemSDKSource(crModel), true))
                                    || (model.mCRRequestConfig.isEnableBlockSignAD() && !CRSource.isSDKSource(crModel.source) && filterAndRemove(crModel, CR_ID.BLOCK_SIGN.value(), modelListBlockSign, iterator, !CRSource.isSDKSource(crModel.source), false))

                                    || (model.mCRRequestConfig.isEnableCommunityHomeListAD() && (filterAndRemove(crModel, CR_ID.COMUNITY_HOME_FEED.value(), modelListList, iterator, CRSource.isCommunityHomeItemSDKSource(crModel), true) // 帖子列表中的列表类型广告
                                    || filterAndRemove(crModel, CR_ID.COMUNITY_HOME_FEED_FOLLOW.value(), modelListHomeFollow, iterator, CRSource.isCommunityHomeItemSDKSource(crModel), true))
                                    )
                                    || (model.mCRRequestConfig.isEnableCommunityHomeBanner() && filterAndRemove(crModel, CR_ID.COMUNITY_HOME.value(), modelListBanner, iterator, CRSource.isCommunityHomeBannerItemSDKSource(crModel), true))
                                    || (model.mCRRequestConfig.isEnablePWelfareAD() && filterAndRemove(crModel, CR_ID.PREGNANCY_WELFARE_ITEM.value(), modelListPWelfareItem, iterator, !CRSource.isSDKSource(crModel.source), false)) // 孕妇福利广告
                                    || (model.mCRRequestConfig.isEnableMotherChangeAd() && filterAndRemove(crModel, CR_ID.MOTHER_CHANGE_ITEM.value(), modelMotherChangeItem, iterator, !CRSource.isSDKSource(crModel.source), false))
                                    || ((model.mCRRequestConfig.getCr_id() == CR_ID.SCREEN_INSERT.value()) //首页插屏/圈子插屏
                                    ? ((model.mCRRequestConfig.isEnableHomeInsert() && filterAndRemove(crModel, CR_ID.SCREEN_INSERT_HOME.value(), modelListPNewsInsert, iterator, !CRSource.isSDKSource(crModel.source), true))
                                    || (model.mCRRequestConfig.isEnableCommunityInsert() && filterAndRemove(crModel, CR_ID.SCREEN_INSERT_COMMUNITY.value(), modelListPNewsInsert, iterator, !CRSource.isSDKSource(crModel.source), true)))
                                    : (//VideoTab插屏
                                    model.mCRRequestConfig.getCr_id() == CR_ID.TAB_VIDEO.value()
                                            && model.mCRRequestConfig.isEnableVideoTabInsert()
                                            && filterAndRemove(crModel, CR_ID.TAB_VIDEO_INSERT.value(), modelListPNewsInsert, iterator, !CRSource.isSDKSource(crModel.source), true)
                                    ))
                                    ) {
                            } else if (filterAndRemove(crModel, CR_ID.SEARCH_WORDS.value(), modelListHomeRecommend, iterator, !CRSource.isSDKSource(crModel.source), true)//搜索建议
                                    || filterAndRemove(crModel, CR_ID.SEARCH_RESULTS_ITEM.value(), modelListHomeSearchResult, iterator, !CRSource.isSDKSource(crModel.source), true) //搜索结果
                                    || filterAndRemove(crModel, CR_ID.TODAY_TIPS_BANNER.value(), modelListTodayTipsBanner, iterator, !CRSource.isSDKSource(crModel.source), true)
                                    || filterAndRemove(crModel, CR_ID.TODAY_TIPS_ITEM.value(), modelListTodayTipsItem, iterator, !CRSource.isSDKSource(crModel.source), true)
                                    || (model.mCRRequestConfig.isEnableNewsDetailAD() && filterAndRemove(crModel, CR_ID.NEWS_DETAIL_RECOMMEND.value(), modelNewsDetailRecommend, iterator, !CRSource.isSDKSource(crModel.source), true)) // 新闻详情推荐位置模版
                                    || (model.mCRRequestConfig.isEnableNewsDetailAD() && filterAndRemove(crModel, CR_ID.NEWS_DETAIL_RECOMMEND_ITEM.value(), modelNewsDetailRecommendItem, iterator, !CRSource.isSDKSource(crModel.source), false)) // 新闻详情推荐位置单个广告位

                            ) {

                            }
                        }
                    }
                }
            }

            // 不累加广告，只刷新顶部广告
            if (!model.mCRRequestConfig.isAppendAD() && !model.mCRRequestConfig.isOnlyRefreshHomeTopic()) {
                // Same adapter reset or topic-only trim as in newhandleNewADFilter.
                updateAdapter(null, model.mCRRequestConfig, true);
            } else if (model.mCRRequestConfig.isOnlyRefreshHomeTopic()) { // 只刷新topic 那么只删除该类就好了
                getAdapterRecyclerManager().clearADByPosId(model.mCRRequestConfig, CR_ID.PREGNANCY_HOME_TOPIC_ITEM.value());
            }

            // Checked again after the adapter update: a destroyed config clears the map, runs the
            // RN step on the empty map and returns.
            if (model.mCRRequestConfig == null || model.mCRRequestConfig.isDestoryed()) { // 不存在配置信息
                if (model != null && model.map != null) {
                    model.map.clear();
                }
                downloadRN(mContext, model.mCRRequestConfig, model.map);
                return model;
            }

            // 首页信息流
            if (modelListPNewsTab.size() > 0) {
                ProtocolInterpreter.getDefault().create(ILoadSDKFactory.class).loadSDKForListView(mContext, handleConvertCRModelList(modelListPNewsTab), handlerCRModelList(modelListPNewsTab), model.mCRRequestConfig, getAdapterManager().existInMap(model.mCRRequestConfig, model.mCRRequestConfig.getFeedsListView()));
            }

            // 首页推荐信息流
            if (modelListPNewsFollow.size() > 0) {
                ProtocolInterpreter.getDefault().create(ILoadFollowSDKFactory.class).loadSDKForListView(mContext, handleConvertCRModelList(modelListPNewsFollow), model.mCRRequestConfig, getAdapterManager().existInMap(model.mCRRequestConfig, model.mCRRequestConfig.getFeedsListView()));
            }

            if (modelListBlock != null && modelListBlock.size() > 0) {
                // Block, community list and topic detail lists are passed with null in place of
                // the logo list.
                ProtocolInterpreter.getDefault().create(ILoadSDKFactory.class).loadSDKForListView(mContext, handleConvertCRModelList(modelListBlock), null, model.mCRRequestConfig, getAdapterManager().existInMap(model.mCRRequestConfig, model.mCRRequestConfig.getFeedsListView()));
            }

            // 帖子广场列表广告
            if ((modelListList != null && modelListList.size() > 0)) {
                ProtocolInterpreter.getDefault().create(ILoadSDKFactory.class).loadSDKForListView(mContext, handleConvertCRModelList(modelListList), null, model.mCRRequestConfig, getAdapterManager().existInMap(model.mCRRequestConfig, model.mCRRequestConfig.getFeedsListView()));
            }

            // 帖子广场关注列表广告
            if (modelListHomeFollow != null && modelListHomeFollow.size() > 0) {
                ProtocolInterpreter.getDefault().create(ILoadFollowSDKFactory.class).loadSDKForListView(mContext, handleConvertCRModelList(modelListHomeFollow), model.mCRRequestConfig, getAdapterManager().existInMap(model.mCRRequestConfig, model.mCRRequestConfig.getFeedsListView()));
            }

            if (modelListTopicDetail != null && modelListTopicDetail.size() > 0) {
                ProtocolInterpreter.getDefault().create(ILoadSDKFactory.class).loadSDKForListView(mContext, handleConvertCRModelList(modelListTopicDetail), null, model.mCRRequestConfig, getAdapterManager().existInMap(model.mCRRequestConfig, model.mCRRequestConfig.getFeedsListView()));
            }

            if (modelListTodayTipsItem.size() > 0) {
            }

            if (modelListHomeRecommend != null && modelListHomeRecommend.size() > 0) {//搜索建议
            }

            if (modelListHomeSearchResult != null && modelListHomeSearchResult.size() > 0) {//搜索结果
            }

            // Pregnancy-home ads are sorted by ordinal and adjusted before the recycler loader
            // receives them.
            if (modelListHome != null && modelListHome.size() > 0) {
                List<CRModel> module = sortADByOrdinal(modelListHome);
                ViewUtil.adjustPosition(model.mCRRequestConfig, module);
                ProtocolInterpreter.getDefault().create(ILoadRecyclerSDKFactory.class).loadSDKForRecyclerView(mContext, handleConvertCRModelList(module), model.mCRRequestConfig, getAdapterRecyclerManager().existInMap(model.mCRRequestConfig.getCr_id(), model.mCRRequestConfig.getRecyclerView()));
            }

            if (modelListPTopicTab != null && modelListPTopicTab.size() > 0) { // 我的孕管家页面的话题
                ProtocolInterpreter.getDefault().create(ILoadRecyclerSDKFactory.class).loadSDKForRecyclerView(mContext, handleConvertCRModelList(modelListPTopicTab), model.mCRRequestConfig, getAdapterRecyclerManager().existInMap(model.mCRRequestConfig.getCr_id(), model.mCRRequestConfig.getRecyclerView()));
            }

            // The banner manager is consulted on every pass: an empty banner list always calls
            // noADCallback and shows default content only when the community home banner is
            // enabled.
            CommunityBannerCRManager crManager = getCommunityBannerCRManager();
            if (modelListBanner.isEmpty()) {
                if (model.mCRRequestConfig.isEnableCommunityHomeBanner()) {
                    // 没有广告，显示默认内容
                    crManager.handleNoBannerAD(model.mCRRequestConfig);
                }
                crManager.noADCallback(model.mCRRequestConfig);
            } else {
                crManager.handleClearBanner(model.mCRRequestConfig);
                crManager.handleBannerAD(modelListBanner, model.mCRRequestConfig, getGalleryAdapterManager());
            }

            // 边栏广告
            if (model.mCRRequestConfig.isEnableBesideAD() && !model.mCRRequestConfig.isAppendAD()) {
                // 孕妇边栏广告展示
                if (modelListPBeside != null && modelListPBeside.size() > 0) {
                    // Each loop shows only its first ad and then breaks.
                    for (CRModel pBesideModel : modelListPBeside) {
                        if (model.mCRRequestConfig.isEnableBesideAD()) {
                            BesideCRManager besideCRManager = getBesideADManager();
                            mRefPregnancyBeside = new SoftReference<>(besideCRManager);
                            besideCRManager.handlePHomeAD(pBesideModel, model.mCRRequestConfig);
                            break;
                        }
                    }
                } else if (modelListBlockBeside != null && modelListBlockBeside.size() > 0) { // 帖子列表中的边栏广告 只需要处理第一条即可
                    for (CRModel cBesideModel : modelListBlockBeside) {
                        if (model.mCRRequestConfig.isEnableBesideAD()) {
                            BesideCRManager besideCRManager = getBesideADManager();
                            besideCRManager.handleAD(cBesideModel, model.mCRRequestConfig);
                            break;
                        }
                    }
                } else if (modelListPBesideTopicDetail != null && modelListPBesideTopicDetail.size() > 0) { // 帖子详情边栏广告 只需要处理第一条即可
                    for (CRModel cBesideModel : modelListPBesideTopicDetail) {
                        if (model.mCRRequestConfig.isEnableBesideAD()) {
                            BesideCRManager besideCRManager = getBesideADManager();
                            besideCRManager.handleAD(cBesideModel, model.mCRRequestConfig);
                            break;
                        }
                    }
                } else {
                    getBesideADManager().handleClearAD(null, model.mCRRequestConfig);
                }
            }

            // Topic banners go to the factory for every non-append load with the feature on, even
            // when both lists are empty.
            if (model.mCRRequestConfig.isEnableCommunityBlockBanner() && !model.mCRRequestConfig.isAppendAD()) {
                ProtocolInterpreter.getDefault().create(ITopicBannerFactory.class).handleTopicBanner(mContext, model.mCRRequestConfig, modelListBlockBanner, modelListBlockMiniBanner);
            }

            if (model.mCRRequestConfig.isEnableTopicDetailHeaderAD()) { //圈子详情头部广告位
                getTopicDetailADManager().handleAllHeaderAD(modelListTopicDetailHeader, model.mCRRequestConfig);
            }

            if (model.mCRRequestConfig.isEnableNewsDetailAD()) { //新闻详情广告位
                getNewsDetailCRManager().handleAllHeaderAD(modelNewsDetailRecommend, model.mCRRequestConfig);
            }

            if (model.mCRRequestConfig.isEnableNewsDetailHeaderAD()) { //新闻详情头部banner广告位
                getNewsDetailHeaderCRManager().handleAllHeaderAD(modelNewsDetailHeader, model.mCRRequestConfig);
            }

            // Welfare ads are sorted by ordinal before the welfare manager receives them; without
            // ads the listener is told loading is over with null.
            if (modelListPWelfareItem != null && modelListPWelfareItem.size() > 0) { // 孕妇福利广告
                List<CRModel> module = sortADByOrdinal(modelListPWelfareItem);
                getPregnancyWelfareCRManager().handlePWelfareAD(module, model.mCRRequestConfig);
            } else if (model.mCRRequestConfig.isEnablePWelfareAD() && model.mCRRequestConfig.getOnPWelfareViewLoadListener() != null) {
                model.mCRRequestConfig.getOnPWelfareViewLoadListener().onPWelfareViewLoadOver(null);
            }

            if (model.mCRRequestConfig.isEnableBlockSignAD()) {
            }

            if (modelListPNewsInsert != null && modelListPNewsInsert.size() > 0) {

                // As in handleFeeds, insert ads are shown only when the insert manager has already
                // been created.
                if (mInsertCRManager != null) {
                    boolean isShowedHome = false;
                    boolean isShowedCommunity = false;
                    boolean isShowedTabVideo = false;
                    for (CRModel insertModel : modelListPNewsInsert) {
                        if (model.mCRRequestConfig.isEnableHomeInsert() && insertModel.position == CR_ID.SCREEN_INSERT_HOME.value() //首页
                                && getCRCacheManager().isCanShowHomeInsertAD() && !isShowedHome) {
                            getInsertCRManager().handleShowInsertAD(model.mCRRequestConfig, insertModel);
                            isShowedHome = true;
                        } else if (model.mCRRequestConfig.isEnableCommunityInsert() && insertModel.position == CR_ID.SCREEN_INSERT_COMMUNITY.value() //圈子
                                && getCRCacheManager().isCanShowCommunityInsertAD() && !isShowedCommunity) {
                            getInsertCRManager().handleShowInsertAD(model.mCRRequestConfig, insertModel);
                            isShowedCommunity = true;
                        } else if (model.mCRRequestConfig.isEnableVideoTabInsert() && insertModel.position == CR_ID.TAB_VIDEO_INSERT.value() && !isShowedTabVideo) {//Video_TAB
                            isShowedTabVideo = true;
                            getInsertCRManager().videoTabInsert(model.mCRRequestConfig, insertModel);
                        }
                    }
                }
            }
        } catch (Exception e) {
           ThrowableExtension.printStackTrace(e);
        }


        // Runs for the normal path and after a caught exception; the destroyed-config returns
        // above do their own RN call or none.
        downloadRN(mContext, model.mCRRequestConfig, model.map);

        return model;
    }

    /**
     * Sorts the given list in place by ordinal and returns the same list. Example: ordinals 3, 1,
     * 2 become 1, 2, 3. If the comparison throws, for instance on a null ordinal, the method
     * returns null.
     */
    public List<CRModel> sortADByOrdinal(List<CRModel> modelListHome) {
        try {
            // 对广告按 ordinal 进行排序
            Collections.sort(modelListHome, new Comparator() {
                /*
                 * int compare(Object o1, Object o2) 返回一个基本类型的整型，
                 * 返回负数表示：o1 小于o2，
                 * 返回0 表示：o1和o2相等，
                 * 返回正数表示：o1大于o2。
                 */
                @Override
                public int compare(Object o1, Object o2) {

                    return ((CRModel) o1).ordinal.compareTo(((CRModel) o2).ordinal);
                }
            });
        } catch (Exception e) {
            modelListHome = null;
        }
        return modelListHome;
    }


    /**
     * Keys each ad by zero-based row, ordinal minus 1, in a TreeMap so rows come out ascending.
     * Ordinals of 0 or less and the video tab logo are skipped. Example: ordinals a=3, b=1, c=3
     * give {0: [b], 2: [a, c]}. SDK ads are wrapped without data; other ads carry a CRDataModel
     * for their row.
     */
    private TreeMap<Integer, List<LoadCRModel>> handleConvertCRModelList(List<CRModel> modelList) {
        TreeMap<Integer, List<LoadCRModel>> loadCRModelList = new TreeMap<Integer, List<LoadCRModel>>();

        List<LoadCRModel> crModels;

        for (CRModel crModel : modelList) {
            if (crModel.ordinal <= 0 || crModel.position == CR_ID.HOME_VIDEO_TAB_LOGO.value()) {
                continue;
            }
            int position = crModel.ordinal - 1;
            crModels = loadCRModelList.get(position);

            if (crModels == null) {
                crModels = new ArrayList<LoadCRModel>();
                loadCRModelList.put(position, crModels);
            }
            if (CRSource.isSDKSource(crModel.source)) {
                //非API数据源  SDK
                crModels.add(new LoadCRModel(false, crModel));
            } else {
                //APP数据源
                CRDataModel model = new CRDataModel(crModel, position);
                crModels.add(new LoadCRModel(crModel, model));
            }
        }

        return loadCRModelList;
    }

    /**
     * Returns only the video tab logo ads, which handleConvertCRModelList leaves out; a null or
     * empty input gives an empty list.
     */
    private List<CRModel> handlerCRModelList(List<CRModel> modelList) {
        List<CRModel> crModels = new ArrayList<>();
        if (modelList == null || modelList.size() == 0) {
            return crModels;
        }
        for (CRModel crModel : modelList) {
            if (crModel == null) {
                continue;
            }

            if (crModel.position == CR_ID.HOME_VIDEO_TAB_LOGO.value()) {
                crModels.add(crModel);
            }
        }

        return crModels;
    }


    /**
     * Maps a data index to its row in the ad-mixed ListView through the registered feeds adapter.
     * Disabled ads, no adapter or an exception return the index unchanged.
     */
    public int convertToListViewPosition(CRRequestConfig config, int position) {

        if (getInstance().isDisableAD()) {
            return position;
        }
        try {
            AdapterModel model = getAdapterManager().existInMap(config, config.getFeedsListView());
            if (model == null || model.getFeedsAdapter() == null) {
                return position;
            }

            return model.getFeedsAdapter().getRealPosition(position);
        } catch (Exception e) {
        }
        return position;
    }

    /**
     * Inverse of convertToListViewPosition: maps a list row back to the data index, with the same
     * identity fallback.
     */
    public int convertToDataPosition(CRRequestConfig config, int position) {

        if (getInstance().isDisableAD()) {
            return position;
        }
        try {
            AdapterModel model = getAdapterManager().existInMap(config, config.getFeedsListView());
            if (model == null || model.getFeedsAdapter() == null) {
                return position;
            }

            return model.getFeedsAdapter().getOriginalPosition(position);
        } catch (Exception e) {
        }
        return position;
    }

    /**
     * 用于广告分页后，去除广告缓存
     */
    public void clearFeedsAD(CRRequestConfig crRequestConfig) {

        // Clears only the ads held by the registered feeds adapter; nothing happens if no adapter
        // is registered, and exceptions are dropped.
        if (getInstance().isDisableAD()) {
            return;
        }
        try {
            AdapterModel model = getAdapterManager().existInMap(crRequestConfig, crRequestConfig.getFeedsListView());
            if (model != null) {
                model.getFeedsAdapter().clearAD();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 处理EventBus
     *
     * @param event
     */
    public void onEventMainThread(FrameworkEvent event) {

    }

    /**
     * Returns a new instance on every call, so no state carries over between ads apart from what
     * mRefPregnancyBeside holds.
     */
    public BesideCRManager getBesideADManager() {
        return new BesideCRManager(mContext);
    }

    public TopicDetailCRManager getTopicDetailADManager() {
        return new TopicDetailCRManager(mContext);
    }


    public NewsDetailCRManager getNewsDetailCRManager() {
        return new NewsDetailCRManager(mContext);
    }

    public NewsDetailHeaderCRManager getNewsDetailHeaderCRManager() {
        return new NewsDetailHeaderCRManager(mContext);
    }

    public PregnancyWelfareCRManager getPregnancyWelfareCRManager() {
        return new PregnancyWelfareCRManager(mContext);
    }

    /**
     * Built on the given Activity rather than mContext.
     */
    public BlockSignCRManager getBlockSignCRManager(Activity activity) {
        return new BlockSignCRManager(activity);
    }

    public CommunityBannerCRManager getCommunityBannerCRManager() {
        if (mCommunityBannerCRManager == null) {
            mCommunityBannerCRManager = new CommunityBannerCRManager(mContext);
        }
        return mCommunityBannerCRManager;
    }

    /**
     * The first call fixes which context builds the manager: the given one, or AppContextHolder's
     * when null. Later calls rebind it only when an Activity is passed; other contexts leave it as
     * it is.
     */
    public SecondFloorManager getSecondFloorManager(Context activity) {
        if (mSecondFloorManager == null) {
            if (activity != null) {
                mSecondFloorManager = new SecondFloorManager(activity);
            } else {
                mSecondFloorManager = new SecondFloorManager(AppContextHolder.getContext());
            }
        }

        if (activity != null && activity instanceof Activity) {
            mSecondFloorManager.setContext((Activity) activity);
        }
        return mSecondFloorManager;
    }

    public OpenScreenManager getOpenScreenManager() {
        if (mOpenScreenManager == null) {
            mOpenScreenManager = new OpenScreenManager(mContext);
        }
        return mOpenScreenManager;
    }

    /**
     * Building the insert manager here is what enables the insert-ad branches in both filters,
     * which only act when mInsertCRManager already exists.
     */
    public InsertCRManager getInsertCRManager() {
        if (mInsertCRManager == null) {
            mInsertCRManager = new InsertCRManager(mContext);
        }
        return mInsertCRManager;
    }

    public RecordAdManager getRecordAdManager() {
        if (mRecordAdManager == null)
            mRecordAdManager = new RecordAdManager(mContext);
        return mRecordAdManager;
    }

    /**
     * Returns a new manager bound to the given context on each call.
     */
    public PhotoAlbumAdManager getPhotoAlbumAdManager(Context context) {
        return new PhotoAlbumAdManager(context);
    }

    /**
     * Returns when ads are disabled. The flag-131072L check uses ApiManager with no callback;
     * otherwise CRManager posts the URL on the calling thread.
     */
    @Deprecated
    public void postPageLoadStatistics(final String url) {
        if (getInstance().isDisableAD()) {
            return;
        }

        if(!CompatibilityControlUtil.CRController.isCompatibility(131072L)){
            ApiManager.postPageLoadStatistics(url,null);
            return ;
        }

        getCRManager().postPageLoadStatistics(new HttpConfig(),url);
    }
    /**
     * Same structure as postPageLoadStatistics, chosen by the flag-262144L check.
     */
    @Deprecated
    public void postPageShareStatistics(final String url) {
        if (getInstance().isDisableAD()) {
            return;
        }

        if(!CompatibilityControlUtil.CRController.isCompatibility(262144L)){
            ApiManager.postPageShareStatistics(url,null);
            return;
        }
        getCRManager().postPageShareStatistics(new HttpConfig(),url);

    }

    /**
     * 上报Ping失败信息
     *
     * @param crModel
     * @param failUrl
     */
    @Deprecated
    public void postPingFailedReport(final CRModel crModel, final String failUrl) {
        // Returns when ads are disabled. The flag-524288L check uses ApiManager with no callback;
        // otherwise CRThirdManager reports the failed URL from a worker and drops any exception.
        if (getInstance().isDisableAD()) {
            return;
        }

        if(!CompatibilityControlUtil.CRController.isCompatibility(524288L)){
            ApiManager.postADPingFailed(crModel, failUrl, null);
            return;
        }

        TaskManager.getInstance().submit("api_ping_failed_report",
                new TaskRunnable() {
                    @Override
                    public void run() {
                        try {
                            getCRThirdManager().postADPingFailed(new HttpConfig(), crModel, failUrl);
                        } catch (Exception e) {
                        }
                    }
                });

    }


    /**
     * Collects every RN ad left in the map and asks each one's rn_param to download its bundle.
     * Each ready bundle refreshes the config's feeds adapter, so the callback may run once per RN
     * ad.
     */
    private void downloadRN(Context context, CRRequestConfig adConfig, HashMap<Integer, List<CRModel>> listHashMap) {
        List<CRModel> rnModelList = new ArrayList<>(); // 用来存储那些需要动态加载bundle的广告位
        if (listHashMap != null && listHashMap.size() > 0) {
            Iterator<Map.Entry<Integer, List<CRModel>>> entryIterator = listHashMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<Integer, List<CRModel>> entry = entryIterator.next();
                List<CRModel> modelList = entry.getValue();
                if (modelList != null) {
                    for (CRModel crModel : modelList) {
                        if (crModel.isRNAd()) {
                            rnModelList.add(crModel);
                        }
                    }
                }
            }
        }


        downloadRNBundle(context, rnModelList, new OnRNBundleReady() {
            @Override
            public void onReady() {
                // bundle 就绪后刷新列表
                final BaseAdapter feedsAdapter = adConfig.getFeedsAdapter();
                if (feedsAdapter != null) {
                    feedsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * RN动态加载广告
     *
     * @param context
     * @param listAD
     */
    private void downloadRNBundle(Context context, List<CRModel> listAD, OnRNBundleReady onRNBundleReady) {
        //  rn的bundle请求
        if (listAD == null) {
            // A null list starts no downloads; entries with no model or no rn_param are skipped.
            return;
        }
        for (CRModel crModel : listAD) {
            if (crModel == null || crModel.rn_param == null) {
                continue;
            }
            crModel.rn_param.downloadRNBundle(context, onRNBundleReady);
        }
    }


    public void disableAD() {
    }

    /**
     * Returns the stored flag only when the global AdSwitchConfig switch is on; otherwise ads
     * always count as enabled.
     */
    public boolean isDisableAD() {
        if (AdSwitchConfig.enabled) {
            return mDisableAD;
        } else {
            return false;
        }
    }


    /**
     * Stores the id that requestQuavolixAD writes into each request config; getCityID() reads a
     * separate cached value.
     */
    public void setCityID(String cityID) {
        this.mCityID = cityID;
    }

    @Deprecated
    public void requestTryFeeds(final TryRequestParams params, final FetchEvaluationListener listener) {
        // Returns when ads are disabled. The flag-1048576L check delegates to EvaluationManager.
        // Otherwise the request runs on a worker: a successful non-null model is sent to the
        // listener through LOAD_EVALUATION_FINISH, and any other outcome through
        // LOAD_EVALUATION_FAIL, both on the main thread.
        if (getInstance().isDisableAD()) {
            return;
        }

        if (!CompatibilityControlUtil.CRController.isCompatibility(1048576L)) {
            EvaluationManager.getInstance().requestTryFeeds(params, listener);
            return;
        }
        if (handler != null) {
            try {
                TaskManager.getInstance().submit("ad_try_feeds",
                        new TaskRunnable() {

                            @Override
                            public void run() {
                                HttpConfig config = new HttpConfig();
                                HttpResult<EvaluationModel> httpResult = getCRManager().requestTryFeeds(config, params);
                                if (httpResult != null && httpResult.isSuccess()) {
                                    EvaluationModel model = httpResult.getResult();
                                    if (model != null) {
                                        EvaluationLocalModel mModel = new EvaluationLocalModel();
                                        mModel.mModel = model;
                                        mModel.mListener = listener;
                                        Message msg = Message.obtain();
                                        msg.obj = mModel;
                                        msg.what = LOAD_EVALUATION_FINISH;
                                        handler.sendMessage(msg);
                                        return;
                                    }
                                }

                                requestTryFeedsFailed(listener);
                            }
                        });
            } catch (Exception e) {
                requestTryFeedsFailed(listener);
            }
        }
    }

    @Deprecated
    private void requestTryFeedsFailed(FetchEvaluationListener mListener) {
        if (handler != null) {
            EvaluationLocalModel mModel = new EvaluationLocalModel();
            mModel.mListener = mListener;
            Message msg = Message.obtain();
            msg.obj = mModel;
            msg.what = LOAD_EVALUATION_FAIL;
            handler.sendMessage(msg);
        }

    }

    @Deprecated
    public void requestViewact(final long id, final int type) {
        // Returns when ads are disabled; otherwise EvaluationManager or, after the flag-2097152L
        // check, CRManager on a worker handles it. The result is not used.
        if (getInstance().isDisableAD()) {
            return;
        }

        if (!CompatibilityControlUtil.CRController.isCompatibility(2097152L)) {
            EvaluationManager.getInstance().requestViewact(id, type);
            return;
        }

        try {
            TaskManager.getInstance().submit("ad_viewact",
                    new TaskRunnable() {
                        @Override
                        public void run() {
                            getCRManager().requestViewact(new HttpConfig(), id, type);
                        }
                    });
        } catch (Exception e) {
        }


    }

    @Deprecated
    public void postBatchStat(final List<StatRequestParams> list) {
        // Same pattern for batch statistics, chosen by the flag-4194304L check; the result is not
        // used.
        if (getInstance().isDisableAD()) {
            return;
        }

        if (!CompatibilityControlUtil.CRController.isCompatibility(4194304L)) {
            EvaluationManager.getInstance().postBatchStat(list);
            return;
        }

        try {
            TaskManager.getInstance().submit("ad_stat",
                    new TaskRunnable() {
                        @Override
                        public void run() {
                            getCRManager().postBatchStat(new HttpConfig(), list);
                        }
                    });
        } catch (Exception e) {
        }
    }


    /**
     * Sends the config's user agent, or "" when it is empty, as a header. Passing a null callback
     * makes get() use its built-in callback, which stores the IP and city id in CRCacheManager.
     */
    private void fetchLocation(String agent) {
        Map<String, String> params = new HashMap<>();
        params.put("User-Agent", TextUtils.isEmpty(agent) ? "" : agent);
        get("http://ip.taobao.com/service/getIpInfo.php?ip=myip", params, null);
    }

    //请求
    private Call get(String url, Map<String, String> params, okhttp3.Callback callback) {
        // Builds a new OkHttpClient per call and enqueues the request asynchronously, so the
        // callback runs on an OkHttp thread and the returned Call can be cancelled. The built-in
        // callback ignores failures, reads data.ip and data.city_id from the JSON body, and stores
        // them only when both are non-empty.
        Request.Builder builder = new Request.Builder();
        builder.get().url(url);
        if (params != null) {
            builder.headers(Headers.of(params));
        }
        Request request = builder.build();
        Call enqueue = new OkHttpClient.Builder().build().newCall(request);
        enqueue.enqueue(callback == null ? new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (response != null) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        try {
                            JSONObject object = new JSONObject(body.string());
                            if (object != null) {
                                JSONObject data = object.optJSONObject("data");
                                if (data != null) {
                                    String ip = data.optString("ip");
                                    String city_id = data.optString("city_id");
                                    if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(city_id)) {
                                        CRCacheManager manager = getCRCacheManager();
                                        manager.setIP(ip);
                                        manager.setCityID(city_id);
                                    }
                                }
                            }
                        } catch (IOException | JSONException e) {

                        }
                    }
                }
            }
        } : callback);

        return enqueue;
    }


    /**
     * Reads the IP stored by the location lookup; empty until that lookup has succeeded.
     */
    public String getIP() {
        return getCRCacheManager().getIP();
    }

    /**
     * Returns the cached city id from the location lookup, not the value passed to setCityID.
     */
    public String getCityID() {
        return getCRCacheManager().getCityID();
    }

    /**
     * Any stored array that is null or not exactly two entries long is replaced by the
     * IAdCommonSend protocol's location, and that result is kept for later calls.
     */
    public String[] getLocation() {
        if (mLocation == null || mLocation.length != 2) {
            mLocation = ProtocolInterpreter.getDefault().create(IAdCommonSend.class).getLocation();
        }
        return mLocation;
    }

    /**
     * The local download data is initialized before the receiver is registered, so the receiver
     * starts with that data in place.
     */
    public void initAdDownload() {
        // 先初始化本地数据
        AdBottomDownLoadMananger.getInstance().initialize();
        // 开始注册后台广告下载的receiver
        AdDownLoadReceiver.getInstance().registerDownLoadReceiver();
    }

    /**
     * Clears only the page mark for the given position, using the same flag-8192L check as the
     * RecyclerView variant; no adapters are touched and exceptions are dropped.
     */
    public void removePageRefresh(final int page, final int posID, final int referTab) {
        if (getInstance().isDisableAD()) {
            return;
        }
        try {
            if (!CompatibilityControlUtil.CRController.isCompatibility(8192L)) {
                KucunQueue.Instance().removeMarkADPageIfExist(page, posID, referTab);
            } else {
                getCRCacheManager().removeMarkADPageIfExist(page, posID, referTab);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 重置视频 Logo 数据
     */
    public void resetVideoLogoData() {
        // Delegates to the shared VideoTabLogoMananger instance.
        VideoTabLogoMananger.getInstance().resetData();
    }

    /**
     * Does nothing if no pregnancy beside ad has been shown yet or if the soft reference has been
     * cleared.
     */
    public void checkPregnancyBesideAD(View pNewsBesideLayout, ListView reListView, CRRequestConfig config, int paddingRight) {
        BesideCRManager manager = mRefPregnancyBeside == null ? null : mRefPregnancyBeside.get();
        if (manager != null) {
            manager.checkPregnancyBesideAD(pNewsBesideLayout, reListView, config, paddingRight);
        }
    }

}
