/*
 * Reports ad statistics and app-start events through ApiManager, and after a successful ad report
 * it fires the model's third-party ping URLs. Single-ad reports first pass a filter that drops
 * SHOW events for ads that are neither cached in CenterCacheManager nor exempt. A successful
 * report removes the ad from that cache, except at the DING_KUN_DAN position, and then calls
 * otherStatics, which picks the ping list that matches the action. getAdNews fills the side the
 * filter reads: it replaces the per-cr_id cache with freshly fetched ads. All methods are static,
 * and their shared state is the CenterCacheManager singleton and
 * DownloadStatisticsManager.INSTANCE.
 */
package com.quavolix.crsdk.manager;

import android.text.TextUtils;

import com.quavolix.crsdk.http.ApiManager;
import com.quavolix.crsdk.http.NetCallBack;
import com.quavolix.crsdk.http.Response;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.model.RecordADType;
import com.quavolix.crsdk.protocol.StatisticsFactoryFuncion;
import com.quavolix.crsdk.util.AdLogUtils;
import com.oblatia.app.common.context.ContextHolder;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * CR统计操作逻辑管理类
 */
public class CommonManager {

    /**
     * Log tag used only by the closeAD callbacks.
     */
    private static final String TAG = "CommonManager";

    /**
     * 批量上报广告统计，只有一条时走单条上报
     *
     * @param adList
     * @param action 广告行为
     */
    public static void postStatics(final List<CRModel> adList, final ACTION action) {
        // A null or empty list returns without any request or callback.
        if (adList == null || adList.size() == 0) {
            return;
        }
        if (adList.size() == 1) {
            // A single ad goes through the single-model path, which applies the SHOW filter and
            // the SDK id rewrite; the batch branch below applies neither before calling
            // ApiManager.
            postStatics(adList.get(0), action, null);

        } else {
            ApiManager.postStatics(adList, action, new NetCallBack<String>() {
                @Override
                public void onSuccess(Response<String> response) {
                    // On success each model in the batch is handled as in the single path: it is
                    // removed from the cache unless it sits at the DING_KUN_DAN position, and then
                    // its pings are fired.
                    for (CRModel model : adList) {
                        // 区别钉坤蛋的展示，其他展示到了就清除之前的广告缓存
                        if (model.position != RecordADType.DING_KUN_DAN.getPostionID()) {
                            CenterCacheManager.Instance()
                                    .removeAdFromCache(model.id);
                        }
                        otherStatics(model, action);
                    }
                }

                // Failures are ignored, so the ads stay cached and no third-party pings are sent.
                @Override
                public void onFailure(int code, String message) {

                }
            });
        }
    }

    /**
     * Builds the model that is actually sent, using a new instance so the id rewrite does not
     * change the caller's model, whose original id the success callbacks still use for cache
     * removal. Returns null for a null input.
     */
    private static CRModel getStaticsModel(CRModel adModel, ACTION action) {
        CRModel model = null;
        if (adModel != null) {
            model = new CRModel(adModel);
            if (CRSource.isSDKSource(model.source) && action.value() != ACTION.APP_START_FIRST.value() && action.value() != ACTION.APP_START_SECOND.value()) {
                // For an SDK source the id becomes source, planid and a fixed suffix; for example,
                // source "x" and planid 7 give "x-7-abcd-efgh-hijk". App-start actions keep the
                // original id.
                model.setId(model.source + "-" + model.planid + "-abcd-efgh-hijk");
            }
        }
        return model;
    }

    /**
     * 统计HotZone的展示数据
     * @param hotZoneId
     * @param adModel
     * @param action
     */
    public static void postHotZoneStatics(final int hotZoneId, final CRModel adModel, final ACTION action) {
        // Sends the hot zone id where the single-ad path sends -1, with no SHOW filter and no
        // cache removal; success fires only the hot zone's click pings, not otherStatics.
        ApiManager.postStatics(hotZoneId, getStaticsModel(adModel, action), null, action, new NetCallBack<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                // The hot zone is looked up on the caller's model when the response arrives, and
                // nothing is pinged for actions other than CLICK.
                CRModel.HotZone hotZone = adModel.getHotZoneByID(hotZoneId);
                if (hotZone != null && action == ACTION.CLICK) {
                    handlePingCRUrl(adModel, hotZone.click_ping);
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * 统计请求接口
     *
     * @param adModel
     * @param action
     * @param extroParams
     */
    public static void postStatics(final CRModel adModel, final ACTION action, Map<String, Object> extroParams) {
        // Exceptions thrown while filtering or starting the request are caught and dropped, so
        // callers never see them.
        try {
            // app启动时的统计都走这里
            if (action == ACTION.APP_START_FIRST || action == ACTION.APP_START_SECOND) {
                // App-start actions ignore adModel entirely, so a null model is accepted here.
                postAppStartStatics(action);
                return;
            } else {
                if (adModel == null) {
                    return;
                }
                if (adModel.source == null) {
                    // Mutates the caller's model so that the id rewrite and the source check in
                    // otherStatics see an empty string instead of null.
                    adModel.source = "";
                }
                // The empty branch lets the report through: either a DING_KUN_DAN SHOW, or an ad
                // that is cached, marked isSkipFilter or at a listed position, and is not isnotad.
                // Anything else is dropped only for SHOW. For example, an uncached ad at an
                // unlisted position is dropped on SHOW but still reported on CLICK, and an isnotad
                // ad at HOME is dropped on SHOW.
                if (
                    // 钉坤蛋曝光不拦截
                        (adModel.position == CR_ID.DING_KUN_DAN.value() && action.value() == ACTION.SHOW.value()) ||
                        (
                                // 存在缓存队列里的广告不拦截
                                CenterCacheManager.Instance().isInADListCache(adModel.id) ||
                                // 强制跳过广告过滤的不拦截
                                adModel.isSkipFilter ||
                                // 以下广告位不拦截
                                adModel.position == CR_ID.HOME.value() ||
                                adModel.position == CR_ID.HOME_ITEM_FOLLOW.value() ||
                                adModel.position == CR_ID.HOME_VIDEO_TAB_COUNT_DOWN.value() ||
                                adModel.position == CR_ID.NEWS_DETAIL_VIDEO_COUNT_DOWN.value() ||
                                adModel.position == CR_ID.HOME_VIDEO_TAB_COUNT_DOWN.value() ||
                                adModel.position == CR_ID.HOME_VIDEO_TAB_LOGO.value() ||
                                adModel.position == CR_ID.NEWS_DETAIL_FLOOR.value() ||
                                adModel.position == CR_ID.NEWS_DETAIL_RECOMMEND_ITEM.value() ||
                                adModel.position == CR_ID.HOME_P_NEWS_TAB.value() ||
                                adModel.position == CR_ID.HOME_P_NEWS_FOLLOW.value() ||
                                adModel.position == CR_ID.SHORT_VIDEO_PAGE_DETAIL_ITEM.value() ||
                                adModel.position == CR_ID.COMUNITY_HOME_FEED_FOLLOW.value() ||
                                adModel.position == CR_ID.BLOCK_ITEM.value() ||
                                adModel.position == CR_ID.CIRCLE_SEARCH_ITEM.value() ||
                                adModel.position == CR_ID.NEWS_DETAIL_HEADER_ITEM.value()
                        ) &&
                                // isnotad的曝光要拦截
                                !adModel.isnotad
                        ) {
                    // 点击的时候统计需要放开
                } else if (action.value() == ACTION.SHOW.value()) {
                    // 过滤不展示的广告，缓存队列中不存在的广告曝光丢弃掉
                    return;
                }

            }
            // App-start actions return above after postAppStartStatics and never reach here.
            ApiManager.postStatics(-1, getStaticsModel(adModel, action), extroParams, action, new NetCallBack<String>() {
                // The callback uses the caller's model, not the rewritten copy, so the cache is
                // keyed and pinged by the original id and ping lists.
                @Override
                public void onSuccess(Response<String> response) {
                    // 区别钉坤蛋的展示，其他展示到了就清除之前的广告缓存
                    if (adModel.position != RecordADType.DING_KUN_DAN.getPostionID()) {
                        CenterCacheManager.Instance().removeAdFromCache(adModel.id);
                    }

                    otherStatics(adModel, action);
                }

                // A failed report leaves the cache untouched and sends no pings.
                @Override
                public void onFailure(int code, String message) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 上报第三方ping
     *
     * @param adModel
     * @param action
     */
    private static void otherStatics(CRModel adModel, ACTION action) {
        // 第三方上报
        ApiManager.postADGXBStatics(adModel, action, null);
        // postADGXBStatics runs for every source; the ping lists below are used only when the
        // source is non-empty and counts as an API source.
        if (StringUtils.isEmpty(adModel.source) || !CRSource.isAPISource(adModel)) {
            return;
        }
        if (action == ACTION.SHOW) {
            // Show pings are sent on every SHOW, with no once-only check.
            handlePingCRUrl(adModel, adModel.show_ping);

        } else if (action == ACTION.CLICK) {
            // 部分来源只在第一次算点击
            if (!(adModel.isClicked && CRSource.isCheckClickOnceSource(adModel))) {
                // The click ping is skipped only when the model is already marked clicked and its
                // source is in the check-once group; this method never sets isClicked itself.
                handlePingCRUrl(adModel, adModel.click_ping);
            }
        } else if (action == ACTION.VIDEO_PLAY) {
            // reportStartOver gates the start ping in the same way; none of these flags are set in
            // this class.
            if (!(adModel.reportStartOver && CRSource.isCheckClickOnceSource(adModel))) {
                handlePingCRUrl(adModel, adModel.start_ping);
            }

        } else if (action == ACTION.VIDEO_COMPLETE) {
            // The complete, quartile, pause and resume pings below all share the
            // reportCompleteOver flag as their once-only guard.
            if (!(adModel.reportCompleteOver && CRSource.isCheckClickOnceSource(adModel))) {
                handlePingCRUrl(adModel, adModel.complete_ping);
            }

        } else if (action == ACTION.VIDEO_ONEQUARTER) {
            if (!(adModel.reportCompleteOver && CRSource.isCheckClickOnceSource(adModel))) {
                handlePingCRUrl(adModel, adModel.firstQuartile_ping);
            }

        } else if (action == ACTION.VIDEO_HALF) {
            if (!(adModel.reportCompleteOver && CRSource.isCheckClickOnceSource(adModel))) {
                handlePingCRUrl(adModel, adModel.midPoint_ping);
            }

        } else if (action == ACTION.VIDEO_THREEQUARTER) {
            if (!(adModel.reportCompleteOver && CRSource.isCheckClickOnceSource(adModel))) {
                handlePingCRUrl(adModel, adModel.thirdQuartile_ping);
            }

        } else if (action == ACTION.VIDEO_PAUSE) {
            // 暂停取消也只需上报一次
            if (!(adModel.reportCompleteOver && CRSource.isCheckClickOnceSource(adModel))) {
                handlePingCRUrl(adModel, adModel.pause_ping);
            }

        } else if (action == ACTION.VIDEO_CONTINUE) {
            // 暂停取消也只需上报一次
            if (!(adModel.reportCompleteOver && CRSource.isCheckClickOnceSource(adModel))) {
                handlePingCRUrl(adModel, adModel.resume_ping);
            }

        }
    }

    /**
     * 逐个请求ping地址，失败时上报
     */
    private static void handlePingCRUrl(final CRModel crModel, List<String> pings) {
        // A null or empty ping list is a no-op.
        if (pings == null || pings.size() <= 0) {
            return;
        }
        for (final String url : pings) {
            // Blank URLs are skipped, and each URL is a separate request, so one failure does not
            // stop the others.
            if (!TextUtils.isEmpty(url)) {
                ApiManager.startWithoutParse(url, 0, new NetCallBack<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A response that arrives but is not successful is reported as a failed
                        // ping, the same as a transport failure.
                        if (!response.isSuccess() && crModel != null) {
                            ApiManager.postADPingFailed(crModel, url, null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A null model means failures are not reported at all.
                        if (crModel != null) {
                            ApiManager.postADPingFailed(crModel, url, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * 关闭广告
     *
     * @param mAdModel
     */
    @Deprecated
    public static void closeAD(final CRModel mAdModel) {
        // Null models are ignored, and the outcome is only logged, with no retry or cache change.
        if (mAdModel != null) {
            ApiManager.postCloseAD(mAdModel, new NetCallBack<String>() {

                @Override
                public void onSuccess(Response<String> response) {
                    AdLogUtils.d(TAG, "closeAD.....>onSuccess");
                }

                @Override
                public void onFailure(int code, String message) {
                    AdLogUtils.d(TAG, "closeAD.....>onFailure");
                }
            });
        }
    }

    /**
     * The list is passed to ApiManager as given, without the null check that the single-model
     * overload makes.
     */
    public static void closeAD(List<CRModel> list ) {
            ApiManager.postCloseAD(list, new NetCallBack<String>() {
                @Override
                public void onSuccess(Response<String> response) {
                    AdLogUtils.d(TAG, "closeAD.....>onSuccess");
                }

                @Override
                public void onFailure(int code, String message) {
                    AdLogUtils.d(TAG, "closeAD.....>onFailure");
                }
            });
    }

    /**
     * 上报APP启动
     *
     * @param action
     */
    public static void postAppStartStatics(final ACTION action) {
        // Maps the outcome to one of four analytics events; any other action still sends the
        // request but logs no event.
        ApiManager.postAppStartStatics(action, new NetCallBack<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                // A response that arrives without success is counted as a failure, the same as
                // onFailure below.
                if (response.isSuccess()) {
                    if (action == ACTION.APP_START_FIRST) {
                        // 统计APP启动首次请求后的返回成功率
                        StatisticsAgent.onEvent(ContextHolder.getInstance().getContext(), "appbg_send_success_first");
                    }
                    if (action == ACTION.APP_START_SECOND) {
                        // 统计APP启动第二次请求后的返回成功率
                        StatisticsAgent.onEvent(ContextHolder.getInstance().getContext(), "appbg_send_success_second");
                    }
                } else {
                    if (action == ACTION.APP_START_FIRST) {
                        // 统计APP启动首次请求后的返回失败率
                        StatisticsAgent.onEvent(ContextHolder.getInstance().getContext(), "appbg_send_fail_first");
                    }
                    if (action == ACTION.APP_START_SECOND) {
                        // 统计APP启动第二次请求后的返回失败率
                        StatisticsAgent.onEvent(ContextHolder.getInstance().getContext(), "appbg_send_fail_second");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (action == ACTION.APP_START_FIRST) {
                    // 统计APP启动首次请求后的返回失败率
                    StatisticsAgent.onEvent(ContextHolder.getInstance().getContext(), "appbg_send_fail_first");
                }
                if (action == ACTION.APP_START_SECOND) {
                    // 统计APP启动第二次请求后的返回失败率
                    StatisticsAgent.onEvent(ContextHolder.getInstance().getContext(), "appbg_send_fail_second");
                }
            }
        });
    }

    /**
     * 获取广告数据
     */
    public static void getAdNews(final CRRequestConfig adConfig, final NetCallBack<List<CRModel>> callBack) {
        // A null config returns without invoking callBack, so the caller is never notified.
        if (adConfig == null) {
            return;
        }
        ApiManager.getAd(adConfig, new NetCallBack<List<CRModel>>() {

            @Override
            public void onSuccess(Response<List<CRModel>> response) {
                // Both the ad list and the id list for this cr_id are cleared before the new data
                // is stored, so ads from an earlier fetch for that slot are replaced, not merged.
                if (response.isSuccess() && response.data != null) {
                    // 在展示前清空缓存
                    CenterCacheManager.Instance().clearADCache(adConfig.getCr_id());
                    // 保存到缓存中
                    CenterCacheManager.Instance().addADListToCache(adConfig.getCr_id(), response.data);

                    // 清空自定义ID
                    CenterCacheManager.Instance().clearADCacheIds(adConfig.getCr_id());
                    // 存一份自定义ID列表
                    CenterCacheManager.Instance().addADListToCacheIds(adConfig.getCr_id(), response.data);

                    // 记录下载统计所需的广告
                    for (CRModel model : response.data) {
                        // Every fetched ad is registered for download statistics, whatever its
                        // source.
                        DownloadStatisticsManager.INSTANCE.put(model);
                    }

                    // 检查统计上报地址
                    StatisticsFactoryFuncion.checkStatisticsUrl(response.data);
                }
                // The caller gets the response even when it is unsuccessful or has no data; only
                // the caching above depends on those checks.
                if (callBack != null) {
                    callBack.onSuccess(response);
                }

            }

            @Override
            public void onFailure(int code, String message) {
                // Network failures are forwarded unchanged, and the cache keeps its previous
                // contents.
                if (callBack != null) {
                    callBack.onFailure(code, message);
                }
            }
        });
    }
}
