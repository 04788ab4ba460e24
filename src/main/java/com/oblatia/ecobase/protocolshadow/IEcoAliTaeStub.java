/*
 * Declares the login, logout, login-state, add-to-cart dialog, user-nick and activity-result calls
 * that the @ProtocolShadow annotation ties to the name "EcoAliTae". Login and logout report back
 * through a TaeLoginCallback.
 */
package com.oblatia.ecobase.protocolshadow;

import android.app.Activity;
import android.content.Intent;

import com.oblatia.ecobase.listener.TaeLoginCallback;
import com.oblatia.ecobase.model.NotificationDo;
import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("EcoAliTae")
public interface IEcoAliTaeStub {
	void taeLogin(Activity activity, TaeLoginCallback callback);
	void taeLogout(Activity activity, TaeLoginCallback callback);
	boolean isLogin();
	void showEcoAddToCartDialog(Activity activity, NotificationDo notification);
	String getAlibcUserNick();
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
