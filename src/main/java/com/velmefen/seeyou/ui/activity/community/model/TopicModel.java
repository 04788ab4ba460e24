package com.velmefen.seeyou.ui.activity.community.model;

import java.io.Serializable;

/** A community topic as a detail page's bottom bar shows it: praise, hug, favorite and comment counts. */
public class TopicModel implements Serializable {
    /** 1 once the user praised the topic. */
    public int has_praise;
    public int praise_num;
    public boolean hugged;
    public long hug_num;
    public boolean is_favorite;
    public long favorite_num;
    /** The comment count, as text. */
    public String total_review;
    /** 1 when comments are closed. */
    public int is_close_comment;
}
