/*
 * Models the sign-in response. Its data is the same NativeTaskSignInfoBean type held as SignInfo
 * in the home response, so one can replace the other directly.
 */
package com.quasalia.entity.task;

import com.quasalia.entity.BaseEntry;

import java.io.Serializable;

/**
 * @Description: Sign in，check in
 */
public class NativeTaskSignInEntry extends BaseEntry implements Serializable{
    private static final long serialVersionUID = -6264599850939264181L;

    private NativeTaskSignInfoBean data;


    public NativeTaskSignInfoBean getData() {
        return data;
    }

    public void setData(NativeTaskSignInfoBean data) {
        this.data = data;
    }


}
