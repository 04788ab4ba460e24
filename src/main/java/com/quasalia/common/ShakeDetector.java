/*
 * Turns accelerometer readings into shake notifications for one shared detector. getInstance
 * builds it once, and the constructor obtains the vibrator and sensor services through AspectjUtil
 * advice, then registers for accelerometer events at UI delay if a sensor exists. Each
 * onSensorChanged builds a join point and passes it to onSensorChangedAdvice, which skips join
 * points whose declaring type name contains com.umeng.commonsdk and otherwise runs detectShake.
 * When the rate of change crosses the threshold, notifyListeners vibrates and calls every non-null
 * listener registered with addListener.
 */
package com.quasalia.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.quasalia.aspect.AspectJFix;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShakeDetector implements SensorEventListener {
    private static final String TAG = ShakeDetector.class.getSimpleName();
    private static final int SHAKE_THRESHOLD = 10;
    private static final int MIN_INTERVAL_MS = 100; // 最小摇晃间隔时间
    private static ShakeDetector instance = null;   // 单例模式

    /**
     * Starts at 0, so the first event's interval is the whole epoch time in milliseconds and
     * always passes the 100 ms gate.
     */
    private long lastShakeTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * -1 means no baseline yet; acceleration comes from a square root and is never negative, so
     * after the first accepted sample this stays above -1.
     */
    private float lastAcceleration = -1; // 上一次加速度值

    private Vibrator vibrator;
    private ArrayList<ShakeListener> listeners = new ArrayList<>(); // 侦听器列表

    public interface ShakeListener {
        void onShake();
    }

    private ShakeDetector(Context context) throws Throwable {
        // 初始化振动器
        vibrator = (Vibrator) AspectjUtil.aspectOf().location(new ShakeDetectorVibratorClosure(new Object[]{this, context, Context.VIBRATOR_SERVICE, Factory.makeJP(joinPointVibrator, this, context, Context.VIBRATOR_SERVICE)}).linkClosureAndJoinPoint(4112));

        // 获取传感器服务
        SensorManager sensorManager = (SensorManager) AspectjUtil.aspectOf().location(new ShakeDetectorSensorClosure(new Object[]{this, context, Context.SENSOR_SERVICE, Factory.makeJP(joinPointSensor, this, context, Context.SENSOR_SERVICE)}).linkClosureAndJoinPoint(4112));
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Without an accelerometer nothing is registered, so onSensorChanged never runs and
        // listeners are never called.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private static JoinPoint.StaticPart joinPointVibrator;
    private static JoinPoint.StaticPart joinPointSensor;
    private static JoinPoint.StaticPart joinPointOnSensorChanged;

    private static void initJoinPoints() {
        Factory factory = new Factory("ShakeDetector.java", ShakeDetector.class);
        joinPointVibrator = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 73);
        joinPointSensor = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 74);
        joinPointOnSensorChanged = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSensorChanged", "com.quasalia.common.ShakeDetector", "android.hardware.SensorEvent", "event", "", "void"), 98);
    }

    static {
        // Runs when the class loads, before getInstance can construct, so the join point parts the
        // constructor passes to Factory.makeJP are already set.
        initJoinPoints();
    }

    /**
     * Only the first Context creates the instance; later ones are ignored. A Throwable from the
     * constructor is rethrown as IllegalStateException and leaves instance null, so a later call
     * tries again.
     */
    public static synchronized ShakeDetector getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ShakeDetector(context);
            } catch (Throwable t) {
                throw new IllegalStateException(t);
            }
        }
        return instance;
    }

    public void addListener(ShakeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ShakeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        JoinPoint joinPoint = Factory.makeJP(joinPointOnSensorChanged, this, this, event);
        AspectJFix aspectJFix = AspectJFix.getInstance();
        onSensorChangedAdvice(this, event, joinPoint, aspectJFix, (ProceedingJoinPoint) joinPoint);
    }

    static final Object getVibratorService(ShakeDetector instance, Context context, String string, JoinPoint pjp) {
        return context.getSystemService(string);
    }

    static final Object getSensorService(ShakeDetector instance, Context context, String string, JoinPoint pjp) {
        return context.getSystemService(string);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 不需要重写的其他方法
    }

    private static final void detectShake(final ShakeDetector shakeDetector, SensorEvent event, JoinPoint joinPoint) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - shakeDetector.lastShakeTime;

        // Samples less than 100 ms after the last accepted one are dropped without touching the
        // stored baseline.
        if (timeInterval >= MIN_INTERVAL_MS) {
            shakeDetector.lastShakeTime = currentTime;

            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];

            float deltaX = x - shakeDetector.lastX;
            float deltaY = y - shakeDetector.lastY;
            float deltaZ = z - shakeDetector.lastZ;

            // 计算加速度
            float acceleration = (float) (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000);

            // 检测加速度变化率是否超过阈值
            if (shakeDetector.lastAcceleration > -1) {
                // Example: last values (0, 0, 9.8) and new values (3, 4, 9.8) taken 100 ms apart
                // give a change of 5 and an acceleration of 5 / 100 * 10000 = 500; against a
                // previous 0 that is 500 / 100 = 5, under 10, so no shake, while a change of 15
                // gives 1500 and then 15, which notifies; Math.abs makes drops count too.
                float accelerationDiff = (acceleration - shakeDetector.lastAcceleration) / timeInterval;
                if (Math.abs(accelerationDiff) >= SHAKE_THRESHOLD) {
                    shakeDetector.notifyListeners();
                }
            }

            shakeDetector.lastX = x;
            shakeDetector.lastY = y;
            shakeDetector.lastZ = z;
            shakeDetector.lastAcceleration = acceleration;
        }
    }

    private static final Object onSensorChangedAdvice(ShakeDetector instance, SensorEvent event, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        String className = proceedingJoinPoint.getSignature().getDeclaringTypeName();
        // 来自 com.umeng.commonsdk 的调用直接跳过
        if (!StringUtils.isNull(className) && className.contains("com.umeng.commonsdk")) {
            return null;
        }
        detectShake(instance, event, proceedingJoinPoint);
        return null;
    }

    private void notifyListeners() {
        // Listeners are iterated directly, so adding or removing one from inside onShake can throw
        // ConcurrentModificationException.
        for (ShakeListener listener : listeners) {
            if (listener != null) {
                // Vibrates once per non-null listener, so two listeners mean two 100 ms pulses;
                // the pattern waits 0 ms, then vibrates for 100 ms, and -1 turns off repeating.
                vibrator.vibrate(new long[]{0, 100}, -1); // 被摇晃时振动
                listener.onShake();
            }
        }
    }
}
