package com.oblatia.period.base.model;

import com.oblatia.sdk.common.database.BaseDO;

/** One read feed item: its id and type, and when it was read (ms). */
public class FeedsReadHistoryDO extends BaseDO {
    public int feedsId;
    public int feedsType;
    public long readTime;

    public FeedsReadHistoryDO() {
    }

    public FeedsReadHistoryDO(int feedsId, int feedsType, long readTime) { updateInfo(feedsId, feedsType, readTime); }

    public void updateInfo(int feedsId, int feedsType, long readTime) {
        this.feedsId = feedsId;
        this.feedsType = feedsType;
        this.readTime = readTime;
    }

    public int getId() { return feedsId; }

    public int getType() { return feedsType; }

    public long getReadTime() { return readTime; }
}
