/*
 * Dispatches calls routed by name and numeric id to a ZfbPayProtocolImp instance. Only
 * invokeNoResult maps an id, 1533427551, which casts its three arguments and calls handleZfb.
 * Every other id, and every call to invoke or invokeT, just logs an error, and the two
 * value-returning methods return null. setImpl swaps the instance that later calls reach.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.talvotix.protocol.impl.ZfbPayProtocolImp;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.ui.pay.OnPayListener;
import com.oblatia.framework.ui.pay.SubmitOrderModel;

public class ZfbPayProtocol extends BaseMethod{
	
	private ZfbPayProtocolImp impl = new ZfbPayProtocolImp();
	
	@Override
	public Class getImplClass() {
		return ZfbPayProtocolImp.class;
	}
	
	@Override
	public Object invoke(String methodName,int methodid,Object... args) {
		String[] split = methodName.split("$");
		Log.e("summer", "not found implements method com.talvotix.protocol.impl.ZfbPayProtocolImp$"+methodName+"\"   !!!!!!!!!!!!!!");
	return null;
	}
	@Override
	public void invokeNoResult(String methodName,int methodid,Object... args) {
	    switch (methodid){
			case 1533427551:
				// The casts need exactly an Activity, a SubmitOrderModel and an OnPayListener in
				// this order. Fewer arguments throw ArrayIndexOutOfBoundsException, and other
				// types throw ClassCastException.
				impl.handleZfb( (android.app.Activity) args[0], (SubmitOrderModel) args[1] ,  (OnPayListener) args[2]);
			return;
		}
		Log.e("summer", "not found implements method com.talvotix.protocol.impl.ZfbPayProtocolImp$"+methodName+"\"   !!!!!!!!!!!!!!");
		
	}
	@Override
	public <T> T invokeT(String methodName,int methodid,Object... args) {
	    String[] split = methodName.split("$");
		Log.e("summer", "not found implements method com.talvotix.protocol.impl.ZfbPayProtocolImp$"+methodName+"\"   !!!!!!!!!!!!!!");
	    return null;
	}
	@Override
	public void setImpl(Object impl){
		 // An argument of any other type, or null, is ignored and the current instance stays in
		 // use.
		 if(impl instanceof ZfbPayProtocolImp )
		 this.impl = (ZfbPayProtocolImp ) impl;
	}

}
