/*
 * Builds analytics payloads as maps and hands them to UploadStatisticsUtil.uploadStatisticsData.
 * There are two exceptions: the permission-dialog click goes to
 * UploadStaticsUtil.uploadClickEvent, and the search events go to
 * QuasaliaApiUrls.recordSearchClickData. The short record methods fill missing fields with empty
 * strings and type 0, then chain down to recordProductTypeEvent, which builds the map. The
 * product, mall and origin variants build their own maps. Optional keys follow one rule: type is
 * added only when above 0, and text fields only when EmptyCheckUtil.isNotEmpty holds. The block at
 * the end gives alternative names for these same methods and values.
 */
package com.quasalia.common;

import com.talvotix.http.UploadStaticsUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.library.util.EmptyCheckUtil;

import java.util.HashMap;

public class StatsTracker {

    // ##################统计埋码的key值#####################
    /**
     * 点击
     */
    public static String clickAction = "click";
    /**
     * 曝光
     */
    public static String exposureAction = "exposure";
    /**
     * 广告接口返回字段
     */
    public static String advertDataKey = "advertdata";

    // ########################埋码统计###############################
    /**
     * 记录商品点击的数据
     *
     */
    public static void recordItemClick(String url, String title, String itemId, String mixId, String cabinfo, String index,
                                                  String label) {

        // Delegates with type 0, so no type key is sent.
        recordItemClickWithType(url, title, itemId, mixId, cabinfo, index, label, 0);
    }

    /**
     * The action is always QuasaliaApiUrls.clickItemKey, never a caller value, and cabinfo is
     * written into the position field.
     */
    public static void recordItemClickWithType(String url, String title, String itemId, String mixId, String cabinfo,
                                                  String index, String label, int type) {
        // origin is the value of the originfortrack parameter read out of url.
        String origin = GendanManager.getParaNameValue(url, "originfortrack");
        HashMap<String, Object> statisticsParams = new HashMap<>();
        statisticsParams.put(UploadStatisticsUtil.PARAM_ACTION, QuasaliaApiUrls.clickItemKey);
        statisticsParams.put(UploadStatisticsUtil.PARAM_ITEMID, itemId);
        statisticsParams.put(UploadStatisticsUtil.PARAM_POSITION, cabinfo);
        statisticsParams.put(UploadStatisticsUtil.PARAM_LABEL, label);
        statisticsParams.put(UploadStatisticsUtil.PARAM_INDEX, index);
        statisticsParams.put(UploadStatisticsUtil.PARAM_MIXID, mixId);
        statisticsParams.put(UploadStatisticsUtil.PARAM_ORIGIN, origin);
        if (type > 0) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_TYPE, type);
        }
        UploadStatisticsUtil.getInstance().uploadStatisticsData(statisticsParams);
    }

    public static void recordPositionEvent(String action, String position) {
        // Sends an empty itemId, label and index, with type 0 and a null handle. The payload still
        // carries all five base keys.
        recordItemEventWithType(action, "", position, 0);
    }

    public static void recordItemEvent(String action, String itemId, String position) {
        // Same chain as recordPositionEvent, with the item id filled in.
        recordItemEventWithType(action, itemId, position, 0);
    }

    public static void recordItemEventWithType(String action, String itemId, String position, int type) {
        // Label goes in as an empty string while type is kept.
        recordLabelEventWithType(action, itemId, position, "", type);
    }

    public static void recordLabelEvent(String action, String itemId, String position, String label) {

        // type 0 keeps the type key out of the payload.
        recordLabelEventWithType(action, itemId, position, label, 0);
    }

    /**
     * 通用接口1
     *
     * @param action   统计的类型（action字段）
     * @param itemId   itemid字段
     * @param position position字段
     * @param label    label字段
     * @param type     大于0时写入type字段
     */
    public static void recordLabelEventWithType(String action, String itemId, String position, String label, int type) {
        // index is passed as an empty string and handle as null.
        recordIndexEvent(action, itemId, position, label, "", type, null);
    }

    /**
     * 通用接口2（带handle）
     *
     * @param action   统计的类型（action字段）
     * @param itemId   itemid字段
     * @param position position字段
     * @param label    label字段
     * @param handle   非空时写入handle字段
     */
    public static void recordHandleEvent(String action, String itemId, String position, String label, String handle) {
        // Passes type 0 and an empty index, so of the optional keys only handle can be added.
        recordIndexEvent(action, itemId, position, label, "", 0, handle);
    }

    /**
     * 通用接口3（带index和handle）
     *
     * @param action   统计的类型（action字段）
     * @param itemId   itemid字段
     * @param position position字段
     * @param label    label字段
     * @param index    index字段
     * @param type     大于0时写入type字段
     * @param handle   非空时写入handle字段
     */
    public static void recordIndexEvent(String action, String itemId, String position, String label,
                         String index, int type, String handle) {
        // productType is passed as an empty string, and the other arguments go through unchanged.
        recordProductTypeEvent(action, itemId, position, label, index, type, "", handle);
    }

    /**
     * 通用接口3（带商品类型）
     *
     * @param action      统计的类型（action字段）
     * @param itemId      itemid字段
     * @param position    position字段
     * @param label       label字段
     * @param index       index字段
     * @param type        大于0时写入type字段
     * @param productType 非空时写入商品类型字段
     * @param handle      非空时写入handle字段
     */
    public static void recordProductTypeEvent(String action, String itemId, String position, String label,
                         String index, int type, String productType, String handle) {
        // The five base keys are always put, even when their values are empty or null. The three
        // optional keys depend on the checks below.
        HashMap<String, Object> statisticsParams = new HashMap<>();
        statisticsParams.put(UploadStatisticsUtil.PARAM_ACTION, action);
        statisticsParams.put(UploadStatisticsUtil.PARAM_ITEMID, itemId);
        statisticsParams.put(UploadStatisticsUtil.PARAM_POSITION, position);
        statisticsParams.put(UploadStatisticsUtil.PARAM_LABEL, label);
        statisticsParams.put(UploadStatisticsUtil.PARAM_INDEX, index);
        if (type > 0) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_TYPE, type);
        }
        if (EmptyCheckUtil.isNotEmpty(productType)) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_PRODUCT_TYPE, productType);
        }
        if (EmptyCheckUtil.isNotEmpty(handle)) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_HANDLE, handle);
        }
        UploadStatisticsUtil.getInstance().uploadStatisticsData(statisticsParams);
    }


    /**
     * 通用接口3（带商品id）
     *
     * @param action      统计的类型（action字段）
     * @param itemId      itemid字段
     * @param position    position字段
     * @param label       label字段
     * @param index       index字段
     * @param type        大于0时写入type字段
     * @param productType 非空时写入商品类型字段
     * @param productId   商品id字段
     * @param quavolixJt   非空时写入meetyoujt字段
     * @param handle      非空时写入handle字段
     */
    public static void recordProductEvent(String action, String itemId, String position, String label,
                         String index, int type, String productType, String productId, String quavolixJt, String handle) {
        // Builds its own map instead of calling recordProductTypeEvent. Unlike that method, it
        // always puts productId, and it sends quavolixJt under the PARAM_MEETYOUJT key.
        HashMap<String, Object> statisticsParams = new HashMap<>();
        statisticsParams.put(UploadStatisticsUtil.PARAM_ACTION, action);
        statisticsParams.put(UploadStatisticsUtil.PARAM_ITEMID, itemId);
        statisticsParams.put(UploadStatisticsUtil.PARAM_POSITION, position);
        statisticsParams.put(UploadStatisticsUtil.PARAM_LABEL, label);
        statisticsParams.put(UploadStatisticsUtil.PARAM_INDEX, index);
        if (type > 0) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_TYPE, type);
        }
        if (EmptyCheckUtil.isNotEmpty(productType)) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_PRODUCT_TYPE, productType);
        }
        // Put unconditionally, so a null or empty productId still appears as a key.
        statisticsParams.put(UploadStatisticsUtil.PARAM_PRODUCTID, productId);
        if (EmptyCheckUtil.isNotEmpty(quavolixJt)) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_MEETYOUJT, quavolixJt);
        }
        if (EmptyCheckUtil.isNotEmpty(handle)) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_HANDLE, handle);
        }
        UploadStatisticsUtil.getInstance().uploadStatisticsData(statisticsParams);
    }

    /**
     * 提供接口4（顺便将mall加上）
     *
     * @param action      统计的类型（action字段）
     * @param itemId      itemid字段
     * @param position    position字段
     * @param label       label字段
     * @param index       index字段
     * @param type        大于0时写入type字段
     * @param productType 非空时写入商品类型字段
     * @param productId   商品id字段
     * @param quavolixJt   非空时写入meetyoujt字段
     * @param handle      非空时写入handle字段
     * @param mall        非空时写入mall字段
     */
    public static void recordProductMallEvent(String action, String itemId, String position, String label,
                         String index, int type, String productType, String productId, String quavolixJt, String handle, String mall) {
        // Same payload as recordProductEvent plus mall, which is added under the same non-empty
        // check.
        HashMap<String, Object> statisticsParams = new HashMap<>();
        statisticsParams.put(UploadStatisticsUtil.PARAM_ACTION, action);
        statisticsParams.put(UploadStatisticsUtil.PARAM_ITEMID, itemId);
        statisticsParams.put(UploadStatisticsUtil.PARAM_POSITION, position);
        statisticsParams.put(UploadStatisticsUtil.PARAM_LABEL, label);
        statisticsParams.put(UploadStatisticsUtil.PARAM_INDEX, index);
        if (type > 0) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_TYPE, type);
        }
        if (EmptyCheckUtil.isNotEmpty(productType)) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_PRODUCT_TYPE, productType);
        }
        statisticsParams.put(UploadStatisticsUtil.PARAM_PRODUCTID, productId);
        if (EmptyCheckUtil.isNotEmpty(quavolixJt)) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_MEETYOUJT, quavolixJt);
        }
        if (EmptyCheckUtil.isNotEmpty(handle)) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_HANDLE, handle);
        }
        if (EmptyCheckUtil.isNotEmpty(mall)) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_MALL, mall);
        }
        UploadStatisticsUtil.getInstance().uploadStatisticsData(statisticsParams);
    }

    /**
     * 提供接口5（顺便将mixid and origin加上）
     *
     * @param action      统计的类型（action字段）
     * @param itemId      itemid字段
     * @param position    position字段
     * @param label       label字段
     * @param index       index字段
     * @param type        大于0时写入type字段
     * @param productType 非空时写入商品类型字段
     * @param productId   商品id字段
     * @param quavolixJt   非空时写入meetyoujt字段
     * @param handle      非空时写入handle字段
     * @param mixId       mixid字段
     * @param origin      origin字段
     */
    public static void recordProductOriginEvent(String action, String itemId, String position, String label,
                         String index, int type, String productType, String productId, String quavolixJt, String handle,
                         String mixId, String origin) {
        // Same payload as recordProductEvent, with mixId and origin put unconditionally next to
        // the base keys. No mall key is sent here.
        HashMap<String, Object> statisticsParams = new HashMap<>();
        statisticsParams.put(UploadStatisticsUtil.PARAM_ACTION, action);
        statisticsParams.put(UploadStatisticsUtil.PARAM_ITEMID, itemId);
        statisticsParams.put(UploadStatisticsUtil.PARAM_POSITION, position);
        statisticsParams.put(UploadStatisticsUtil.PARAM_LABEL, label);
        statisticsParams.put(UploadStatisticsUtil.PARAM_INDEX, index);
        statisticsParams.put(UploadStatisticsUtil.PARAM_MIXID, mixId);
        statisticsParams.put(UploadStatisticsUtil.PARAM_ORIGIN, origin);
        if (type > 0) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_TYPE, type);
        }
        if (EmptyCheckUtil.isNotEmpty(productType)) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_PRODUCT_TYPE, productType);
        }
        statisticsParams.put(UploadStatisticsUtil.PARAM_PRODUCTID, productId);
        if (EmptyCheckUtil.isNotEmpty(quavolixJt)) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_MEETYOUJT, quavolixJt);
        }
        if (EmptyCheckUtil.isNotEmpty(handle)) {
            statisticsParams.put(UploadStatisticsUtil.PARAM_HANDLE, handle);
        }
        UploadStatisticsUtil.getInstance().uploadStatisticsData(statisticsParams);
    }

    /**
     * 记录通用数据统计
     *
     * @param actiontype 统计的类型（action字段）
     * @param actionid   统计的id（position字段）
     * @param label      统计的内容（label字段）
     */
    public static void recordCommonEvent(String actiontype, String actionid, String label) {
        // actionid becomes the position value, itemId is empty and type is 0, and the call runs
        // through the full chain to recordProductTypeEvent.
        recordLabelEventWithType(actiontype, "", actionid, label, 0);
    }


    /**
     * 记录通用数据统计
     *
     * @param actiontype 统计的类型（action字段）
     * @param actionid   统计的id（position字段）
     * @param label      统计的内容（label字段）
     */
    public static void recordCommonEventWithParams(String actiontype, String actionid, String label, HashMap<String, Object> statisticsParams) {
        // A null map is replaced with a new one. A map passed in is changed in place: its existing
        // action, label and position entries are overwritten by the arguments, and all its other
        // entries are uploaded with them.
        if (statisticsParams == null) {
            statisticsParams = new HashMap<>();
        }
        statisticsParams.put(UploadStatisticsUtil.PARAM_ACTION, actiontype);
        statisticsParams.put(UploadStatisticsUtil.PARAM_LABEL, label);
        statisticsParams.put(UploadStatisticsUtil.PARAM_POSITION, actionid);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(statisticsParams);
    }

    /**
     * 记录通用曝光
     *
     * @param actionid 统计的id（position字段）
     * @param label    统计的内容（label字段）
     */
    public static void recordExposure(String actionid, String label) {
        // Uses literal key strings rather than the UploadStatisticsUtil constants, and sends only
        // action, position and label.
        HashMap<String, Object> statisticsParams = new HashMap<>();
        statisticsParams.put("action", exposureAction);
        statisticsParams.put("position", actionid);
        statisticsParams.put("label", label);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(statisticsParams);
    }

    public static void recordExposureWithItems(String actionid, String label, String productIds) {
        // Like recordExposure plus an items key holding productIds exactly as passed.
        HashMap<String, Object> statisticsParams = new HashMap<>();
        statisticsParams.put("action", exposureAction);
        statisticsParams.put("position", actionid);
        statisticsParams.put("label", label);
        statisticsParams.put("items", productIds);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(statisticsParams);
    }

    /**
     * 搜索结果中商品点击统计
     *
     */
    public static void recordSearchItemClick(String url, String pic, String keyword, String sortType, String filterType,
                                                    String index, String sid, String category_id, String source, String resultcount, String platform) {
        // Arguments are matched by position: platform comes right after index, and the literal "0"
        // sits between origin and category_id.
        String origin = GendanManager.getParaNameValue(url, "originfortrack");
        QuasaliaApiUrls.getInstance2().recordSearchClickData(QuasaliaApiUrls.clickItemKey, pic, keyword, sortType, filterType,
                index, platform, sid, origin, "0", category_id, source, resultcount);
    }

    /**
     * 统计搜索栏搜索数据
     *
     */
    public static void recordSearch(String pic, String sid, String source) {
        // sid fills the third slot, which recordSearchItemClick uses for keyword. source fills the
        // tenth slot, where that method passes "0". Every other slot gets an empty string.
        QuasaliaApiUrls.getInstance2().recordSearchClickData(QuasaliaApiUrls.searchKey, pic, sid,
                "", "", "", "", "", "", source, "", "", "");
    }

    /**
     * 权限弹窗允许点击统计
     *
     * @param type 写入type字段
     */
    public static void recordAuthorityAllowClick(int type) {
        // Unlike the other click events, this one is sent through
        // UploadStaticsUtil.uploadClickEvent. Position and label are fixed, and type is always
        // included, even when it is 0.
        HashMap<String, Object> statisticsParams = new HashMap<>();
        statisticsParams.put("action", "click");
        statisticsParams.put("position", "dialog_authority");
        statisticsParams.put("label", "dialog_authority_allow");
        statisticsParams.put("type", type);
        UploadStaticsUtil.getInstance().uploadClickEvent(statisticsParams);
    }

    /**
     * 隐私政策二次弹窗点击统计
     *
     * @param actonId 统计的内容（label字段）
     */
    public static void recordPrivacySecondClick(String actonId) {
        // Fixed position, actonId as label, and a null map, so recordCommonEventWithParams creates
        // a fresh one.
        recordCommonEventWithParams(StatsTracker.clickAction, "dialog_privacy_second", actonId, null);
    }

    /**
     * 隐私政策弹窗点击统计
     *
     * @param actonId 统计的内容（label字段）
     */
    public static void recordPrivacyClick(String actonId) {
        // Same as recordPrivacySecondClick but with the dialog_privacy position.
        recordCommonEventWithParams(StatsTracker.clickAction, "dialog_privacy", actonId, null);
    }

    // ######## The same events under the names other screens call them by ########
    /** The click action under the names some screens pass it by. */
    public static String INSTANCE = clickAction, APP_CONTEXT = clickAction, DEFAULT_SOURCE = clickAction,
            TYPE_CLICK = clickAction, TYPE_EXPOSURE = exposureAction;

    public static void trackSimple(String action, String position) {
        // Forwards to recordPositionEvent: empty itemId, label and index, and no type.
        recordPositionEvent(action, position);
    }

    public static void trackSimpleWithLabel(String action, String position, String label) {
        // Forwards to recordCommonEvent: position goes to the position key and itemId is sent
        // empty.
        recordCommonEvent(action, position, label);
    }

    public static void onEvent(String action, String position, String label) {
        // Same path as trackSimpleWithLabel.
        recordCommonEvent(action, position, label);
    }

    public static void trackEvent(String action, String position, String label) {
        // The three-argument trackEvent records a common event with a caller-chosen action, while
        // the two-argument overload below records an exposure.
        recordCommonEvent(action, position, label);
    }

    public static void uploadEvent(String action, String position, String label) {
        // Same path as trackSimpleWithLabel.
        recordCommonEvent(action, position, label);
    }

    public static void trackEvent(String position, String label) {
        // Takes no action argument, because recordExposure fixes the action to exposureAction.
        recordExposure(position, label);
    }

    public static void trackPositionLabel(String position, String label) {
        // Same exposure path as the two-argument trackEvent.
        recordExposure(position, label);
    }

    public static void trackItemsList(String position, String label, String items) {
        // Exposure with an items key. The next three methods forward to the same call.
        recordExposureWithItems(position, label, items);
    }

    public static void onExposureEvent(String position, String label, String items) {
        recordExposureWithItems(position, label, items);
    }

    public static void uploadExposure(String position, String label, String items) {
        recordExposureWithItems(position, label, items);
    }

    public static void uploadExposureData(String position, String label, String items) {
        recordExposureWithItems(position, label, items);
    }

    public static void trackWithExtras(String action, String position, String label, HashMap<String, Object> params) {
        // Passes the caller's map through. recordCommonEventWithParams changes it in place when it
        // is not null.
        recordCommonEventWithParams(action, position, label, params);
    }

    public static void onEventWithParams(String action, String position, String label, HashMap<String, Object> params) {
        // Same path as trackWithExtras.
        recordCommonEventWithParams(action, position, label, params);
    }

    public static void trackWithMix(String action, String itemId, String position, String label) {
        // This method and the next two four-argument methods send action, itemId, position and
        // label, with an empty index and no type.
        recordLabelEvent(action, itemId, position, label);
    }

    public static void trackWithTypeAndMix(String action, String itemId, String position, String label) {
        recordLabelEvent(action, itemId, position, label);
    }

    public static void trackProductEvent(String action, String itemId, String position, String label) {
        recordLabelEvent(action, itemId, position, label);
    }

    public static void trackWithTypeAndMix(String action, String itemId, String position, String label, int type) {
        // This overload passes type through, so a positive type adds the type key.
        // trackWithTypeAndValue below does the same.
        recordLabelEventWithType(action, itemId, position, label, type);
    }

    public static void trackWithTypeAndValue(String action, String itemId, String position, String label, int type) {
        recordLabelEventWithType(action, itemId, position, label, type);
    }

    public static void trackWithHandle(String action, String itemId, String position, String label, String handle) {
        // Adds the handle key when it is non-empty. onEventWithValue below is identical.
        recordHandleEvent(action, itemId, position, label, handle);
    }

    public static void onEventWithValue(String action, String itemId, String position, String label, String handle) {
        recordHandleEvent(action, itemId, position, label, handle);
    }

    public static void trackClickWithOrigin(String url, String title, String itemId, String mixId, String cabinfo, String index, String label) {
        // Forwards every argument unchanged to recordItemClick, so type stays 0.
        recordItemClick(url, title, itemId, mixId, cabinfo, index, label);
    }

    public static void onEvent(String action, String itemId, String position, String label, String index, int type,
                               String productType, String productId, String quavolixJt, String handle) {
        // The ten-argument onEvent sends a product event, unlike the three-argument onEvent above.
        // trackProductDetail below does the same.
        recordProductEvent(action, itemId, position, label, index, type, productType, productId, quavolixJt, handle);
    }

    public static void trackProductDetail(String action, String itemId, String position, String label, String index, int type,
                                          String productType, String productId, String quavolixJt, String handle) {
        recordProductEvent(action, itemId, position, label, index, type, productType, productId, quavolixJt, handle);
    }

    public static void trackMall(String action, String itemId, String position, String label, String index, int type,
                                 String productType, String productId, String quavolixJt, String handle, String mall) {
        // Forwards all eleven arguments in the same order to recordProductMallEvent.
        recordProductMallEvent(action, itemId, position, label, index, type, productType, productId, quavolixJt, handle, mall);
    }

    public static void trackMallWithOrigin(String action, String itemId, String position, String label, String index, int type,
                                           String productType, String productId, String quavolixJt, String handle, String mixId, String origin) {
        // Forwards unchanged to recordProductOriginEvent, so no mall key is sent.
        recordProductOriginEvent(action, itemId, position, label, index, type, productType, productId, quavolixJt, handle, mixId, origin);
    }

    public static void recordSearchClick(String url, String pic, String keyword, String sortType, String filterType,
                                         String index, String sid, String category_id, String source, String resultcount, String platform) {
        // Forwards to recordSearchItemClick with the arguments in the same order.
        recordSearchItemClick(url, pic, keyword, sortType, filterType, index, sid, category_id, source, resultcount, platform);
    }

    public static void recordSearchResult(String pic, String sid, String source) {
        // Forwards unchanged to recordSearch.
        recordSearch(pic, sid, source);
    }
}
