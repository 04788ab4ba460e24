/*
 * Declares login handling, login state, login type name, nickname and avatar calls, tied by
 * @ProtocolShadow to the name "EcoUser".
 */
package com.oblatia.ecobase.protocolshadow;

import android.content.Context;

import com.oblatia.app.common.model.LoginListener;
import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("EcoUser")
public interface IEcoUserStub {
	void handleLogin(Context activity,boolean flag, LoginListener callback);

	boolean isLogin();

	String getLoginTypeName();

	String getNickName();

	String getAvatar();
}
