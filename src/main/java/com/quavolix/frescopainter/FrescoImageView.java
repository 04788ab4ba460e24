package com.quavolix.frescopainter;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The painter's image view: a SimpleDraweeView that keeps the listener its next controller gets.
 */
public class FrescoImageView extends SimpleDraweeView implements IFrescoImageView {
    private ControllerListener controllerListener;

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setControllerListener(ControllerListener listener) {
        controllerListener = listener;
    }

    @Override
    public ControllerListener getControllerListener() {
        return controllerListener;
    }
}
