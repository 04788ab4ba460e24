/*
 * Holds one list of BucketModel entries that starts as an empty ArrayList; getBuckets returns that
 * same list object, so callers share it and can change it.
 */
package com.oblatia.framework.ui.photo.manager;

import com.oblatia.framework.ui.photo.model.BucketModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹管理器
 */
public class BucketStore {
    private List<BucketModel> buckets = new ArrayList<>();

    public BucketStore() {}

    public List<BucketModel> getBuckets() {
        return buckets;
    }

    /**
     * Replaces the held reference with the caller's list rather than copying it, so a null
     * argument makes getBuckets return null.
     */
    public void setBuckets(List<BucketModel> buckets) {
        this.buckets = buckets;
    }

}
