/*
 * Wraps the phone and cash response: the BaseResponseEntity fields plus a UserPhoneAndCashEntity
 * payload in data, whose code is read through that entity's checks.
 */
package com.quasalia.entity.withdrawal;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseEntity;

/**
 * @Description 用户是否绑定手机以及提现信息返回实体
 */
@Keep
public class UserPhoneAndCashData extends BaseResponseEntity {

    /**
     * 响应数据
     */
    private UserPhoneAndCashEntity data;

    public UserPhoneAndCashEntity getData() {
        return data;
    }

    public void setData(UserPhoneAndCashEntity data) {
        this.data = data;
    }
}
