/*
 * Lets callers reach a held SyroRaPopUpImp by integer code: invoke returns the dialog from
 * createOneBtnDialog, and invokeNoResult forwards pop-up display, event, activity-result and
 * recycle calls, unpacking the varargs array by position with casts. Unmatched codes and all
 * invokeT calls log under the "summer" tag. setImpl replaces the target when given a
 * SyroRaPopUpImp.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.talvotix.callback.OnDialogLeftClickListener;
import com.talvotix.entity.PopupInfo;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.oblatia.framework.summer.BaseMethod;

import java.util.Map;

/**
 * Dispatcher for SyroRaPopUpImp: one dialog factory and four void methods, each taking an Activity
 * first.
 */
public class SyroRaPopUpFunction extends BaseMethod {

	/**
	 * Built in the constructor, so each SyroRaPopUpFunction starts with its own SyroRaPopUpImp
	 * until setImpl swaps it.
	 */
	private com.syrora.protocol.SyroRaPopUpImp impl;
			
    public SyroRaPopUpFunction(){
    	impl = new com.syrora.protocol.SyroRaPopUpImp();
    }
    
									                                                                        
	public Class getImplClass() {
    	return com.syrora.protocol.SyroRaPopUpImp.class;
    }
    
    /**
     * 调用有返回值的方法
     */ 
    public Object invoke(String methodName,int methodMd5Code,Object...params) {
        // createOneBtnDialog reads an Activity and an OnDialogLeftClickListener from slots 0 and
        // 1; missing or mistyped slots throw, uncaught here.
        switch (methodMd5Code){
															                			        								case 912147665 ://createOneBtnDialog
					return impl.createOneBtnDialog((Activity)params[0],(OnDialogLeftClickListener)params[1]);
        			            default :
					methodName.split("$");
            		Log.e("summer","not found implements method com.syrora.protocol.SyroRaPopUpImp$"+methodName+"\"   !!!!!!!!!!!!!!");
            		return null;
        }
    	
    }



    /**
     * 调用没有返回值的方法
     */ 
    public void invokeNoResult(String methodName,int methodMd5Code,Object...params) {
		        switch (methodMd5Code){	        				        						case -693619749 ://voidshowReturnPopups
							    impl.showReturnPopups((Activity)params[0],(PopupInfo)params[1],(PopupsCallBack)params[2]);
        			 
								break;
							        			        						// Slot 1 is cast to a raw Map, so the types of its
							        			        						// entries are not checked here.
							        			        						case 1758732551 ://voidonEventMainThread
							    impl.onEventMainThread((Activity)params[0],(Map)params[1]);
        			 
								break;
							        			        						// Slots 1 and 2 must be Integer objects; a Long or
							        			        						// another boxed number there throws
							        			        						// ClassCastException.
							        			        						case -1593880758 ://voidonActivityResult
							    impl.onActivityResult((Activity)params[0],(Integer)params[1],(Integer)params[2],(Intent)params[3]);
        			 
								break;
							        			        						case 1900233452 ://voidrecycle
							    impl.recycle((Activity)params[0]);
        			 
								break;
							         			 
		           default :
		           Log.e("summer","not found implements method com.syrora.protocol.SyroRaPopUpImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		    }
    }
    
    /**
     * 泛型返回值的方法，没有对应实现
     */ 
    public <T> T invokeT(String methodName,int methodMd5Code,Object...params) {
    	methodName.split("$");
        Log.e("summer","not found implements method com.syrora.protocol.SyroRaPopUpImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		return null;
    }

    /**
     * Null or other types are ignored, keeping the current target.
     */
    public void setImpl(Object impl) {
        if(impl instanceof com.syrora.protocol.SyroRaPopUpImp){
            this.impl = (com.syrora.protocol.SyroRaPopUpImp)impl;
        }
    }
}
