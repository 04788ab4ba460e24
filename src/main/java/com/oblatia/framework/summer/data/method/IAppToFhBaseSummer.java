/*
 * Maps one value call and one void call of an IAppToFhBaseImpl to integer ids. invoke handles
 * getEncryptCollectionId, invokeNoResult handles postOutAppGiftInfo, and invokeT always logs and
 * returns null. An unmatched id is logged and gives null or nothing rather than an exception.
 * setImpl replaces the default instance only with another IAppToFhBaseImpl.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.quasalia.middleware.IAppToFhBaseImpl;
import com.oblatia.framework.summer.BaseMethod;

import java.util.Map;

/**
 * Dispatches summer calls to IAppToFhBaseImpl by method id.
 */

public class IAppToFhBaseSummer extends BaseMethod {
    private IAppToFhBaseImpl impl = new IAppToFhBaseImpl();
    @Override
    public Class getImplClass() {
        return IAppToFhBaseImpl.class;
    }

    @Override
    public <T> T invokeT(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.IAppToFhBaseImpl$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public Object invoke(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case -697645215:
                // At least one argument is required. objects[0] must be a String, though null
                // passes the cast.
                return impl.getEncryptCollectionId((String) objects[0]);
        }
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.IAppToFhBaseImpl$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void invokeNoResult(String MethodName, int MethodId, Object... objects) {
        // IAppToSyroRa also maps id -1100575209 to postOutAppGiftInfo. Ids only need to be unique
        // within one switch.
        switch (MethodId){
            case -1100575209:
                // The cast is unchecked. Only the fact that objects[0] is a Map is verified at
                // runtime, and its key and value types are not checked here because of type
                // erasure.
                impl.postOutAppGiftInfo((Map<String, Object>) objects[0]);
                return;
        }
        Log.e("summer","not found implements method com.quasalia.middleware.IAppToFhBaseImpl$"+MethodName+"\"   !!!!!!!!!!!!!!");
    }

    @Override
    public void setImpl(Object iMPL) {
        // Arguments of other types, and null, keep the existing implementation.
        if(iMPL instanceof IAppToFhBaseImpl)
            impl = (IAppToFhBaseImpl)iMPL;
    }
}
