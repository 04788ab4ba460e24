package com.talvotix.utils;

import android.content.Context;

import com.talvotix.config.AppConfig;
import com.wbtech.ums.UmsAgent;
import com.wbtech.ums.e;
import com.wbtech.ums.g;

/**
 * Ums 统计工具类
 */
public class UmsAgentUtil {

    /**
     * 记录单个自定义事件的触发
     *
     * @param context
     * @param key     事件的Id
     */
    public static void onEvent(final Context context, String key) {
        UmsAgent.onEvent(context, key);
    }

    /**
     * 记录单个自定义事件的触发
     *
     * @param context
     * @param key     事件的Id
     * @param label   自定义标签
     */
    public static void onEvent(final Context context, String key, String label) {
        UmsAgent.onEvent(context, key, label);
    }

    /**
     * 记录单个自定义事件的触发
     *
     * @param context
     * @param key     事件的Id
     * @param label   自定义标签
     * @param index   索引
     */
    public static void onEvent(final Context context, String key, String label, int index) {
        UmsAgent.onEvent(context, key, label, index);
    }

    /**
     * 初始化 Cobub 统计，已登录时绑定用户id
     */
    public static void initCobub(final Context context) {
        // The UMS URL is passed before the send policy, and the user id is bound last.
        UmsAgent.a(context, AppConfig.getInstance().getUmsUrl());
        // 选择发送策略
        UmsAgent.a(context, UmsAgent.SendPolicy.REALTIME);
        Session session = Session.getInstance();
        // A logged-out session binds no id. Call bindUserId after login to attach one.
        if (session.isLogin()) {
            UmsAgent.b(context, session.getUserId());
        }

    }

    /***
     * 设置ums统计的用户id
     *
     * @param context
     */
    public static void bindUserId(final Context context) {
        Session session = Session.getInstance();
        if (session.isLogin()) {
            UmsAgent.b(context, session.getUserId());
        }
    }

    /**
     * 获取手机型号信息
     *
     * @return
     */
    public static String getDeviceInfo() {
        return g.p();
    }

    public static String getSessionId(Context context) {
        return e.j(context);
    }

    public static String getAppKey() {
        return e.b();
    }

    public static String getMac() {
        return g.i();
    }
}
