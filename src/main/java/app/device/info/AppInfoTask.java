/*
 * Answers a native bridge request with the result of AppContextInfo.collect for the held
 * application context.
 */
package app.device.info;

final class AppInfoTask extends NativeBridge.Handler {
    @Override
    public final Object handle(long context, String req, Object nativePtr) throws Throwable {
        return AppContextInfo.collect(AppContextHolder.get().getContext());
    }
}
