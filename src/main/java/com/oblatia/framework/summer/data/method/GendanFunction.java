/*
 * Forwards void calls to a GendanManagerImp by integer method id, which is the only handled path
 * here. invokeT and invoke have no cases, so they always log and return null. The two
 * gotoMallDetail overloads have separate ids, so the id, not the number of arguments, picks the
 * three-argument or two-argument form. The target is the instance built with this object unless
 * setImpl supplies another.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.quasalia.middleware.GendanManagerImp;
import com.oblatia.framework.summer.BaseMethod;

/**
 * Dispatches summer calls to GendanManagerImp by method id.
 */

public class GendanFunction extends BaseMethod {
    private GendanManagerImp impl = new GendanManagerImp();
    @Override
    public Class getImplClass() {
        return GendanManagerImp.class;
    }

    @Override
    public <T> T invokeT(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.GendanManagerImp$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public Object invoke(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.GendanManagerImp$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void invokeNoResult(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case 1015950519:
                impl.gotoMallDetail((Activity) objects[0],(String) objects[1],(String) objects[2]);
                return;
            case -1050007534:
                impl.gotoMallDetail((Activity) objects[0],(String) objects[1]);
                return;
            case 1134214425:
                // objects[1] is passed on uncast as Object. The (int) cast on objects[3] unboxes
                // an Integer, so null there throws NullPointerException and any other boxed type
                // throws ClassCastException.
                impl.comonAd((Activity) objects[0],objects[1],(String) objects[2],(int) objects[3]);
                return;
        }
        // Reached only when no case matched. The call is dropped after logging and the caller gets
        // no exception.
        Log.e("summer","not found implements method com.quasalia.middleware.GendanManagerImp$"+MethodName+"\"   !!!!!!!!!!!!!!");
    }

    @Override
    public void setImpl(Object iMPL) {
        // A null argument or one of another type leaves impl unchanged.
        if(iMPL instanceof GendanManagerImp)
            impl = (GendanManagerImp)iMPL;
    }

}
