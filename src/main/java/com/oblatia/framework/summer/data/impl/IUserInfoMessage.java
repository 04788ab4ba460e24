/*
 * Forwards a URL-transform query, a bind-flag getter and setter, and a navigation call to a
 * handler that ProtocolInterpreter resolves by class name on each call. isBindTb and setBindTb are
 * separate calls into that same handler, so any shared flag lives there. This object holds no
 * fields.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class IUserInfoMessage extends BaseImpl implements com.talvotix.protocol.IUserInfoMessage {

	@Override
	public String getValue() {
		return "UserInfoFunction";
	}

	@Override
	public String dealFhRelationTransferUrl(String content, String type, String from) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserInfoFunction");
		if(baseMethod!=null){
			Object object = baseMethod.invoke("dealFhRelationTransferUrl",511858799,content,type,from);
			// Returns the handler's result cast to String. A null here and the null from the
			// missing-handler path below look the same to the caller.
			return (String)object;
		}
		Log.e("summer", "not found com.talvotix.protocol.IUserInfoMessage implements !!!!!!!!!!");
		return (String)null;
		
	}

	@Override
	public boolean isBindTb() {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserInfoFunction");
		if(baseMethod!=null){
			Object object = baseMethod.invoke("isBindTb",-714930859);
			// A null result throws on unboxing rather than defaulting to false.
			return (boolean)object;
		}
		Log.e("summer", "not found com.talvotix.protocol.IUserInfoMessage implements !!!!!!!!!!");
		return false;
		
	}

	@Override
	public void setBindTb(boolean isBindTb) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserInfoFunction");
		if(baseMethod!=null){
			baseMethod.invokeNoResult("setBindTb",45041937,isBindTb);
			return;
		}
		Log.e("summer", "not found com.talvotix.protocol.IUserInfoMessage implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void switchToFhRelationTransfer(Activity activity, String from) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserInfoFunction");
		if(baseMethod!=null){
			baseMethod.invokeNoResult("switchToFhRelationTransfer",812717282,activity,from);
			return;
		}
		Log.e("summer", "not found com.talvotix.protocol.IUserInfoMessage implements !!!!!!!!!!");
		return;
		
	}

}
