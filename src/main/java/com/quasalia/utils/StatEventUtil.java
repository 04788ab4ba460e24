/*
 * Collects the string keys and label values used for analytics events, and forwards events and
 * activity lifecycle calls to the Umeng MobclickAgent. Most keys are lower-case ASCII, hyphenated
 * for tab-to-tab switches and underscored elsewhere, while the LOGIN_TYPE_ and LABEL_ fields hold
 * Chinese display text. onEvent has two overloads: an Object value is sent as the event's string
 * attribute, while an int value is sent as a counted value together with a map that repeats the
 * key under "type". The class itself never reads its constants; they are data for callers.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;

import com.library.util.analytics.CrashReporter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StatEventUtil extends CrashReporter {

    /**
     * 页面切换的统计事件标识
     */
    public static final String HOME_NPN = "home-npn";
    /**
     * Each switch key is the source tab name, a hyphen, then the target tab name, built from the
     * tab values listed below.
     */
    public static final String HOME_QZF = "home-qzf";
    public static final String HOME_FIND = "home-find";
    public static final String HOME_MY = "home-my";
    public static final String HOME_BRAND = "home-brand";
    public static final String NPN_HOME = "npn-home";
    public static final String NPN_QZF = "npn-qzf";
    public static final String NPN_FIND = "npn-find";
    public static final String NPN_MY = "npn-my";
    public static final String NPN_BRAND = "npn-brand";
    public static final String QZF_HOME = "qzf-home";
    public static final String QZF_NPN = "qzf-npn";
    public static final String QZF_FIND = "qzf-find";
    public static final String QZF_MY = "qzf-my";
    public static final String QZF_BRAND = "qzf-brand";
    public static final String FIND_HOME = "find-home";
    public static final String FIND_NPN = "find-npn";
    public static final String FIND_QZF = "find-qzf";
    public static final String FIND_MY = "find-my";
    public static final String FIND_BRAND = "find-brand";
    public static final String MY_HOME = "my-home";
    public static final String MY_HOME_ALT = "my-home";
    public static final String MY_QZF = "my-qzf";
    public static final String MY_FIND = "my-find";
    public static final String MY_BRAND = "my-brand";
    public static final String BRAND_HOME = "brand-home";
    public static final String BRAND_NPN = "brand-npn";
    public static final String BRAND_QZF = "brand-qzf";
    public static final String BRAND_FIND = "brand-find";
    public static final String BRAND_MY = "brand-my";

    /**
     * Plain tab names that the switch keys combine; TEMAI_TAB is the only one with an underscore
     * suffix, so it takes no part in the hyphen pattern.
     */
    public static final String HOME_TAB = "home";
    public static final String NPN_TAB = "npn";
    public static final String QZF_TAB = "qzf";
    public static final String FIND_TAB = "find";
    public static final String MY_TAB = "my";
    public static final String BRAND_TAB = "brand";
    public static final String TEMAI_TAB = "temai_tab";

    /**
     * From here on, keys use underscores instead of hyphens. The value string, not the Java name,
     * is what gets reported, so renaming a value starts a separate event on the analytics side.
     */
    public static final String SPXQ_SGD="spxq_sgd";
    public static final String QZF_QCLS="qzf_qcls";

    public static final String MY_DD="my_dd";
    public static final String MY_LXKF="my_lxkf";
    public static final String MY_SZ="my_sz";
    public static final String MY_INVITE_REWARD="my_invite_reward";
    public static final String MY_REDPACKGET="my_redpackget";
    public static final String MY_GRXXY="my_grxxy";
    public static final String GRXX_LXKF="grxx_lxkf";
    public static final String MY_DD_LXKF="my_dd_lxkf";
    public static final String MY_SZY="my_szy";
    public static final String TCTC="tctc";

    public static final String ZC="zc";
    public static final String WJMM="wjmm";
    public static final String CJWT="cjwt";
    public static final String KFRX="kfrx";

    public static final String LOGIN = "login";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String FX="fx";

    /**
     * Show and close keys come in pairs, such as FULL_GREEN_AD and FULL_GREEN_AD_CLOSE, that
     * differ only by the _close suffix.
     */
    public static final String FULL_GREEN_AD = "full_green_ad";
    public static final String FULL_GREEN_AD_CLOSE = "full_green_ad_close";
    public static final String DIALOG_AD = "dialog_ad";
    public static final String DIALOG_AD_SHARE_CLOSE = "dialog_ad_share_close";
    public static final String DIALOG_AD_CLOSE = "dialog_ad_close";

    public static final String REGUISTER_GUIDE_REGISTER="reguister_guide_register";
    public static final String REGUISTER_GUIDE_LOGIN="reguister_guide_login";
    public static final String REGUISTER_GUIDE_STROLL="reguister_guide_stroll";

    public static final String ZHUCEYINDAO_LOGIN="zhuceyindao_login";
    public static final String ZHUCEYINDAO_LOGIN_SUCCESS_ED="zhuceyindao_login_success_ed";
    public static final String ZHUCEYINDAO_PASS="zhuceyindao_pass";
    public static final String ZHUCEYINDAO_YIYOUZHANGHAO="zhuceyindao_yiyouzhanghao";
    public static final String ZHUCEYINDAO_ZHUCE_SUCCESS="zhuceyindao_zhuce_success";
    public static final String ZHUCEYINDAO_YANZHENGMA="zhuceyindao_yanzhengma";

    /**
     * 登录方式
     */
    public static final String LOGIN_TYPE_TAOBAO="淘宝帐号";
    /**
     * Login-type values are Chinese text, not ASCII keys. LOGIN_TYPE_QQ, LOGIN_TYPE_TAOBAO and
     * LOGIN_TYPE_WECHAT hold the same strings as LABEL_QQ, LABEL_TAOBAO and LABEL_WECHAT, so
     * either constant yields identical reported text. When passed as the value to the Object
     * overload of onEvent, String.valueOf returns them unchanged.
     */
    public static final String LOGIN_TYPE_QQ="qq帐号";
    public static final String LOGIN_TYPE_WEIBO="微博帐号";
    public static final String LOGIN_TYPE_WECHAT="微信帐号";
    public static final String LOGIN_TYPE_OWN="自己平台";

    /**
     * 退出账号
     */
    public static final String LABEL_LOGOUT="退出账号";

    /**
     * 清除缓存
     */
    public static final String LABEL_CLEAR_CACHE="清除缓存";

    /**
     * 检查更新
     */
    public static final String LABEL_CHECK_UPDATE="检查更新";

    /**
     * 头像
     */
    public static final String LABEL_AVATAR="头像";

    /**
     * 手机号
     */
    public static final String LABEL_PHONE="手机号";

    /**
     * 用户名
     */
    public static final String LABEL_USER_NAME="用户名";

    /**
     * 昵称
     */
    public static final String LABEL_NICKNAME="昵称";

    /**
     * 收货地址
     */
    public static final String LABEL_ADDRESS="收货地址";

    /**
     * qq帐号
     */
    public static final String LABEL_QQ="qq帐号";

    /**
     * 新浪帐号
     */
    public static final String LABEL_SINA="新浪帐号";

    /**
     * 淘宝帐号
     */
    public static final String LABEL_TAOBAO="淘宝帐号";

    /**
     * 微信帐号
     */
    public static final String LABEL_WECHAT="微信帐号";

    /**
     * Bare stems: the SPXQ_ keys further down all begin with the same spxq_ text.
     */
    public static final String SPSS = "spss";
    public static final String SPXQ = "spxq";

    /**
     *  UI埋点 key
     */
    public static final String NINE_POINT_NINE="nine_point_nine";

    public static final String LSDL="lsdl";

    public static final String SEARCHTANCHUAN="searchtanchuan";

    /**
     * Four keys share the open_jd_ stem and differ only in their suffix.
     */
    public static final String OPEN_JD_BANNER="open_jd_banner";
    public static final String OPEN_JD_FULLSCREEN_AD="open_jd_fullscreen_ad";
    public static final String OPEN_JD_POPUP_AD="open_jd_popup_ad";
    public static final String OPEN_JD_H5="open_jd_h5";

    /**
     * These two keys differ only in their top_ and mid_ prefix.
     */
    public static final String TOP_SOUSUOKUANG="top_sousuokuang";
    public static final String MID_SOUSUOKUANG="mid_sousuokuang";

    public static final String FENCI_TUIJIAN="fenci_tuijian";
    public static final String FENCI_XIANSHI="fenci_xianshi";

    public static final String LOGIN_MSG_FAIL="login_msg_fail";
    public static final String LOGIN_MSG_SUCCESS="login_msg_success";

    /**
     * From here on, the fields are static but not final. Any code can reassign them at runtime,
     * which changes the key every later caller sends. They are also not compile-time constants, so
     * they cannot serve as switch case labels and are read at each use rather than inlined.
     */
    public static String JIF_PLAY="jif_play";
    public static String CLICK_MIDKEYWORD="click_midkeyword";
    public static String CLICK_TOPKEYWORD="click_topkeyword";
    public static String NEW_SEARCH="new_search";
    public static String OLD_SEARCH="old_search";
    public static String LOGIN_FAILURE="login_failure";

    public static String IMGBUBBLE_PUGUANG="imgbubble_puguang";
    public static String IMGBUBBLE_CLICK="imgbubble_click";

    /**
     * 搜索历史标签
     */
    public static String SEARCH_HISTORY="search_history";

    /**
     * 搜索热词标签
     */
    public static String SEARCH_HOTLABEL="search_hotlabel";

    /**
     * 收藏
     */
    public static String SHOUCANG="shoucang";

    public static String SPXQ_JINGDIANGUANGGUANG="spxq_jingdianguangguang";
    public static String SPXQ_QUXIAOSHOUCANG="spxq_quxiaoshoucang";
    public static String SPXQ_SHOUCANG="spxq_shoucang";
    public static String SPXQ_TUIJIANSHANGPIN="spxq_tuijianshangpin";
    public static String SPXQ_QUGOUMAI ="spxq_qugoumai";
    public static String SPXQ_GENGDUOCAOZUO="spxq_gengduocaozuo";
    /** 商品详情页顶部「查看订单」 */
    public static String EVENT_VIEW_ORDER = "spxq_chakandingdan";

    /**
     * 取消收藏
     */
    public static String LABEL_CANCEL_COLLECT="取消收藏";

    /**
     * 添加收藏
     */
    public static String LABEL_ADD_COLLECT="添加收藏";

    /**
     * 收藏失败
     */
    public static String LABEL_COLLECTION_FAIL="收藏失败";

    /**
     * 无结果
     */
    public static String LABEL_NO_RESULT="无结果";

    /**
     * 无网络
     */
    public static String LABEL_NO_NETWORK="无网络";

    public static String MY_MENU = "my_menu";

    /**
     * These generic search keys are separate from the NATIVE_ and WEB_ search keys below, so an
     * event sent under one is never counted under the others.
     */
    public static String SEARCH_PAGE="search_page";
    public static String SEARCH_RESULT_PAGE="search_result_page";
    public static String SEARCH_CLICK="search_click";
    public static String SEARCH_RESULT_PRODUCT_CLICK="search_result_product_click";
    public static String SEARCH_RESULT_LABEL="search_result_label";

    /**
     * 查看订单
     */
    public static String CHAKANDINGDAN="chakandingdan";

    /**原生的搜索界面
     *
     */
    public static String NATIVE_SEARCH_PAGE="native_search_page";

    /**web搜索界面
     *
     */
    public static String WEB_SEARCH_PAGE="web_search_page";

    /**web搜索结果界面
     *
     */
    public static String WEB_SEARCH_RESULT_PAGE="web_search_result_page";

    /**原生搜索点击
     *
     */
    public static String NATIVE_SEARCH_CLICK="native_search_click";

    /**web搜索点击
     *
     */
    public static String WEB_SEARCH_CLICK="web_search_click";

    /**
     * Numbered img1 and img2 pairs give each slot its own key.
     */
    public static String HOME_SEARCHTOPBAR_IMG1="home_searchtopbar_img1";
    public static String HOME_SEARCHTOPBAR_IMG2="home_searchtopbar_img2";
    public static String HOME_FENLEITOPBAR_IMG1="home_fenleitopbar_img1";
    public static String HOME_FENLEITOPBAR_IMG2="home_fenleitopbar_img2";

    public static String JINGPIN_PIC1="jingpin_pic1";
    public static String JINGPIN_PIC2="jingpin_pic2";

    /**
     * 推送开关
     */
    public static String WEIKAIQITUISONG="weikaiqituisong";
    public static String KAIQITUISONG="kaiqituisong";
    public static String GUANBIKAIQITUISONG="guanbikaiqituisong";

    /**
     * 手机号登陆注册流程
     */
    public static String MESSAGE_LOGIN="message_login";
    public static String MESSAGE_ZHUCE_SUCCESS="message_zhuce_success";

    /**
     *登录成功的时候，判断是手机号还是原生账号登陆 phone,password
     */
    public static String MESSAGE_LOGIN_SUCCESS="message_login_success";
    public static String PASSWORD_LOGIN_SUCCESS="password_login_success";



    /**
     * Forwards straight to MobclickAgent.onPause with no guard or catch; pair it with
     * onActivityResume for the same activity so both ends of a visit are reported.
     */
    public static void onActivityPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onActivityResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    /**
     * String.valueOf turns any value into text, so 5 gives "5" and null gives "null". Any
     * exception from the agent is printed and dropped, so a failed report never reaches the
     * caller.
     */
    public static void onEvent(Context context, String key, Object value) {
        try {
            MobclickAgent.onEvent(context, key, String.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Java picks this overload for a primitive int, or a narrower primitive that widens to int,
     * because that match needs no boxing. So onEvent(ctx, k, 3) lands here, while onEvent(ctx, k,
     * Integer.valueOf(3)) goes to the Object version. Unlike that version, exceptions here
     * propagate.
     */
    public static void onEvent(Context context, String key, int value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", key);
        MobclickAgent.onEventValue(context, key,map, value);
    }

    public static void init(Context context) {
    }

}
