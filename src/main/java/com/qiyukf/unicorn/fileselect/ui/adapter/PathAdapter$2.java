/*
 * Handles a direct click on a row's checkbox by running the click body as an AspectJ join point
 * through AspectJFix. The body only forwards the row position to the adapter's item-click
 * listener.
 */
package com.qiyukf.unicorn.fileselect.ui.adapter;

import android.view.View;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PathAdapter$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final int position;
    final PathAdapter adapter;

    PathAdapter$2(PathAdapter pathAdapter, int i) {
        this.adapter = pathAdapter;
        this.position = i;
    }

    static {
        PathAdapter$2.ajc$preClinit();
    }

    /**
     * Runs once from the static initializer, before any onClick can read ajc$tjp_0.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("PathAdapter.java", PathAdapter$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.fileselect.ui.adapter.PathAdapter$2", "android.view.View", "v", "", "void"), 114);
    }

    // Original click body, invoked through the woven closure
    static final void onClick_aroundBody0(PathAdapter$2 listener, View view, JoinPoint joinPoint) {
        // The CheckBox has already toggled itself when onClick runs, so unlike the row listener
        // this body does not flip it. The new state reaches the adapter's flags through its
        // OnCheckedChangeListener.
        listener.adapter.onItemClickListener.click(listener.position);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(PathAdapter$2.ajc$tjp_0, this, this, view);
            AspectJFix aspect = AspectJFix.getInstance();
            Object[] args = {this, view, joinPoint};
            // The body runs through AspectJFix.fixAliBcPrivacyClick rather than being called directly.
            aspect.fixAliBcPrivacyClick(new PathAdapter$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
