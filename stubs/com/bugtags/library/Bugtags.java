// Stand-in for Bugtags (a bug-report service; not served by a registry): nothing is reported here.
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
