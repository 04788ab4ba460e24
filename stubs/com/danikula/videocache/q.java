// Stand-in for the video cache proxy (a modified copy of danikula videocache; not served by a registry): no local
// proxy runs here, so a video plays from its own URL and nothing is cached.
// Named as the files call them: b() and e(on) read and set the network optimisation switch; c() tells whether the
// proxy's large-file mode runs, which it never does here.
package com.danikula.videocache;

public class q {
    private static volatile boolean netOpt = true;

    public static boolean b() {
        return netOpt;
    }

    public static void e(boolean on) {
        netOpt = on;
    }

    public static boolean c() {
        return false;
    }
}
