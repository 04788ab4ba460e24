package com.oblatia.framework.segment;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;

/** What hosts a segment (an activity, fragment or segment), with the lifecycle owner that it wraps. */
public interface IHost extends LifecycleOwner {
    LifecycleOwner getLifecycleOwner();

    FragmentActivity getActivity();
}
