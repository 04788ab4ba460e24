package com.oblatia.ecobase.manager;

import com.oblatia.app.common.model.SignResultModel;

/** The result of the user's last sign-in in this run. */
public class SignDataManager {
    private static final SignDataManager instance = new SignDataManager();
    private SignResultModel signResult;

    public static SignDataManager getInstance() {
        return instance;
    }

    public void saveSignResult(SignResultModel result) {
        this.signResult = result;
    }
}
