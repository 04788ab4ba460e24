package com.quavolix.ecoflowtaskview.model;

import java.io.Serializable;

/**
 * A coin task as a page starts it: its key and id, type, seconds to browse, how its award is taken
 * and where finishing leads.
 */
public class UCoinTaskParam implements Serializable {
    private String task_key;
    private int task_id;
    private int type;
    private int count_down;
    private int receive_award_type;
    private String finish_redirect_url;

    public String getTask_key() { return task_key; }
    public int getTask_id() { return task_id; }
    public int getType() { return type; }
    public int getCount_down() { return count_down; }
    public int getReceive_award_type() { return receive_award_type; }
    public String getFinish_redirect_url() { return finish_redirect_url; }
}
