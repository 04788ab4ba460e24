/*
 * Routes one getter through invoke and three void calls through invokeNoResult to an
 * IAppToSyroRaImpl, keyed on integer method id. invokeT has no cases, so it always logs and
 * returns null. Every handled case returns right after its call, so only unmatched ids reach the
 * log line at the end of each method. The target is a default instance that setImpl can replace
 * with another IAppToSyroRaImpl.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.quasalia.middleware.IAppToSyroRaImpl;
import com.oblatia.framework.summer.BaseMethod;

import java.util.Map;

/**
 * Dispatches summer calls to IAppToSyroRaImpl by method id.
 */

public class IAppToSyroRa extends BaseMethod {
    private IAppToSyroRaImpl impl = new IAppToSyroRaImpl();
    @Override
    public Class getImplClass() {
        return IAppToSyroRaImpl.class;
    }

    @Override
    public <T> T invokeT(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.IAppToSyroRaImpl$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public Object invoke(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case -47269884:
                // No argument is read, so objects may be empty.
                return impl.getGwWebQuasaLiaOrderDelHost();
        }
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.IAppToSyroRaImpl$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void invokeNoResult(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case 1031538524:
                impl.checkOutAppGiftDialogToHotStart((Activity) objects[0]);
                return;
            case -1100575209:
                // The Map cast is unchecked: the runtime checks only that objects[0] is a Map, not
                // its key or value types.
                impl.postOutAppGiftInfo((Map<String, Object>) objects[0]);
                return;
            case 1610664355:
                // objects[0] must be a String or null.
                impl.handleMspnPush((String) objects[0]);
                return;
        }
        Log.e("summer","not found implements method com.quasalia.middleware.IAppToSyroRaImpl$"+MethodName+"\"   !!!!!!!!!!!!!!");
    }

    @Override
    public void setImpl(Object iMPL) {
        // A non-matching or null argument is ignored.
        if(iMPL instanceof IAppToSyroRaImpl)
            impl = (IAppToSyroRaImpl)iMPL;
    }

}
