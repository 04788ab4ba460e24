/*
 * Serves two value calls of an ISyroRaToFhBaseImpl through invoke, selected by integer method id.
 * No void or generic calls are mapped, so invokeNoResult and invokeT only log. An unknown id is
 * logged and gives null. setImpl accepts only an ISyroRaToFhBaseImpl and otherwise keeps the
 * default instance.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.syrora.protocol.ISyroRaToFhBaseImpl;
import com.oblatia.framework.summer.BaseMethod;

/**
 * Dispatches summer calls to ISyroRaToFhBaseImpl by method id.
 */

public class ISyroRaToFhBaseSummer extends BaseMethod {
    private ISyroRaToFhBaseImpl impl = new ISyroRaToFhBaseImpl();
    @Override
    public Class getImplClass() {
        return ISyroRaToFhBaseImpl.class;
    }

    @Override
    public <T> T invokeT(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.syrora.protocol.ISyroRaToFhBaseImpl$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public Object invoke(String MethodName, int MethodId, Object... objects) {
        switch (MethodId){
            case 680166102:
                // objects[0] must be a String or null. The getGaVipModel case below reads no
                // arguments.
                return impl.tranceMallEntityToMall((String) objects[0]);
            case -1050772484:
                return impl.getGaVipModel();
        }

        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.syrora.protocol.ISyroRaToFhBaseImpl$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void invokeNoResult(String MethodName, int MethodId, Object... objects) {
        // Always logs, since no void method is mapped.
        Log.e("summer","not found implements method com.syrora.protocol.ISyroRaToFhBaseImpl$"+MethodName+"\"   !!!!!!!!!!!!!!");
    }

    @Override
    public void setImpl(Object iMPL) {
        // A null or mismatched argument is ignored.
        if(iMPL instanceof ISyroRaToFhBaseImpl)
            impl = (ISyroRaToFhBaseImpl)iMPL;
    }

}
