package app.device.info;

import android.content.Context;

/** Whether the device can tell its battery state: the battery service, or null where there is none. */
final class BatteryProbe {
    static Object probe() {
        Context context = AppContextHolder.get().getContext();
        return context == null ? null : context.getSystemService(Context.BATTERY_SERVICE);
    }
}
