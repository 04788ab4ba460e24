/*
 * Sends analytics events through MobclickAgent from one shared EventUtils instance. trackEvent
 * sends a bare event id. trackEventWithSource either does the same or attaches the caller's source
 * string, depending on Type. Every method first lets PatchProxy handle the call through
 * changeQuickRedirect and skips its own body when that succeeds.
 */
package com.oblatia.ecobase.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件上报
 */
public class EventUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static EventUtils instance;

    public static EventUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8998, new Class[0], EventUtils.class);
        if (result.isSupported) {
            return (EventUtils) result.result;
        }
        // Double-checked creation: the unlocked test avoids taking the class lock once the
        // instance exists, and the second test inside the lock stops two threads that both saw
        // null from each creating an instance.
        if (instance == null) {
            synchronized (EventUtils.class) {
                if (instance == null) {
                    instance = new EventUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 上报事件
     *
     * @param context
     * @param id
     */
    public void trackEvent(Context context, String id) {
        if (!PatchProxy.proxy(new Object[]{context, id}, this, changeQuickRedirect, false, 8999, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            MobclickAgent.onEvent(context, id);
        }
    }

    /**
     * 上报事件，记录来源
     *
     * @param context
     * @param id
     * @param from
     */
    public void trackEventWithSource(Context context, String id, Type type, String from) {
        if (!PatchProxy.proxy(new Object[]{context, id, type, from}, this, changeQuickRedirect, false, 9000, new Class[]{Context.class, String.class, Type.class, String.class}, Void.TYPE).isSupported) {
            context = context.getApplicationContext();
            Map<String, String> map = new HashMap<String, String>();
            // A null type makes this switch throw NullPointerException. With FROM the map holds
            // one entry, the source label key mapped to from, so from "home" is sent as a
            // single-entry map with value home; with NOTHING the map is built but not sent.
            switch (type) {
                case NOTHING:
                    MobclickAgent.onEvent(context, id);
                    break;
                case FROM:
                    map.put("来源", from);
                    MobclickAgent.onEvent(context, id, map);
                    break;
            }
        }
    }

    /**
     * 事件上传类型
     */
    public enum Type {
        NOTHING,
        FROM;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
