/*
 * Exposes the cache, version, navigation and event-reporting methods of a PrivilegeMallImp through
 * integer method ids. invoke serves five value calls and invokeNoResult serves nine void calls.
 * invokeT has no cases, so it always logs and returns null. The two switchToBrowerActivity
 * overloads have separate ids, so the id, not the argument count, selects the two-argument or
 * three-argument form. The target is a default instance unless setImpl supplies another
 * PrivilegeMallImp.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.quasalia.middleware.PrivilegeMallImp;
import com.talvotix.callback.ISyroRaLoginListener;
import com.oblatia.framework.summer.BaseMethod;

/**
 * Dispatches summer calls to PrivilegeMallImp by method id.
 */

public class SyroRaPrivilegeMallFunction extends BaseMethod {
    private PrivilegeMallImp impl = new PrivilegeMallImp();
    @Override
    public Class getImplClass() {
        return PrivilegeMallImp.class;
    }

    @Override
    public <T> T invokeT(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.PrivilegeMallImp$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public Object invoke(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case -1836921671:
                return impl.getAllMallVersion();
            case -286908900:
                // This is the only case in invoke that reads an argument: objects[0] must be an
                // Activity.
                return impl.getXrefreshLayout((Activity) objects[0]);
            case 753591203:
                return impl.getAllMallCache();
            case 904692196:
                return impl.getPrivilegeMainVersion();
            case -351934578:
                return impl.getPrivilegeMainCache();
        }
        // An unknown id returns null after logging, the same result a cache getter could return
        // itself.
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.PrivilegeMallImp$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void invokeNoResult(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case -469937581:
                // Reads no arguments, so objects may be empty.
                impl.checkAccountInfo();
                return;
            case -1243919283:
                // This is the two-argument form. With this id, a third element in objects is
                // ignored, because the three-argument form is reached only through its own id
                // below.
                impl.switchToBrowerActivity((Activity) objects[0],(String) objects[1]);
                return;
            case 240818951:
                // objects[1] must implement ISyroRaLoginListener, though null passes the cast.
                impl.switchToLoginActivity((Activity) objects[0],(ISyroRaLoginListener) objects[1]);
                return;
            case 1772660188:
                impl.switchToBrowerActivity((Activity) objects[0],(String) objects[1],(String) objects[2]);
                return;
            case -1121326227:
                impl.switchToMallDetailActivity((Activity) objects[0],(String) objects[1]);
                return;
            case 37959183:
                // Both arguments must be Strings or null and are forwarded in the order received.
                impl.setAllMallCache((String) objects[0],(String) objects[1]);
                return;
            case 1649821242:
                impl.setPrivilegeMainCache((String) objects[0],(String) objects[1]);
                return;
            case 522884566:
                impl.submitUserTraceMall((String) objects[0],(String) objects[1]);
                return;
            case -1884795992:
                // objects[0] must be an Activity and objects[1] a String.
                impl.submitMallClickEvent((Activity) objects[0],(String) objects[1]);
                return;
        }
        // Reached only for unmatched ids. The call is dropped after logging.
        Log.e("summer","not found implements method com.quasalia.middleware.PrivilegeMallImp$"+MethodName+"\"   !!!!!!!!!!!!!!");
    }

    @Override
    public void setImpl(Object iMPL) {
        // Only a PrivilegeMallImp replaces the target; null and other types are ignored.
        if(iMPL instanceof PrivilegeMallImp){
            impl = (PrivilegeMallImp)iMPL;
    }
    }



}
