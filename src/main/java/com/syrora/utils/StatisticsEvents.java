/*
 * Builds analytics events for many screens and passes each one to the UploadStaticsUtil singleton
 * through uploadClickEvent. Every method except resolvePosition creates a fresh raw HashMap, fills
 * it with an "action" key ("click" or "exposure"), a "position" key naming the screen area and a
 * "label" key naming the element, adds extras such as items, type, index, productid or handle, and
 * uploads it. Exposure events go through the same uploadClickEvent call as clicks, so only the
 * action value tells them apart. The class keeps no mutable state: the only fields are three
 * string constants. Its methods are independent, so they can be called in any order.
 * resolvePosition only computes a position string and uploads nothing.
 */
package com.syrora.utils;

import com.talvotix.http.UploadStaticsUtil;
import com.library.util.EmptyCheckUtil;

import java.util.HashMap;

/**
 * 统计事件上报
 */
public class StatisticsEvents {

    /**
     * 桃花新客进主页面点击返回
     */
    public static void clickNewUserReturn() {
        // A new raw map is built on every call, so no keys carry over from one event to the next.
        // The finished map goes straight to the upload singleton.
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "new_user_mode");
        hashMap.put("label", "new_user_return");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花新客进主页面点击规则
     */
    public static void clickNewUserRule() {
        // Same shape as clickNewUserReturn. Only the label differs, so analytics can tell these
        // clicks apart by label alone.
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "new_user_mode");
        hashMap.put("label", "new_user_rule");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花新客进主页面曝光
     * @param items 商品id列表
     */
    public static void exposeNewUserList(String items) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "new_user_mode");
        hashMap.put("label", "new_user_list_uv");
        // items is added only when EmptyCheckUtil reports it non-empty. An exposure with no ids is
        // therefore uploaded with no items key at all, not with an empty value.
        if (EmptyCheckUtil.isNotEmpty(items)) {
            hashMap.put("items", items);
        }
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }
    /**
     * 桃花新客进主列表点击知道了
     */
    public static void clickNewUserKnow() {
        // Fixed event with no caller data: position new_user_mode with label new_user_know.
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "new_user_mode");
        hashMap.put("label", "new_user_know");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花新客进主列表点击首页-去桃花首页
     */
    public static void clickNewUserHome() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "new_user_mode");
        hashMap.put("label", "new_user_home");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花新客进主列表点击-立即领取
     */
    public static void clickNewUserReceive() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "new_user_mode");
        hashMap.put("label", "new_user_receive");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花新客进主列表商品曝光
     */
    public static void exposeNewUserGoods() {
        // Goods exposure on the new-user screen sends no item ids. exposeNewUserList is the
        // variant that carries ids.
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "new_user_mode");
        hashMap.put("label", "new_user_goods");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花返利商城规则点击
     */
    public static void clickRebateRule(int type) {
        // The int type is autoboxed to Integer, so this event carries a number under "type".
        // clickCommodityShareMoneyIcon and clickShopListIndex put a String under the same key.
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "tequan_mall");
        hashMap.put("label", "rebate_rule");
        hashMap.put("type", type);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花返利商城曝光
     */
    public static void exposeTequanMallUv(int type) {
        // Mall exposure. The caller's type value is passed through unchanged as a number.
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "tequan_mall");
        hashMap.put("label", "tequan_mall_uv");
        hashMap.put("type", type);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花返利商城商品点击
     */
    public static void clickRebateGoods(String productId, String index, int type) {

        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "tequan_mall");
        hashMap.put("label", "rebate_goods");
        // Unlike the new-user methods, empty ids are swapped for "" rather than dropped. The
        // productid and index keys are therefore present in every rebate_goods event; when
        // productId is empty, productid is sent as "".
        hashMap.put("productid", EmptyCheckUtil.isNotEmpty(productId) ? productId : "");
        hashMap.put("index", EmptyCheckUtil.isNotEmpty(index) ? index : "");
        hashMap.put("type", type);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }


    /**
     * 桃花返利商城曝光
     */
    public static void exposeTequanMallFeeds(String items, int type) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "tequan_mall");
        hashMap.put("label", "tequan_mall_feeds");
        // items goes in without an emptiness check, so whatever the caller passes is uploaded as
        // is. exposeNewUserList filters the same key instead.
        hashMap.put("items", items);
        hashMap.put("type", type);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花返利商城点击搜索
     */
    public static void clickTequanMallSearch(int type) {
        // Shares position and key set with clickTequanMallSearch2. Only the label suffix separates
        // the two events.
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "tequan_mall");
        hashMap.put("label", "tequan_mall_search");
        hashMap.put("type", type);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花返利商城点击搜索框
     */
    public static void clickTequanMallSearch2(int type) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "tequan_mall");
        hashMap.put("label", "tequan_mall_search2");
        hashMap.put("type", type);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花返利商城曝光
     */
    public static void exposeTequanMallCourse(int type) {
        // Course exposure on the mall screen, tagged with the caller's numeric type.
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "tequan_mall");
        hashMap.put("label", "tequan_mall_course");
        hashMap.put("type", type);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }


    /**
     * 我的页面全部订单曝光
     */
    public static void exposeTotalOrders() {
        // Fixed exposure on the "my" position. clickOrders reports clicks for the same area.
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "my");
        hashMap.put("label", "total_orders");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }


    /**
     * 桃花券我的页面点击统计
     */
    public static void clickOrders(String label) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "my");
        // The caller's label is prefixed, so "paid" becomes "orders_paid". A null label becomes
        // "orders_null" through Java string concatenation.
        hashMap.put("label", "orders_" + label);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }





    /**
     * 授权弹窗点击允许
     */
    public static void clickDialogAuthorityAllow(int type) {
        // The numeric type distinguishes the allow clicks; position and label are fixed.
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "dialog_authority");
        hashMap.put("label", "dialog_authority_allow");
        hashMap.put("type", type);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }
    /**
     * 桃花券二次弹窗
     */
    public static void clickDialogPrivacySecond(String label) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "dialog_privacy_second");
        // The caller's label is used verbatim, with no prefix, so it must already be the complete
        // label.
        hashMap.put("label", label);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花券二次弹窗
     */
    public static void exposeDialogPrivacySecond() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "dialog_privacy_second");
        // For the exposure, position and label are the same string. Clicks on this dialog carry a
        // caller-supplied label instead.
        hashMap.put("label", "dialog_privacy_second");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 隐私协议授权弹窗
     */
    public static void clickDialogPrivacy(String label) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "dialog_privacy");
        // Same pattern as clickDialogPrivacySecond: the label comes from the caller unchanged.
        hashMap.put("label", label);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }
    /**
     * 隐私协议授权弹窗
     */
    public static void exposeDialogPrivacy() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "dialog_privacy");
        // Exposure counterpart of clickDialogPrivacy, with label equal to position.
        hashMap.put("label", "dialog_privacy");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }









    /**
     * 桃花券首页点击授权店铺列表
     */
    public static void clickTequanShopList() {
        HashMap hashMap = new HashMap();
        // Fixed click under position "tequan". clickShopListBack and clickShopListIndex report
        // other actions on the same list.
        hashMap.put("action", "click");
        hashMap.put("position", "tequan");
        hashMap.put("label", "tequan_shop_list");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 页面点击返回
     */
    public static void clickPageBack(String loginStatus, String from) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", from);
        // from is used both as the position and as the label prefix. For example, from "login"
        // with loginStatus "0" gives position "login" and label "login_0_back".
        hashMap.put("label", from + "_" + loginStatus + "_back");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 页面点击前往
     */
    public static void clickPageGo(String loginStatus, String from) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", from);
        // Same composition as clickPageBack with the suffix "_go". The same arguments give
        // "login_0_go".
        hashMap.put("label", from + "_" + loginStatus + "_go");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 页面曝光
     */
    public static void exposePageUv(String loginStatus, String from) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", from);
        // Exposure form of the same pattern. The label ends in "_uv", and action is "exposure"
        // rather than "click".
        hashMap.put("label", from + "_" + loginStatus + "_uv");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花券点击事件
     *
     * @param eventName 事件名称
     */
    public static void clickTequan(String eventName) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "tequan");
        // eventName is used directly as the label under the fixed position "tequan".
        hashMap.put("label", eventName);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 非空时返回 defaultPosition，否则按 type 选择位置
     */
    public static String resolvePosition(int type, String defaultPosition) {
        // A non-empty defaultPosition is returned unchanged. Otherwise type 1 gives "history_mall"
        // and any other type gives "tequan". For example, (1, empty) yields "history_mall", (0,
        // empty) yields "tequan", and (0, "my") yields "my".
        return EmptyCheckUtil.isNotEmpty(defaultPosition) ? defaultPosition : type == 1 ? "history_mall" : "tequan";
    }

    /**
     * 桃花券展示Item
     *
     * @param items     商品或function ID
     * @param eventName function名称
     */
    public static void exposeTequanItems(String items, String eventName) {
        HashMap hashMap = new HashMap();
        // HashMap keeps no insertion order, so putting items first does not change the uploaded
        // map.
        hashMap.put("items", items);
        hashMap.put("action", "exposure");
        hashMap.put("position", "tequan");
        hashMap.put("label", eventName);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * bright_comment 展示
     */
    public static void exposeBrightComment(String items) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "home_source");
        hashMap.put("label", "bright_comment");
        // items is stored unchecked, like in exposeTequanMallFeeds.
        hashMap.put("items", items);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * bright_comment 点击
     */
    public static void clickBrightComment(String itemId) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "home_source");
        hashMap.put("label", "bright_comment");
        // The click sends one id under "itemid", while the matching exposure uses "items". Readers
        // of the data must look under different keys for the two actions.
        hashMap.put("itemid", itemId);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 桃花券店铺列表返回
     */
    public static void clickShopListBack() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "tequan");
        hashMap.put("label", "shop_list_back");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickDelSearchBanner(int type) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "home_banner");
        hashMap.put("label", "del_search_banner");
        // The int argument is stored under "handle", not "type". clickHomeGuessBanner also writes
        // an int there, while clickMiddleHistory and clickMiddleHot write Strings.
        hashMap.put("handle", type);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }


    public static void exposeDelSearchBanner() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "home_banner");
        // Shares position and label with clickDelSearchBanner but carries no handle value.
        hashMap.put("label", "del_search_banner");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 主页-商品-去购买
     */
    public static void clickCommodityBuy(String productid) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "home_commodity");
        hashMap.put("label", "commodity_buy");
        // productid is added only when non-empty, so a buy click with no id still uploads, just
        // without that key.
        if (EmptyCheckUtil.isNotEmpty(productid)) {
            hashMap.put("productid", productid);
        }
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }


    /**
     * 主页-商品-商家热销
     */
    public static void clickCommodityStoreSale() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "home_commodity");
        hashMap.put("label", "commodity_store_sale");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }


    /**
     * 主页-商品-分享赚icon
     */
    public static void clickCommodityShareMoneyIcon(String type) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "home_commodity");
        hashMap.put("label", "commodity_share_money_icon");
        // Here type is a String argument stored as is, not an int.
        hashMap.put("type", type);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 主页-商品-商品页曝光
     */
    public static void exposeCommodityDetail() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "home_commodity");
        hashMap.put("label", "commodity_detail");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 搜索页-中间页曝光
     *
     * @param type 0淘宝1京东
     */
    public static void exposeMiddleUv(int type) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "search_middle");
        hashMap.put("label", "middle_uv");
        // Only 0 maps to PLATFORM_TAOBAO. Every other value, including 2 or -1, is reported as
        // PLATFORM_JINGDONG, so this mapping never produces PLATFORM_PINDUODUO.
        hashMap.put("type", type == 0 ? PLATFORM_TAOBAO : PLATFORM_JINGDONG);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void exposeHomeFeedsUv() {
        // Fixed feeds exposure with no extra keys.
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "home_feeds");
        hashMap.put("label", "home_feeds_uv");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 搜索页-中间页热门曝光
     *
     * @param type 0淘宝1京东
     */
    public static void exposeMiddleHot(String items, int type) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "search_middle");
        hashMap.put("label", "middle_hot");
        // Uses the same 0-versus-anything-else mapping as exposeMiddleUv. The items value is sent
        // unchecked.
        hashMap.put("type", type == 0 ? PLATFORM_TAOBAO : PLATFORM_JINGDONG);
        hashMap.put("items", items);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 搜索页-中间页历史词曝光
     *
     * @param type 0淘宝1京东
     */
    public static void exposeMiddleHistory(int type) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "search_middle");
        hashMap.put("label", "middle_history");
        // Same platform mapping again, this time without item ids.
        hashMap.put("type", type == 0 ? PLATFORM_TAOBAO : PLATFORM_JINGDONG);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 首页 logout_banner 点击
     */
    public static void clickLogoutBanner() {
        HashMap hashMap = new HashMap();
        // Click and exposure for logout_banner share position and label; the action value alone
        // tells them apart.
        hashMap.put("action", "click");
        hashMap.put("position", "home_banner");
        hashMap.put("label", "logout_banner");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void exposeLogoutBanner() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "home_banner");
        hashMap.put("label", "logout_banner");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 首页 home_guess_banner 点击
     */
    public static void clickHomeGuessBanner(boolean handled) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "home_banner");
        hashMap.put("label", "home_guess_banner");
        // The boolean is sent as 1 or 0 rather than true or false.
        hashMap.put("handle", handled ? 1 : 0);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void exposeHomeGuessBanner() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "home_banner");
        hashMap.put("label", "home_guess_banner");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void exposeJumpBanner() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "home_banner");
        // Fixed exposure. No matching click method appears in this class.
        hashMap.put("label", "jump_banner");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 底部tab点击
     */
    public static void clickTabbarItem(String label) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "tabbar_item");
        // The tab label comes from the caller verbatim.
        hashMap.put("label", label);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickFeedsTab(String type) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "home_feeds");
        // The caller's type is appended to the label, so "2" gives "feeds_tab_2".
        hashMap.put("label", "feeds_tab_" + type);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickFeedsCommodity(String platform, String feedsId, int index) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "home_feeds");
        hashMap.put("label", "feeds_commodity");
        // platform is stored under "type", feedsId under "productid", and the int index is
        // autoboxed under "index".
        hashMap.put("type", platform);
        hashMap.put("productid", feedsId);
        hashMap.put("index", index);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickMiddleEvent(String eventName, boolean isHomeStart) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        // isHomeStart picks the position, "home_search_middle" or "search_middle". The label is
        // "middle_" plus eventName, so "clear" gives "middle_clear".
        hashMap.put("position", isHomeStart ? "home_search_middle" : "search_middle");
        hashMap.put("label", "middle_" + eventName);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickMiddleSearch(boolean isHomeStart) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        // Same position choice as clickMiddleEvent, with the fixed label middle_search.
        hashMap.put("position", isHomeStart ? "home_search_middle" : "search_middle");
        hashMap.put("label", "middle_search");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickMiddleDelete() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        // Unlike its neighbours, this method takes no isHomeStart flag and always reports
        // "search_middle".
        hashMap.put("position", "search_middle");
        hashMap.put("label", "middle_delete");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /** 中间页-清空历史确认弹窗曝光 */
    public static void onClearHistoryDialogShow() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "search_middle");
        // Exposure of the clear-history dialog. onClearHistoryDialogResult reports how it was
        // closed.
        hashMap.put("label", "middle_history_delete_dialog");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /** 中间页-清空历史确认弹窗结果：1 清空，0 取消 */
    public static void onClearHistoryDialogResult(int result) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "search_middle");
        // Only result 1 counts as confirm. Any other value, not just 0, is reported as
        // middle_history_delete_cancel.
        hashMap.put("label", result == 1 ? "middle_history_delete_confirm" : "middle_history_delete_cancel");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickMiddleHistoryDelete(boolean isHomeStart) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", isHomeStart ? "home_search_middle" : "search_middle");
        // Position follows isHomeStart; the label is fixed.
        hashMap.put("label", "middle_history_delete");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickMiddleCancel(boolean isHomeStart) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", isHomeStart ? "home_search_middle" : "search_middle");
        // Same position rule as the other middle-page clicks.
        hashMap.put("label", "middle_cancel");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 中间页-历史记录点击
     *
     * @param platform 0淘宝1京东
     */
    public static void clickMiddleHistory(String platform, int index, boolean isHomeStart) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", isHomeStart ? "home_search_middle" : "search_middle");
        hashMap.put("label", "middle_history");
        // The int index goes under "index". The platform String goes under "handle" exactly as
        // passed, with no mapping to the platform constants.
        hashMap.put("index", index);
        hashMap.put("handle", platform);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 中间页-热门搜索点击
     *
     * @param platform 0淘宝1京东
     */
    public static void clickMiddleHot(String platform, int index, boolean isHomeStart) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", isHomeStart ? "home_search_middle" : "search_middle");
        hashMap.put("label", "middle_hot");
        hashMap.put("index", index);
        // Same keys as clickMiddleHistory; only the label differs.
        hashMap.put("handle", platform);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickHistoryMall(String type) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "history_mall");
        // The caller's type becomes a label suffix, so "top" gives "history_mall_top".
        hashMap.put("label", "history_mall_" + type);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 结果页-返回.
     */
    public static void clickResultBack() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "search_result");
        // Fixed back click on the result page.
        hashMap.put("label", "result_back");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickResultEvent(String eventName) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "search_result");
        // Always uses "search_result", whereas clickResult chooses the position from isHomeStart.
        hashMap.put("label", "result_" + eventName);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 结果页-排序条件点击
     *
     * @param eventName  排序字段
     * @param isCoupon   是否只看优惠券
     * @param isHomeStart    是否由主页打开
     */
    public static void clickResult(String eventName, boolean isCoupon, boolean isHomeStart) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", isHomeStart ? "home_search_result" : "search_result");
        hashMap.put("label", "result_" + eventName);
        // handle is present only when isCoupon is true. Otherwise the key is absent, not set to
        // false.
        if (isCoupon) {
            hashMap.put("handle", "coupon");
        }
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickMsgBubble() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "my");
        // Click and exposure for msg_bubble differ only in the action value.
        hashMap.put("label", "msg_bubble");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 结果页-曝光
     *
     * @param type 类型 0综合 1销量 其它价格
     */
    public static void exposeResultUv(String items, String platform, int type) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "search_result");
        hashMap.put("label", "result_uv");
        // type 0 gives "_overall", 1 gives "_sales", and any other value gives "_price". This
        // suffix is joined to platform, so platform "x" with type 1 yields "x_sales".
        String typeStr = type == 0 ? "_overall" : type == 1 ? "_sales" : "_price";
        hashMap.put("type", platform + typeStr);
        hashMap.put("items", items);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void exposeMsgBubble() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "my");
        hashMap.put("label", "msg_bubble");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 搜索结果页商品点击
     */
    public static void clickResultGoods(String productId, String index, int goodsType) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "search_result");
        hashMap.put("label", "result_goods");
        // Empty ids become "" as in clickRebateGoods, so the productid and index keys are always
        // present.
        hashMap.put("productid", EmptyCheckUtil.isNotEmpty(productId) ? productId : "");
        hashMap.put("index", EmptyCheckUtil.isNotEmpty(index) ? index : "");
        hashMap.put("type", goodsType);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    /**
     * 启动
     *
     * @param isWakeup 是否是唤醒，如果不是，则是打开
     */
    public static void recordStartup(boolean isWakeup) {
        HashMap hashMap = new HashMap();
        // No action key is set, so startup events reach uploadClickEvent with only position and
        // label.
        hashMap.put("position", "startup");
        // true reports "wakeup" and false reports "open".
        hashMap.put("label", isWakeup ? "wakeup" : "open");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickNewUserGo() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "new_user_mode");
        // Fixed click; new_user_mode is the position shared by all the new-user methods.
        hashMap.put("label", "new_user_go");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickNewUserGoods(String goodsId, String index) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "new_user_mode");
        hashMap.put("label", "new_user_goods");
        // productid and index are checked separately, so either one can be sent without the other.
        if (EmptyCheckUtil.isNotEmpty(goodsId)) {
            hashMap.put("productid", goodsId);
        }
        if (EmptyCheckUtil.isNotEmpty(index)) {
            hashMap.put("index", index);
        }
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickNewUserCancel() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "new_user_mode");
        // Fixed cancel click with no extra keys.
        hashMap.put("label", "new_user_cancel");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickTequanSearch() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "tequan_search");
        // For this click, position and label are the same string.
        hashMap.put("label", "tequan_search");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickPositionLabel(String position, String label) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        // Either key can be left out. When both arguments are empty, the map holds only "action".
        if (EmptyCheckUtil.isNotEmpty(position)) {
            hashMap.put("position", position);
        }
        if (EmptyCheckUtil.isNotEmpty(label)) {
            hashMap.put("label", label);
        }
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }


    /**
     * 平台定义
     */
    public static final String PLATFORM_TAOBAO = "taobao";
    /**
     * PLATFORM_TAOBAO and PLATFORM_JINGDONG are the values that the middle-page exposure methods
     * write under "type".
     */
    public static final String PLATFORM_JINGDONG = "jingdong";
    public static final String PLATFORM_PINDUODUO = "pinduoduo";

    public static void exposeTequanSearchResult(String itemIds) {
        HashMap hashMap = new HashMap();
        // itemIds is sent unchecked under "items".
        hashMap.put("items", itemIds);
        hashMap.put("action", "exposure");
        hashMap.put("position", "tequan_search");
        hashMap.put("label", "tequan_search_result");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickTequanSearchEvent(String eventName) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "tequan_search");
        // eventName gets the prefix "tequan_search_", so "clear" gives "tequan_search_clear".
        hashMap.put("label", "tequan_search_" + eventName);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickNewUserBuy(String productId) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "new_user_mode");
        hashMap.put("label", "new_user_buy");
        if (EmptyCheckUtil.isNotEmpty(productId)) {
            // productid is omitted when empty, as in clickCommodityBuy.
            hashMap.put("productid", productId);
        }
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void exposeNewUserUv() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "exposure");
        hashMap.put("position", "new_user_mode");
        // Fixed exposure of the new-user screen.
        hashMap.put("label", "new_user_uv");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickTequanSearchGo() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "tequan_search");
        // Fixed click with position and label both starting "tequan_search".
        hashMap.put("label", "tequan_search_go");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickShopListIndex(String index) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "tequan");
        hashMap.put("label", "shop_list_index");
        // The index String is stored under "type", not "index".
        hashMap.put("type", index);
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }

    public static void clickNewUserGoodsCancel() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("position", "new_user_mode");
        // Fixed cancel click for the new-user goods list.
        hashMap.put("label", "new_user_goods_cancel");
        UploadStaticsUtil.getInstance().uploadClickEvent(hashMap);
    }
}
