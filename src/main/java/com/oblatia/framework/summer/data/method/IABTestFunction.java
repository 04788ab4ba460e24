/*
 * Exposes four no-argument getters of an ABTestFrameworkImp through invoke, selected by integer
 * method id, and each matched case returns the getter's value directly. invokeT and invokeNoResult
 * have no cases, so every call to them only logs. The target is a default instance until setImpl
 * supplies another ABTestFrameworkImp.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.quasalia.middleware.ABTestFrameworkImp;
import com.oblatia.framework.summer.BaseMethod;

/**
 * Dispatches summer calls to ABTestFrameworkImp by method id.
 */

public class IABTestFunction extends BaseMethod {
    private ABTestFrameworkImp impl = new ABTestFrameworkImp();
    @Override
    public Class getImplClass() {
        return ABTestFrameworkImp.class;
    }

    @Override
    public <T> T invokeT(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.ABTestFrameworkImp$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public Object invoke(String MethodName, int MethodId, Object... objects) {
        // The objects array is never read here because all four getters take no arguments, so
        // callers may pass none.
        switch (MethodId){
            case -1249363225:
                return impl.getExp();
            case -194665135:
                return impl.getTcpAndExp();
            case 816864626:
                return impl.getTcpExp();
            case -75439875:
                return impl.getIsol();
        }
        // An unknown id falls through to a null result, which the caller cannot tell apart from a
        // getter that itself returned null.
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.ABTestFrameworkImp$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void invokeNoResult(String MethodName, int MethodId, Object... objects) {
        Log.e("summer","not found implements method com.quasalia.middleware.ABTestFrameworkImp$"+MethodName+"\"   !!!!!!!!!!!!!!");
    }

    @Override
    public void setImpl(Object iMPL) {
        // Only another ABTestFrameworkImp replaces the target; anything else, including null, is
        // ignored.
        if(iMPL instanceof ABTestFrameworkImp)
            impl = (ABTestFrameworkImp) iMPL;
    }

}
