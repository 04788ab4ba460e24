// Stand-in for the window utilities of the modified SwipeBackLayout copy (not served by a registry); named as the
// files call them: b turns the activity's window translucent, so the one below shows while it slides.
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class c {
    public static void b(Activity activity) {
        activity.setTranslucent(true);
    }
}
