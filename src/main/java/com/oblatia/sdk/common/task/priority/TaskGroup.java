package com.oblatia.sdk.common.task.priority;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The submitted and unfinished tasks of one tag. */
public class TaskGroup {
    public final List<PriorityTaskEntry> entries = new CopyOnWriteArrayList<>();
}
