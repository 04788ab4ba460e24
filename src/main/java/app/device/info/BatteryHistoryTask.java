/*
 * Answers a native bridge request with the shared BatteryMonitor's packed recent samples, at most
 * ten, oldest first.
 */
package app.device.info;

final class BatteryHistoryTask extends NativeBridge.Handler {
    @Override
    public final Object handle(long context, String req, Object nativePtr) throws Throwable {
        return BatteryMonitor.getInstance(AppContextHolder.get().getContext()).getRecentSamples();
    }
}
