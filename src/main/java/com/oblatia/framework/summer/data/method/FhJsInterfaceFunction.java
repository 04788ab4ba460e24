/*
 * Forwards calls, selected by an integer code, to a held FhJsInterfaceImp. invoke reaches two jump
 * overloads and getCommonEncryptEncode, and invokeNoResult reaches commonClick; each case unpacks
 * the varargs array by position with casts. Other codes and all invokeT calls log under the
 * "summer" tag. setImpl replaces the target when given an FhJsInterfaceImp.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.talvotix.callback.ProtocolCallBack;
import com.talvotix.entity.BasicsEntity;
import com.oblatia.framework.summer.BaseMethod;

public class FhJsInterfaceFunction extends BaseMethod {

	private com.syrora.protocol.FhJsInterfaceImp impl;
			
    public FhJsInterfaceFunction(){
    	impl = new com.syrora.protocol.FhJsInterfaceImp();
    }
    
									                                                                        
	public Class getImplClass() {
    	return com.syrora.protocol.FhJsInterfaceImp.class;
    }
    
    /**
     * 调用有返回值的方法
     */ 
    public Object invoke(String methodName,int methodMd5Code,Object...params) {
        switch (methodMd5Code){
															                			        								// This is the four-argument jump overload. Its
															                			        								// fourth slot is unboxed with booleanValue(), so a
															                			        								// null there throws NullPointerException and a
															                			        								// non-Boolean throws ClassCastException.
															                			        								case -653240271 ://jump
					return impl.jump((Activity)params[0],(String)params[1],(ProtocolCallBack)params[2],((Boolean)params[3]).booleanValue());
        			            											                			        								// The two-argument jump has its own code, so the
        			            											                			        								// code, not the array length, picks the overload; a
        			            											                			        								// two-element array sent under code -653240271
        			            											                			        								// throws ArrayIndexOutOfBoundsException.
        			            											                			        								case 1381652088 ://jump
					return impl.jump((Activity)params[0],(String)params[1]);
        			            											                			        								case -346375654 ://getCommonEncryptEncode
					return impl.getCommonEncryptEncode((String)params[0],(String)params[1]);
        			            default :
					methodName.split("$");
            		Log.e("summer","not found implements method com.syrora.protocol.FhJsInterfaceImp$"+methodName+"\"   !!!!!!!!!!!!!!");
            		return null;
        }
    	
    }



    /**
     * 调用没有返回值的方法
     */ 
    public void invokeNoResult(String methodName,int methodMd5Code,Object...params) {
		        // commonClick needs an Activity, then a BasicsEntity.
		        switch (methodMd5Code){	        				        						case 1985645220 ://voidcommonClick
							    impl.commonClick((Activity)params[0],(BasicsEntity)params[1]);
        			 
								break;
							         			 
		           default :
		           Log.e("summer","not found implements method com.syrora.protocol.FhJsInterfaceImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		    }
    }
    
    /**
     * 泛型返回值的方法，没有对应实现
     */ 
    public <T> T invokeT(String methodName,int methodMd5Code,Object...params) {
    	methodName.split("$");
        Log.e("summer","not found implements method com.syrora.protocol.FhJsInterfaceImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		return null;
    }

    /**
     * Null or other types are silently ignored.
     */
    public void setImpl(Object impl) {
        if(impl instanceof com.syrora.protocol.FhJsInterfaceImp){
            this.impl = (com.syrora.protocol.FhJsInterfaceImp)impl;
        }
    }
}
