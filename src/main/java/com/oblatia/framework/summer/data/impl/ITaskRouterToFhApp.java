/*
 * Routes every method of the task interface to a handler that ProtocolInterpreter resolves by
 * class name. The lookup runs inside each method rather than once per object, and this class keeps
 * no state of its own. Void methods go through invokeNoResult and pass their arguments in declared
 * order. The one query, isShowRewardVideoAd, casts invoke's Object to boolean. When no handler is
 * found, each method logs under the "summer" tag and then does nothing or returns false.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.quasalia.task.ui.listener.IRewardVideoAdLoadListener;
import com.quasalia.task.ui.listener.IRewardVideoListener;
import com.talvotix.callback.ProtocolCallBack;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class ITaskRouterToFhApp extends BaseImpl implements com.quasalia.task.protocol.ITaskRouterToFhApp {

	/**
	 * Returns the same short name that ends the handler class name each method below looks up.
	 */
	@Override
	public String getValue() {
		return "ITaskRouterToFhAppFunction";
	}

	@Override
	public void applymapTaskClickUtil(Fragment fragment) {
		
		// The handler class name is repeated verbatim in every method, so editing it in one place
		// redirects only that one method.
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ITaskRouterToFhAppFunction");
		if(baseMethod!=null){
			// The integer after the method name is passed to the handler unchanged. Each method in
			// this class uses a different value.
			baseMethod.invokeNoResult("applymapTaskClickUtil",347549410,fragment);
			return;
		}
		// With no handler, the call is dropped after logging and the caller gets no signal that
		// nothing ran.
		Log.e("summer", "not found com.quasalia.task.protocol.ITaskRouterToFhApp implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void exchangeRedEnvelopSuccess() {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ITaskRouterToFhAppFunction");
		if(baseMethod!=null){
			baseMethod.invokeNoResult("exchangeRedEnvelopSuccess",-1898218980);
			return;
		}
		Log.e("summer", "not found com.quasalia.task.protocol.ITaskRouterToFhApp implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public boolean isShowRewardVideoAd() {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ITaskRouterToFhAppFunction");
		if(baseMethod!=null){
			Object object = baseMethod.invoke("isShowRewardVideoAd",-1261349944);
			// A null result throws NullPointerException when unboxed. Only the missing-handler
			// path yields false.
			return (boolean)object;
		}
		Log.e("summer", "not found com.quasalia.task.protocol.ITaskRouterToFhApp implements !!!!!!!!!!");
		return false;
		
	}

	@Override
	public void postEventBusKeySetStatusbartranslucent() {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ITaskRouterToFhAppFunction");
		if(baseMethod!=null){
			baseMethod.invokeNoResult("postEventBusKeySetStatusbartranslucent",640161505);
			return;
		}
		Log.e("summer", "not found com.quasalia.task.protocol.ITaskRouterToFhApp implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void releaseTaskClickUtil(String userId) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ITaskRouterToFhAppFunction");
		if(baseMethod!=null){
			// userId is forwarded unchanged, null or empty included, because no check happens in
			// this class.
			baseMethod.invokeNoResult("releaseTaskClickUtil",-784038549,userId);
			return;
		}
		Log.e("summer", "not found com.quasalia.task.protocol.ITaskRouterToFhApp implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void setBindTbStatus(boolean isBindTb) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ITaskRouterToFhAppFunction");
		if(baseMethod!=null){
			baseMethod.invokeNoResult("setBindTbStatus",568767843,isBindTb);
			return;
		}
		Log.e("summer", "not found com.quasalia.task.protocol.ITaskRouterToFhApp implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void setUseFhRelation(boolean isUseFhRelation) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ITaskRouterToFhAppFunction");
		if(baseMethod!=null){
			baseMethod.invokeNoResult("setUseFhRelation",-2129995513,isUseFhRelation);
			return;
		}
		Log.e("summer", "not found com.quasalia.task.protocol.ITaskRouterToFhApp implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void startRewardVideoAd(int appId, String channel, String extString, IRewardVideoListener iRewardVideoListener, IRewardVideoAdLoadListener iRewardVideoAdLoadListener) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ITaskRouterToFhAppFunction");
		if(baseMethod!=null){
			// All five arguments, both listeners included, go through in declared order.
			// Reordering them here changes what the handler receives at each position.
			baseMethod.invokeNoResult("startRewardVideoAd",1857057117,appId,channel,extString,iRewardVideoListener,iRewardVideoAdLoadListener);
			return;
		}
		Log.e("summer", "not found com.quasalia.task.protocol.ITaskRouterToFhApp implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void switchToBrowerActivity(Context context, String defaultUrl, String defaultTitle) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ITaskRouterToFhAppFunction");
		if(baseMethod!=null){
			baseMethod.invokeNoResult("switchToBrowerActivity",1464775770,context,defaultUrl,defaultTitle);
			return;
		}
		Log.e("summer", "not found com.quasalia.task.protocol.ITaskRouterToFhApp implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void switchToLoginActivity(Activity activity, boolean needShowFinish, int activityType, String fromTheme, String toTheme, Object obj, int requestCode) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ITaskRouterToFhAppFunction");
		if(baseMethod!=null){
			// Seven arguments are forwarded in declared order, and obj is passed as-is with no
			// type check here.
			baseMethod.invokeNoResult("switchToLoginActivity",-268133699,activity,needShowFinish,activityType,fromTheme,toTheme,obj,requestCode);
			return;
		}
		Log.e("summer", "not found com.quasalia.task.protocol.ITaskRouterToFhApp implements !!!!!!!!!!");
		return;
		
	}

	@Override
	public void taskBeanGotoCommonJump(String link, String taskBusinessName, ProtocolCallBack protocolCallBack) {
		
		BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ITaskRouterToFhAppFunction");
		if(baseMethod!=null){
			// The ProtocolCallBack is handed to the handler untouched. When no handler exists it
			// is never called, so a caller waiting on it receives nothing.
			baseMethod.invokeNoResult("taskBeanGotoCommonJump",-727578618,link,taskBusinessName,protocolCallBack);
			return;
		}
		Log.e("summer", "not found com.quasalia.task.protocol.ITaskRouterToFhApp implements !!!!!!!!!!");
		return;
		
	}

}
