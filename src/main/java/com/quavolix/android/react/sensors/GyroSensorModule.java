/*
 * Exposes the device gyroscope to JavaScript as a React Native module registered under
 * REACT_CLASS. startGyroUpdates registers this object with SensorManager, and every reading is
 * sent to JS as an onGyroSensorChanged event with x, y, z and a timestamp. State is shared through
 * isRunning, which becomes true only when registration succeeds and false again in
 * stopGyroUpdates. While it is true, a second start and any interval change are rejected, so a new
 * interval takes effect on the following start.
 */
package com.quavolix.android.react.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.android.react.module.BaseVelmefenReactNativeModule;

@ReactModule(name = GyroSensorModule.REACT_CLASS)
public class GyroSensorModule extends BaseVelmefenReactNativeModule implements SensorEventListener {
    protected static final String REACT_CLASS = "AMYGyroSensorModule";

    private SensorManager mSensorManager;
    private Sensor mSensor;


    /**
     * Sampling period in microseconds for registerListener; the default of 66667 µs is roughly 15
     * readings per second.
     */
    private int duration = 66667;
    private boolean isRunning;
    public GyroSensorModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mSensorManager = (SensorManager) reactContext.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void setGyroUpdateInterval(int duration , Promise promise){
        if (isRunning){
            promiseFail( promise , new Exception("Gyro is running!"));
            return ;
        }
        // Stored as given with no range check, and used only when updates next start.
        this.duration  = duration ;
        promiseSuccess(promise);
    }

    @ReactMethod
    public void getGyroUpdateInterval( Promise promise){
        promiseSuccess(promise, this.duration );
    }


    @ReactMethod
    public void stopGyroUpdates() {
        // Removes this listener from all sensors; no promise is involved, so the call reports
        // nothing back to JS.
        mSensorManager.unregisterListener( this);
        isRunning = false;
    }

    @ReactMethod
    public void isRunning( Promise promise){
        promiseSuccess(promise,isRunning);
    }

    @ReactMethod
    public void startGyroUpdates(Promise promise) {
        if ( isRunning ){
            promiseFail(promise, new Exception("Gyro is running!!Couldn't run twice."));
            return;
        }

        // A false result leaves isRunning unset and rejects the promise, which lets a later start
        // try again.
        boolean ret = mSensorManager.registerListener(this, mSensor, duration);
        if ( ret ){
            isRunning = true;
            promiseSuccess(promise);
        }else {
            promiseFail( promise, new Exception("Couldn't start gyro."));
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            WritableNativeMap sensorData = new WritableNativeMap();
            sensorData.putDouble("x" , x);
            sensorData.putDouble("y" , y);
            sensorData.putDouble("z" , z);
            // Wall-clock milliseconds at the moment of delivery rather than the event's own sensor
            // timestamp; the float axis values widen to double.
            sensorData.putDouble("timestamp", System.currentTimeMillis());
            ReactDebugManager.getInstance().sendEvent(getReactApplicationContext() , "onGyroSensorChanged" , sensorData);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
