/*
 * Serializable TimeEntity subclass that adds one PbRecommand, set and read through plain
 * accessors.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 缓存实体类集合
 */
public class CacheTimeAndDataInfo extends TimeEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fixed UID keeps earlier serialized instances readable after fields change.
     */
    private static final long serialVersionUID = -2801528768636605659L;

    private PbRecommand pbRecommand;

    public PbRecommand getPbRecommand() {
        return pbRecommand;
    }

    public void setPbRecommand(PbRecommand pbRecommand) {
        this.pbRecommand = pbRecommand;
    }
}
