/*
 * Shared interface constants: numeric request, status and tab type codes, activity request codes,
 * string keys for pages and cached settings, '#'-delimited marker tags, and order-list tab labels
 * with short tag strings.
 */
package com.quasalia.utils;


/** The app's request-type and other shared codes. */
public interface QuasaliaConstants {
    /**
     * Values repeat across groups: REQUEST_TYPE_A, STATUS_TYPE_D and TAB_TYPE_J all equal 1, so
     * compare a code only against constants from its own group.
     */
    int REQUEST_TYPE_A = 1;
    int REQUEST_TYPE_B = 3;
    int REQUEST_TYPE_C = 4;
    int STATUS_TYPE_D = 1;
    int STATUS_TYPE_E = 2;
    int STATUS_TYPE_F = 3;
    String XRZX_GOODS_STATUS_KEY = "xrzx_goods_status";
    String PROMOTION_DETAIL_PAGE = "promotion_detail_page";
    /**
     * 提现页面
     */
    String WITHDRAWAL_PAGE = "withdrawal_page";
    int TAB_TYPE_J = 1;
    int TAB_TYPE_K = 2;

    String CART_TAG = "#cart#";
    String COUPON_TAG = "#coupon#";
    String LINK_TAG = "#link#";
    /**
     * Request codes here all differ from one another and from the 323 that
     * ClickSerachResultGoodUtil passes to PageJumpUtil.openDataForResult.
     */
    int REQUEST_CODE_324 = 324;
    int REQUEST_CODE_328 = 328;
    int REQUEST_CODE_329 = 329;
    int REQUEST_CODE_334 = 334;
    int REQUEST_CODE_335 = 335;
    int REQUEST_CODE_15 = 15;
    String JS_CALLBACK_FUNC_NAME_KEY = "js_callback_func_name";
    String SEARCH_POP_RECOMMEND_CACHE_KEY = "search_pop_recommend_cache";
    String SEARCH_POP_RECOMMEND_CACHE_STATUS_KEY = "search_pop_recommend_cache_status";
    String SPECIAL_SHARE_KEY = "specialShare";
    String KEYWORD_FOR_SEARCH_KEY = "keyword_for_search";
    String WEB_PAGE_DETAIL_TYPE_KEY = "webPageDetailType";
    /**
     * 原生订单列表存储当前标签
     */
    String NATIVE_ORDER_LIST_CURRENT_TAB_KEY = "native_order_list_current_tab";
    /**
     * Tab labels are user-visible Chinese text; the tags below are separate lowercase codes.
     */
    String ALL_LABEL = "全部";
    String PENDING_REBATE_LABEL = "即将返还";
    String REBATED_LABEL = "已返还";
    String NO_REBATE_LABEL = "无返还";
    String ALL_TAG = "all";
    String WF_TAG = "wf";
    String YF_TAG = "yf";
    String NULLITY_TAG = "nullity";
    String NATIVE_ORDER_ENTITY_KEY = "native_order_entity";
    String NTD_KEY = "ntd";
    String TYPE_KEY = "type";
    String SUB_TRADE_NTD_KEY = "subTradeNtd";
    String TOP_BAR_RIGHT_BTN_ENABLE_KEY = "topBarRightBtnEnable";
}
