/*
 * Abstract callback whose onMediaLoaded receives a status, a finish flag, photo, video and bucket
 * lists, and a BucketStore; the default body ignores them all.
 */
package com.oblatia.framework.ui.photo.manager;

import com.oblatia.framework.ui.photo.model.BucketModel;
import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.List;

/**
 * 媒体加载回调
 */
public abstract class QuavoLixMediaLoadCallback {

    public void onMediaLoaded(int status, boolean finish, List<PhotoModel> photos, List<PhotoModel> videos, List<BucketModel> buckets, BucketStore bucketStore) {}

}
