/*
 * Handles a tap on a dropped-frames row by passing it through two hooks before opening
 * DropFramesDetailActivity for the bound record's thread. onClick first asks AnnaReceiver whether
 * to intercept; if it does, the interception is reported and the tap ends there. Otherwise a join
 * point is built and wrapped with this listener and the view in a DropFramesClickClosure, and the
 * linked join point goes to the AnnaAspect around advice, whose proceed reaches handleClick.
 */
package com.oblatia.monitor.viewholder;

import android.app.Activity;
import android.view.View;

import com.quasalia.aspect.AnnaAspect;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.monitor.activity.DropFramesDetailActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DropFramesClickListener implements View.OnClickListener {

    final DisplayDropFramesViewHolder viewHolder;

    DropFramesClickListener(DisplayDropFramesViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(final View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.oblatia.monitor.viewholder.DisplayDropFramesViewHolder$1", this,
                    "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.monitor.viewholder.DisplayDropFramesViewHolder$1", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AnnaAspect.aspectOf().aroundJoinPoint(new DropFramesClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(
                    69648));
            AnnaReceiver.onMethodExit("com.oblatia.monitor.viewholder.DisplayDropFramesViewHolder$1", this,
                    "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // sneakyThrow never returns; its RuntimeException return type only lets this be
            // written as a throw, so checked throwables from the hooks propagate unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The view's context must be an Activity or the cast throws. The thread name is read from the
     * data field of the holder this listener was built for.
     */
    static final void handleClick(DropFramesClickListener viewHolder, View view, JoinPoint joinPoint) {
        DropFramesDetailActivity.start(((Activity) view.getContext()), viewHolder.viewHolder.data.threadName);
    }

    static {
        // Static initializers run in source order, so this fills onClickStaticPart before any
        // onClick; an initializer on the field below would overwrite it.
        initStaticParts();
    }


    private static JoinPoint.StaticPart onClickStaticPart;

    private static void initStaticParts() {
        Factory factory = new Factory("DisplayDropFramesViewHolder.java", DropFramesClickListener.class);
        // Describes onClick(View v) with a void return, under the declaring type name given, as a
        // method-execution join point.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.monitor.viewholder.DisplayDropFramesViewHolder$1", "android.view.View", "v", "", "void"), 33);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
