package com.syrora.ui.newuserwelfare.model.impl;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.NewUserWelfareEntity;
import com.syrora.entity.NewUserWelfareValidateEntity;
import com.syrora.http.MainHttpClient;
import com.syrora.ui.newuserwelfare.model.INewUserWelfareModel;

/**
 * Every method passes its arguments unchanged to the MainHttpClient singleton. Nothing is checked,
 * cached or retried here.
 */
public class NewUserWelfareModelImpl implements INewUserWelfareModel {
    @Override
    public void loadWelfare(String code, ResponseListener<NewUserWelfareEntity> listener) {
        // A null code or listener is handed on as is; how it is treated is up to MainHttpClient.
        MainHttpClient.getInstance().loadNewUserWelfare(code, listener);
    }

    @Override
    public void validateWelfare(String welfareId, String inputText, ResponseListener<NewUserWelfareValidateEntity> listener) {
        MainHttpClient.getInstance().validateNewUserWelfare(welfareId, inputText, listener);
    }

    @Override
    public void loadWelfareByType(int DataSourceOption, String requestId, ResponseListener<NewUserWelfareEntity> listener) {
        MainHttpClient.getInstance().loadNewUserWelfareByType(DataSourceOption, requestId, listener);
    }
}
