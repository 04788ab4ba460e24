/*
 * Handles a click on a file-list row by running the click body as an AspectJ join point through
 * AspectJFix. The body flips the row's checkbox when the entry is a plain file, then reports the
 * row position to the adapter's item-click listener. The file, holder and position are captured
 * when the row is bound, and ajc$tjp_0 is built once and reused for every click.
 */
package com.qiyukf.unicorn.fileselect.ui.adapter;

import android.view.View;

import com.quasalia.aspect.AspectJFix;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PathAdapter$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final int position;
    final PathAdapter.ViewHolder holder;
    final File file;
    final PathAdapter adapter;

    PathAdapter$1(PathAdapter pathAdapter, File file, PathAdapter.ViewHolder viewHolder, int i) {
        this.adapter = pathAdapter;
        this.file = file;
        this.holder = viewHolder;
        this.position = i;
    }

    static {
        PathAdapter$1.ajc$preClinit();
    }

    /**
     * Runs from the static initializer, so ajc$tjp_0 is set before any onClick builds a join point
     * from it.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("PathAdapter.java", PathAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.fileselect.ui.adapter.PathAdapter$1", "android.view.View", "v", "", "void"), 104);
    }

    // Original click body, invoked through the woven closure
    static final void onClick_aroundBody0(PathAdapter$1 listener, View view, JoinPoint joinPoint) {
        // Directories have no visible checkbox, so only files toggle. The toggle fires the
        // adapter's OnCheckedChangeListener, which saves the new state in its checked flags.
        if (listener.file.isFile()) {
            PathAdapter.ViewHolder viewHolder = listener.holder;
            boolean b = listener.holder.ysfCbChoose.isChecked() ^ true;
            viewHolder.ysfCbChoose.setChecked(b);
        }
        // Reached for files and directories alike. The adapter's onItemClickListener is called
        // without a null check, so it must be registered before any row is clicked.
        listener.adapter.onItemClickListener.click(listener.position);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(PathAdapter$1.ajc$tjp_0, this, this, view);
            AspectJFix aspect = AspectJFix.getInstance();
            Object[] args = {this, view, joinPoint};
            // The body is not called directly. It runs through AspectJFix.fixAliBcPrivacyClick, so that
            // aspect controls when it executes.
            aspect.fixAliBcPrivacyClick(new PathAdapter$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
