package com.oblatia.eventindex2;

import com.oblatia.app.common.controller.StatisticsController;
import com.oblatia.framework.abtest2.ABTestBase;
import com.oblatia.framework.abtest2.ABTestConfig;
import com.oblatia.framework.abtest2.ABTestEntry;
import com.oblatia.framework.abtest2.ABTestInfo;
import com.oblatia.framework.abtest2.ABTestSubject;
import com.oblatia.framework.abtest2.ABTestUpdateRequest;
import com.oblatia.framework.statistics.GaController;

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
public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class. It is filled once in the static block and only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<Class<?>, SubscriberInfo>();

    static {
        // The true flag asks EventBus to also check superclasses. The method names must match the
        // subscriber's real methods, because EventBus looks them up by name and event type.
        putSubscriberInfo(new SimpleSubscriberInfo(GaController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAppForgroundEvent", ABTestInfo.class),
            new SubscriberMethodInfo("onAppBackgroundEvent", ABTestBase.class),
            new SubscriberMethodInfo("onUIVisibleEvent", ABTestUpdateRequest.class),
            new SubscriberMethodInfo("onFragmentVisibleEvent", ABTestEntry.class),
            new SubscriberMethodInfo("onFragmentGoneEvent", ABTestSubject.class),
        }));

        // Entries above have no thread mode, so EventBus uses its default; this one is delivered
        // on the main thread.
        putSubscriberInfo(new SimpleSubscriberInfo(StatisticsController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDoorEvent", ABTestConfig.class, ThreadMode.MAIN),
        }));

    }

    private static void putSubscriberInfo(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes not listed return null, so EventBus falls back to its reflective lookup for
        // them.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
