/*
 * A response wrapper that adds an AccountEntity payload, in data, to the fields inherited from
 * BaseResponseInfo; data stays null until it is set or parsed.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;

import java.io.Serializable;

@Keep
public class AccountInfo extends BaseResponseInfo implements Serializable {
    private static final long serialVersionUID = 8506626447641288557L;
    private AccountEntity data;

    public AccountEntity getData() {
        return data;
    }

    public void setData(AccountEntity data) {
        this.data = data;
    }
}
