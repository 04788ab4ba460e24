package com.quavolix.crsdk.view;

import android.view.View;

import com.quavolix.crsdk.model.CRModel;

/**
 * An ad view controller: it makes its view, which getView hands to the place that shows it.
 */
public abstract class BaseView {
    public abstract View getView();

    /** Shows the ad; views that show one ad at a time take it here. */
    public void show(CRModel model) {
    }
}
