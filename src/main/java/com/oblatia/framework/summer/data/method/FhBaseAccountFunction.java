/*
 * Forwards calls, selected by an integer code, to a held FhBaseAccountImp. invokeNoResult maps one
 * code to the no-argument checkAccountInfo. invoke and invokeT match nothing, so they always log
 * under the "summer" tag and return null. setImpl replaces the target for later calls when given
 * an FhBaseAccountImp.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class FhBaseAccountFunction extends BaseMethod {

	private com.quasalia.middleware.FhBaseAccountImp impl;
			
    public FhBaseAccountFunction(){
    	impl = new com.quasalia.middleware.FhBaseAccountImp();
    }
    
									                                                                        
	public Class getImplClass() {
    	return com.quasalia.middleware.FhBaseAccountImp.class;
    }
    
    /**
     * 调用有返回值的方法
     */ 
    public Object invoke(String methodName,int methodMd5Code,Object...params) {
        // Has no cases, so every call logs and returns null.
        switch (methodMd5Code){
															            										        			        							            default :
					methodName.split("$");
            		Log.e("summer","not found implements method com.quasalia.middleware.FhBaseAccountImp$"+methodName+"\"   !!!!!!!!!!!!!!");
            		return null;
        }
    	
    }



    /**
     * 调用没有返回值的方法
     */ 
    public void invokeNoResult(String methodName,int methodMd5Code,Object...params) {
		        // The matched case ignores params, so any arguments passed are dropped.
		        switch (methodMd5Code){	        				        						case -469937581 ://voidcheckAccountInfo
							    impl.checkAccountInfo();
        			 
								break;
							         			 
		           // Unknown codes only log; nothing is thrown.
		           default :
		           Log.e("summer","not found implements method com.quasalia.middleware.FhBaseAccountImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		    }
    }
    
    /**
     * 泛型返回值的方法，没有对应实现
     */ 
    public <T> T invokeT(String methodName,int methodMd5Code,Object...params) {
    	methodName.split("$");
        Log.e("summer","not found implements method com.quasalia.middleware.FhBaseAccountImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		return null;
    }

    /**
     * Null or other types fail instanceof and are ignored.
     */
    public void setImpl(Object impl) {
        if(impl instanceof com.quasalia.middleware.FhBaseAccountImp){
            this.impl = (com.quasalia.middleware.FhBaseAccountImp)impl;
        }
    }
}
