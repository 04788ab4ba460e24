/*
 * A React Native module registered as IMYRNView whose component-lifecycle and top-right-button
 * methods accept calls from JavaScript and do nothing. Calls therefore succeed without any native
 * effect, and getConstants adds nothing beyond the base class.
 */
package com.oblatia.ecobase.bridge.ecoBridge;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Map;

public class IMYRNView extends ReactContextBaseJavaModule {

    private final Context mContext;

    public IMYRNView(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @Override
    public String getName() {
        return "IMYRNView";
    }

    @ReactMethod
    public void bridge_componentWillMount() {

    }

    @ReactMethod
    public void bridge_componentDidMount() {

    }

    @ReactMethod
    public void bridge_componentWillReceiveProps() {

    }

    @ReactMethod
    public void bridge_componentWillUpdateNextProps() {

    }

    @ReactMethod
    public void bridge_componentDidUpdateNextProps() {

    }

    @ReactMethod
    public void bridge_shouldComponentUpdateNextProps() {

    }

    @ReactMethod
    public void bridge_componentWillUnmount() {

    }

    @ReactMethod
    public void bridge_setTopRightButton(String title, String titleColor, String backgroundColor) {

    }


    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Exports only whatever ReactContextBaseJavaModule supplies, so JavaScript sees no
        // module-specific constants.
        return super.getConstants();
    }
}
