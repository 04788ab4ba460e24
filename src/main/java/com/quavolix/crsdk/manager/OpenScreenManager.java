/*
 * Runs the open-screen ad flow for cold launches and for returns to the foreground, and keeps the
 * cached ads, timestamps and daily counters that gate it. On a cold launch, handleOpenScreen
 * requests ads and races the reply against a 2500 ms timer; mIsBack and isOverTime make sure only
 * one outcome reaches the caller. On going to the background, handleOpenScreenAppBackground
 * fetches ads over Wi-Fi, caches them and preloads their media. On return,
 * handleOpenScreenAppForground shows a cached ad that passes canShowAwakeAD. Both display paths go
 * through checkADImageLoad, which readies the first ad's video or image, then success, which opens
 * an activity or a window.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.CRActivity;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.CRNewActivity;
import com.quavolix.crsdk.OnCrListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRBaseReqInfo;
import com.quavolix.crsdk.model.CRConfigModel;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.util.CPUUtil;
import com.quavolix.crsdk.util.EvaluationADTool;
import com.quavolix.crsdk.util.SPUtil;
import com.quavolix.crsdk.video.core.VideoDownManager;
import com.oblatia.app.common.support.AppInfoProvider;
import com.oblatia.framework.common.ActivityStackManager;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.storage.ObjectCacheUtils;
import com.oblatia.framework.storage.PreferenceUtils;
import com.oblatia.framework.util.DateUtils;
import com.oblatia.sdk.common.download.callback.DownloadListener;
import com.oblatia.sdk.common.download.manager.FileDownloader;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loader.ImageLoadHelper;
import com.oblatia.sdk.core.HashUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * One instance holds the timeout flags for the launch in progress and the time the app last went
 * to the background. Persistent values such as timestamps, counters and video-finish flags live in
 * SPUtil, and the cached ad list lives in ObjectCacheUtils.
 */
public class OpenScreenManager extends BaseManager {

    private final static String TAG = "OpenScreenManager";
    private long ADREQUEST_TIME = 2000;

    /**
     * Set in handleOpenScreenAppBackground and read by canShowAwakeAD. It stays 0 until the first
     * background, so the elapsed time since then is huge and passes the leave-time check.
     */
    private long mAppBacktoBgTime;// APP进入后台的时间
    /**
     * Time of the last launch statistic sent by handleStartStatics, used to throttle it; it starts
     * at 0, so the first call always posts.
     */
    private long mLastTime;
    private boolean mIsInmobiAdValidate;

    /**
     * Set to true once a result (an ad or a fail) has been delivered for the current
     * handleOpenScreen. The timeout runnable checks it so it does not send a second noAd.
     */
    private boolean mIsBack = false; // 从回调返回后的标志
    /**
     * Set to true when the 2500 ms timer fires before any result. After that, late request, image
     * or video results on the cold-launch path are dropped, except when isSecond is true.
     */
    private boolean isOverTime = false;
    /**
     * Video ads are enabled only while this is true and the CPU is ARM; the same check guards
     * every video branch.
     */
    private boolean isEnableVideoAD = true;

    public OpenScreenManager(Context context){
        super(context);
    }

    private static Mode sMode = Mode.WELCOME;

    /**
     * The iswake code for a request: 0 for a cold launch, 1 for a wake from the background.
     * Statistics send value()+1, so they get 1 or 2.
     */
    public static enum Mode
    {
        WELCOME(0),// 第一次启动
        AWAKEN(1);// 第二次启动

        private int nCode;

        public int value() {
            return nCode;
        }

        Mode(int nCode) {
            this.nCode = nCode;
        }
    }

    /**
     * Callers get noAd from the listener in mCRRequestConfig when there is no network, on failure
     * or on timeout; on success an ad screen opens. A launch statistic is reported first, and
     * inventory statistics with is_awake 1 are scheduled after the request is started.
     */
    public void handleOpenScreen(final CRRequestConfig mCRRequestConfig, final int defaultBg, final int resLogo, final int resInfo) {
        try {
            // Reset both flags so that a result or timeout from an earlier launch does not decide
            // this one.
            mIsBack = false;
            isOverTime = false;
            // With no network, no timer is started, so noAd is sent at once and mIsBack stays
            // false.
            if(!NetworkUtils.isNetworkConnected(mContext)) {
                noAdCallback(mCRRequestConfig);
            }else {
                // 2500毫秒内没有返回则视为超时
                Handler handler = new Handler(Looper.getMainLooper());
                // Timeout guard: if nothing has set mIsBack within 2500 ms, the flow is marked as
                // over time and noAd is sent. fail and success check isOverTime, so only one side
                // reports.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!mIsBack) {
                            isOverTime = true;
                            if(!mIsBack) {
                                Logger.log(TAG, "广告2500没返回,超时");
                                noAdCallback(mCRRequestConfig);
                            }
                        }
                    }
                }, 2500);

                // Reports a first-start or second-start action, chosen by the iswake code in the
                // config.
                if (mCRRequestConfig.getIswake() == Mode.WELCOME.value()) {
                    // 应用启动第一次上报
                    CRController.getInstance().postStatics((CRModel) null, ACTION.APP_START_FIRST);
                } else{
                    // 应用启动第二次上报
                    CRController.getInstance().postStatics((CRModel) null, ACTION.APP_START_SECOND);
                }

                // Asks for video creatives only where video playback is enabled, the same
                // condition checkADImageLoad uses for video.
                if(isEnableVideoAD && CPUUtil.isArmCPUSystem()){
                    mCRRequestConfig.setEnableVideoAD();
                }

                // The reply map is keyed by position id; only the WELCOME position is read.
                CRController.getInstance().requestQuavolixAD(mCRRequestConfig, new OnCrListener() {
                    @Override
                    public void onComplete(HashMap<Integer, List<CRModel>> modelMap) {
                        try {
                            // A reply that arrives after the timeout has already sent noAd is
                            // ignored completely.
                            if(!isOverTime) {
                                List<CRModel> modelList = modelMap.get(CR_ID.WELCOME.value());
                                // 过滤列表,按照客户端逻辑,展示本地的对象
                                List<CRModel> filterList = new ArrayList<>();
                                if (modelList != null && !modelList.isEmpty()) {
                                    for (CRModel model : modelList) {
                                        // Keeps only models with a source that counts as an
                                        // open-screen SDK source, and copies each one, so the
                                        // isOpenscreenUseActivity flag set later changes the
                                        // copies only.
                                        if(!StringUtils.isEmpty(model.source) && CRSource.isOpenScreenSDKSource(model))
                                        filterList.add(new CRModel(model));
                                    }
                                }

                                // An empty result goes through fail, which sends noAd only if the
                                // timer has not fired yet.
                                if (filterList.isEmpty()) {
                                    fail(mCRRequestConfig);
                                } else {
                                    // This request time is the base for the expires check in
                                    // isADCacheExpired.
                                    saveADRequestTime(mContext);
                                    Logger.log(TAG,"保存时间saveADRequestTime:" + System.currentTimeMillis() );

                                    // 图片准备
                                    if(!isOverTime) {
                                        // isSecond and bawake are false, so a media load that
                                        // finishes after the timeout shows nothing, and a load
                                        // failure goes through fail.
                                        checkADImageLoad(mContext, false, false, filterList, mCRRequestConfig, defaultBg, resLogo, resInfo);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            fail(mCRRequestConfig);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        fail(mCRRequestConfig);
                    }
                });

                // 上报一次库存统计
                doPostStatics(Mode.WELCOME.value()+1);
            }
        } catch (Exception e) {
            // Any exception before or during the request setup is turned into a single noAd via
            // fail.
            fail(mCRRequestConfig);
        }
    }


    /**
     * Returns true only when a cached ad passed the checks and its media load was started. False
     * means the caller should go on without an ad; this includes ads being disabled or any
     * exception.
     */
    public boolean handleOpenScreenAppForground(final CRRequestConfig mCRRequestConfig, final int defaultBg, final int resLogo, final int resInfo) {
        if (CRController.getInstance().isDisableAD()) {
            return false;
        }

        try {
            // Foreground reporting and statistics run before the cache is examined, so they happen
            // even when no ad is shown.
            ReportManager.INSTANCE.forground(mContext);

            if(isEnableVideoAD && CPUUtil.isArmCPUSystem()){
                mCRRequestConfig.setEnableVideoAD();
            }

            StatisticsAgent.onEvent(AppInfoProvider.getInstance().getContext(), "appbg_send");
            // 分app打开或激活统计
            handleStartStatics();

            // newlist collects cached models that may be shown now; only API-source ones qualify.
            List<CRModel> newlist = new ArrayList<>();

            List<CRModel> modelList = getADCacheList();
            // With an empty cache, canShowAwakeAD(null) still runs for its side effect of possibly
            // scheduling the inventory statistic; its false result is ignored.
            if (modelList.isEmpty()) {
                canShowAwakeAD(null);
            } else {
                // 过滤列表,按照客户端逻辑,展示本地的对象
                for (CRModel model : modelList) {
                    // canShowAwakeAD runs once per cached model, and each run may schedule an
                    // inventory statistic when its time checks pass.
                    if (canShowAwakeAD(model) && CRSource.isAPISource(model)) {
                        newlist.add(model);
                    }
                }
            }
            if (!newlist.isEmpty()) { // 应用启动前台从缓存中展示广告
                // isSecond=true lets success show the ad even if isOverTime is left true from a
                // cold launch, and bawake=true is passed on to the display screens.
                checkADImageLoad(mContext, true, true, newlist, mCRRequestConfig, defaultBg, resLogo, resInfo);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 应用后台时的处理
     */
    public void handleOpenScreenAppBackground() {
        // Going to the background records the time and suppresses insert ads. On Wi-Fi and below
        // the daily wake-ad limit, it also refreshes the ad cache used by the next foreground.
        // When the wake request fails or its response cannot be processed, the cache is cleared so
        // no stale ad is shown.
        if (CRController.getInstance().isDisableAD()) {
            return;
        }

        try {
            ReportManager.INSTANCE.background(mContext);
            EvaluationADTool.background();

            CRController.getInstance().getInsertCRManager().setSkipInsertAD(true);
            // Base for the "time away" interval (interval2) in canShowAwakeAD.
            mAppBacktoBgTime = System.currentTimeMillis();
            if (NetworkUtils.isWifi(mContext)) {
                // Once today's wake-ad show count has reached the configured limit, no wake
                // request is made, so the cache keeps whatever it held before.
                if(isTencentOverShowCount(mContext)){
                    Logger.log(TAG,"超出次数限制,不请求广告了");
                }else {
                    // A wake request (iswake 1) for the WELCOME position; the local key 1000
                    // matches the one doPostStatics uses for this position.
                    CRRequestConfig mCRRequestConfig = new CRRequestConfig(CRBaseReqInfo.newBuilder()
                            .withCr_id(CR_ID.WELCOME).withIswake(Mode.AWAKEN.value())
                            .withMode(AppInfoProvider.getInstance().getUserIdentify(mContext.getApplicationContext()))
                            .withLocalKucunKey(1000).build());
                    // Sets the open-screen flag on this config, which noAdCallback requires; the
                    // listener fields of this config are not set here.
                    mCRRequestConfig.setEnableOpenScreenAD();
                    if(isEnableVideoAD && CPUUtil.isArmCPUSystem()){
                        mCRRequestConfig.setEnableVideoAD();
                    }
                    CRController.getInstance().requestQuavolixAD(mCRRequestConfig, new OnCrListener() {
                        @Override
                        public void onComplete(HashMap<Integer, List<CRModel>> modelMap) {
                            try {
                                List<CRModel> modelList = modelMap.get(CR_ID.WELCOME.value());
                                // 过滤列表,按照客户端逻辑,展示本地的对象
                                List<CRModel> filterList = new ArrayList<>();
                                if (modelList != null && !modelList.isEmpty()) {
                                    for (CRModel model : modelList) {
                                        if(!StringUtils.isEmpty(model.source) && CRSource.isOpenScreenSDKSource(model)) {
                                            filterList.add(new CRModel(model));
                                        }
                                    }
                                }

                                // An empty result clears the cache, so the next foreground finds
                                // nothing to show.
                                if(filterList.isEmpty()){
                                    saveADCacheList(null);
                                }else {
                                    // The fresh request time restarts the expires window for the
                                    // cached list as a whole.
                                    saveADRequestTime(mContext);
                                    // 保存缓存
                                    saveADCacheList(filterList);

                                    // API来源的广告预先下载图片
                                    for (CRModel crModel : filterList) {
                                        // Only API-source models are preloaded, matching
                                        // handleOpenScreenAppForground, which shows only
                                        // API-source models from the cache.
                                        if (CRSource.isAPISource(crModel)) {
                                            preLoadADImage(crModel);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                saveADCacheList(null);
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            saveADCacheList(null);
                        }
                    });
                }
            }
        }catch (Exception e){
            saveADCacheList(null);
        }

    }
    /**
     * 检测图片下载
     */
    private void checkADImageLoad(final Context context,final boolean isSecond,
                                  final boolean bawake, final List<CRModel> crModelList, final CRRequestConfig crRequestConfig, final int defaultBg, final int resLogo, final int resInfo) {
        // Readies the media of the first model only, then calls success; on a media error it sends
        // noAd directly when isSecond is true, or through fail otherwise. The list must be
        // non-empty; otherwise the exception is only printed and no callback is made.
        try {
            // An activity is used when more than one activity is on the stack, when the
            // overlay-window check returns false, or when the "is_show_windowmanager" preference
            // is off; otherwise the ad is shown in a window.
            boolean isOpenscreenUseActivity = ActivityStackManager.getActivityCount() > 1 || !CPUUtil.getAppAlertWidonsOps(context)
                    || !PreferenceUtils.getBoolean(context, "is_show_windowmanager", true);

            if(crModelList != null){
                for (CRModel model : crModelList){
                    model.isOpenscreenUseActivity = isOpenscreenUseActivity;
                }
            }
            final CRModel crModel = crModelList.get(0);
            if( crModel.isVideoType() && isEnableVideoAD && CPUUtil.isArmCPUSystem()) {
                // Local name is the URL hash, "_" and the last path segment without its slash; for
                // a URL ending in "/v/a.mp4" that is "<hash>_a.mp4".
                File file = new File(VideoDownManager.getOpenScreenVideoDir(context), HashUtils.hash(crModel.video) + "_" + OpenScreenManager.getFileNameFromUrl(crModel.video).replace("/",""));
                // The video counts as ready only if the file exists, is non-empty and
                // videoOnFinish has recorded the URL. This means a file that exists but was never
                // marked finished is downloaded again.
                boolean is_finish = file.exists() && file.length() > 0 && videoIsFinish(crModel.video);
                if(!is_finish) {
                    FileDownloader.getInstance(mContext.getApplicationContext())
                            .download(crModel.video, "", VideoDownManager.getOpenScreenVideoDir(mContext), false, new DownloadListener() {
                                @Override
                                public void onFinish(File file) {
                                    super.onFinish(file);
                                    // success is called on any finish, before the URL is marked
                                    // finished; the mark is written only if the returned file
                                    // exists.
                                    success(isSecond, crModelList, context, crRequestConfig, bawake, defaultBg, resLogo, resInfo);
                                    if (file != null && file.exists()) {
                                        videoOnFinish(crModel.video);
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    super.onError(error);
                                    // Wake displays (isSecond) bypass fail and its timeout check
                                    // and send noAd directly; cold launches go through fail.
                                    if (isSecond) {
                                        noAdCallback(crRequestConfig);
                                    } else {
                                        fail(crRequestConfig);
                                    }
                                }
                            });
                }else{
                    success(isSecond, crModelList, context, crRequestConfig, bawake, defaultBg, resLogo, resInfo);
                }
            }else {
                // Image ads are gated on loading the first image URL; a model with no images
                // throws here and the exception is only printed.
                String pictureUrl = crModel.images.get(0);

                ImageLoader2.getInstance().load(context, pictureUrl, new ImageDisplayOptions(), new ImageLoadHelper.OnImageLoadListener() {
                            @Override
                            public void onProgress(int current, int total) {
                            }

                            @Override
                            public void onExtend(Object... obj) {
                            }

                            @Override
                            public void onSuccess(ImageView iv, Bitmap loadedImage,
                                                  String imageUri, Object... extraData) {
                                success(isSecond, crModelList, context, crRequestConfig, bawake, defaultBg, resLogo, resInfo);
                            }

                            @Override
                            public void onFail(String url, Object... obj) {
                                if (isSecond) {
                                    noAdCallback(crRequestConfig);
                                } else {
                                    fail(crRequestConfig);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    // 请求本地的失败回调
    private void fail(CRRequestConfig mCRRequestConfig) {
        // After a timeout the timer has already sent noAd, so this does nothing. Otherwise it
        // marks the launch answered so the pending timer stays silent.
        if (!isOverTime) {
            mIsBack = true;
            noAdCallback(mCRRequestConfig);
        }
    }

    private void noAdCallback(CRRequestConfig mCRRequestConfig) {
        // noAd is delivered only when the config exists, has open-screen enabled and has a
        // listener; in any other case the failure is silent.
        if(mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen()
                && mCRRequestConfig.getOnOpenScreenListener() != null){
            mCRRequestConfig.getOnOpenScreenListener().noAd("没有广告返回");
        }
    }

    // 判断图片下载后的回调
    private void success(boolean isSecond, final List<CRModel> filterList,
                         final Context context, final CRRequestConfig mCRRequestConfig, final boolean bawake, final int defaultBg, final int resLogo, final int resInfo) {

        // Shows the ad unless a cold launch has timed out. It sets mIsBack and reads display
        // settings from the first model: an activity when isOpenscreenUseActivity is set
        // (switchAdOpenSreen 0 picks CRNewActivity, any other value CRActivity), otherwise a
        // window request posted to the main looper.
        if (isSecond || !isOverTime) {
            mIsBack = true;
            CRModel model = filterList.get(0);

            if(model.isOpenscreenUseActivity){
                if (model.switchAdOpenSreen == 0) {
                    CRNewActivity.enterActivity(context, bawake, filterList, mCRRequestConfig, defaultBg, resLogo, resInfo);
                }else {
                    CRActivity.enterActivity(context, bawake, filterList, mCRRequestConfig, defaultBg, resLogo, resInfo);
                }
            }else{
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CRController.getInstance().requestShowOpenScreenCR(context,
                                mCRRequestConfig, filterList, bawake, defaultBg, resLogo, resInfo);
                    }
                });
            }
        }
    }

    // 只做下载，并且保存成功
    public void preLoadADImage(final CRModel crModel) {
        // Starts a download of the model's media with no caller callback. The video branch uses
        // the same file name and finish-flag rule as checkADImageLoad; the image listener ignores
        // every event, and errors are only printed.
        if ( crModel.isVideoType() && isEnableVideoAD && CPUUtil.isArmCPUSystem()) {
            try{
                File file = new File(VideoDownManager.getOpenScreenVideoDir(mContext), HashUtils.hash(crModel.video) + "_" + OpenScreenManager.getFileNameFromUrl(crModel.video).replace("/",""));
                boolean is_finish = file.exists() && file.length() > 0 && videoIsFinish(crModel.video);
                if(!is_finish) {
                    FileDownloader.getInstance(mContext.getApplicationContext()).download(crModel.video, "", VideoDownManager.getOpenScreenVideoDir(mContext), false, new DownloadListener() {
                        @Override
                        public void onFinish(File file) {
                            super.onFinish(file);
                            if (file != null && file.exists()) {
                                videoOnFinish(crModel.video);
                            }
                        }
                    });
                }
            }catch(Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }else {
            try {
                String pictureUrl = crModel.images.get(0);

                ImageLoader2.getInstance().load(mContext, pictureUrl, new ImageDisplayOptions(), new ImageLoadHelper.OnImageLoadListener() {
                    @Override
                    public void onProgress(int current, int total) {
                    }

                    @Override
                    public void onExtend(Object... obj) {
                    }

                    @Override
                    public void onSuccess(ImageView iv, Bitmap loadedImage, String imageUri, Object... extraData) {
                    }

                    @Override
                    public void onFail(String url, Object... obj) {
                    }
                });
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Lets other classes see whether the current cold launch has timed out.
     */
    public boolean isOverTime() {
        return isOverTime;
    }

    /**
     * Lets other classes mark the launch as answered, which stops the timeout runnable and fail
     * from sending noAd.
     */
    public void setIsBack(boolean mIsBack) {
        this.mIsBack = mIsBack;
    }

    //######################################################################################
    //-------------------------------------- 统计相关 -----------------------------------------
    //######################################################################################

    private void handleStartStatics() {
        // Sends the second-start statistic at most once per 1000 ms; a repeat within a second is
        // dropped, not delayed.
        if (System.currentTimeMillis() - mLastTime >= 1000) {
            mLastTime = System.currentTimeMillis();

            // 应用启动第二次上报
            CRController.getInstance().postStatics((CRModel) null, ACTION.APP_START_SECOND);
        }
    }

    //######################################################################################
    //-------------------------------------- 缓存广告相关 ----------------------------------
    //######################################################################################
    /**
     * 保存广告数据
     */
    private void saveADCacheList(List<CRModel> list) {
        try {
            // A null list is stored as null under the same key, which is how the cache is cleared;
            // the cast assumes the list is Serializable, as the ArrayList built by the callers is.
            Serializable serializable = (list == null) ? null : (Serializable) list;
            ObjectCacheUtils.save(mContext, serializable, "ad_cache_list");
        } catch (Exception e) {

        }
    }

    /**
     * 获取广告数据
     */
    public List<CRModel> getADCacheList() {
        // Never returns null: a missing or unreadable cache gives an empty, immutable list.
        try {
            List<CRModel> redPackets = ObjectCacheUtils.loadList(mContext, "ad_cache_list", CRModel.class);
            if (redPackets != null) {
                return redPackets;
            }
        } catch (Exception e) {
        }
        return Collections.emptyList();
    }

    //######################################################################################
    //---------------------------唤醒广告相关 ------------------------------
    //######################################################################################

    /**
     * 判断应用唤醒广告能够展示
     */
    public boolean canShowAwakeAD(CRModel crModel) {
        // Two independent checks. First, if at least restart_ad_interval seconds have passed since
        // the last inventory statistic and at least login_out_time seconds since going to the
        // background, an inventory statistic is scheduled. Second, showing needs the same two gaps
        // measured from the last show time, then a model, a daily count below the limit, an
        // unexpired cache and a non-zero iswake. Example: interval 30, leave time 10, background
        // 15 s ago, last show 40 s ago → can show.
        CRConfigModel configModel = CRController.getInstance().getCRCacheManager().getADConfig();
        long restart_ad_interval = configModel.getRestart_ad_interval();
        long curTime = System.currentTimeMillis();
        long lastStaticTime = getStaticsDate(mContext);// 统计上次更新时间

        // Stored times default to 0, so an app that never recorded one gets the full current time
        // as its interval and passes.
        long interval = curTime - lastStaticTime;
        long interval2 = curTime - mAppBacktoBgTime;

        if (interval >= (1000 * restart_ad_interval)
                && interval2 >= configModel.getLogin_out_time() * 1000) {
            Logger.log(TAG, "大于跳出时间,可以上报虚拟库存 getLogin_out_time:" + configModel.getLogin_out_time()
                    + "-->duration:"
                    + restart_ad_interval + "--interval1:" + interval
                    + "--interval2:" + interval2 + "-->lastStaticTime:"
                    + lastStaticTime);
            doPostStatics(1 + Mode.AWAKEN.value());
        } else {
            Logger.log(TAG, "小于跳出时间,所以不请求虚拟库存:" + restart_ad_interval);
        }

        long lastShowTime = getLastOpenScreenShowTime(mContext);
        long interval3 = curTime - lastShowTime;
        boolean canShow = true;
        // Both thresholds are in seconds and converted to milliseconds, so a config value of 0
        // always passes that side of the check.
        if (interval3 >= (1000 * restart_ad_interval)
                && interval2 >= configModel.getLogin_out_time() * 1000) {
            // The checks run in this order and the first failing one decides; the limit check also
            // resets the count if the stored show date is not today.
            if (crModel == null) {
                canShow = false;
                Logger.log(TAG, "没有请求到广告,所以不展示");
            } else if(isTencentOverShowCount(mContext)) {
                canShow = false;
                Logger.log(TAG, "广告展示次数超过了");
            } else if(isADCacheExpired(crModel)){
                canShow = false;
                Logger.log(TAG, "自售广告过期了");
            } else if (crModel.getIswake() == 0) {
                Logger.log(TAG, "服务端控制不需要展示开屏");
                canShow = false;
            } else {
                Logger.log(TAG, "大于跳出时间,可以展示 getLogin_out_time:"
                        + configModel.getLogin_out_time() + "-->getRestart_ad_interval:" + restart_ad_interval
                        + "-->interval3:" + interval3 + "-->interval2:" + interval2 + "-->lastOpenScreenShowTime:" + lastShowTime);
            }
        } else {
            Logger.log(TAG, "小于跳出时间,所以不展示 getLogin_out_time:"
                    + configModel.getLogin_out_time() + "-->getRestart_ad_interval:" + restart_ad_interval
                    + "-->interval3:" + interval3 + "-->interval2:" + interval2 + "-->lastOpenScreenShowTime:" + lastShowTime);
            canShow = false;
        }
        return canShow;
    }

    /**
     * Expiry is measured from the last saved request time, shared by every cached model, not per
     * model. Example: expires 3600 with a request two hours ago gives 7200000 ≥ 3600000, so it has
     * expired; expires 0 always counts as expired.
     */
    private boolean isADCacheExpired(CRModel crModel) {
        long lastRequestTime = getADRequestTime(mContext);
        long nowTime = System.currentTimeMillis();
        long interval4 = nowTime - lastRequestTime;
        if (interval4 >= (crModel.expires * 1000L)) {
            return true;
        }
        return false;
    }
    // 延迟500毫秒上报一次库存统计
    public void doPostStatics(final int awake){
        // After 500 ms on the main thread, registers a page refresh for WELCOME and runs the
        // inventory check with is_awake set to awake (1 for launch, 2 for wake). Only after this
        // is the statistics time stamped, which canShowAwakeAD reads.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    CRController.getInstance().addPageRefresh(CR_ID.WELCOME.value(), 1000);
                    CRPositionModel positionModel = CRPositionModel.newBuilder().withPage_id(CR_ID.WELCOME.value())
                            .withPos_id(CR_ID.WELCOME.value())
                            .withIs_awake(awake)
                            .withOrdinal("1")
                            .withlocalKey(1000).build();

                    CRController.getInstance().handleCheckNeedToPostKucunStatics(positionModel);

                    // Saved only after the check succeeds, so an exception in it leaves the old
                    // time and the next canShowAwakeAD may schedule again.
                    saveStaticsDate(mContext);
                }catch(Exception e){
                    ThrowableExtension.printStackTrace(e);
                }
            }
        },500);
    }

    /**
     * The context argument is not used by these SPUtil timestamp helpers; each stores or reads
     * System.currentTimeMillis under one key, with a default of 0.
     */
    public void saveOpenScreenShowTime(Context context){
        SPUtil.setSmallParam("show_fullscreen_ad_time", System.currentTimeMillis());
    }

    /**
     * Compared with restart_ad_interval in canShowAwakeAD; 0 means no show has been recorded yet.
     */
    public long getLastOpenScreenShowTime(Context context){
        return (Long)SPUtil.getSmallParam("show_fullscreen_ad_time", 0L);
    }

    public void saveStaticsDate(Context context){
        SPUtil.setSmallParam("saveStaticsDate", System.currentTimeMillis());
    }

    /**
     * Time of the last successful inventory check in doPostStatics.
     */
    public long getStaticsDate(Context context){
        return (Long)SPUtil.getSmallParam("saveStaticsDate", 0L);
    }

    public void saveADRequestTime(Context context){
        SPUtil.setSmallParam("ADRequestTime", System.currentTimeMillis());
    }

    /**
     * Time of the last non-empty ad response, the base for isADCacheExpired.
     */
    public long getADRequestTime(Context context){
        return (Long)SPUtil.getSmallParam("ADRequestTime", 0L);
    }

    // 获取今天开屏唤醒广告展示次数
    public int getTencentAwakeShowCount(Context context){
        // The count is valid only on the day it was last incremented; on any other day, including
        // the first run with a stored time of 0, it is reset to 0 and 0 is returned. The logged
        // month comes from Calendar and is zero-based.
        Calendar now = Calendar.getInstance();
        Calendar last = (Calendar) Calendar.getInstance().clone();
        last.setTimeInMillis(getTencentAwakeShowDate(context));
        Logger.log(TAG,"-->上次时间 " + last.get(Calendar.YEAR) +"," +last.get(Calendar.MONTH)+","+last.get(Calendar.DATE)) ;
        Logger.log(TAG,"-->这次时间 " + now.get(Calendar.YEAR) +"," +now.get(Calendar.MONTH)+","+now.get(Calendar.DATE)) ;
        if(DateUtils.isSameDay(last,now)){
            return (Integer)SPUtil.getSmallParam("today_show_awaken_tencent_ad_amount", 0);
        }else{
            saveTencentAwakeShowCount(context,0);
            return 0;
        }
    }

    /**
     * Raw write of the daily count; callers keep it in step with the date via
     * addTencentAwakeShowCount.
     */
    private void saveTencentAwakeShowCount(Context context,int count){
        SPUtil.setSmallParam("today_show_awaken_tencent_ad_amount",count);
    }

    /**
     * Reads through the day-reset logic first, so the first show on a new day stores 1, not
     * yesterday's count plus one, and then stamps today as the count date.
     */
    public void addTencentAwakeShowCount(Context context){
        int count = getTencentAwakeShowCount(context);
        count += 1;
        saveTencentAwakeShowCount(context, count);
        saveTencentAwakeShowDate(context);
    }

    private void saveTencentAwakeShowDate(Context context){
        SPUtil.setSmallParam("show_awaken_tencent_ad_date", System.currentTimeMillis());
    }

    private long getTencentAwakeShowDate(Context context){
        return (Long)SPUtil.getSmallParam("show_awaken_tencent_ad_date", 0L);
    }

    public boolean isTencentOverShowCount(Context context){
        // The limit comes from the cached ad config; a limit of 0 makes every check report the
        // limit reached, so no wake ads are requested or shown.
        int maxShowCount = CRController.getInstance().getCRCacheManager().getADConfig().getRestart_ad_show_limit();
        int count = getTencentAwakeShowCount(context);
        if(count >= maxShowCount){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Marks a video URL as fully downloaded; the URL itself is the preference key.
     */
    public void videoOnFinish(final String key){
        SPUtil.setAppParam(key, true);
    }

    /**
     * False for any URL never marked, which forces a new download even if a file exists.
     */
    public boolean videoIsFinish(final String key){
        return (Boolean)SPUtil.getAppParam(AppContextHolder.getContext(), key, false);
    }

    /**
     * Returns the part from the last "/" on, slash included, so "a/b.mp4" gives "/b.mp4". A URL
     * with no slash makes lastIndexOf return -1, and substring(-1) throws
     * StringIndexOutOfBoundsException.
     */
    public static String getFileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/"));
    }
}
