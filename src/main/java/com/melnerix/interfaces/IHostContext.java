/*
 * Describes where a component is hosted: its lifecycle owner, the hosting activity and an optional
 * hosting fragment.
 */
package com.melnerix.interfaces;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public interface IHostContext {
    LifecycleOwner getLifecycleOwner();

    FragmentActivity getHostActivity();

    Fragment getHostFragment();
}
