/*
 * Passes settings actions to a handler that ProtocolInterpreter looks up by class name each time a
 * method runs. All five forwarding methods are fire-and-forget calls through invokeNoResult, each
 * with a distinct integer after the method name. None of them reports failure to its caller,
 * because a missing handler only produces an error log under the "summer" tag.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class IUserSetting extends BaseImpl implements com.talvotix.protocol.IUserSetting {

	/**
	 * The same short name ends the handler class name used by every method below.
	 */
	@Override
	public String getValue() {
		return "UserSettingFunction";
	}

	@Override
	public void checkUpdate(Activity activity) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserSettingFunction");
		if(baseMethod!=null){
			baseMethod.invokeNoResult("checkUpdate",1196865614,activity);
			return;
		}
		Log.e("summer", "not found com.talvotix.protocol.IUserSetting implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void cleanCache(Activity activity) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserSettingFunction");
		if(baseMethod!=null){
			baseMethod.invokeNoResult("cleanCache",1512462982,activity);
			return;
		}
		Log.e("summer", "not found com.talvotix.protocol.IUserSetting implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void loginOut(Activity activity) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserSettingFunction");
		if(baseMethod!=null){
			// loginOut and loginOutMain dispatch to different handler method names with the same
			// Activity argument, so the caller decides which one runs.
			baseMethod.invokeNoResult("loginOut",-1449098854,activity);
			return;
		}
		Log.e("summer", "not found com.talvotix.protocol.IUserSetting implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void loginOutMain(Activity activity) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserSettingFunction");
		if(baseMethod!=null){
			baseMethod.invokeNoResult("loginOutMain",-105159711,activity);
			return;
		}
		Log.e("summer", "not found com.talvotix.protocol.IUserSetting implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void socketLoginResult(int i, String str) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserSettingFunction");
		if(baseMethod!=null){
			// The int and the String are forwarded in that order, with no range or null check
			// here.
			baseMethod.invokeNoResult("socketLoginResult",1082059531,i,str);
			return;
		}
		Log.e("summer", "not found com.talvotix.protocol.IUserSetting implements !!!!!!!!!!");
		return;
		
	}

}
