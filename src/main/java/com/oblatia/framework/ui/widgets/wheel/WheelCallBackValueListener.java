package com.oblatia.framework.ui.widgets.wheel;

/** Result of a wheel dialog as the selected values, left to right (none for cancel). */
public interface WheelCallBackValueListener {
    void onCallBack(String... values);
}
