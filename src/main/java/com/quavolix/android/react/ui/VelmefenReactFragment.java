/*
 * Base fragment that inflates its layout from getLayout(), hands the root to beforeInitView and
 * then initView, and keeps it so getRootView can return it as a ViewGroup.
 */
package com.quavolix.android.react.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.framework.ui.base.VelmefenFragment;
import com.oblatia.sdk.core.Logger;

 public abstract class VelmefenReactFragment extends VelmefenFragment {
     protected final String TAG = getClass().getSimpleName();
     private View        mRootView;

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
         Logger.log("VelmefenReactFragment","onCreateView() start");
         // Inflating with a null parent means layout_ attributes on the layout's root element are
         // ignored.
         mRootView = inflater.inflate(getLayout(), null);

         Logger.log("VelmefenReactFragment","onCreateView() end");
         beforeInitView(mRootView);
         initView(mRootView);
         return mRootView;
     }

     @Override
     protected ViewGroup getRootView() {
         return (ViewGroup) mRootView;
     }
 }
