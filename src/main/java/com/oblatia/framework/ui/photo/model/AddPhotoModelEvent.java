package com.oblatia.framework.ui.photo.model;

/** A photo was added to the selection (e.g. from the camera). */
public class AddPhotoModelEvent {
    public final PhotoModel photoModel;

    public AddPhotoModelEvent(PhotoModel photoModel) {
        this.photoModel = photoModel;
    }
}
