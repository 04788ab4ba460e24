/*
 * Posts app-wide events on the default greenrobot EventBus, mostly as single-entry maps keyed by
 * the string constants here. The value is true for postFlag events or a payload such as a
 * BottomTip or H5SearchEntity. Subscribers register and unregister through the static helpers,
 * while posting goes through the singleton from getInstance. Login success goes out as a
 * ResultHolder<Boolean>, and postChaoGaoFanRefresh follows its flag with an FhLoginStatusEvent, so
 * these two reach subscribers by their own types rather than as a Map.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.BottomTip;
import com.quasalia.entity.H5SearchEntity;
import com.talvotix.entity.User;
import com.talvotix.utils.Session;
import com.talvotix.utils.eventbus.FhLoginStatusEvent;
import com.oblatia.app.common.event.ResultHolder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper2 {
    private static EventBusHelper2 sInstance;

    private EventBusHelper2() {
    }

    public static EventBusHelper2 getInstance() {
        if (null == sInstance) {
            // Created lazily on the first call and reused afterwards.
            sInstance = new EventBusHelper2();
        }
        return sInstance;
    }

    /**
     * Fragment或Activity在onCreate()中register(this)
     *
     * @param subscriber
     */
    public static void register(Context subscriber) {
        // EventBus throws for an object already registered or one with no @Subscribe methods, so
        // each register needs a matching unregister.
        EventBus.getDefault().register(subscriber);
    }

    /**
     * Fragment或Activity在onDestroy()中unregister(this)
     *
     * @param subscriber
     */
    public static void unregister(Context subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void postFlag(String keyName) {
        // Capacity 1 fits the single entry. The value is always true, so only the key carries
        // meaning.
        Map<String, Boolean> map = new HashMap<>(1);
        map.put(keyName, true);
        EventBus.getDefault().post(map);
    }

    /**
     * 9K9-FhLoginTip
     */
    public static final String KEY_LOGIN_NINE = "event_bus_key_login_nine";

    public void postLoginNineTip(BottomTip bottomTip) {
        // Generic types are erased, so subscribers cannot tell this map from a postFlag map by
        // type and must check which key is present.
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_LOGIN_NINE, bottomTip);
        EventBus.getDefault().post(map);
    }

    /**
     * 搜索-fh9kerror
     */
    public static final String KEY_LOGIN_NINE_FROM_FIND = "event_bus_key_login_nine_from_find";

    public void postLoginNineFromFindTip(BottomTip bottomTip) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_LOGIN_NINE_FROM_FIND, bottomTip);
        EventBus.getDefault().post(map);
    }

    /**
     * 当前用户发生变化
     *
     */
    public class UserHolder {
        public User user;

        /**
         * UserHolder is a non-static inner class, so building one needs an enclosing instance, for
         * example getInstance().new UserHolder(user).
         */
        public UserHolder(User user) {
            this.user = user;
        }
    }

    /**
     * 登录成功
     */
    public void postLoginSuccess() {
        // Sent as a ResultHolder rather than a map, so Map subscribers never see it.
        EventBus.getDefault().post(new ResultHolder<Boolean>(true));
    }

    /**
     * 注销
     */
    public static final String KEY_LOGOUT = "event_bus_key_logout";

    public void postLogout() {
        // Sends the map {KEY_LOGOUT: true}.
        postFlag(KEY_LOGOUT);
    }

    /**
     * 以 key 发送任意值
     *
     * @param key
     */
    public void postKeyValue(String key, Object value) {
        Map<String, Object> map = new HashMap<>(1);
        // HashMap accepts a null value, so a null payload is still posted under key.
        map.put(key, value);
        EventBus.getDefault().post(map);
    }


    /**
     * 清除订单
     */
    public static final String KEY_CLEAN_ACCOUNT_ORDER = "event_bus_key_clean_account_order";

    public void postClearAccountOrder() {
        postFlag(KEY_CLEAN_ACCOUNT_ORDER);
    }

    /**
     * 搜索历史记录发生变化
     */
    public static final String KEY_REFRESH_SEARCH_KEYWORD = "event_bus_key_refresh_search_keyword";

    public void postSearchKeyword(H5SearchEntity h5SearchEntity) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_REFRESH_SEARCH_KEYWORD, h5SearchEntity);
        EventBus.getDefault().post(map);
    }

    /**
     * 刷新超高返首页
     */
    public static final String KEY_REFRESH_CHAO_GAO_FAN_FIRST_PAGE = "event_bus_key_refresh_chao_gao_fan_first_page";

    public void postChaoGaoFanRefresh() {
        // The flag is posted first and the login-status event second.
        postFlag(KEY_REFRESH_CHAO_GAO_FAN_FIRST_PAGE);
        // 1：已登录，2：未登录
        int loginStatus;
        // Login state is read from Session at the moment of posting, not cached.
        if (Session.getInstance().isLogin()) {
            loginStatus = 1;
        } else {
            loginStatus = 2;
        }
        EventBus.getDefault().post(new FhLoginStatusEvent(loginStatus));
    }

    /**
     * 刷新省钱页面
     */
    public static final String KEY_SAVE_MONEY_PAGE = "event_bus_save_money_page";

    public static final String KEY_STORE_PAGE = "event_bus_store_page";

    /**
     * 我的个人中心切换到前台
     */
    public static final String KEY_REFRESH_MY = "event_bus_key_refresh_my";
    public static final String KEY_ECO_REFRESH = "eco_refresh";

    /**
     * 刷新首页我的界面
     */
    public static final String KEY_REFRESH_MY_TAB = "event_bus_key_refresh_my_tab";

    /**
     * 刷新我的tab_item
     */
    public static final String KEY_REFRESH_MY_ITEM = "event_bus_key_refresh_my_item";

    /**
     * 刷新我的common部分
     */
    public static final String KEY_REFRESH_MY_COMMON_ITEM = "event_bus_key_refresh_my_common_item";

    /**
     * 回到顶部
     */
    public static final String KEY_GO_TO_TOP = "event_bus_key_go_to_top";

    /**
     * 9块9界面分类菜单点击事件
     */
    public static final String KEY_REFRESH_9K9_SORT = "event_bus_key_refresh_9k9_sort";

    /**
     * 9块9界面筛选房间点击事件
     */
    public static final String KEY_REFRESH_9K9_MENU = "event_bus_key_refresh_9k9_menu";

    /**
     * 我的History删除订单
     */
    public static final String KEY_DELETE_ORDER = "event_bus_key_delete_order";

    /**
     * 设置状态栏透明
     */
    public static final String KEY_SET_STATUS_BAR_TRANSLUCENT = "setStatusBarTranslucent";

    /**
     * 分类比价、精选、超高返请求会场
     */
    public static final String KEY_REQUEST_PRIVILEGE_MALL = "event_bus_key_request_privilege_mall";

    /**
     * 刷新任务tab头像
     */
    public static final String KEY_REFRESH_TASK_TAB_IMG = "event_bus_key_refresh_task_tab_img";

    /**
     * 在截单页晒单详情喜欢/取消喜欢
     */
    public static final String KEY_REFRESH_SHAI_DAN_LIKE = "event_bus_key_refresh_shai_dan_like";
    /**
     * h5刷新返利省钱列表
     */
    public static final String KEY_REFRESH_HOME_SEARCH = "event_bus_key_refresh_home_search";
    /**
     * h5跳转刷新返利省钱tab
     */
    public static final String KEY_REFRESH_TAOBAO_QUASALIA_SEARCH ="event_bus_key_refresh_taobao_quasalia_search";
    /**
     * 刷新首页签到navtive
     */
    public static final String KEY_REFRESH_HOME_SIGN_IN = "event_bus_key_refresh_home_signIn";

    /**
     * 刷新首页皮肤
     */
    public static final String KEY_REFRESH_MY_SKIN = "event_bus_key_refresh_my_skin";

    /**
     * 刷新底部tab当前选中标记
     */
    public static final String KEY_REFRESH_CUR_TAB_FLAG = "event_bus_key_refresh_cur_tab_flag";

    /**
     * These keys have no dedicated post method in this class, so from here they can only be sent
     * through postFlag or postKeyValue.
     */
    public static final String KEY_FHDIALOG_SHOWING = "event_bus_key_fhdialog_showing";
    public static final String KEY_FETCH_JD_SHOPPING_CART = "event_bus_key_fetch_jd_shopping_cart";
    public static final String KEY_REFRESH_MY_AB_INFO = "event_bus_key_refresh_my_ab_info";
    public static final String KEY_GOTO_MAIN_TAB = "event_bus_key_goto_main_tab";
    public static final String KEY_GOTO_MAIN_MALL_LIST_TAB = "event_bus_key_goto_main_mall_list_tab";
    public static final String KEY_FH_FORCE_UPDATE_APP = "event_bus_key_fh_forec_update_app";
    public static final String KEY_CLOSE_XRZX_PAGE = "event_bus_key_close_xrzx_page";
    public static final String KEY_GAIN_XRZX_GOODS = "event_bus_key_gain_xrzx_goods";
    public static final String KEY_SWITCH_CX_DETAIL_PB_IMG = "event_bus_key_switch_cx_detail_pb_img";
    public static final String KEY_NATIVE_TASK_RED_POINT = "event_bus_key_native_task_red_point";
    public static final String KEY_JS_CALLBACK = "event_bus_key_js_callback";
    public static final String KEY_MY_TAB_MESSAGE_TIP = "event_bus_key_my_tab_message_tip";
    public static final String KEY_MY_MESSAGE_TIP = "event_bus_key_my_message_tip";
    public static final String KEY_CLICK_MY_TAB = "event_bus_key_click_my_tab";
    /**
     * Matching is on the whole string, so the fh_ prefix is part of each key.
     */
    public static final String KEY_REFRESH_MAIN_RED_CIRCLE = "fh_event_bus_key_refresh_main_red_circle";
    public static final String KEY_REFRESH_MAIN_RELOAD_AD = "fh_event_bus_key_refresh_main_reload_ad";
    public static final String KEY_REFRESH_MAIN_AD_SUCCESS = "fh_event_bus_key_refresh_main_ad_success";
    public static final String KEY_NOTIFY_NETWORK_CHANGE = "fh_event_bus_key_notify_network_change";
}
