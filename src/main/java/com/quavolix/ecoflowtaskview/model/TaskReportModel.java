package com.quavolix.ecoflowtaskview.model;

import java.io.Serializable;

/**
 * One finished browse of a task, as reported to the coin server.
 */
public class TaskReportModel implements Serializable {
    public int task_id;
    public String start_at;
    public String end_at;
}
