package com.oblatia.framework.watcher;

import com.oblatia.sdk.common.watcher.ActivityWatcher;

/** The base of the task watcher: the activities' lifecycle events of ActivityWatcher. */
@Deprecated
public class TaskWatcherBase extends ActivityWatcher {
}
