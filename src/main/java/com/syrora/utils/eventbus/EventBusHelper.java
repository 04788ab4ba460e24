package com.syrora.utils.eventbus;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 委托类
 * 代理 EventBus 的注册/反注册/发送Event操作
 */
public class EventBusHelper {

    private static EventBusHelper instance;

    private EventBusHelper() {

    }

    public static EventBusHelper getInstance() {
        if (null == instance) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    /**
     * usage.
     * <pre>{@code
     * EventBusHelper.registerEventBus(context);
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * EventBusHelper.registerEventBus(context);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code EventBusHelper.java -> registerEventBus()}</p>
     */
    public static void registerEventBus(Context context) {
        // EventBus throws when a subscriber is registered twice. The check makes repeated calls
        // from the same page harmless.
        if (!EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().register(context);
        }
    }

    /**
     * usage.
     * <pre>{@code
     * EventBusHelper.unRegisterEventBus(context);
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * EventBusHelper.unRegisterEventBus(context);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code EventBusHelper.java -> unRegisterEventBus()}</p>
     */
    public static void unRegisterEventBus(Context context) {
        EventBus.getDefault().unregister(context);
    }

    public void post(Object object) {
        EventBus.getDefault().post(object);
    }

    /**
     * usage.
     * <pre>{@code
     * getInstance().postBooleanTip(tip);
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * getInstance().postBooleanTip(tip);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code EventBusHelper.java -> postBooleanTip()}</p>
     */
    public void postBooleanTip(String tip) {
        // Both post helpers send a one-entry HashMap, so subscribers tell these events apart only
        // by the key and the value type.
        Map<String, Boolean> map = new HashMap<>(1);
        map.put(tip, true);
        EventBus.getDefault().post(map);
    }

    /**
     * usage.
     * <pre>{@code
     * getInstance().postMapData(key, obj);
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * getInstance().postMapData(key, obj);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code EventBusHelper.java -> postMapData()}</p>
     */
    public void postMapData(String key, Object obj) {
        // The key may carry any value, including null. Subscribers must cast the value they
        // expect.
        Map<String, Object> map = new HashMap<>(1);
        map.put(key, obj);
        EventBus.getDefault().post(map);
    }

}
