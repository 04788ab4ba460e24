/*
 * Forwards calls, selected by an integer code, to a held FhUserInfoStub. All twelve cases are in
 * invoke and take no arguments, so params is never read. invokeNoResult has no cases and invokeT
 * always returns null, and both log under the "summer" tag. setImpl replaces the target when given
 * an FhUserInfoStub, and every later getter call reads from the new one.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class FhLoginUserInfoFunction extends BaseMethod {

	/**
	 * Created in the constructor; swapped only through setImpl.
	 */
	private com.quasalia.middleware.FhUserInfoStub impl;
			
    public FhLoginUserInfoFunction(){
    	impl = new com.quasalia.middleware.FhUserInfoStub();
    }
    
									                                                                        
	public Class getImplClass() {
    	return com.quasalia.middleware.FhUserInfoStub.class;
    }
    
    /**
     * 调用有返回值的方法
     */ 
    public Object invoke(String methodName,int methodMd5Code,Object...params) {
        // Every getter here ignores params, so stray arguments do no harm; a wrong code, though,
        // silently reaches a different getter if it matches another case.
        switch (methodMd5Code){
															                			        								case -586530437 ://getVirtualUserId
					return impl.getVirtualUserId();
        			            											                			        								case 949873700 ://getVirtualToken
					return impl.getVirtualToken();
        			            											                			        								case -2147329532 ://getNickName
					return impl.getNickName();
        			            											                			        								case 234195239 ://isBindPhone
					return impl.isBindPhone();
        			            											                			        								case 2063072634 ://getRealUserId
					return impl.getRealUserId();
        			            											                			        								case 875272244 ://hasPhoneLogined
					return impl.hasPhoneLogined();
        			            											                			        								case 290055247 ://getAvatar
					return impl.getAvatar();
        			            											                			        								case -904317883 ://getRealToken
					return impl.getRealToken();
        			            											                			        								case 382497856 ://hasTaobaoLogined
					return impl.hasTaobaoLogined();
        			            											                			        								case 2064555103 ://isLogin
					return impl.isLogin();
        			            											                			        								// Code 1811096719 also selects getUserInfo in
        			            											                			        								// FhBaseCommonWebSummer; Java only requires case
        			            											                			        								// labels to be unique within one switch.
        			            											                			        								case 1811096719 ://getUserInfo
					return impl.getUserInfo();
        			            											                			        								case 797775022 ://getPhoneNum
					return impl.getPhoneNum();
        			            // Unmatched codes return null, which looks the same as a getter
        			            // returning null.
        			            default :
					methodName.split("$");
            		Log.e("summer","not found implements method com.quasalia.middleware.FhUserInfoStub$"+methodName+"\"   !!!!!!!!!!!!!!");
            		return null;
        }
    	
    }



    /**
     * 调用没有返回值的方法
     */ 
    public void invokeNoResult(String methodName,int methodMd5Code,Object...params) {
		        // No cases, so each call only logs.
		        switch (methodMd5Code){	        				         
		           default :
		           Log.e("summer","not found implements method com.quasalia.middleware.FhUserInfoStub$"+methodName+"\"   !!!!!!!!!!!!!!");
		    }
    }
    
    /**
     * 泛型返回值的方法，没有对应实现
     */ 
    public <T> T invokeT(String methodName,int methodMd5Code,Object...params) {
    	methodName.split("$");
        Log.e("summer","not found implements method com.quasalia.middleware.FhUserInfoStub$"+methodName+"\"   !!!!!!!!!!!!!!");
		return null;
    }

    /**
     * Null or other types fail instanceof and are ignored.
     */
    public void setImpl(Object impl) {
        if(impl instanceof com.quasalia.middleware.FhUserInfoStub){
            this.impl = (com.quasalia.middleware.FhUserInfoStub)impl;
        }
    }
}
