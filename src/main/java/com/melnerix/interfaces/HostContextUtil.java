/*
 * resolveLifecycleOwner returns the host fragment as lifecycle owner when one is set, and
 * otherwise the host activity.
 */
package com.melnerix.interfaces;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.Fragment;

public final class HostContextUtil {
    public static LifecycleOwner resolveLifecycleOwner(IHostContext hostContext){
        if (hostContext.getHostFragment() == null)
            return hostContext.getHostActivity();
        else return hostContext.getHostFragment();
    }

    public static Fragment resolveFragment(IHostContext hostContext){
        return null;
    }
}
