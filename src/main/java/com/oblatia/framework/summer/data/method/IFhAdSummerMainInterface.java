/*
 * Answers three no-argument queries of an IFhAdSummerMainImpl through invoke, picking the query by
 * integer method id and returning its result unchanged. invokeT and invokeNoResult handle no ids,
 * so they only log and return null or nothing. setImpl swaps in another IFhAdSummerMainImpl and
 * ignores any other argument.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.quasalia.middleware.IFhAdSummerMainImpl;
import com.oblatia.framework.summer.BaseMethod;

/**
 * Dispatches summer calls to IFhAdSummerMainImpl by method id.
 */

public class IFhAdSummerMainInterface extends BaseMethod {
    private IFhAdSummerMainImpl impl = new IFhAdSummerMainImpl();
    @Override
    public Class getImplClass() {
        return IFhAdSummerMainImpl.class;
    }

    @Override
    public <T> T invokeT(String MethodName, int MethodId, Object... objects) {
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.IFhAdSummerMainImpl$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public Object invoke(String MethodName, int MethodId, Object... objects) {
        // None of these cases reads objects. An id outside the three cases reaches the log and
        // returns null, which looks the same to the caller as a query that returned null.
        switch (MethodId){
            case -688899470:
                return impl.isAllowInitAd();
            case 1334529176:
                return impl.isAllowShowHotSplash();
            case -1994118581:
                return impl.isMayBeShowSearchDialog();
        }
        String var= MethodName.split("$")[0];
        Log.e("summer","not found implements method com.quasalia.middleware.IFhAdSummerMainImpl$"+var+"\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void invokeNoResult(String MethodName, int MethodId, Object... objects) {
        // Every call here only logs, because this class maps no void methods.
        Log.e("summer","not found implements method com.quasalia.middleware.IFhAdSummerMainImpl$"+MethodName+"\"   !!!!!!!!!!!!!!");
    }

    @Override
    public void setImpl(Object iMPL) {
        // Only an IFhAdSummerMainImpl replaces the current target.
        if(iMPL instanceof IFhAdSummerMainImpl)
            impl = (IFhAdSummerMainImpl)iMPL;
    }
}
