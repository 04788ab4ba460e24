/*
 * Tracks a single floating view and a flag saying whether it counts as shown. Both live in one
 * lazily created instance shared by every caller. createWukongFloatView sets the flag and builds
 * the view only if none exists. removeWukongFloatView clears the flag; if a view exists, it
 * fetches the window service through a closure passed to AspectjUtil.location, detaches the view
 * and drops the reference.
 */
package com.quavolix.wukong.ui;

import android.content.Context;
import android.view.WindowManager;

import com.quavolix.anna.plugin.AntiAnna;
import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@AntiAnna
public class WuKongWindowManager {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static WuKongWindowManager instance;

    private boolean mShow = false;

    private WuKongFloatView mView;

    static {
        ajc$preClinit();
    }

    private WuKongWindowManager() {
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("WuKongWindowManager.java", WuKongWindowManager.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 55);
    }

    /**
     * The first call creates the instance under the class lock; later calls find it set and return
     * it without locking.
     */
    public static WuKongWindowManager getInstance() {
        if (instance == null) {
            synchronized (WuKongWindowManager.class) {
                if (instance == null) {
                    instance = new WuKongWindowManager();
                }
            }
        }
        return instance;
    }

    // Original getSystemService call, invoked through the aspect's around advice.
    static final Object getSystemService_aroundBody0(WuKongWindowManager manager, Context context, String name,
            JoinPoint point) {
        return context.getSystemService(name);
    }

    public void createWukongFloatView(final Context context) throws Throwable {
        // The flag is set even when a view already exists, and repeated calls reuse that view
        // instead of building another.
        mShow = true;

        if (mView == null) {
            mView = new WuKongFloatView(context);
        }
    }

    public boolean isShow() {
        return mShow;
    }

    public void removeWukongFloatView(final Context context) throws Throwable {
        // The flag is cleared first, so isShow reports false even when there is no view to remove.
        mShow = false;

        if (mView != null) {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, context, "window");
            AspectjUtil util = AspectjUtil.aspectOf();
            Object[] args = {this, context, "window", point};
            // "window" is the value of Context.WINDOW_SERVICE. The lookup for it goes through
            // AspectjUtil.location, and the result is cast to WindowManager.
            WindowManager wm = (WindowManager) util.location(new WuKongWindowManager$AjcClosure1(args).linkClosureAndJoinPoint(4112));
            wm.removeView(mView);
            // Dropping the reference lets the next createWukongFloatView build a fresh view with
            // the context passed to it.
            mView = null;
        }
    }

}
