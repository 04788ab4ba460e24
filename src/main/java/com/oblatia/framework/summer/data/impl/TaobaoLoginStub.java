/*
 * Delegates current-user lookup, login and logout to a handler that ProtocolInterpreter resolves
 * by class name on each call. Login and logout pass the Context and callback straight through, so
 * any outcome reaches the caller only through that callback. Without a handler, the callback is
 * never invoked and only an error is logged.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.share.sdk.taobao.TaobaoLoginCallback;
import com.oblatia.framework.share.sdk.taobao.TaobaoSessionModel;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class TaobaoLoginStub extends BaseImpl implements com.oblatia.app.common.share.protocol.TaobaoLoginStub {

	/**
	 * Returns the short name that also ends the handler class name looked up below.
	 */
	@Override
	public String getValue() {
		return "ShareTaobaoLogin";
	}

	@Override
	public TaobaoSessionModel getCurrentUser() {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ShareTaobaoLogin");
		if(baseMethod!=null){
			Object object = baseMethod.invoke("getCurrentUser",-38994002);
			// The Object from invoke is cast to the session model. A null return from the handler
			// and the missing-handler path both give null, and the caller cannot tell them apart.
			return (TaobaoSessionModel)object;
		}
		Log.e("summer", "not found com.oblatia.app.common.share.protocol.TaobaoLoginStub implements !!!!!!!!!!");
		return (TaobaoSessionModel)null;
		
	}

	@Override
	public void login(Context context, TaobaoLoginCallback taobaoLoginCallback) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ShareTaobaoLogin");
		if(baseMethod!=null){
			baseMethod.invokeNoResult("login",301070274,context,taobaoLoginCallback);
			return;
		}
		Log.e("summer", "not found com.oblatia.app.common.share.protocol.TaobaoLoginStub implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void logout(Context context, TaobaoLoginCallback taobaoLoginCallback) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ShareTaobaoLogin");
		if(baseMethod!=null){
			baseMethod.invokeNoResult("logout",-1154633821,context,taobaoLoginCallback);
			return;
		}
		Log.e("summer", "not found com.oblatia.app.common.share.protocol.TaobaoLoginStub implements !!!!!!!!!!");
		return;
		
	}

}
