package com.quavolix.android.react.supportlibs.LinearGradient;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/** Makes the gradient views of React pages and sets their colours, stops and direction. */
public class LinearGradientManager extends ViewGroupManager<LinearGradientView> {
    @Override
    public String getName() {
        return "BVLinearGradient";
    }

    @Override
    protected LinearGradientView createViewInstance(ThemedReactContext reactContext) {
        return new LinearGradientView(reactContext);
    }

    @ReactProp(name = "colors")
    public void setColors(LinearGradientView view, ReadableArray colors) {
        view.setColors(colors);
    }

    @ReactProp(name = "locations")
    public void setLocations(LinearGradientView view, ReadableArray locations) {
        view.setLocations(locations);
    }

    @ReactProp(name = "startPoint")
    public void setStartPosition(LinearGradientView view, ReadableArray start) {
        view.setStartPosition(start);
    }

    @ReactProp(name = "endPoint")
    public void setEndPosition(LinearGradientView view, ReadableArray end) {
        view.setEndPosition(end);
    }
}
