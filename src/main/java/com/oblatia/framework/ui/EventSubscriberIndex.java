/*
 * Supplies EventBus with a precomputed subscriber index. It is a static map from each subscriber
 * class to the names, event types and thread modes of its handler methods, so EventBus can read
 * them from this table. The static block fills the map once when the class loads, and
 * getSubscriberInfo is afterwards a plain lookup.
 */
package com.oblatia.framework.ui;

import com.oblatia.framework.ui.codepush.PatchProducer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Written only by putIndex during static initialization and only read after that.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every entry passes true as the second SimpleSubscriberInfo argument, which tells
        // EventBus to also check the subscriber's superclass. ThreadMode.MAIN delivers each event
        // on the Android main thread. Each method name and event type must match a method declared
        // on that class with exactly that parameter. If either is renamed without updating the
        // entry, EventBus fails when it resolves the method.
        putIndex(new SimpleSubscriberInfo(com.oblatia.framework.ui.video2.BaseVideoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetChangeEvent", com.oblatia.framework.ui.event.IntHolder.class, ThreadMode.MAIN),
        }));

        // EventBus dispatches by event type, so each posted ABTestBase reaches
        // onAppBackgroundEvent and each ABTestUpdateRequest reaches onUIVisibleEvent.
        putIndex(new SimpleSubscriberInfo(com.oblatia.framework.ui.views.FloatViewUtil.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAppBackgroundEvent", com.oblatia.framework.abtest2.ABTestBase.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUIVisibleEvent", com.oblatia.framework.abtest2.ABTestUpdateRequest.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.oblatia.framework.ui.photo.ReviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPhotoEditCompleteEvent", com.oblatia.framework.ui.photo.k.PhotoLabel.class, ThreadMode.MAIN),
        }));

        // FloatViewUtil above also subscribes ABTestBase. When both are registered, one post of
        // that event reaches the onAppBackgroundEvent of both classes.
        putIndex(new SimpleSubscriberInfo(com.oblatia.framework.ui.ball.FloatBallManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAppBackgroundEvent", com.oblatia.framework.abtest2.ABTestBase.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAppForgroundEvent", com.oblatia.framework.abtest2.ABTestInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onModuleEvent", com.oblatia.app.common.event.NamedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.oblatia.framework.ui.photo.PhotoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinishPicking", com.oblatia.framework.ui.photo.controller.PhotoController.FinishPickingEvent.class, ThreadMode.MAIN),
        }));

        // One subscriber with three handlers for three unrelated event types, all delivered on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(com.oblatia.framework.ui.webview.WebViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSkinUpdateEvent", com.oblatia.framework.skin.SkinUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", com.oblatia.app.common.event.ResultHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWebViewEvent", com.oblatia.framework.ui.webview.WebViewEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.oblatia.framework.ui.audio.SeekAudioView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetChangeEvent", com.oblatia.framework.ui.event.IntHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.oblatia.framework.ui.base.VelmefenActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSkinUpdateEvent", com.oblatia.framework.skin.SkinUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.oblatia.framework.ui.video2.VideoOperateLayout.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVideoSreenEvent", com.oblatia.framework.ui.video2.VideoSreenEvent.class, ThreadMode.MAIN),
        }));

        // PhotoActivity is listed a second time with the same method. putIndex keys by class, so
        // this entry replaces the earlier one, and lookups return the same content either way.
        putIndex(new SimpleSubscriberInfo(com.oblatia.framework.ui.photo.PhotoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinishPicking", com.oblatia.framework.ui.photo.controller.PhotoController.FinishPickingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.oblatia.framework.ui.video2.VideoScreenManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVideoSreenEvent", com.oblatia.framework.ui.video2.VideoSreenEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.oblatia.framework.ui.audio.BaseAudioView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetChangeEvent", com.oblatia.framework.ui.event.IntHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PatchProducer.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onZipEvent", com.oblatia.framework.ui.zip.ZipEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // HashMap.put overwrites, so when one subscriber class appears twice, its later entry
        // wins.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any class not listed yields null, which EventBus treats as having no index entry for
        // that class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
