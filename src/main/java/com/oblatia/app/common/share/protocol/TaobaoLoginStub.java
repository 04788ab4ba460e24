package com.oblatia.app.common.share.protocol;

import android.content.Context;

import com.oblatia.framework.share.sdk.taobao.TaobaoLoginCallback;
import com.oblatia.framework.share.sdk.taobao.TaobaoSessionModel;
import com.oblatia.framework.summer.ProtocolShadow;

/**
 * Taobao login through the app's "ShareTaobaoLogin" protocol: the signed-in user, login and logout.
 */
@ProtocolShadow("ShareTaobaoLogin")
public interface TaobaoLoginStub {
    TaobaoSessionModel getCurrentUser();

    void login(Context context, TaobaoLoginCallback callback);

    void logout(Context context, TaobaoLoginCallback callback);
}
