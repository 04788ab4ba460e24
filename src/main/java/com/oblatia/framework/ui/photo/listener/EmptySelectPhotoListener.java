/*
 * Implements OnSelectPhotoListener with empty bodies for cancel, selected-photo results and
 * compressed-path results, so calling any of these three callbacks on it has no effect.
 */
package com.oblatia.framework.ui.photo.listener;

import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.List;

public class EmptySelectPhotoListener implements OnSelectPhotoListener {
    @Override
    public void onCancel() {

    }

    @Override
    public void onResultSelect(List<PhotoModel> photos) {

    }

    @Override
    public void onResultSelectCompressPath(List<String> compressPaths) {

    }
}
