package app.device.info;

/**
 * The security SDK's bridge to its native library: the native side calls a Handler with a
 * request and takes its answer; flags are the bridge's settings that calls pass along.
 */
final class NativeBridge {
    static volatile int flags;

    abstract static class Handler {
        public abstract Object handle(long context, String req, Object nativePtr) throws Throwable;
    }
}
