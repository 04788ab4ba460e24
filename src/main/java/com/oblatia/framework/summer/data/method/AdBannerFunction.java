/*
 * Forwards calls, selected by an integer code, to a held AdBannerImp: one getter through invoke
 * and six void actions through invokeNoResult. Each action unpacks the varargs array by position
 * and casts each slot to the type the target expects, so callers must pass arguments in that exact
 * order. Unknown codes log under the "summer" tag, and invokeT always logs and returns null.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.oblatia.framework.summer.BaseMethod;

public class AdBannerFunction extends BaseMethod {

	/**
	 * Built in the constructor and replaced only by setImpl when it is given an AdBannerImp.
	 */
	private com.quasalia.middleware.AdBannerImp impl;
			
    public AdBannerFunction(){
    	impl = new com.quasalia.middleware.AdBannerImp();
    }
    
									                                                                        
	public Class getImplClass() {
    	return com.quasalia.middleware.AdBannerImp.class;
    }
    
    /**
     * 调用有返回值的方法
     */ 
    public Object invoke(String methodName,int methodMd5Code,Object...params) {
        switch (methodMd5Code){
															                			        								case 1964217113 ://getRegId
					return impl.getRegId();
        			            default :
					methodName.split("$");
            		Log.e("summer","not found implements method com.quasalia.middleware.AdBannerImp$"+methodName+"\"   !!!!!!!!!!!!!!");
            		return null;
        }
    	
    }



    /**
     * 调用没有返回值的方法
     */ 
    public void invokeNoResult(String methodName,int methodMd5Code,Object...params) {
		        // A params array shorter than a case reads throws ArrayIndexOutOfBoundsException,
		        // and a slot of the wrong type throws ClassCastException; neither is caught here.
		        switch (methodMd5Code){	        				        						case -1177783383 ://voidreportAdClick
							    impl.reportAdClick((Activity)params[0],(View)params[1],params[2],(Integer)params[3]);
        			 
								break;
							        			        						case 841030158 ://voidsetToMall
							    impl.setToMall((Activity)params[0]);
        			 
								break;
							        			        						case -434617259 ://voidbannerOnClick
							    impl.bannerOnClick((Activity)params[0],params[1]);
        			 
								break;
							        			        						// This case and the one at code 1145512052 reach two
							        			        						// bannerOpenThirdPartApp overloads, one with four
							        			        						// arguments and one with three; here a null fourth
							        			        						// slot throws NullPointerException from intValue().
							        			        						case -1842627649 ://voidbannerOpenThirdPartApp
							    impl.bannerOpenThirdPartApp((Activity)params[0],params[1],(String)params[2],((Integer)params[3]).intValue());
        			 
								break;
							        			        						// Expects seven slots in order: Activity, Boolean,
							        			        						// Integer, two Strings, an uncast object and an
							        			        						// Integer.
							        			        						case -268133699 ://voidswitchToLoginActivity
							    impl.switchToLoginActivity((Activity)params[0],(Boolean)params[1],(Integer)params[2],(String)params[3],(String)params[4],params[5],(Integer)params[6]);
        			 
								break;
							        			        						case 1145512052 ://voidbannerOpenThirdPartApp
							    impl.bannerOpenThirdPartApp((Activity)params[0],params[1],(String)params[2]);
        			 
								break;
							         			 
		           default :
		           Log.e("summer","not found implements method com.quasalia.middleware.AdBannerImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		    }
    }
    
    /**
     * 泛型返回值的方法，没有对应实现
     */ 
    public <T> T invokeT(String methodName,int methodMd5Code,Object...params) {
    	methodName.split("$");
        Log.e("summer","not found implements method com.quasalia.middleware.AdBannerImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		return null;
    }

    public void setImpl(Object impl) {
        if(impl instanceof com.quasalia.middleware.AdBannerImp){
            this.impl = (com.quasalia.middleware.AdBannerImp)impl;
        }
    }
}
