/*
 * Reads the battery voltage on demand from the battery-changed broadcast. The single instance
 * registers its receiver, waits on the receiver's monitor until a broadcast stores a non-zero
 * voltage or four timed waits pass, returns the stored voltage, then unregisters in a finally
 * block.
 */
package com.oblatia.detector.functionlality;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import com.oblatia.detector.config.ConfigHolder;
import com.oblatia.detector.log.Logger;

public class Battery {
    private static final String TAG = "battery";

    private volatile int voltage;
    private volatile boolean registered;

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // A missing voltage extra gives 0, which getVoltage treats as "not received yet"
                // and keeps waiting.
                voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                final BroadcastReceiver receiver = this;
                // Notifies on the same object getVoltage waits on, so the wait ends as soon as a
                // value arrives.
                synchronized (receiver) {
                    receiver.notifyAll();
                }
            }
        }
    };

    /**
     * The JVM creates the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final Battery instance = new Battery();
    }

    public static Battery getInstance() {
        return InstanceHolder.instance;
    }

    private Battery() {
    }

    private synchronized void register() {
        if (!registered) {
            registered = true;
            ConfigHolder.context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            Logger.debug(TAG, "register battery receiver.");
        }
    }

    private synchronized void unregister() {
        if (registered) {
            ConfigHolder.context.unregisterReceiver(batteryReceiver);
            registered = false;
            Logger.debug(TAG, "unregister battery receiver.");
        }
    }

    public int getVoltage() {
        register();
        try {
            try {
                // Wait up to 4 times for the first battery broadcast to arrive
                synchronized (batteryReceiver) {
                    // The condition is rechecked after each wait, so an early wakeup without a
                    // value waits again, for at most four 2000 ms waits (about 8 seconds).
                    for (int i = 0; voltage == 0 && i < 4; i++) {
                        Logger.debug(TAG, "wait cnt=" + (i+1));
                        batteryReceiver.wait(2000);
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "getValuesSync failed: " + e.getMessage());
            }
            // Voltage is never reset, so after one success later calls skip the wait and return
            // the stored value at once.
            return voltage;
        } finally {
            unregister();
        }
    }
}
