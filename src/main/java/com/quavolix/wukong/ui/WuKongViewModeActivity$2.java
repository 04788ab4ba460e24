/*
 * Handles taps on the title bar's left button. onClick builds a join point for its own execution,
 * bundles it with the view into a closure and passes that closure to AspectJFix.aroundOnClick. The
 * closure then calls onClick_aroundBody0, which simply triggers the activity's back handling. The
 * static part describing onClick is set up when the class loads, before any click.
 */
package com.quavolix.wukong.ui;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.plugin.AntiAnna;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WuKongViewModeActivity$2 implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final WuKongViewModeActivity this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("WuKongViewModeActivity.java", WuKongViewModeActivity$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quavolix.wukong.ui.WuKongViewModeActivity$2", "android.view.View", "v", "",
                        "void"), 104);
    }

    // Original onClick body, invoked through the aspect's around advice.
    static final void onClick_aroundBody0(WuKongViewModeActivity$2 listener, View view, JoinPoint point) {
        // Going through onBackPressed rather than finish keeps any back handling defined by the
        // activity or its base class.
        listener.this$0.onBackPressed();
    }

    @Override
    @AntiAnna
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundOnClick(new WuKongViewModeActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Throwables from the advice leave onClick unchanged, without being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    WuKongViewModeActivity$2(WuKongViewModeActivity wukongviewmodeactivity) {
        this$0 = wukongviewmodeactivity;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
