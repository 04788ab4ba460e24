/*
 * Response wrapper that adds a UserBindingEntity payload, reached through getData, to what
 * BaseResponseInfo provides.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserBindingInfo extends BaseResponseInfo implements Serializable{

    private static final long serialVersionUID = -916982871829246322L;

    private UserBindingEntity data;

    public UserBindingEntity getData() {
        return data;
    }

    public void setData(UserBindingEntity data) {
        this.data = data;
    }
}
