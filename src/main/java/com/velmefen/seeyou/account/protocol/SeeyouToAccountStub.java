package com.velmefen.seeyou.account.protocol;

import android.content.Context;

import com.oblatia.framework.summer.ProtocolShadow;
import com.oblatia.sdk.common.http.HttpResult;

/** The calls that the account module makes to the host app, under the protocol name "SeeyouToAccount". */
@ProtocolShadow("SeeyouToAccount")
public interface SeeyouToAccountStub {
    void backToMainActivity(Context context);

    String decrypt(String data);

    boolean isShowToast(HttpResult result);

    boolean needUploadBaobaojiDBWhenFeedbackRecordIssue();

    void setIdentifyModelValue(int mode);

    int getIdentifyModelValue();

    void toFeedBackWebViewActivity(Context context);

    /** Opens the identity choice; isNewUser when a new account still has to pick one. */
    void toIDentifyActivity(Context context, boolean isNewUser);
}
