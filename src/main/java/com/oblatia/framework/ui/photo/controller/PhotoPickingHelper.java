/*
 * Holds one static entry point that takes a finish listener, an original-image flag and one
 * selected photo, and does no work with them.
 */
package com.oblatia.framework.ui.photo.controller;

import com.oblatia.framework.ui.photo.model.PhotoModel;

public final class PhotoPickingHelper {
    public static void dispatchFinish(PhotoController.OnFinishPickingListener listener, boolean originImage, PhotoModel selectedPhoto) {
    }
}
