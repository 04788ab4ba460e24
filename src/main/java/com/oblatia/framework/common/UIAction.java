package com.oblatia.framework.common;

import android.content.Context;

import java.io.Serializable;

/** Something a dialog does when its button is pressed; travels in an intent. */
public abstract class UIAction implements Serializable {
    public abstract void fire(Context context, Object source);
}
