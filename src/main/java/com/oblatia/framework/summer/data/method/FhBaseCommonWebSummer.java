/*
 * Forwards calls, selected by an integer code, to a held FhBaseCommonWebImpl: invoke reaches four
 * methods with results and invokeNoResult reaches five void ones. Each case reads the varargs
 * array by position and casts each slot to the type the target expects, so the caller's argument
 * order must match the case. Unmatched codes log under the "summer" tag, and invokeT always logs
 * and returns null.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.tencent.smtt.sdk.WebView;

public class FhBaseCommonWebSummer extends BaseMethod {

	/**
	 * Created in the constructor; setImpl replaces it only with another FhBaseCommonWebImpl.
	 */
	private com.quasalia.middleware.FhBaseCommonWebImpl impl;
			
    public FhBaseCommonWebSummer(){
    	impl = new com.quasalia.middleware.FhBaseCommonWebImpl();
    }
    
									                                                                        
	public Class getImplClass() {
    	return com.quasalia.middleware.FhBaseCommonWebImpl.class;
    }
    
    /**
     * 调用有返回值的方法
     */ 
    public Object invoke(String methodName,int methodMd5Code,Object...params) {
        switch (methodMd5Code){
															                			        								case -1999975935 ://loadOrignUrl
					// Slot 1 must be the framework's CustomWebView, while
					// sheepShouldOverrideUrlLoading below needs the imported WebView type instead.
					return impl.loadOrignUrl((String)params[0],(CustomWebView)params[1]);
        			                												case 1811096719 ://getUserInfo
					return impl.getUserInfo();
        			                												case -1952411778 ://isInterceptStartThirdApp
					// Needs a FragmentActivity in slot 0; a plain Activity there throws
					// ClassCastException.
					return impl.isInterceptStartThirdApp((FragmentActivity)params[0],(String)params[1],(String)params[2]);
        			                												case 993664197 ://sheepShouldOverrideUrlLoading
					return impl.sheepShouldOverrideUrlLoading((WebView)params[0],(String)params[1]);
        			            // Unmatched codes return null, which a caller cannot tell apart
        			            // from a null result of a matched method.
        			            default :
					methodName.split("$");
            		Log.e("summer","not found implements method com.quasalia.middleware.FhBaseCommonWebImpl$"+methodName+"\"   !!!!!!!!!!!!!!");
            		return null;
        }
    	
    }



    /**
     * 调用没有返回值的方法
     */ 
    public void invokeNoResult(String methodName,int methodMd5Code,Object...params) {
		        // loadImageToView expects FragmentActivity, ImageView, String and two Integers, in
		        // that order.
		        switch (methodMd5Code){	        				        						case -2115353835 ://voidloadImageToView
							    impl.loadImageToView((FragmentActivity)params[0],(ImageView)params[1],(String)params[2],(Integer)params[3],(Integer)params[4]);
        			 
								break;
							        			        						case -445059372 ://voidfetchUrl
							    impl.fetchUrl((String)params[0]);
        			 
								break;
							        			        						case -1144932153 ://voidupdatePermissionEvent
							    impl.updatePermissionEvent((String)params[0]);
        			 
								break;
							        			        						// checkStarComment takes a Context, so any Activity
							        			        						// fits slot 0.
							        			        						case 33927309 ://voidcheckStarComment
							    impl.checkStarComment((Context)params[0],(String)params[1]);
        			 
								break;
							        			        						case -1294639894 ://voidhandlerEcoTaeItemShareDialogShow
							    impl.handlerEcoTaeItemShareDialogShow((Activity)params[0],(String)params[1]);
        			 
								break;
							         			 
		           // Unknown codes only log, and none of the five actions runs.
		           default :
		           Log.e("summer","not found implements method com.quasalia.middleware.FhBaseCommonWebImpl$"+methodName+"\"   !!!!!!!!!!!!!!");
		    }
    }
    
    /**
     * 泛型返回值的方法，没有对应实现
     */ 
    public <T> T invokeT(String methodName,int methodMd5Code,Object...params) {
    	methodName.split("$");
        Log.e("summer","not found implements method com.quasalia.middleware.FhBaseCommonWebImpl$"+methodName+"\"   !!!!!!!!!!!!!!");
		return null;
    }

    /**
     * Null or a different type is ignored, keeping the current target.
     */
    public void setImpl(Object impl) {
        if(impl instanceof com.quasalia.middleware.FhBaseCommonWebImpl){
            this.impl = (com.quasalia.middleware.FhBaseCommonWebImpl)impl;
        }
    }
}
