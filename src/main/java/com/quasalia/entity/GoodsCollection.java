/*
 * Records whether one product is collected, identifying it by channel, Unid and ProId strings,
 * with location naming the screen the action came from.
 */
package com.quasalia.entity;

/**
 * Description:标记收藏商品
 */
public class GoodsCollection {
    private static final long serialVersionUID = -6103820442695577345L;
    /*
    直接是商品的渠道
    */
    private String Channel;
    /*
    直接是商品的Unid
    */
    private String Unid;
    /*
    直接是商品的ProId
    */
    private String ProId;
    /**
     * 1:列表 2:详情 3:Feeds流 4:资讯 5:活动
     */
    private String location;
    /**
     * Starts false until setCollected(true) is called.
     */
    private boolean collected;

    public String getChannel() {
        return Channel;
    }

    public String getLocation() {
        return location;
    }

    public String getProId() {
        return ProId;
    }

    public String getUnid() {
        return Unid;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setChannel(String channel) {
        // The parameter is lower-case, so this plain assignment reaches the capitalized field; if
        // the parameter were renamed Channel, the line would assign the parameter to itself.
        Channel = channel;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProId(String proId) {
        ProId = proId;
    }

    public void setUnid(String unid) {
        Unid = unid;
    }
}
