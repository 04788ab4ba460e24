package com.oblatia.framework.lifecycle;

/** A fragment lifecycle listener under the name that the ad views use (see meetyouwatcher.FragmentLifeCycle). */
public interface FragmentLifecycleListener extends com.oblatia.framework.meetyouwatcher.FragmentLifeCycle {
}
