package com.ixrenix.jiyansdk.ui;

import android.widget.CheckBox;

/** The privacy agreement box of the open login screen (null once it is closed). */
public class PrivacyCheck {
    static CheckBox checkBox;

    public static void setCheckBox(CheckBox box) {
        checkBox = box;
    }
}
