/*
 * Forwards analytics events from JS to two native statistics agents. onUmengEvent flattens the
 * params into a string map through VelmefenReactManager before sending. onGaEvent converts them to
 * a HashMap and passes null when JS sends no params. Both use the application context from the
 * base class rather than the current activity.
 */
package com.quavolix.android.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.quavolix.android.react.manager.VelmefenReactManager;
import com.oblatia.framework.statistics.GaAgent;
import com.oblatia.framework.statistics.StatisticsAgent;

@ReactModule(name = AMYReactTrackModule.REACT_CLASS)
public class AMYReactTrackModule extends BaseVelmefenReactModule {
    protected static final String REACT_CLASS = "AMYReactTrackModule";

    public AMYReactTrackModule(int id, ReactApplicationContext reactContext) {
        super(id, reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void onUmengEvent(String eventName, ReadableMap params) {
        StatisticsAgent.sendUmengEvent(getContext(), eventName, VelmefenReactManager.convertToStringMap(params));
    }

    @ReactMethod
    public void onGaEvent(String eventName, ReadableMap params) {
        // The cast relies on the bridge passing its native map implementation; a null params map
        // skips the conversion entirely.
        GaAgent.getInstance(getContext()).onEvent(eventName, params == null ? null : ((ReadableNativeMap) params).toHashMap());
    }
}
