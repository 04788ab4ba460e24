package com.quavolix.android.react.packages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.quavolix.android.react.uimanager.AMYRNVideoViewManager;
import com.quavolix.android.react.uimanager.AMYReactVideoViewManager;
import com.quavolix.android.react.uimanager.PulltoRefreshAnimationLayoutManager;
import com.quavolix.android.react.uimanager.PulltoRefreshLayoutManager;

import java.util.ArrayList;
import java.util.List;

/** The app's own views for React pages: the video players and the pull-to-refresh layouts. */
public class ReactToolsPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new AMYRNVideoViewManager());
        managers.add(new AMYReactVideoViewManager());
        managers.add(new PulltoRefreshLayoutManager());
        managers.add(new PulltoRefreshAnimationLayoutManager());
        return managers;
    }
}
