package com.quavolix.android.react.packages;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.quavolix.android.react.module.VelmefenReactNativeModule;
import com.quavolix.android.react.sensors.AccelerometerSensorModule;
import com.quavolix.android.react.sensors.GyroSensorModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules of pages that share one instance manager: each call names its React view by the
 * view id that ReactDebugManager registered.
 */
public class ReactViewPackage extends BaseReactPackage {
    @Override
    public List<ReactContextBaseJavaModule> getModules(ReactApplicationContext reactContext) {
        List<ReactContextBaseJavaModule> modules = new ArrayList<>();
        modules.add(new VelmefenReactNativeModule(reactContext));
        modules.add(new AccelerometerSensorModule(reactContext));
        modules.add(new GyroSensorModule(reactContext));
        return modules;
    }
}
