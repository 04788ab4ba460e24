package com.quavolix.android.react.packages;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.quavolix.android.react.module.AMYReactModule;
import com.quavolix.android.react.module.AMYReactNativeUIModule;
import com.quavolix.android.react.module.AMYReactTrackModule;
import com.quavolix.android.react.module.AMYURIParserModule;
import com.quavolix.android.react.module.VelmefenReactModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules of a page that runs in one React view of its own: each finds that view by the
 * hashCode given here.
 */
public class ViewIdPackage extends BaseReactPackage {
    private final int mViewHash;

    public ViewIdPackage(int viewHash) {
        mViewHash = viewHash;
    }

    @Override
    public List<ReactContextBaseJavaModule> getModules(ReactApplicationContext reactContext) {
        List<ReactContextBaseJavaModule> modules = new ArrayList<>();
        modules.add(new VelmefenReactModule(mViewHash, reactContext));
        modules.add(new AMYReactModule(mViewHash, reactContext));
        modules.add(new AMYReactNativeUIModule(mViewHash, reactContext));
        modules.add(new AMYReactTrackModule(mViewHash, reactContext));
        modules.add(new AMYURIParserModule(mViewHash, reactContext));
        return modules;
    }
}
