/*
 * Three phone-binding requests whose results reach the caller only through the given
 * ResponseListener, typed to BindPhoneInfo.
 */
package com.syrora.ui.bindphone.model;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.BindPhoneInfo;

public interface IBindPhoneModel {
    void checkBindPhone(String  phone,ResponseListener<BindPhoneInfo> listener);
    void bindUserPhone(String  phone,String code,ResponseListener<BindPhoneInfo> listener);
    void sendValidationCodeMsg(String  phone,ResponseListener<BindPhoneInfo> listener);
}
