/*
 * Forwards calls, selected by an integer code, to a held FhApplicationSettingImp. invokeNoResult
 * handles two setters, setUseFhRelation and setBindTbStatus, each taking one Boolean from slot 0.
 * invoke and invokeT match nothing, so they always log under the "summer" tag and return null.
 * setImpl replaces the target when given the right type.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class FhApplicationSetting extends BaseMethod {

	private com.quasalia.middleware.FhApplicationSettingImp impl;
			
    public FhApplicationSetting(){
    	impl = new com.quasalia.middleware.FhApplicationSettingImp();
    }
    
									                                                                        
	public Class getImplClass() {
    	return com.quasalia.middleware.FhApplicationSettingImp.class;
    }
    
    /**
     * 调用有返回值的方法
     */ 
    public Object invoke(String methodName,int methodMd5Code,Object...params) {
        switch (methodMd5Code){
															            										        			        							            default :
					methodName.split("$");
            		Log.e("summer","not found implements method com.quasalia.middleware.FhApplicationSettingImp$"+methodName+"\"   !!!!!!!!!!!!!!");
            		return null;
        }
    	
    }



    /**
     * 调用没有返回值的方法
     */ 
    public void invokeNoResult(String methodName,int methodMd5Code,Object...params) {
		        // Both cases read only params[0]: extra slots are ignored, an empty array throws
		        // ArrayIndexOutOfBoundsException and a non-Boolean throws ClassCastException.
		        switch (methodMd5Code){	        				        						case -2129995513 ://voidsetUseFhRelation
							    impl.setUseFhRelation((Boolean)params[0]);
        			 
								break;
							        			        						case 568767843 ://voidsetBindTbStatus
							    impl.setBindTbStatus((Boolean)params[0]);
        			 
								break;
							         			 
		           // Unmatched codes only log, so a wrong code changes no setting and raises
		           // nothing.
		           default :
		           Log.e("summer","not found implements method com.quasalia.middleware.FhApplicationSettingImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		    }
    }
    
    /**
     * 泛型返回值的方法，没有对应实现
     */ 
    public <T> T invokeT(String methodName,int methodMd5Code,Object...params) {
    	methodName.split("$");
        Log.e("summer","not found implements method com.quasalia.middleware.FhApplicationSettingImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		return null;
    }

    /**
     * Null or other types are silently ignored.
     */
    public void setImpl(Object impl) {
        if(impl instanceof com.quasalia.middleware.FhApplicationSettingImp){
            this.impl = (com.quasalia.middleware.FhApplicationSettingImp)impl;
        }
    }
}
