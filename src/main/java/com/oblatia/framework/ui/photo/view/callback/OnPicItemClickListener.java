package com.oblatia.framework.ui.photo.view.callback;

import com.oblatia.framework.ui.photo.model.PhotoModel;

/** Selection changes in the picker grid, and the request to review the selection. */
public interface OnPicItemClickListener {
    void onSelectClick(PhotoModel model);

    void onDeleteClick(PhotoModel model);

    void onReviewClick();

    default void onItemSelected(PhotoModel model) {
        onSelectClick(model);
    }

    default void onItemUnselected(PhotoModel model) {
        onDeleteClick(model);
    }

    default void onOpenReview() {
        onReviewClick();
    }
}
