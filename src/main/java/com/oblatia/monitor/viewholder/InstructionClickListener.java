/*
 * Toggles an instruction row between expanded and collapsed on each tap, after two hooks. onClick
 * asks AnnaReceiver whether to intercept, and on true reports it and returns without toggling.
 * Otherwise the AnnaAspect around advice receives a join point linked to an
 * InstructionClickClosure, whose run calls handleClick.
 */
package com.oblatia.monitor.viewholder;

import android.view.View;

import com.quasalia.aspect.AnnaAspect;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InstructionClickListener implements View.OnClickListener {

    final InstructionViewHolder viewHolder;

    InstructionClickListener(InstructionViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(final View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.oblatia.monitor.viewholder.InstructionViewHolder$1", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.monitor.viewholder.InstructionViewHolder$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AnnaAspect.aspectOf().aroundJoinPoint(new InstructionClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(
                    69648));
            AnnaReceiver.onMethodExit("com.oblatia.monitor.viewholder.InstructionViewHolder$1", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // The RuntimeException return type exists only so this can be a throw statement;
            // sneakyThrow itself always throws.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(InstructionClickListener viewHolder, View view, JoinPoint joinPoint) {
        // Reads the current open state and sets the opposite, so the arrow and the details text
        // always change together.
        viewHolder.viewHolder.setExpanded(!viewHolder.viewHolder.moreDetailsView.isOpened());
    }

    static {
        // This must run before onClickStaticPart is used; the field below has no initializer, so
        // the value assigned here stays.
        initStaticParts();
    }


    private static JoinPoint.StaticPart onClickStaticPart;

    private static void initStaticParts() {
        Factory factory = new Factory("InstructionViewHolder.java", InstructionClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.monitor.viewholder.InstructionViewHolder$1", "android.view.View", "v", "", "void"), 34);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
