package com.quavolix.frescopainter;

import android.content.Context;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * A drawee view that the painter paints: its hierarchy takes the options, its controller the
 * request, and its controller listener hears of each load.
 */
public interface IFrescoImageView {
    Context getContext();

    GenericDraweeHierarchy getHierarchy();

    DraweeController getController();

    void setController(DraweeController controller);

    void setImageRequest(ImageRequest request);

    void setAspectRatio(float aspectRatio);

    void setPadding(int left, int top, int right, int bottom);

    void setControllerListener(ControllerListener listener);

    ControllerListener getControllerListener();
}
