/*
 * Response wrapper for the user asset query: the status fields inherited from BaseResponseEntity
 * plus a UserAssetInfoEntity payload held in data.
 */
package com.quasalia.entity.withdrawal;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseEntity;

/**
 * @Description 用户资产信息返回数据实体
 */
@Keep
public class UserAssetInfoData extends BaseResponseEntity {

    /**
     * 响应数据
     */
    private UserAssetInfoEntity data;


    public UserAssetInfoEntity getData() {
        return data;
    }

    public void setData(UserAssetInfoEntity data) {
        this.data = data;
    }
}
