package com.oblatia.framework.ui.photo.listener;

import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.List;

/** Told what the user picked: the pictures, then their compressed copies; or that nothing was. */
public interface OnSelectPhotoListener {
    void onResultSelect(List<PhotoModel> list);

    default void onResultSelectCompressPath(List<String> compressPaths) {
    }

    default void onCancel() {
    }
}
