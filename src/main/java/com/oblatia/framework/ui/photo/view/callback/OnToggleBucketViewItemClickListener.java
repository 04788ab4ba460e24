package com.oblatia.framework.ui.photo.view.callback;

import com.oblatia.framework.ui.photo.model.BucketModel;

/** An album was picked in the album list. */
public interface OnToggleBucketViewItemClickListener {
    void onItemClick(BucketModel model);
}
