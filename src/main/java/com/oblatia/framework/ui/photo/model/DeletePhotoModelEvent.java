package com.oblatia.framework.ui.photo.model;

/** A photo was removed from the selection in the picker. */
public class DeletePhotoModelEvent {
    public final PhotoModel photoModel;

    public DeletePhotoModelEvent(PhotoModel photoModel) {
        this.photoModel = photoModel;
    }
}
