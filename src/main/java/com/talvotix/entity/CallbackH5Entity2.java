/*
 * Uses the same status codes as CallbackH5Entity and adds a free-form data string.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

@Keep
public class CallbackH5Entity2 {
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;
    public int status;// 1:成功   0：失败
    public String data;
}
