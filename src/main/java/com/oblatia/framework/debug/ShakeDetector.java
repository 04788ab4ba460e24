/*
 * Detects device shakes from one sensor and calls onShake, which does nothing here, when any axis
 * reading exceeds 17 in magnitude. The constructor obtains the SensorManager by passing a
 * getSystemService call, wrapped in GetServiceClosure, through AspectjUtil's location advice. Each
 * onSensorChanged passes checkShake, wrapped in SensorEventClosure, through
 * AspectJFix.filterSensorChanged. Listening starts only when setEnabled(true) is called before
 * register.
 */
package com.oblatia.framework.debug;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.quasalia.aspect.AspectJFix;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.base.FrameworkActivity;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShakeDetector implements SensorEventListener {
    private static JoinPoint.StaticPart getServiceStaticPart = null;
    private static JoinPoint.StaticPart sensorChangedStaticPart = null;
    private boolean enabled = false;
    private FrameworkActivity activity;
    private SensorManager sensorManager;
    private Sensor sensor;
    private DevOptionsDialog dialog;

    static {
        // The static parts must exist before any constructor builds a join point from
        // getServiceStaticPart.
        initStaticParts();
    }

    public ShakeDetector(FrameworkActivity activity) throws Throwable {
        this.activity = activity;
        this.dialog = new DevOptionsDialog(this.activity);
        FrameworkActivity frameworkActivity = this.activity;
        JoinPoint makeJP = Factory.makeJP(getServiceStaticPart, ShakeDetector.this, frameworkActivity, "sensor");
        this.sensorManager = (SensorManager) AspectjUtil.aspectOf().location(new GetServiceClosure(new Object[]{this, frameworkActivity, "sensor",
                makeJP}).linkClosureAndJoinPoint(4112));
        // This may be null on a device without the sensor, and register then does nothing.
        this.sensor = this.sensorManager.getDefaultSensor(1);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("OblatiaDEV.java", ShakeDetector.class);
        getServiceStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "com.oblatia.framework.base.FrameworkActivity", "java.lang.String", "name", "", "java.lang.Object"), 26);
        sensorChangedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSensorChanged", "com.oblatia.framework.debug.OblatiaDEV", "android.hardware.SensorEvent", "event", "", "void"), 64);
    }

    static final Object lookupService(ShakeDetector shakeDetector, FrameworkActivity frameworkActivity, String name, JoinPoint jp) {
        return frameworkActivity.getSystemService(name);
    }

    static final void checkShake(ShakeDetector shakeDetector, SensorEvent event, JoinPoint joinPoint) {
        // Events are checked only when they come from the same sensor type code that the
        // constructor requested.
        if (event.sensor.getType() == 1) {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // 任一轴加速度超过阈值视为摇动
            if (Math.abs(x) > 17.0f || Math.abs(y) > 17.0f || Math.abs(z) > 17.0f) {
                shakeDetector.onShake();
            }
        }
    }

    public void unregister() {
        // This acts only while enabled is true, so disabling before unregister leaves the listener
        // registered.
        if (this.enabled && this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
    }

    public void register() {
        if (this.enabled && this.sensorManager != null && this.sensor != null) {
            this.sensorManager.registerListener(this, this.sensor, 2);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHandlers(Map<String, OblatiaDEVOptionHandler> handlers) {
        this.dialog.setHandlers(handlers);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            JoinPoint makeJP = Factory.makeJP(sensorChangedStaticPart, ShakeDetector.this, ShakeDetector.this, event);
            // checkShake runs only if filterSensorChanged invokes the closure's run.
            AspectJFix.getInstance().filterSensorChanged(new SensorEventClosure(new Object[]{this, event, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Any Throwable from the advice is rethrown unchanged, since this override cannot
            // declare checked exceptions.
            throw sneakyThrow(th);
        }
    }

    protected void onShake() {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
