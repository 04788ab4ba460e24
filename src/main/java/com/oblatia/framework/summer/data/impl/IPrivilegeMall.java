/*
 * Bridges the privilege mall protocol to a target resolved by class name on every call. Void
 * methods go through invokeNoResult, which sends the method name, a fixed integer and the caller's
 * arguments. The single getter uses invoke and casts the result to View. With no target
 * registered, the void methods log and return without effect, and the getter returns null.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.talvotix.callback.ISyroRaLoginListener;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Forwards com.syrora.protocol.IPrivilegeMall calls to the SyroRaPrivilegeMallFunction target.
 * Arguments follow the name and integer in declared order.
 */
public class IPrivilegeMall extends BaseImpl implements com.syrora.protocol.IPrivilegeMall {
	@Override
	public void checkAccountInfo() {
		// The target is resolved fresh on each call, so registering it later takes effect without
		// rebuilding this object.
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyroRaPrivilegeMallFunction");
		if(mBaseMethod!=null){
			// No arguments follow the integer here, and nothing from the target is passed back to
			// the caller.
			mBaseMethod.invokeNoResult("checkAccountInfo",-469937581);
		} else {
			Log.e("summer", "not found com.syrora.protocol.IPrivilegeMall implements !!!!!!!!!!");
		}
	}

	@Override
	public View getXrefreshLayout(Activity activity) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyroRaPrivilegeMallFunction");
		if(mBaseMethod!=null){
			// The Activity is passed through unchanged. A returned value that is not a View throws
			// ClassCastException at the cast, and null is returned as is.
			return (View) mBaseMethod.invoke("getXrefreshLayout",-286908900,activity);
		}
		Log.e("summer", "not found com.syrora.protocol.IPrivilegeMall implements !!!!!!!!!!");
		return null;
	}

	@Override
	public void setStatusBar(Activity activity, boolean translucent, int color, boolean darkMode) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyroRaPrivilegeMallFunction");
		if(mBaseMethod!=null){
			// Unlike the other forwarders, this one passes primitives, two booleans and an int,
			// alongside the Activity.
			mBaseMethod.invokeNoResult("setStatusBar",2142004179,activity,translucent,color,darkMode);
		} else {
			Log.e("summer", "not found com.syrora.protocol.IPrivilegeMall implements !!!!!!!!!!");
		}
	}

	@Override
	public void submitMallClickEvent(Activity activity, String mallId) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyroRaPrivilegeMallFunction");
		if(mBaseMethod!=null){
			mBaseMethod.invokeNoResult("submitMallClickEvent",-1884795992,activity,mallId);
		} else {
			Log.e("summer", "not found com.syrora.protocol.IPrivilegeMall implements !!!!!!!!!!");
		}
	}

	@Override
	public void submitUserTraceMall(String mallId, String source) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyroRaPrivilegeMallFunction");
		if(mBaseMethod!=null){
			mBaseMethod.invokeNoResult("submitUserTraceMall",522884566,mallId,source);
		} else {
			Log.e("summer", "not found com.syrora.protocol.IPrivilegeMall implements !!!!!!!!!!");
		}
	}

	@Override
	public void switchToBrowerActivity(Activity activity, String url, String title) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyroRaPrivilegeMallFunction");
		if(mBaseMethod!=null){
			// Shares its name string with the two-argument overload below; the two calls differ
			// only in the integer and in whether title is passed.
			mBaseMethod.invokeNoResult("switchToBrowerActivity",1772660188,activity,url,title);
		} else {
			Log.e("summer", "not found com.syrora.protocol.IPrivilegeMall implements !!!!!!!!!!");
		}
	}

	@Override
	public void switchToLoginActivity(Activity activity, ISyroRaLoginListener listener) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyroRaPrivilegeMallFunction");
		if(mBaseMethod!=null){
			// The listener is handed to the target as is; this class never calls it itself.
			mBaseMethod.invokeNoResult("switchToLoginActivity",240818951,activity,listener);
		} else {
			Log.e("summer", "not found com.syrora.protocol.IPrivilegeMall implements !!!!!!!!!!");
		}
	}

	@Override
	public void switchToMallDetailActivity(Activity activity, String mallId) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyroRaPrivilegeMallFunction");
		if(mBaseMethod!=null){
			mBaseMethod.invokeNoResult("switchToMallDetailActivity",-1121326227,activity,mallId);
		} else {
			Log.e("summer", "not found com.syrora.protocol.IPrivilegeMall implements !!!!!!!!!!");
		}
	}

	@Override
	public void switchToBrowerActivity(Activity activity, String url) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyroRaPrivilegeMallFunction");
		if(mBaseMethod!=null){
			// This overload uses the same name string as the three-argument one, so the integer
			// and the argument count are the only differences between the two calls.
			mBaseMethod.invokeNoResult("switchToBrowerActivity",-1243919283,activity,url);
		} else {
			Log.e("summer", "not found com.syrora.protocol.IPrivilegeMall implements !!!!!!!!!!");
		}
	}


	@Override
	public String getValue() {
		// Matches the simple class name at the end of the lookup string used throughout this
		// class.
		return "SyroRaPrivilegeMallFunction";
	}

}
