/*
 * Shared string keys for statistics events, mostly grouped by a common value prefix. Fields in an
 * interface are implicitly public static final compile-time constants. Their values are therefore
 * copied into the classes that use them, and changing a value needs those classes recompiled.
 * Implementing classes can also refer to the keys without qualification.
 */
package com.syrora.common;

public interface ICommonStaticsEvent {
    /**
     * Every key in this group begins with RESULT_PREFIX; for example, RESULT_GOODS is
     * RESULT_PREFIX plus 'goods'. New result keys need the same prefix to stay in the group.
     */
    String RESULT_PREFIX = "result_";
    String RESULT_GOODS = "result_goods";
    //返回按钮 点击次数
    String RESULT_BACK = "result_back";
    String RESULT_UV = "result_uv";

    /**
     * Each middle key begins with MIDDLE_PREFIX, and MIDDLE_HISTORY_DELETE extends MIDDLE_HISTORY
     * with '_delete'.
     */
    String MIDDLE_PREFIX = "middle_";
    String MIDDLE_PASTE = "middle_paste";
    //中间搜索热门搜索关键字
    String MIDDLE_HOT = "middle_hot";
    //中间搜索页面点击搜索按钮
    String MIDDLE_SEARCH = "middle_search";
    //中间搜索页面点击取消
    String MIDDLE_CANCEL = "middle_cancel";
    //中间搜索页面删除历史搜索记录
    String MIDDLE_DELETE = "middle_delete";
    //中间搜索页面点击关联KEY
    String MIDDLE_ASSOCIATION = "middle_association";
    String MIDDLE_HISTORY = "middle_history";
    String MIDDLE_UV = "middle_uv";
    //删除搜索历史
    String MIDDLE_HISTORY_DELETE = "middle_history_delete";

    String COMMODITY_STORE_SALE = "commodity_store_sale";
    String BRIGHT_COMMENT = "bright_comment";
    //立即购买
    String COMMODITY_BUY = "commodity_buy";
    //分享赚钱图标
    String COMMODITY_SHARE_MONEY_ICON = "commodity_share_money_icon";
    String COMMODITY_DETAIL = "commodity_detail";
    //首页数据来源
    String HOME_SOURCE = "home_source";

    String HISTORY_MALL = "history_mall";

    String SET_PRIVACY_POLICY = "set_privacy_policy";

    String STARTUP = "startup";
    String OPEN = "open";
    String WAKEUP = "wakeup";

    String HOME_SEARCH_RESULT = "home_search_result";
    String HOME_SEARCH_MIDDLE = "home_search_middle";
    String SEARCH_GOODS = "search_goods";
    String SEARCH_RESULT = "search_result";
    String SEARCH_MIDDLE = "search_middle";
    String SEARCH_SHOW = "search_show";

    String DIALOG_AUTHORITY = "dialog_authority";
    String DIALOG_AUTHORITY_ALLOW = "dialog_authority_allow";

    //新用户页
    String NEW_USER_RETURN = "new_user_return";
    /**
     * All new-user keys start with 'new_user_', but no constant holds that prefix.
     */
    String NEW_USER_KNOW = "new_user_know";
    String NEW_USER_RULE = "new_user_rule";
    String NEW_USER_HOME = "new_user_home";
    String NEW_USER_UV = "new_user_uv";
    String NEW_USER_RECEIVE = "new_user_receive";
    String NEW_USER_GO = "new_user_go";
    String NEW_USER_CANCEL = "new_user_cancel";
    String NEW_USER_MODE = "new_user_mode";
    String NEW_USER_LIST_UV = "new_user_list_uv";
    String NEW_USER_GOODS = "new_user_goods";
    String NEW_USER_BUY = "new_user_buy";
    String NEW_USER_GOODS_CANCEL = "new_user_goods_cancel";

    String TEQUAN_SEARCH_GO = "tequan_search_go";

    String JUMP_BANNER = "jump_banner";
    String LOGOUT_BANNER = "logout_banner";
    String MSG_BUBBLE = "msg_bubble";

    /**
     * SHOP_LIST_INDEX, SHOP_LIST_BACK and SHOP_LIST_UV all start with SHOP_LIST_PREFIX, which is
     * declared further down.
     */
    String SHOP_LIST_INDEX = "shop_list_index";
    String MY = "my";
    String HANDLE = "handle";
    String TOTAL_ORDERS = "total_orders";
    /**
     * These values drop the underscore used in the constant names; for example, PRODUCT_ID is
     * 'productid'.
     */
    String PRODUCT_ID = "productid";
    String ITEM_ID = "itemid";
    String TEQUAN_SHOP_UV = "tequan_shop_uv";
    String TEQUAN_SHOP_LIST = "tequan_shop_list";
    String ITEMS = "items";
    String SHOP_LIST_PREFIX = "shop_list_";
    String SHOP_LIST_BACK = "shop_list_back";
    String SHOP_LIST_UV = "shop_list_uv";

    String TEQUAN = "tequan";
    String TEQUAN_SEARCH = "tequan_search";
    String TEQUAN_SEARCH_SECOND = "tequan_search";
    /**
     * Short keys whose values carry no group prefix, just the lowercase constant name.
     */
    String ACTION = "action";
    String LABEL = "label";
    String POSITION = "position";
    String TYPE = "type";
    String INDEX = "index";
    String TEQUAN_MALL = "tequan_mall";
    String TEQUAN_MALL_FEEDS = "tequan_mall_feeds";
    //首页tabbar埋点
    String TABBAR_ITEM = "tabbar_item";
    String HOME_BANNER = "home_banner";
    String REBATE_GOODS = "rebate_goods";
    String TEQUAN_MALL_UV = "tequan_mall_uv";
    String TEQUAN_MALL_COURSE = "tequan_mall_course";
    String TEQUAN_MALL_SEARCH = "tequan_mall_search";
    String TEQUAN_MALL_SEARCH2 = "tequan_mall_search2";
    String TEQUAN_SEARCH_RESULT = "tequan_search_result";
    String REBATE_RULE = "rebate_rule";
    /**
     * Privacy dialog keys all build on 'dialog_privacy'. The second-dialog keys add '_second'
     * before their action, as in DIALOG_PRIVACY_SECOND_REJECT.
     */
    String DIALOG_PRIVACY = "dialog_privacy";
    String DIALOG_PRIVACY_ALLOW = "dialog_privacy_allow";
    String DIALOG_PRIVACY_REJECT = "dialog_privacy_reject";
    String DIALOG_PRIVACY_LINK = "dialog_privacy_link";
    String DIALOG_PRIVACY_SECOND = "dialog_privacy_second";
    String DIALOG_PRIVACY_SECOND_REJECT = "dialog_privacy_second_reject";
    String DIALOG_PRIVACY_SECOND_REGRET = "dialog_privacy_second_regret";
    /**
     * HOME_FEEDS_UV extends HOME_FEEDS with '_uv', the same suffix used by RESULT_UV, MIDDLE_UV
     * and NEW_USER_UV.
     */
    String HOME_FEEDS = "home_feeds";
    String HOME_FEEDS_UV = "home_feeds_uv";
    String HOME_COMMODITY = "home_commodity";
    String HOME_GUESS = "home_guess";
    String HOME_GUESS_BANNER = "home_guess_banner";
    String DEL_SEARCH_BANNER = "del_search_banner";

    String FEEDS_COMMODITY = "feeds_commodity";

    /**
     * Plain action keys with no screen prefix.
     */
    String EXPOSURE = "exposure";
    String SET_MINOR_REPORT = "set_minor_report";
    String CLICK = "click";
}
