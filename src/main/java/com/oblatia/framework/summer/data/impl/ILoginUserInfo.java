/*
 * Adapts the login user info protocol onto a target object found by its fully qualified class
 * name. Each method looks that target up at call time, hands it a method-name string plus a fixed
 * integer, and casts the Object that comes back to the declared return type. Nothing is cached, so
 * a target registered after this object is built is still reached, and the methods can be called
 * in any order. A missing target gives an error log and a type default instead of an exception.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Forwards every com.talvotix.protocol.ILoginUserInfo call to the BaseMethod registered under the
 * FhLoginUserInfoFunction class name. It keeps no state of its own.
 */
public class ILoginUserInfo extends BaseImpl implements com.talvotix.protocol.ILoginUserInfo {
	@Override
	public String getAvatar() {
		// The lookup runs on each call rather than once per instance, so every getter sees
		// whatever is registered at that moment. The same class string is repeated in all twelve
		// forwarders, and a change to it has to be made in each.
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhLoginUserInfoFunction");
		if(mBaseMethod!=null){
			// The string names the method and the integer travels with it. The cast to String
			// throws ClassCastException if the target returns another type, while a null result
			// passes straight through.
			return (String) mBaseMethod.invoke("getAvatar",290055247);
		}
		Log.e("summer", "not found com.talvotix.protocol.ILoginUserInfo implements !!!!!!!!!!");
		// This null looks the same as a null returned by the target, so callers cannot tell the
		// two cases apart from the result alone.
		return null;
	}

	@Override
	public String getNickName() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhLoginUserInfoFunction");
		if(mBaseMethod!=null){
			return (String) mBaseMethod.invoke("getNickName",-2147329532);
		}
		Log.e("summer", "not found com.talvotix.protocol.ILoginUserInfo implements !!!!!!!!!!");
		return null;
	}

	@Override
	public String getPhoneNum() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhLoginUserInfoFunction");
		if(mBaseMethod!=null){
			return (String) mBaseMethod.invoke("getPhoneNum",797775022);
		}
		Log.e("summer", "not found com.talvotix.protocol.ILoginUserInfo implements !!!!!!!!!!");
		return null;
	}

	@Override
	public String getRealToken() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhLoginUserInfoFunction");
		if(mBaseMethod!=null){
			return (String) mBaseMethod.invoke("getRealToken",-904317883);
		}
		Log.e("summer", "not found com.talvotix.protocol.ILoginUserInfo implements !!!!!!!!!!");
		return null;
	}

	@Override
	public long getRealUserId() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhLoginUserInfoFunction");
		if(mBaseMethod!=null){
			// Casting the Object result to long unboxes it through Long. A null result throws
			// NullPointerException and a boxed Integer throws ClassCastException, so the target
			// must return a non-null Long.
			return (long) mBaseMethod.invoke("getRealUserId",2063072634);
		}
		Log.e("summer", "not found com.talvotix.protocol.ILoginUserInfo implements !!!!!!!!!!");
		// Zero is the fallback user id when no target is registered, the same value
		// getVirtualUserId uses.
		return 0;
	}

	@Override
	public String getUserInfo() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhLoginUserInfoFunction");
		if(mBaseMethod!=null){
			// ISession.getUserInfo sends the same name and integer pair, but to a different target
			// class.
			return (String) mBaseMethod.invoke("getUserInfo",1811096719);
		}
		Log.e("summer", "not found com.talvotix.protocol.ILoginUserInfo implements !!!!!!!!!!");
		return null;
	}

	@Override
	public String getVirtualToken() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhLoginUserInfoFunction");
		if(mBaseMethod!=null){
			return (String) mBaseMethod.invoke("getVirtualToken",949873700);
		}
		Log.e("summer", "not found com.talvotix.protocol.ILoginUserInfo implements !!!!!!!!!!");
		return null;
	}

	@Override
	public long getVirtualUserId() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhLoginUserInfoFunction");
		if(mBaseMethod!=null){
			return (long) mBaseMethod.invoke("getVirtualUserId",-586530437);
		}
		Log.e("summer", "not found com.talvotix.protocol.ILoginUserInfo implements !!!!!!!!!!");
		return 0;
	}

	@Override
	public boolean hasPhoneLogined() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhLoginUserInfoFunction");
		if(mBaseMethod!=null){
			// As with the long getters, the cast unboxes, so the target must return a non-null
			// Boolean.
			return (boolean) mBaseMethod.invoke("hasPhoneLogined",875272244);
		}
		Log.e("summer", "not found com.talvotix.protocol.ILoginUserInfo implements !!!!!!!!!!");
		// False is the fallback for all four boolean checks when no target is registered.
		return false;
	}

	@Override
	public boolean hasTaobaoLogined() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhLoginUserInfoFunction");
		if(mBaseMethod!=null){
			return (boolean) mBaseMethod.invoke("hasTaobaoLogined",382497856);
		}
		Log.e("summer", "not found com.talvotix.protocol.ILoginUserInfo implements !!!!!!!!!!");
		return false;
	}

	@Override
	public boolean isBindPhone() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhLoginUserInfoFunction");
		if(mBaseMethod!=null){
			return (boolean) mBaseMethod.invoke("isBindPhone",234195239);
		}
		Log.e("summer", "not found com.talvotix.protocol.ILoginUserInfo implements !!!!!!!!!!");
		return false;
	}

	@Override
	public boolean isLogin() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhLoginUserInfoFunction");
		if(mBaseMethod!=null){
			return (boolean) mBaseMethod.invoke("isLogin",2064555103);
		}
		Log.e("summer", "not found com.talvotix.protocol.ILoginUserInfo implements !!!!!!!!!!");
		return false;
	}


	/**
	 * Returns the simple name that ends the class string every method above looks up.
	 */
	@Override
	public String getValue() {
		return "FhLoginUserInfoFunction";
	}

}
