// Stand-in for SwipeBackLayout's SwipeBackActivityHelper (the library is not served by a registry): it puts the
// activity's content into a SwipeBackLayout once the activity has created its views.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final Activity activity;
    private SwipeBackLayout layout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackground(null);
        layout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        layout.attachToActivity(activity);
    }

    /** Named as the files call it: whether the window stays translucent after the swipe is set up. */
    public void h(boolean translucent) {
        activity.setTranslucent(translucent);
    }

    public View findViewById(int id) {
        return layout != null ? layout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return layout;
    }
}
