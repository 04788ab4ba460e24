/*
 * Server response wrapper whose data field carries the PrivacyPolicyEntity payload on top of
 * BaseResponseEntity.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

/**
 * @功能描述: 服务端返回
 */
@Keep
public class PrivacyPolicyInfo extends BaseResponseEntity {

    private PrivacyPolicyEntity data;

    public PrivacyPolicyEntity getData() {
        return data;
    }

    public void setData(PrivacyPolicyEntity data) {
        this.data = data;
    }
}
