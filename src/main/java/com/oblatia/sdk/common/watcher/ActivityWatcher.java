package com.oblatia.sdk.common.watcher;

/** Watches the activities' lifecycle; a subclass overrides the events it needs. */
@Deprecated
public class ActivityWatcher extends ContextWatcher {
    public void onCreate(WatcherEvent event) { }
    public void onStart(WatcherEvent event) { }
    public void onRestart(WatcherEvent event) { }
    public void onResume(WatcherEvent event) { }
    public void onPause(WatcherEvent event) { }
    public void onStop(WatcherEvent event) { }
    public void onDestroy(WatcherEvent event) { }
    public void onFinish(WatcherEvent event) { }
    public boolean onActivityResult(WatcherEvent event) { return false; }
    public void onWindowFocusChanged(WatcherEvent event) { }
    public void onScreenOff() { }
}
