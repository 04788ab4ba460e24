/*
 * Forwards each account-sync callback to a handler that ProtocolInterpreter resolves by class name
 * inside every call. Each method performs the same lookup, calls through BaseMethod with its own
 * method name and a fixed integer, then casts the returned Object. When no handler is found, it
 * logs under the "summer" tag and returns 0 or null.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class ISyncUiCallback extends BaseImpl implements com.velmefen.seeyou.account.protocol.ISyncUiCallback {

	/**
	 * Matches the last segment of the handler class name that each method below looks up.
	 */
	@Override
	public String getValue() {
		return "AccountSyncStub";
	}

	@Override
	public int getPeriodDuration(Context c) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountSyncStub");
		if(baseMethod!=null){
			Object object = baseMethod.invoke("getPeriodDuration",-810104478,c);
			// This unboxing cast throws when invoke returns null or a non-Integer. Only the
			// missing-handler path below yields 0.
			return (int)object;
		}
		Log.e("summer", "not found com.velmefen.seeyou.account.protocol.ISyncUiCallback implements !!!!!!!!!!");
		return (int)0;
		
	}

	@Override
	public int getPeriodLocationDuration(Context c) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountSyncStub");
		if(baseMethod!=null){
			Object object = baseMethod.invoke("getPeriodLocationDuration",1371771447,c);
			return (int)object;
		}
		Log.e("summer", "not found com.velmefen.seeyou.account.protocol.ISyncUiCallback implements !!!!!!!!!!");
		return (int)0;
		
	}

	@Override
	public String getYuchanqi() {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountSyncStub");
		if(baseMethod!=null){
			Object object = baseMethod.invoke("getYuchanqi",1901632636);
			return (String)object;
		}
		Log.e("summer", "not found com.velmefen.seeyou.account.protocol.ISyncUiCallback implements !!!!!!!!!!");
		return (String)null;
		
	}

}
