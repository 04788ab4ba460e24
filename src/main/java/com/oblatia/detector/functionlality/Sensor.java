package com.oblatia.detector.functionlality;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.oblatia.detector.config.ConfigHolder;
import com.oblatia.detector.log.Logger;

import org.aspectj.lang.JoinPoint;

/**
 * The device's motion sensors as the detector reads them: each reader registers a listener, waits
 * up to 2 s for the first event and gives its values (null without the sensor or an event).
 */
public class Sensor {
    private static final String TAG = "sensor";

    static Object getSystemService(Sensor sensor, Context context, String name, JoinPoint point) {
        return context.getSystemService(name);
    }

    abstract static class Reader {
        private final int type;
        private float[] values;

        Reader(int type) {
            this.type = type;
        }

        abstract SensorEventListener listener();

        public float[] getValuesSync() {
            SensorManager manager = (SensorManager) ConfigHolder.context.getSystemService(Context.SENSOR_SERVICE);
            android.hardware.Sensor sensor = manager == null ? null : manager.getDefaultSensor(type);
            if (sensor == null) {
                return null;
            }
            SensorEventListener listener = listener();
            synchronized (this) {
                values = null;
                manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                try {
                    if (values == null) {
                        wait(2000);
                    }
                } catch (InterruptedException e) {
                    Logger.error(TAG, "getValuesSync failed: " + e.getMessage());
                }
            }
            manager.unregisterListener(listener);
            return values;
        }

        synchronized void onValues(float[] newValues) {
            values = newValues.clone();
            notifyAll();
        }
    }

    /** A reader's listener: each event's values go to its reader (the sensors' listeners differ only in their owner's type). */
    static class ValuesListener implements SensorEventListener {
        final Reader owner;

        ValuesListener(Reader owner) {
            this.owner = owner;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            owner.onValues(event.values);
        }

        @Override
        public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
        }
    }

    /** The accelerometer sensor's values. */
    public static class AccelerometerSensor extends Reader {
        public AccelerometerSensor() {
            super(android.hardware.Sensor.TYPE_ACCELEROMETER);
        }

        static Object getSystemService(AccelerometerSensor sensor, Context context, String name, JoinPoint point) {
            return context.getSystemService(name);
        }

        @Override
        SensorEventListener listener() {
            return new Listener(this);
        }

        public static class Listener extends ValuesListener {
            Listener(AccelerometerSensor owner) {
                super(owner);
            }

            static void onSensorEvent(Listener listener, SensorEvent event, JoinPoint point) {
                listener.owner.onValues(event.values);
            }
        }
    }

    /** The gyroscope sensor's values. */
    public static class GyroscopeSensor extends Reader {
        public GyroscopeSensor() {
            super(android.hardware.Sensor.TYPE_GYROSCOPE);
        }

        static Object getSystemService(GyroscopeSensor sensor, Context context, String name, JoinPoint point) {
            return context.getSystemService(name);
        }

        @Override
        SensorEventListener listener() {
            return new Listener(this);
        }

        public static class Listener extends ValuesListener {
            Listener(GyroscopeSensor owner) {
                super(owner);
            }

            static void onSensorEvent(Listener listener, SensorEvent event, JoinPoint point) {
                listener.owner.onValues(event.values);
            }
        }
    }

    /** The magnetic sensor's values. */
    public static class MagneticSensor extends Reader {
        public MagneticSensor() {
            super(android.hardware.Sensor.TYPE_MAGNETIC_FIELD);
        }

        static Object getSystemService(MagneticSensor sensor, Context context, String name, JoinPoint point) {
            return context.getSystemService(name);
        }

        @Override
        SensorEventListener listener() {
            return new Listener(this);
        }

        public static class Listener extends ValuesListener {
            Listener(MagneticSensor owner) {
                super(owner);
            }

            static void onSensorEvent(Listener listener, SensorEvent event, JoinPoint point) {
                listener.owner.onValues(event.values);
            }
        }
    }
}
