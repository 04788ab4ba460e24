/*
 * Connects id-based calls to a GaTcpImpl: invoke returns the result of isAppUpdate, and
 * invokeNoResult starts onUploadGaByTcp. invokeT always logs and returns null. A matched case
 * returns at once, while an unmatched id is logged and the call does nothing. The target is a
 * default instance unless setImpl receives another GaTcpImpl.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.quasalia.middleware.GaTcpImpl;
import com.oblatia.framework.statistics.SendResultCallback;
import com.oblatia.framework.summer.BaseMethod;

/**
 * Dispatches summer calls to GaTcpImpl by method id.
 */

public class IGaTcp_Key extends BaseMethod {
    private GaTcpImpl impl = new GaTcpImpl();
    @Override
    public Class getImplClass() {
        return GaTcpImpl.class;
    }

    @Override
    public <T> T invokeT(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.GaTcpImpl$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public Object invoke(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case -1563556800:
                // No argument is read for this id.
                return impl.isAppUpdate();
        }
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.GaTcpImpl$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void invokeNoResult(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case 2007732571:
                // objects[1] goes to onUploadGaByTcp unchanged. It must implement
                // SendResultCallback or the cast throws ClassCastException, while null passes the
                // cast.
                impl.onUploadGaByTcp((String) objects[0],(SendResultCallback) objects[1]);
                return;
        }
        Log.e("summer","not found implements method com.quasalia.middleware.GaTcpImpl$"+MethodName+"\"   !!!!!!!!!!!!!!");
    }

    @Override
    public void setImpl(Object iMPL) {
        // Only a GaTcpImpl replaces the target.
        if(iMPL instanceof GaTcpImpl)
            impl = (GaTcpImpl)iMPL;
    }

}
