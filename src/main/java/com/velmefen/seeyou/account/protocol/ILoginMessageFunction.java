package com.velmefen.seeyou.account.protocol;

import android.content.Context;

import com.oblatia.framework.summer.ProtocolShadow;

/** The push service's side of a logout: the user's alias is removed. */
@ProtocolShadow("LoginMessageFunction")
public interface ILoginMessageFunction {
    void unsetAlias(Context context, String alias, String type);
}
