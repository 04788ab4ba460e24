package com.quavolix.pregnancy.configs;

import java.io.Serializable;

/** A community topic as an image preview shows it: its id and page, and its praise and comment counts. */
public class CommunityConfig implements Serializable {
    public int id;
    public String url;
    public boolean isShowCommentAndPraise;
    /** 1 when the user has praised the topic, else 0. */
    public int hasPraise;
    public int praiseNum;
    public int commentNum;
}
