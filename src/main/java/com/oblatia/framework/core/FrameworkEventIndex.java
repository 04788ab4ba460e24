package com.oblatia.framework.core;

import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.abtest2.ABTestVersion;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index.
 */
public class FrameworkEventIndex implements SubscriberInfoIndex {
    /**
     * Written only by the static block and read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<Class<?>, SubscriberInfo>();

    static {
        // The superclass check is on. onMainEvent is delivered on the main thread, so its body may
        // touch views.
        putSubscriberInfo(new SimpleSubscriberInfo(FrameworkActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMainEvent", ABTestVersion.class, ThreadMode.MAIN),
        }));

    }

    private static void putSubscriberInfo(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes not listed return null, letting EventBus use reflection for them.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
