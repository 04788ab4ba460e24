/*
 * Records one pop-up ad display: an Id, the time it was shown as a long, and a manual show flag,
 * which stay null, 0 and false until set.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * 弹出广告的展示记录
 */
public class PopAdShowRecord implements Serializable {

    private static final long serialVersionUID = 2100054820631741185L;

    private String Id;

    /**
     * 手动设置是否显示
     */
    private boolean isAgainstShow;

    public String getId() {
        return Id;
    }

    /**
     * 广告的弹出时间
     */
    private long showTime;

    public long getShowTime() {
        return showTime;
    }

    /**
     * The accessor names make the bean property againstShow, not isAgainstShow.
     */
    public boolean isAgainstShow() {
        return isAgainstShow;
    }

    public void setAgainstShow(boolean isAgainstShow) {
        this.isAgainstShow = isAgainstShow;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

}
