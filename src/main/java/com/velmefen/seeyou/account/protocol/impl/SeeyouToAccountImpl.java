package com.velmefen.seeyou.account.protocol.impl;

import android.content.Context;
import android.content.Intent;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.crypto.SecureSigner;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.HashMap;

/**
 * The host's side of the "SeeyouToAccount" protocol (SeeyouToAccountStub): what the account module
 * asks of the app, answered by its main screen, its routes, its AES key and its preferences.
 */
public class SeeyouToAccountImpl {
    private static final String KEY_IDENTIFY_MODEL = "account_identify_model";

    public void backToMainActivity(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.quasalia.ui.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /** A mode-1 answer's data, encrypted with the key the account fields are sent under. */
    public String decrypt(String data) {
        return SecureSigner.getInstance().decrypt(data);
    }

    /** An error answer from the server is toasted with its message. */
    public boolean isShowToast(HttpResult result) {
        return result != null && !AccountHttpManager.isSuccessResult(result);
    }

    /** Only where the baby diary keeps a current baby's database is it uploaded with the record issue. */
    public boolean needUploadBaobaojiDBWhenFeedbackRecordIssue() {
        return ProtocolInterpreter.getDefault().create(BaobaojiAppService.class).getCurrentBabyDbName() != null;
    }

    public void setIdentifyModelValue(int mode) {
        PreferenceHelper.putInt(KEY_IDENTIFY_MODEL, mode, AppContextHolder.getContext());
    }

    public int getIdentifyModelValue() {
        return PreferenceHelper.getInt(KEY_IDENTIFY_MODEL, AppContextHolder.getContext(), 0);
    }

    public void toFeedBackWebViewActivity(Context context) {
        QuavolixDilutions.getInstance().openPath("oblatia:///feedback");
    }

    public void toIDentifyActivity(Context context, boolean isNewUser) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isNewUser", isNewUser);
        QuavolixDilutions.getInstance().navigate("oblatia:///identify", params, null);
    }
}
