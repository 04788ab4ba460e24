/*
 * Empties the nickname field when the clear icon is tapped. Each click is first offered to
 * AnnaReceiver, which may intercept it and end the call. Otherwise onClick builds an AspectJ join
 * point from the static part prepared at class load. It packs listener, view and join point into a
 * ClearClickClosure and hands that to ClickAspect.aroundClick, whose proceed path reaches
 * clearText.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.view.View;

import com.quasalia.aop.ClickAspect;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by every instance; Factory.makeJP in onClick
     * needs it to exist before any click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final NicknameActivity activity;

    static {
        initStaticParts();
    }

    ClearClickListener(NicknameActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("NicknameActivity.java", ClearClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.NicknameActivity$3",
                        "android.view.View", "v", "", "void"), 166);
    }

    /**
     * Called from ClearClickClosure.run; view and point only match the closure's call shape and
     * are not read.
     */
    static final void clearText(ClearClickListener listener, View view, JoinPoint point) {
        listener.activity.nicknameEdit.setText("");
    }

    // Lets Anna intercept the click, otherwise runs clearText through the click aspect
    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.NicknameActivity$3", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.NicknameActivity$3", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            // The order must match the casts in ClearClickClosure.run: listener, view, then join
            // point.
            Object[] state = {this, v, point};
            aspect.aroundClick(new ClearClickClosure(state).linkClosureAndJoinPoint(69648));
            // Reached only when the click was not intercepted and the aspect returned normally; a
            // throwable skips this and is rethrown unchanged.
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.NicknameActivity$3", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
