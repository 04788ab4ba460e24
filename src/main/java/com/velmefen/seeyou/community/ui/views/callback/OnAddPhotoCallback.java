/*
 * Receives the photo row's user actions: AddPhotoAdapter reports taps, deletes and long presses,
 * and PhotoSortHelper reports the new order after each drag step.
 */
package com.velmefen.seeyou.community.ui.views.callback;

import android.view.View;

import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.List;

public interface OnAddPhotoCallback {
    void onAddClicked();

    void onPhotoDeleted(int position, List<PhotoModel> photoModels, String url);

    void onItemLongPressed();

    void onPhotoClicked(View view, int position);

    void onPhotosReordered(List<PhotoModel> photos);
}
