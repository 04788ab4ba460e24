/*
 * One status field; its default 0 equals FAIL until it is set to SUCCESS.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

@Keep
public class CallbackH5Entity {
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;
    public int status;// 1:成功   0：失败
}
