package com.quavolix.pregnancy.callbacks;

import android.widget.CompoundButton;

/** What the image preview's bars report to the screen that shows them. */
public interface PreviewImageCallback {
    void onBack();

    void onFinish();

    void onDelete();

    void onReady();

    void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
}
