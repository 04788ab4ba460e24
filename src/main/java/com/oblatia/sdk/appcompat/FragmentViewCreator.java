/*
 * Builds a fragment's view by delegating straight to superHandler.superOnCreateView and ignoring
 * handler. A subclass can override createView to build the view another way.
 */
package com.oblatia.sdk.appcompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面view加载逻辑
 *
 */
public class FragmentViewCreator {


    public View createView(IFragmentHandler handler, ISuperFragmentHandler superHandler, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return superHandler.superOnCreateView(inflater, container, savedInstanceState);
    }
}
