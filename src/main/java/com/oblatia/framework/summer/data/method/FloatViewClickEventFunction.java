/*
 * Routes calls made through the BaseMethod interface to a FloatViewClickEventImp instance, and the
 * integer method id alone picks the target. Only invokeNoResult has a handled id. invokeT and
 * invoke have no cases, so they always log and return null. The held implementation starts as a
 * new instance and can be replaced through setImpl.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.quasalia.middleware.FloatViewClickEventImp;
import com.oblatia.framework.summer.BaseMethod;

/**
 * Dispatches summer calls to FloatViewClickEventImp by method id.
 */

public class FloatViewClickEventFunction extends BaseMethod {
    private FloatViewClickEventImp impl = new FloatViewClickEventImp();
    @Override
    public Class getImplClass() {
        return FloatViewClickEventImp.class;
    }

    @Override
    public <T> T invokeT(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.FloatViewClickEventImp$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public Object invoke(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.FloatViewClickEventImp$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void invokeNoResult(String MethodName, int MethodId, Object... objects) {
        // The id alone chooses the call. MethodName is used only to build the log line when no
        // case matches.
        switch (MethodId){
            case -1414376076:
                // Arguments are read by position: objects[0] must be an Activity and objects[1] a
                // String, or the cast throws ClassCastException. Fewer than two elements throws
                // ArrayIndexOutOfBoundsException.
                impl.submitClickEvent((Activity) objects[0],(String) objects[1]);
                return;
        }
        Log.e("summer","not found implements method com.quasalia.middleware.FloatViewClickEventImp$"+MethodName+"\"   !!!!!!!!!!!!!!");
    }

    @Override
    public void setImpl(Object iMPL) {
        // Any argument of another type, including null, is ignored and the current implementation
        // stays in place.
        if(iMPL instanceof FloatViewClickEventImp)
            impl = (FloatViewClickEventImp)iMPL;
    }

}
