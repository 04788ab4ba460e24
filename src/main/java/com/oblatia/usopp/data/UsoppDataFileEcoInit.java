/*
 * Builds a new map from short init-step keys to fully qualified class names, unless a Robust patch
 * set in changeQuickRedirect answers the call first.
 */
package com.oblatia.usopp.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class UsoppDataFileEcoInit {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Map<String,String> getUsoppData(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20421, new Class[0], Map.class);
        // When a patch supports this method, its result is returned and the map below is never
        // built.
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // Each call creates a new map, so changes a caller makes do not reach later calls.
        HashMap time = new HashMap<String,String>();        
        time.put("DilutionsPathInterceptorInit", "com.belvonia.AppDilutionsPathInterceptorInit");
        time.put("ApplicationInit", "com.belvonia.ApplicationInit");
        time.put("PushInit", "com.belvonia.AppPushInit");
        time.put("EcoInit", "com.belvonia.EcoInit");
        return time;
    }
}
