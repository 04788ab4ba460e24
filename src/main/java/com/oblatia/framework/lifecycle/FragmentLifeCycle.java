package com.oblatia.framework.lifecycle;

/** A fragment lifecycle listener under the name that the ad SDK uses (see meetyouwatcher.FragmentLifeCycle). */
public interface FragmentLifeCycle extends com.oblatia.framework.meetyouwatcher.FragmentLifeCycle {
}
