package com.quavolix.ecoflowtaskview.model;

import java.io.Serializable;
import java.util.List;

/**
 * The browse tasks that the coin server configures: for each, its key and id, type and mode, the
 * seconds to browse, the times left, and when the current run started.
 */
public class TaskListModel implements Serializable {
    public List<BeanTaskModel> browse_configs;

    public static class BeanTaskModel implements Serializable {
        public String task_key;
        public int task_id;
        public int type;
        public int task_mode;
        public int operate_task_status;
        public int count_down;
        public int remain_count;
        public long start_at;
    }
}
