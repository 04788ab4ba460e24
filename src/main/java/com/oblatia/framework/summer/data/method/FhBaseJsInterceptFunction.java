/*
 * Forwards calls, selected by an integer code, to a held FhJsInterceptListImp: invoke reaches
 * getJsInterceptInfo and invokeNoResult reaches saveJsInterceptInfo, which takes a String from
 * slot 0. Other codes and every invokeT call only log under the "summer" tag. setImpl replaces the
 * target when given an FhJsInterceptListImp.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class FhBaseJsInterceptFunction extends BaseMethod {

	private com.quasalia.middleware.FhJsInterceptListImp impl;
			
    public FhBaseJsInterceptFunction(){
    	impl = new com.quasalia.middleware.FhJsInterceptListImp();
    }
    
									                                                                        
	public Class getImplClass() {
    	return com.quasalia.middleware.FhJsInterceptListImp.class;
    }
    
    /**
     * 调用有返回值的方法
     */ 
    public Object invoke(String methodName,int methodMd5Code,Object...params) {
        // getJsInterceptInfo takes no arguments, so params is not read for it.
        switch (methodMd5Code){
															                			        								case -1859036271 ://getJsInterceptInfo
					return impl.getJsInterceptInfo();
        			            default :
					methodName.split("$");
            		Log.e("summer","not found implements method com.quasalia.middleware.FhJsInterceptListImp$"+methodName+"\"   !!!!!!!!!!!!!!");
            		return null;
        }
    	
    }



    /**
     * 调用没有返回值的方法
     */ 
    public void invokeNoResult(String methodName,int methodMd5Code,Object...params) {
		        // Only params[0] is read; a null slot passes the String cast and reaches
		        // saveJsInterceptInfo as null.
		        switch (methodMd5Code){	        				        						case 651975999 ://voidsaveJsInterceptInfo
							    impl.saveJsInterceptInfo((String)params[0]);
        			 
								break;
							         			 
		           default :
		           Log.e("summer","not found implements method com.quasalia.middleware.FhJsInterceptListImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		    }
    }
    
    /**
     * 泛型返回值的方法，没有对应实现
     */ 
    public <T> T invokeT(String methodName,int methodMd5Code,Object...params) {
    	methodName.split("$");
        Log.e("summer","not found implements method com.quasalia.middleware.FhJsInterceptListImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		return null;
    }

    /**
     * Null or other types are ignored without error.
     */
    public void setImpl(Object impl) {
        if(impl instanceof com.quasalia.middleware.FhJsInterceptListImp){
            this.impl = (com.quasalia.middleware.FhJsInterceptListImp)impl;
        }
    }
}
