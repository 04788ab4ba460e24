/*
 * Expands or collapses a stack-sample row on each tap. The tap first passes AnnaReceiver, which
 * can intercept it and skip the toggle. Otherwise it reaches handleClick through a
 * StackClickClosure run by the AnnaAspect around advice, with AnnaReceiver told when that returns.
 */
package com.oblatia.monitor.viewholder;

import android.view.View;

import com.quasalia.aspect.AnnaAspect;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StackClickListener implements View.OnClickListener {

    final StackViewHolder viewHolder;

    StackClickListener(StackViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(final View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.oblatia.monitor.viewholder.StackViewHolder$1", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.monitor.viewholder.StackViewHolder$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AnnaAspect.aspectOf().aroundJoinPoint(new StackClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(
                    69648));
            AnnaReceiver.onMethodExit("com.oblatia.monitor.viewholder.StackViewHolder$1", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; the throw keyword only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(StackClickListener viewHolder, View view, JoinPoint joinPoint) {
        // Flips the current open state, so two taps return the row to where it started.
        viewHolder.viewHolder.setExpanded(!viewHolder.viewHolder.moreDetailsView.isOpened());
    }

    static {
        // The static part must exist before the first onClick builds a join point from it.
        initStaticParts();
    }


    private static JoinPoint.StaticPart onClickStaticPart;

    private static void initStaticParts() {
        Factory factory = new Factory("StackViewHolder.java", StackClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.monitor.viewholder.StackViewHolder$1", "android.view.View", "v", "", "void"), 34);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
