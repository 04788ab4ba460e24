/*
 * Declares three welfare requests whose results arrive through a ResponseListener: load by code,
 * validate an id against input text, and load by an int option with a request id.
 */
package com.syrora.ui.newuserwelfare.model;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.NewUserWelfareEntity;
import com.syrora.entity.NewUserWelfareValidateEntity;

public interface INewUserWelfareModel {
    void loadWelfare(String code, ResponseListener<NewUserWelfareEntity> listener);
    void validateWelfare(String welfareId, String inputText, ResponseListener<NewUserWelfareValidateEntity> listener);
    void loadWelfareByType(int DataSourceOption, String requestId, ResponseListener<NewUserWelfareEntity> listener);
}
