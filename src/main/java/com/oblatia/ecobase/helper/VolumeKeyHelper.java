package com.oblatia.ecobase.helper;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import com.oblatia.ecobase.http.EcoHttpServer;

/**
 * A test-build aid of the mall pages: three volume key presses within two seconds show which page
 * is open and which mall server it talks to.
 */
public class VolumeKeyHelper {
    private static final int PRESSES = 3;
    private static final long WINDOW_MS = 2000;
    private final Activity activity;
    private final long[] times = new long[PRESSES];
    private int next;

    public VolumeKeyHelper(Activity activity) {
        this.activity = activity;
    }

    public void onVolumeKeyPressed() {
        long now = SystemClock.uptimeMillis();
        times[next] = now;
        next = (next + 1) % PRESSES;
        long oldest = times[next];
        if (oldest > 0 && now - oldest <= WINDOW_MS) {
            java.util.Arrays.fill(times, 0);
            Toast.makeText(activity, activity.getClass().getSimpleName() + "\n" + EcoHttpServer.ECO_SERVER, Toast.LENGTH_LONG).show();
        }
    }
}
