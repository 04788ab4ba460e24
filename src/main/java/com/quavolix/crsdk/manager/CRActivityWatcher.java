/*
 * Drives the community banner's visibility and an optional return-to-main step from activity
 * lifecycle events. On resume it reads the activity from a WeakReference in the event's first
 * argument and posts a CommunityBannerVisibleEvent whose flag depends on the activity's simple
 * class name and the activity stack size. When the app config enables back-to-main, onCreate
 * records the simple name of the first activity created while no name is held. onFinish of an
 * activity with that same name dispatches backToMain and clears the record, so the next create can
 * set it again.
 */
package com.quavolix.crsdk.manager;

import android.app.Activity;
import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.event.CommunityBannerVisibleEvent;
import com.oblatia.app.common.config.AppConfigController;
import com.oblatia.app.common.eventold.LegacyEventDispatcher;
import com.oblatia.framework.common.ActivityStackManager;
import com.oblatia.sdk.common.watcher.ActivityWatcher;
import com.oblatia.sdk.common.watcher.WatcherEvent;
import com.oblatia.sdk.core.StringUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 通过activity的生命周期控制社区浮标的显示状态
 *
 */
public class CRActivityWatcher extends ActivityWatcher {
    private static final String TAG = "CRActivityWatcher";
    /**
     * Empty means no activity is recorded; once set it stays until a finishing activity with a
     * matching simple name clears it in onFinish.
     */
    private String strTempClassName = "";//临时保存的activity的class的名字

    @Override
    public void onCreate(WatcherEvent mWatcherEvent) {
        // Only the first create after a clear is recorded, so later activities never overwrite the
        // pending name.
        if (AppConfigController.getInstance().isBackToMain() && StringUtils.isNull(strTempClassName)) {
            strTempClassName = getSimpleClassName(mWatcherEvent);
        }
    }

    /**
     * Returns "" when the reference was cleared or when reading args[0] as a WeakReference to an
     * Activity throws (printed), so callers can compare the result without null checks.
     */
    private String getSimpleClassName(WatcherEvent mWatcherEvent) {
        try {
            WeakReference weakReference = (WeakReference) mWatcherEvent.args[0];
            if (weakReference.get() != null) {
                return ((Activity) weakReference.get()).getClass().getSimpleName();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    @Override
    public void onStart(WatcherEvent mWatcherEvent) {
    }

    @Override
    public void onResume(WatcherEvent mWatcherEvent) {
        try {
            WeakReference weakReference = (WeakReference) mWatcherEvent.args[0];
            if (weakReference.get() != null) {
                String className = ((Activity) weakReference.get()).getClass().getSimpleName();
                // A count of three or more posts nothing, leaving the banner in whatever state the
                // last event set.
                int count = ActivityStackManager.getActivityCount();
                if (ActivityStackManager.getActivityCount() > 0) {
                    // The count is above zero here, so this branch covers a single-activity stack:
                    // the banner shows only for a class name containing SeeyouActivity.
                    if (count <= 1) {
                        // 1.当前界面不是母婴首页时 在社区入口浮标处发送一条不可见状态的消息
                        if (!className.contains("SeeyouActivity")) {
                            EventBus.getDefault().post(new CommunityBannerVisibleEvent(false));
                        } else {
                            // 2. 当前界面是母婴首页时 在社区入口浮标处发送一条可见状态的消息
                            EventBus.getDefault().post(new CommunityBannerVisibleEvent(true));
                        }
                    } else if (count == 2) {
                        // 3. 当前界面如果不是母婴首页而且堆栈切换界面大于2个, 说明上一个界面是主界面, 此时也需要关闭浮标动画
                        if (!className.contains("MainActivity")) {
                            EventBus.getDefault().post(new CommunityBannerVisibleEvent(false));
                        } else {
                            EventBus.getDefault().post(new CommunityBannerVisibleEvent(true));
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onPause(WatcherEvent mWatcherEvent) {
    }

    @Override
    public void onStop(WatcherEvent mWatcherEvent) {
    }

    @Override
    public void onDestroy(WatcherEvent mWatcherEvent) {

    }

    @Override
    public void onRestart(WatcherEvent mWatcherEvent) {

    }

    @Override
    public void onFinish(WatcherEvent mWatcherEvent) {
        // Read before the config check; it returns "" rather than throwing, so this is harmless
        // when back-to-main is off.
        String className = getSimpleClassName(mWatcherEvent);
        if (AppConfigController.getInstance().isBackToMain()) {
            // Matching is by simple class name only, so any instance of the recorded activity
            // class triggers backToMain when it finishes.
            if (!StringUtils.isNull(strTempClassName) && strTempClassName.equals(className)) {
                WeakReference weakReference = (WeakReference) mWatcherEvent.args[0];
                if (weakReference.get() != null) {
                    // The finishing activity itself is passed as the Context.
                    LegacyEventDispatcher.getInstance().backToMain((Context) weakReference.get());
                }
                // Cleared even when the reference was already gone, so a stale name cannot trigger
                // a later backToMain.
                strTempClassName = "";
            }
        }
    }

    @Override
    public boolean onActivityResult(WatcherEvent mWatcherEvent) {
        // Returns true for every event without inspecting it.
        return true;
    }

    @Override
    public void onWindowFocusChanged(WatcherEvent mWatcherEvent) {
    }

    @Override
    public void onScreenOff() {
    }
}
