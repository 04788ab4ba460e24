/*
 * Forwards calls, chosen by an integer code rather than by name, to a held AbTestImp. invoke maps
 * one code to isFhNavProductDetail, while other codes, every invokeNoResult call and every invokeT
 * call only log an error under the "summer" tag. setImpl swaps the target for later calls.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class AbTestFunction extends BaseMethod {

	private com.quasalia.middleware.AbTestImp impl;
			
    public AbTestFunction(){
    	impl = new com.quasalia.middleware.AbTestImp();
    }
    
									                                                                        
	public Class getImplClass() {
    	return com.quasalia.middleware.AbTestImp.class;
    }
    
    /**
     * 调用有返回值的方法
     */ 
    public Object invoke(String methodName,int methodMd5Code,Object...params) {
        // Only the code picks the branch; methodName appears only in the log text, so a name that
        // disagrees with the code goes unnoticed.
        switch (methodMd5Code){
															                			        								case 537196905 ://isFhNavProductDetail
					return impl.isFhNavProductDetail();
        			            // Unmatched codes return null, which a caller cannot tell apart
        			            // from a null result.
        			            default :
					methodName.split("$");
            		Log.e("summer","not found implements method com.quasalia.middleware.AbTestImp$"+methodName+"\"   !!!!!!!!!!!!!!");
            		return null;
        }
    	
    }



    /**
     * 调用没有返回值的方法
     */ 
    public void invokeNoResult(String methodName,int methodMd5Code,Object...params) {
		        switch (methodMd5Code){	        				        
		           default :
		           Log.e("summer","not found implements method com.quasalia.middleware.AbTestImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		    }
    }
    
    /**
     * 泛型返回值的方法，没有对应实现
     */ 
    public <T> T invokeT(String methodName,int methodMd5Code,Object...params) {
    	methodName.split("$");
        Log.e("summer","not found implements method com.quasalia.middleware.AbTestImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		return null;
    }

    /**
     * Null or a non-AbTestImp argument fails instanceof and is silently ignored, keeping the
     * current target.
     */
    public void setImpl(Object impl) {
        if(impl instanceof com.quasalia.middleware.AbTestImp){
            this.impl = (com.quasalia.middleware.AbTestImp)impl;
        }
    }
}
