/*
 * Forwards calls, selected by an integer code, to a held ActivityUtilImp. Only invokeNoResult has
 * a case, which starts switchToBindPhoneNumActivity with four positional arguments. invoke and
 * invokeT have no cases, so they always log under the "summer" tag and return null. setImpl
 * replaces the target when given an ActivityUtilImp.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class FhActivityUtilFunction extends BaseMethod {

	private com.quasalia.middleware.ActivityUtilImp impl;
			
    public FhActivityUtilFunction(){
    	impl = new com.quasalia.middleware.ActivityUtilImp();
    }
    
									                                                                        
	public Class getImplClass() {
    	return com.quasalia.middleware.ActivityUtilImp.class;
    }
    
    /**
     * 调用有返回值的方法
     */ 
    public Object invoke(String methodName,int methodMd5Code,Object...params) {
        // No case exists, so every call logs and returns null.
        switch (methodMd5Code){
															            										        			        							            default :
					methodName.split("$");
            		Log.e("summer","not found implements method com.quasalia.middleware.ActivityUtilImp$"+methodName+"\"   !!!!!!!!!!!!!!");
            		return null;
        }
    	
    }



    /**
     * 调用没有返回值的方法
     */ 
    public void invokeNoResult(String methodName,int methodMd5Code,Object...params) {
		        // Slots must be Activity, Integer, String, String in that order; a short array or
		        // a wrong type throws from the index or the cast, uncaught here.
		        switch (methodMd5Code){	        				        						case 741967351 ://voidswitchToBindPhoneNumActivity
							    impl.switchToBindPhoneNumActivity((Activity)params[0],(Integer)params[1],(String)params[2],(String)params[3]);
        			 
								break;
							         			 
		           default :
		           Log.e("summer","not found implements method com.quasalia.middleware.ActivityUtilImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		    }
    }
    
    /**
     * 泛型返回值的方法，没有对应实现
     */ 
    public <T> T invokeT(String methodName,int methodMd5Code,Object...params) {
    	methodName.split("$");
        Log.e("summer","not found implements method com.quasalia.middleware.ActivityUtilImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		return null;
    }

    /**
     * Ignores null or other types, leaving the current target.
     */
    public void setImpl(Object impl) {
        if(impl instanceof com.quasalia.middleware.ActivityUtilImp){
            this.impl = (com.quasalia.middleware.ActivityUtilImp)impl;
        }
    }
}
