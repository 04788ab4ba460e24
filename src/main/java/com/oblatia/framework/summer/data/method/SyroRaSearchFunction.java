/*
 * Routes id-keyed calls to a FhSearchDialogImp. invoke returns the result of isShowNoviceHelp, and
 * invokeNoResult covers six void calls, including saving search history, counting searches,
 * running a search and forwarding activity results. invokeT always logs and returns null.
 * Arguments come from the varargs array by position, cast to each target's parameter types.
 * setImpl replaces the default instance only with another FhSearchDialogImp.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quasalia.middleware.FhSearchDialogImp;
import com.oblatia.framework.summer.BaseMethod;

/**
 * Dispatches summer calls to FhSearchDialogImp by method id.
 */

public class SyroRaSearchFunction extends BaseMethod {
    private FhSearchDialogImp impl = new FhSearchDialogImp();
    @Override
    public Class getImplClass() {
        return FhSearchDialogImp.class;
    }

    @Override
    public <T> T invokeT(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.FhSearchDialogImp$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public Object invoke(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case -1983615330:
                return impl.isShowNoviceHelp();
        }
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.FhSearchDialogImp$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void invokeNoResult(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case -572839142:
                // objects[0] must be a String or null.
                impl.saveSearchHistory((String) objects[0]);
                return;
            case -1098289042:
                // The (int) cast unboxes objects[1], so it must be a non-null Integer or the call
                // throws.
                impl.setGaData((String) objects[0],(int) objects[1]);
                return;
            case 55932134:
                // Reads no arguments.
                impl.addSearchCount();
                return;
            case -987684432:
                // objects[2] is unboxed to int, so null there throws NullPointerException.
                impl.getSearchResult((Activity) objects[0],(String) objects[1],(int) objects[2]);
                return;
            case -1593880758:
                // The two ints in objects[1] and objects[2] are unboxed and forwarded in the order
                // received. The Intent in objects[3] may be null, because a reference cast lets
                // null through.
                impl.onActivityResult((Activity) objects[0],(int) objects[1],(int) objects[2],(Intent) objects[3]);
                return;
            case 1900233452:
                // Only objects[0] is read, as an Activity.
                impl.recycle((Activity) objects[0]);
                return;
        }
        // Unmatched ids end here and the call does nothing beyond logging.
        Log.e("summer","not found implements method com.quasalia.middleware.FhSearchDialogImp$"+MethodName+"\"   !!!!!!!!!!!!!!");
    }

    @Override
    public void setImpl(Object iMPL) {
        // A null or mismatched argument leaves impl unchanged.
        if(iMPL instanceof FhSearchDialogImp)
            impl = (FhSearchDialogImp)iMPL;
    }
}
