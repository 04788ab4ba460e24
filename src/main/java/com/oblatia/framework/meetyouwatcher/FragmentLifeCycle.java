package com.oblatia.framework.meetyouwatcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** Told of fragments' lifecycle steps; a listener overrides the steps it cares about. */
public interface FragmentLifeCycle {
    default void onCreate(Fragment fragment, Bundle savedInstanceState) {
    }

    default void onStart(Fragment fragment) {
    }

    default void onResume(Fragment fragment) {
    }

    default void onPause(Fragment fragment) {
    }

    default void onStop(Fragment fragment) {
    }

    default void onDestory(Fragment fragment) {
    }
}
