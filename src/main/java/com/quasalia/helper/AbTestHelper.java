/*
 * Reads integer switches from A/B test aliases. Each getter fetches an alias by its key, takes the
 * "is_show" entry of its vars map and parses it through its string form. It returns a fixed
 * default when the alias or its vars are null, or when the value is missing or not an integer.
 * Most aliases come from AbTestCache with the application context; the site-wide switch is read
 * through HomeABTestController's cached aliases, and isQuanzhanEnabled turns that value into a
 * boolean.
 */
package com.quasalia.helper;

import com.quasalia.controllers.HomeABTestController;
import com.quasalia.entity.AbInfo;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.abtest.bean.ABTestBean.ABTestAlias;
import com.oblatia.app.common.cache.AbTestCache;
import com.oblatia.framework.app.AppContextHolder;

import java.util.HashMap;
import java.util.List;

/**
 * AbTest启用AB参数服务
 */
public class AbTestHelper {
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    /**
     * 隐私协议弹窗
     */
    public static final String PRIVACY_POLICY_ALIAS = "privacypolicy";
    /**
     * 我的tab账户订单
     */
    public static final String MY_TAB_ACCOUNT_ORDER_ALIAS = "mytab_accountorder";
    /**
     * 淘宝tab视频AB参数
     */
    public static final String TAOBAO_TAB_VIDEO_ALIAS = "taobaotabvideo";
    /**
     * 我的订单开关
     */
    public static final String MY_ORDER_ALIAS = "my_order01";
    /**
     * 全站开关
     */
    public static final String QUANZHAN_ALIAS = "quanzhan_03";

    private static ABTestBean.ABTestAlias getMyTabAccountOrderAlias() {
        return AbTestCache.getAlias(AppContextHolder.getContext(), MY_TAB_ACCOUNT_ORDER_ALIAS);
    }

    /**
     * 我的tab账户订单ab，解析的is_show值不会被使用
     * @return 始终返回默认值2
     */
    public static int getMyTabAccountOrderVisible() {
        int defaultValue = 2;
        ABTestAlias ab = getMyTabAccountOrderAlias();
        if (ab != null && ab.getVars() != null) {
            HashMap<String, Object> vars = ab.getVars();
            try {
                Integer.valueOf(vars.get("is_show").toString());
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    private static ABTestBean.ABTestAlias getPrivacyPolicyAlias() {
        return AbTestCache.getAlias(AppContextHolder.getContext(), PRIVACY_POLICY_ALIAS);
    }

    /**
     * 是否显示用户隐私协议弹窗
     * @return is_show值，缺省为1
     */
    public static int getPrivacyPolicyShow() {
        int defaultValue = 1;
        ABTestAlias ab = getPrivacyPolicyAlias();
        if (ab != null && ab.getVars() != null) {
            HashMap<String, Object> vars = ab.getVars();
            try {
                // A missing "is_show" key makes toString throw NullPointerException, and text such
                // as "yes" throws NumberFormatException; both land in the catch. Example: vars
                // {is_show=0} gives 0, and vars {} gives 1.
                return  Integer.valueOf(vars.get("is_show").toString());
            } catch (Exception ignore) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * 全站总开关
     * @return is_show值，缺省为1
     */
    public static int getQuanzhanShow() {
        int defaultValue = 1;
        // Looked up through HomeABTestController's cached aliases rather than AbTestCache, unlike
        // the other switches here.
        ABTestAlias ab = HomeABTestController.getInstance().getCachedAlias(QUANZHAN_ALIAS);
        if (ab != null && ab.getVars() != null) {
            HashMap<String, Object> vars = ab.getVars();
            try {
                return Integer.valueOf(vars.get("is_show").toString());
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * 全站开关是否开启
     * @return true:开启
     */
    public static boolean isQuanzhanEnabled() {
        // Any value other than 1, including a parsed 0 or 2, counts as disabled; a missing alias
        // gives the default 1 and so counts as enabled.
        return getQuanzhanShow() == 1;
    }

    public static boolean isAbInfoAvailable(List<AbInfo> abInfoList) {
        return true;
    }

    /**
     * 我的订单AB开关
     */
    public static ABTestAlias getMyOrderAlias() {
        return AbTestCache.getAlias(AppContextHolder.getContext(), MY_ORDER_ALIAS);
    }

    /**
     * 是否启用我的订单功能
     * @return is_show值，缺省为1
     */
    public static int getMyOrderShow() {
        int defaultValue = 1;
        ABTestAlias ab = getMyOrderAlias();
        if (ab != null && ab.getVars() != null) {
            HashMap<String, Object> vars = ab.getVars();
            try {
                // Same parsing as the privacy switch: any integer is returned as it is, negatives
                // included, and an absent or non-numeric value falls back to 1.
                return Integer.valueOf(vars.get("is_show").toString());
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static ABTestAlias getTaobaoTabVideoAlias() {
        return AbTestCache.getAlias(AppContextHolder.getContext(), TAOBAO_TAB_VIDEO_ALIAS);
    }

    /**
     * 是否显示淘宝tab视频
     * @return is_show值，缺省为1
     */
    public static int getTaobaoTabVideoShow() {
        int defaultValue = 1;
        ABTestAlias ab = getTaobaoTabVideoAlias();
        if (ab != null && ab.getVars() != null) {
            HashMap<String, Object> vars = ab.getVars();
            try {
                // A value with surrounding spaces such as " 0" fails Integer.valueOf and falls
                // back to 1.
                return Integer.valueOf(vars.get("is_show").toString());
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
