/*
 * Reads battery state from the sticky intent that registerReceiver returns for a null receiver,
 * and keeps a short history of packed readings. One instance per process is created lazily and
 * keeps the context from the first getInstance call; later context arguments are ignored.
 * recordSample adds a reading only after BatteryProbe.probe returns non-null, and getRecentSamples
 * hands back at most the last ten, so history is empty until recordSample has run.
 */
package app.device.info;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public final class BatteryMonitor {
    public static BatteryMonitor instance;
    public Context context = null;
    public ArrayList samples = new ArrayList();

    private BatteryMonitor(Context appContext) {
        this.context = appContext;
    }

    /**
     * The null check is repeated inside the lock so two racing first calls still build one
     * instance; the first context passed wins.
     */
    public static BatteryMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 when no sticky status intent comes back.
     */
    public final int getBatteryPercent() {
        Intent batteryStatus = this.context.registerReceiver(null, new IntentFilter((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[]{})));
        if (batteryStatus == null) {
            return -1;
        }
        // The ratio of the two extras is scaled to a percentage, multiplied by ten, rounded, then
        // integer-divided by ten, so tenths are dropped: 1 of 3 gives 33.33, 333.3, 333, then 33.
        return Math.round(((((float) batteryStatus.getIntExtra((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[]{}), -1)) / ((float) batteryStatus.getIntExtra((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[]{}), -1))) * 100.0f) * 10.0f) / 10;
    }

    public final int getBatteryLevel() {
        Intent batteryStatus = this.context.registerReceiver(null, new IntentFilter((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[]{})));
        if (batteryStatus == null) {
            return -1;
        }
        return batteryStatus.getIntExtra((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[]{}), -1);
    }

    public final int isCharging() {
        Intent batteryStatus = this.context.registerReceiver(null, new IntentFilter((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[]{})));
        if (batteryStatus == null) {
            return -1;
        }
        int intExtra = batteryStatus.getIntExtra((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[]{}), -1);
        // Status values 2 and 5 count as charging and give 1; any other value, including the -1
        // default, gives 0.
        if (intExtra == 2 || intExtra == 5) {
            return 1;
        }
        return 0;
    }

    /**
     * When BatteryProbe.probe returns null or throws, this makes one pgla.a call and records
     * nothing.
     */
    public final void recordSample() {
        boolean probed = false;
        try {
            if (BatteryProbe.probe() != null) {
                probed = true;
            }
        } catch (Throwable e) {
        }
        if (!probed) {
            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[]{});
            return;
        }
        // a sample packs getBatteryLevel() * 10000 + getBatteryPercent(); -10001 marks a failed read
        int sample = -10001;
        // An Exception while reading leaves the -10001 marker to be stored; any other Throwable is
        // rethrown.
        try {
            synchronized (this) {
                // Runs under the same lock as getRecentSamples; a level of 87 with a percent of 87
                // packs to 870087.
                sample = (getBatteryLevel() * 10000) + getBatteryPercent();
            }
        } catch (Exception e) {
        } catch (Throwable t) {
            throw t;
        }
        Integer num = sample;
        if (num == null) {
            return;
        }
        this.samples.add(num);
        try {
            // once more than 20 samples are stored, keep only the last 10
            int size = this.samples.size();
            if (size > 20) {
                // At 21 entries this copies indices 11 to 20, so ten readings remain.
                ArrayList recent = new ArrayList(this.samples.subList(size - 10, size));
                this.samples.clear();
                this.samples = recent;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Copies at most the last ten readings into an int array, oldest first; an empty history or a
     * failed copy gives an empty array.
     */
    public final synchronized int[] getRecentSamples() {
        int size = this.samples.size();
        if (size <= 0) {
            return new int[0];
        }
        if (size == 1) {
            return new int[]{((Integer) this.samples.get(0)).intValue()};
        }
        try {
            // With 14 readings start is 4, returning indices 4 to 13; with 6 it clamps to 0 and
            // all are returned.
            int start = size - 10;
            if (start <= 0) {
                start = 0;
            }
            List subList = this.samples.subList(start, size);
            int[] values = new int[subList.size()];
            for (int i = 0; i < subList.size(); i++) {
                values[i] = ((Integer) subList.get(i)).intValue();
            }
            return values;
        } catch (Throwable e) {
            return new int[0];
        }
    }
}
