/*
 * Opens the login screen through RouteUtil.switchToLogin overloads that differ in request code,
 * source and register flag, or runs LoginManager's login flow and relays its outcome to a
 * listener.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.quasalia.ui.account.callback.ILoginResult;
import com.quasalia.ui.login.LoginManager;
import com.quasalia.utils.RouteUtil;
import com.talvotix.callback.ISyroRaLoginListener;
import com.talvotix.callback.ProtocolCallBack;
import com.oblatia.framework.summer.Protocol;

@Protocol("SwitchLoginFunction")
public class SwitchToLoginImp {
	public void switchToLoginActivity(Activity activity, boolean registNow){
		// Passes request code 0 and an empty source under the come_from key.
		RouteUtil.switchToLogin(activity,registNow,0, "come_from","", "",-1);
	}

	public void switchToLoginActivity(Activity activity, String comeFrom, boolean registNow, int requestCode, String statusBarTransparent, ProtocolCallBack callback){
		// The only overload that passes a status bar value and 14 as the final argument.
		RouteUtil.switchToLogin(activity,registNow,requestCode, "come_from",comeFrom, statusBarTransparent,14);
	}

	public void switchToLoginActivity(Activity activity, String comeFrom, int requestCode){
		// Always asks for login and never for registration.
		RouteUtil.switchToLogin(activity,false,requestCode, "come_from",comeFrom, "",-1);
	}

	public void switchToLoginActivity(Activity activity, ISyroRaLoginListener listener) {
		LoginManager.getInstance().login(activity, new ILoginResult() {
			@Override
			public void onFinish(String from) {
				if (listener != null) {
					listener.onSuccess();
				}
			}

			@Override
			public void onFail() {
				if (listener != null) {
					listener.onFail();
				}
			}

			@Override
			public void onStart() {}
		}, SwitchToLoginImp.class.getSimpleName());
	}
}
