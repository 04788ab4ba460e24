/*
 * Handles a native bridge request by recording one battery sample on the shared BatteryMonitor,
 * returning null.
 */
package app.device.info;

final class BatterySampleTask extends NativeBridge.Handler {
    @Override
    public final Object handle(long context, String req, Object nativePtr) throws Throwable {
        BatteryMonitor.getInstance(AppContextHolder.get().getContext()).recordSample();
        return null;
    }
}
