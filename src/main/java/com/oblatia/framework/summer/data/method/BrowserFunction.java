/*
 * Forwards calls, selected by an integer code, to a held FhBrowserImp. invoke maps one code to the
 * no-argument getWebLink, while all other codes, every invokeNoResult call and every invokeT call
 * just log an error under the "summer" tag. setImpl can replace the target for later calls.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class BrowserFunction extends BaseMethod {

	private com.quasalia.middleware.FhBrowserImp impl;
			
    public BrowserFunction(){
    	impl = new com.quasalia.middleware.FhBrowserImp();
    }
    
									                                                                        
	public Class getImplClass() {
    	return com.quasalia.middleware.FhBrowserImp.class;
    }
    
    /**
     * 调用有返回值的方法
     */ 
    public Object invoke(String methodName,int methodMd5Code,Object...params) {
        // The params array is not read for the one matched code, so any arguments passed are
        // ignored.
        switch (methodMd5Code){
															                			        								case -2034933448 ://getWebLink
					return impl.getWebLink();
        			            // Unmatched codes return null, the same value a null result from
        			            // getWebLink would give.
        			            default :
					methodName.split("$");
            		Log.e("summer","not found implements method com.quasalia.middleware.FhBrowserImp$"+methodName+"\"   !!!!!!!!!!!!!!");
            		return null;
        }
    	
    }



    /**
     * 调用没有返回值的方法
     */ 
    public void invokeNoResult(String methodName,int methodMd5Code,Object...params) {
		        switch (methodMd5Code){	        				         
		           default :
		           Log.e("summer","not found implements method com.quasalia.middleware.FhBrowserImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		    }
    }
    
    /**
     * 泛型返回值的方法，没有对应实现
     */ 
    public <T> T invokeT(String methodName,int methodMd5Code,Object...params) {
    	methodName.split("$");
        Log.e("summer","not found implements method com.quasalia.middleware.FhBrowserImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		return null;
    }

    /**
     * Non-FhBrowserImp and null arguments are silently ignored.
     */
    public void setImpl(Object impl) {
        if(impl instanceof com.quasalia.middleware.FhBrowserImp){
            this.impl = (com.quasalia.middleware.FhBrowserImp)impl;
        }
    }
}
