package com.syrora.ui.newuserwelfare.model.impl;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.NewUserWelfareEntity;
import com.syrora.entity.NewUserWelfareValidateEntity;
import com.syrora.http.FhApiRequestManager;
import com.syrora.ui.newuserwelfare.model.INewUserWelfareModel;

/**
 * Every method passes its arguments unchanged to the FhApiRequestManager singleton. Nothing is checked,
 * cached or retried here.
 */
public class NewUserWelfareModelImpl implements INewUserWelfareModel {
    @Override
    public void loadWelfare(String code, ResponseListener<NewUserWelfareEntity> listener) {
        // A null code or listener is handed on as is; how it is treated is up to FhApiRequestManager.
        FhApiRequestManager.getSharedInstance().getNewUserWelfareByNum(code, listener);
    }

    @Override
    public void validateWelfare(String welfareId, String inputText, ResponseListener<NewUserWelfareValidateEntity> listener) {
        FhApiRequestManager.getSharedInstance().validateNewUserWelfare(welfareId, inputText, listener);
    }

    @Override
    public void loadWelfareByType(int DataSourceOption, String requestId, ResponseListener<NewUserWelfareEntity> listener) {
        FhApiRequestManager.getSharedInstance().getNewUserWelfare(DataSourceOption, requestId, listener);
    }
}
