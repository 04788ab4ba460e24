package com.oblatia.sdk.appcompat;

import android.support.v4.app.Fragment;

import java.util.List;

/** Makes the plugins of a fragment. */
public interface FragmentPackage {
    List<FragmentPlugin> createModules(Fragment fragment, IFragmentHandler handler, ISuperFragmentHandler superHandler);
}
