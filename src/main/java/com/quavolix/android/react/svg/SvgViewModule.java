/*
 * Exposes to React Native JavaScript a toDataURL method that looks up an SVG shadow node by its
 * view tag and returns that node's data URL through the callback.
 */
package com.quavolix.android.react.svg;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SvgViewModule extends ReactContextBaseJavaModule {

    SvgViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNSVGSvgViewManager";
    }

    @ReactMethod
    public void toDataURL(int ref, Callback callback) {
        SvgShadowNode svgShadowNode = SvgViewManager.getShadowNodeByTag(ref);
        // When no shadow node matches the tag, the callback is never invoked.
        if (svgShadowNode != null){
            callback.invoke(svgShadowNode.getDataUrl());
        }

    }
}
