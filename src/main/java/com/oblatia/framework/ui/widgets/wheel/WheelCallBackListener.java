package com.oblatia.framework.ui.widgets.wheel;

/**
 * Result of a wheel dialog: the selected index of each wheel, left to right (none for cancel).
 * onSelected and onCancel report through onCallBack unless overridden.
 */
public abstract class WheelCallBackListener {
    public void onCallBack(int... indexes) {
    }

    public void onSelected(int left, int right) {
        onCallBack(left, right);
    }

    public void onCancel() {
        onCallBack();
    }
}
