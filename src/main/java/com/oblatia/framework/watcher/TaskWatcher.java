/*
 * Deprecated subclass of TaskWatcherBase whose create, destroy and stop callbacks each pass the
 * WatcherEvent straight to the base class and add nothing.
 */
package com.oblatia.framework.watcher;

import com.oblatia.sdk.common.watcher.WatcherEvent;

@Deprecated
public class TaskWatcher extends TaskWatcherBase {
    @Override
    public void onCreate(WatcherEvent event) {
        super.onCreate(event);
    }

    @Override
    public void onDestroy(WatcherEvent event) {
        super.onDestroy(event);
    }

    @Override
    public void onStop(WatcherEvent event) {
        super.onStop(event);
    }
}
