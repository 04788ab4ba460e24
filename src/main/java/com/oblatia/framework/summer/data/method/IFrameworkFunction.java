/*
 * Lets callers read user, token, theme and mode values from a QuavolixFrameworkImp, and trigger
 * one toast action, by passing an integer method id. invoke holds the fourteen no-argument getters
 * and invokeNoResult holds the single showToastAction call. invokeT has no cases, so it always
 * logs and returns null. All dispatch goes through the one impl field, which starts as a new
 * instance and can be replaced through setImpl.
 */
package com.oblatia.framework.summer.data.method;

import android.content.Context;
import android.util.Log;

import com.quasalia.middleware.QuavolixFrameworkImp;
import com.oblatia.framework.summer.BaseMethod;

/**
 * Dispatches summer calls to QuavolixFrameworkImp by method id.
 */

public class IFrameworkFunction extends BaseMethod {
    private QuavolixFrameworkImp impl = new QuavolixFrameworkImp();
    @Override
    public Class getImplClass() {
        return QuavolixFrameworkImp.class;
    }

    @Override
    public <T> T invokeT(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.QuavolixFrameworkImp$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public Object invoke(String MethodName, int MethodId, Object... objects) {
        // None of these cases reads objects, so the array may be empty. The id alone decides which
        // value comes back; for example, getMode and getMode2 have separate ids and are never
        // chosen by name.
        switch (MethodId){
            case -586530437:
                return impl.getVirtualUserId();
            case 2063072634:
                return impl.getRealUserId();
            case 949873700:
                return impl.getVirtualToken();
            case -904317883:
                return impl.getRealToken();
            case -75696719:
                return impl.getBBID();
            case 1949318534:
                return impl.getBbDay();
            case -1716967447:
                return impl.getBabyBirthday();
            case -312841074:
                return impl.getThemeId();
            case -1751021615:
                // The result is returned as Object. If the getter returns a primitive, Java boxes
                // it, so callers must cast to the wrapper type.
                return impl.isNightMode();
            case -75324903:
                return impl.getMode();
            case 1959895353:
                return impl.getMode2();
            case 1149057828:
                return impl.isOpenPersonalRecommand();
            case 1260457377:
                return impl.isOpenAdRecommand();
            case 1408661969:
                return impl.isYoungMode();
        }
        // An unknown id gives null, the same result a getter could return itself.
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.QuavolixFrameworkImp$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void invokeNoResult(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case 1794203762:
                // objects[0] must be a Context (an Activity qualifies, since it extends Context)
                // and objects[1] a String.
                impl.showToastAction((Context) objects[0],(String) objects[1]);
                return;
        }
        Log.e("summer","not found implements method com.quasalia.middleware.QuavolixFrameworkImp$"+MethodName+"\"   !!!!!!!!!!!!!!");
    }

    @Override
    public void setImpl(Object iMPL) {
        // Other types, and null, leave the current implementation in place.
        if(iMPL instanceof QuavolixFrameworkImp)
            impl = (QuavolixFrameworkImp)iMPL;
    }
}
