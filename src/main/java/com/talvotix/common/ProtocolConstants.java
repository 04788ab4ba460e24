/*
 * Route strings for in-app navigation. They are grouped by path prefix such as /fh/, /native/,
 * /openApp/, /trade/, /tae/ and /message/. FH_SCHEME holds only the scheme, and every other
 * constant is a path that starts with a slash. The fields of an interface are implicitly public
 * static final, and these are compile-time string constants. Their values are therefore inlined
 * into the classes that use them, so changing a value requires those classes to be recompiled as
 * well.
 */
package com.talvotix.common;

/**
 * 路由常量
 */
public interface ProtocolConstants {

    /**
     * Includes the "://" separator, unlike the path constants, which carry no scheme.
     */
    String FH_SCHEME = "quasalia://";

    // 打开页面
    String FH_OPEN = "/fh/open";

    // 展示首页广告
    String QUAVOLIX_FH_AD_SPLASH = "/fh/ad/splash";

    /**
     * Query, insert and delete for the calendar share the /fh/calendar prefix and differ only in
     * the last segment.
     */
    String FH_CALENDAR_QUERY = "/fh/calendar/query";

    String FH_CALENDAR_INSERT = "/fh/calendar/insert";

    String FH_CALENDAR_DELETE = "/fh/calendar/delete";

    /**
     * Path segments are lowercase here, while other routes such as FH_GUESS_SEARCH_DIALOG use
     * camelCase. Matching of these strings is likely case-sensitive, so keep the spelling exact.
     */
    String FH_EBWEB_REMOVESELF = "/fh/ebweb/removeself";

    // 猜你想搜气泡
    String FH_GUESS_SEARCH_DIALOG = "/fh/guessSearchDialog";

    /**
     * A plain path with no action segment after "data".
     */
    String FH_CACHE_DATA = "/fh/cache/data";

    // 拼多多授权气泡
    String FH_PDD_AUTH_DIALOG = "/fh/pdd/authDialog";

    /**
     * Sits under /fh/h5, which is separate from OPEN_H5_PAGE further down.
     */
    String FH_H5_STORE = "/fh/h5/store";
    // 请求重定向
    String FH_REQUEST_REDIRECT="/fh/request/redirect";
    // 第三方应用回流广告跳转
    String FH_THIRD_DHT = "/fh/third/dht";
    //支付宝芝麻极速赏
    String FH_ZMJSF_OPEN="/fh/zmjsf/open";
    /**
     * Despite the TEA name, the path segment is "tae". It also differs from TEA_STOPEN by its /fh
     * prefix, so the two are distinct routes.
     */
    String FH_TEA_STOPEN="/fh/tae/stopen";
    /**
     * Same searchResult area as the native search list, but under the /fh prefix.
     */
    String FH_SEARCH_RESULT_REFRESH = "/fh/searchResult/refresh";
    //加购引导气泡
    String FH_SHOPCART_GUIDE_POPUP = "/fh/shopcart/guide/popup";
    //购物车
    String FH_SHOP_CART = "/fh/shop/cart";
    //还礼卡首页地址
    String QUAVOLIX_LHK_MAIN = "/fh/lhk/viphome";
    //会员购商家列表页
    String QUAVOLIX_LHK_BUSINESS_LIST = "/fh/lhk/mall/list";
    //通过还礼卡，查询商家列表页
    String QUAVOLIX_LHK_MALL_SEARCH = "/fh/lhk/mall/search";
    //充值详情页
    String QUAVOLIX_LHK_RECHARGE_MAIN = "/fh/lhk/recharge/detail";
    //充值详情页 (测试)
    String QUAVOLIX_LHK_RECHARGE_MAIN_TEST = "/fh/lhk/charge/main/test";
    //充值去支付
    String QUAVOLIX_LHK_RECHARGE_PAY = "/fh/lhk/charge/pay";
    //商家详情页(会员购)
    String QUAVOLIX_LHK_COUPONPLACEORDER = "/fh/lhk/coupon/detail";
    // 还礼卡拿 homeuri
    String QUAVOLIX_LHK_GET_HOMEURI = "/fh/lhk/get/homeuri";

    /**
     * Lives under the /fh/lhk prefix, unlike the general /openApp routes further down.
     */
    String QUAVOLIX_LHK_OPEN_THIRD_APP = "/fh/lhk/openThirdApp";

    //订单
    String QUAVOLIX_LHK_ORDER_LIST = "/fh/lhk/order/list";
    /**
     * Not the same route as NATIVE_ORDER_DETAIL; the two differ by prefix.
     */
    String QUAVOLIX_LHK_ORDER_DETAIL = "/fh/lhk/order/detail";
    /**
     * No segment follows "gapost".
     */
    String QUAVOLIX_FH_GAPOST ="/fh/gapost";

    /**
     * The only route under the /eco prefix.
     */
    String ECO_FETCHURL = "/eco/fetchurl";
    /**
     * The only route under /search; the segment uses a capital S.
     */
    String SEARCH_ESHOP = "/search/eShop";
    /**
     * 主页相关
     */
    String NATIVE_HOME = "/native/home";
    /**
     * Together with the next four constants, these are sibling pages under /native.
     */
    String NATIVE_MY = "/native/my";
    String NATIVE_MALL = "/native/mall";
    String NATIVE_TBFH = "/native/tbfh";
    String NATIVE_JDFH = "/native/jdfh";
    String NATIVE_TASK = "/native/task";
    //新人专属活动页
    String NATIVE_NEW_USER_EXCLUSIVE="/native/user/newUserExclusive";
    // 优惠券 详情页
    String NATIVE_PRODUCT_DETAIL = "/native/productDetail";
    String NATIVE_SEARCH_RESULT = "/native/searchlist";
    //搜索跳转
    String NATIVE_SEARCH_TRANSFER = "/native/searchTransfer";
    /**
     * Lives under /native although other display actions use different prefixes, such as
     * SHOW_TEXT_TOAST and SHOW_AD_DIALOG.
     */
    String NATIVE_SHOW_ALERT = "/native/showAlert";
    /**
     * Nested two levels under /native.
     */
    String NATIVE_ACCOUNT_ASSETS="/native/account/assets";
    // 推广详情
    String NATIVE_PROMOTION_DETAIL = "/native/promotion/detail";
    /**
     * Unlike the other native routes, this version-2 constant does not use the /native prefix.
     */
    String NATIVE_PROMOTION_DETAIL_V2 = "/item/detail/page";
    // 系统 push 设置
    String NATIVE_SYS_PUSH_SETTING = "/system/notificationSetting";
    //绑定手机号
    String NATIVE_BIND_PHONE = "/bind/phone";
    //我的-全部订单
    String NATIVE_ORDER_LIST = "/native/order/list";
    //我的-订单详情
    String NATIVE_ORDER_DETAIL = "/native/order/detail";

    //个人信息
    String NATIVE_USERINFO = "/userInfo";

    // 跳市场
    String OPEN_MARKET = "/openMarket";

    // 跳第三方应用
    String OPEN_APP_THIRD_PARTY = "/openApp/thirdparty";

    // 淘宝第三方应用
    String OPEN_APP_TB = "/openApp/taobao";

    // 京东第三方应用
    String OPEN_APP_JD = "/openApp/jingdong";;

    // 拼多多第三方应用
    String OPEN_APP_PDD = "/openApp/pinduoduo";

    // 显示文字Toast
    String SHOW_TEXT_TOAST = "/showTextToast";

    // 显示广告弹窗
    String SHOW_AD_DIALOG = "/show/AdvertWindow";

    /**
     * 打开web相关
     */
    String OPEN_WEB = "/trade/h5";
    // 通用的 http ，https 连接路由
    String OPEN_URL = "/open/url";

    // 打开h5页
    String OPEN_H5_PAGE = "/open/h5Page";

    // 拿 code 调用百川
    String OPEN_BC_BY_CODE = "/tae/alibcTradeByCode";
    // 拿 url 调用百川
    String OPEN_BC_BY_URL = "/tae/alibcTradeByUrl";

    // 商城详情页
    String TRADE_MALL_WEB = "/trade/mall/web";
    /**
     * A sibling of TRADE_MALL_WEB; the two differ only in their last segment.
     */
    String TRADE_MALL_H5 = "/trade/mall/h5";

    /**
     * Uses a camelCase segment, while TRADE_RECORD_MALL on the next line uses nested segments.
     */
    String TRADE_USER_TRACE_MALL = "/trade/userTraceMall";
    String TRADE_RECORD_MALL = "/trade/record/mall";

    /**
     * Another route under the /trade prefix.
     */
    String TRADE_SHOW_REBATE = "/trade/showRebate";

    /**
     * check登陆
     */
    String CHECK_LOGIN = "/check/login";

    /**
     * 授权会员
     */
    String TEA_MEMBER_AUTH = "/tae/member/auth";
    /**
     * Compare with FH_TEA_STOPEN, which shares the last two segments but adds the /fh prefix.
     */
    String TEA_STOPEN = "/tae/stopen";

    /**
     * MESSAGE_LIST_DETAIL extends this path with /detail, so any matching by prefix would catch
     * both.
     */
    String MESSAGE_LIST = "/message/list";

    /**
     * A child path of MESSAGE_LIST.
     */
    String MESSAGE_LIST_DETAIL = "/message/list/detail";

    /**
     * Has the same tail as FH_REQUEST_REDIRECT but no /fh prefix, so it is a separate route
     * string.
     */
    String REQUEST_REDIRECT="/request/redirect";
}
