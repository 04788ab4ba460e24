/*
 * Public status flag, numeric code, message and data string, with no accessors.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

@Keep
public class FhWebCallbackData {
    public boolean status;
    public int code;
    public String msg;
    public String data;
}
