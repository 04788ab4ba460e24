/*
 * Forwards calls, selected by an integer code, to a held BaiChuanImp. invoke maps one code to
 * showTaobaoDetail, passing slot 0 cast to Activity and slot 1 uncast. Every invokeNoResult call
 * and every invokeT call only logs under the "summer" tag. setImpl replaces the target when handed
 * a BaiChuanImp.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class BaiChuanFunction extends BaseMethod {

	private com.quasalia.middleware.BaiChuanImp impl;
			
    public BaiChuanFunction(){
    	impl = new com.quasalia.middleware.BaiChuanImp();
    }
    
									                                                                        
	public Class getImplClass() {
    	return com.quasalia.middleware.BaiChuanImp.class;
    }
    
    /**
     * 调用有返回值的方法
     */ 
    public Object invoke(String methodName,int methodMd5Code,Object...params) {
        switch (methodMd5Code){
															            										        			// Needs at least two params; fewer throws
															            										        			// ArrayIndexOutOfBoundsException, and a non-Activity
															            										        			// first slot throws ClassCastException.
															            										        			case 709677492 ://showTaobaoDetail
						return impl.showTaobaoDetail((Activity)params[0],params[1]);
			 
					        			            // Unmatched codes log and return null.
					        			            default :
					methodName.split("$");
            		Log.e("summer","not found implements method com.quasalia.middleware.BaiChuanImp$"+methodName+"\"   !!!!!!!!!!!!!!");
            		return null;
        }
    	
    }



    /**
     * 调用没有返回值的方法
     */ 
    public void invokeNoResult(String methodName,int methodMd5Code,Object...params) {
		        // No case exists, so each call only logs.
		        switch (methodMd5Code){	        				         
		           default :
		           Log.e("summer","not found implements method com.quasalia.middleware.BaiChuanImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		    }
    }
    
    /**
     * 泛型返回值的方法，没有对应实现
     */ 
    public <T> T invokeT(String methodName,int methodMd5Code,Object...params) {
    	methodName.split("$");
        Log.e("summer","not found implements method com.quasalia.middleware.BaiChuanImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		return null;
    }

    /**
     * Ignores null and any other type, keeping the existing target.
     */
    public void setImpl(Object impl) {
        if(impl instanceof com.quasalia.middleware.BaiChuanImp){
            this.impl = (com.quasalia.middleware.BaiChuanImp)impl;
        }
    }
}
