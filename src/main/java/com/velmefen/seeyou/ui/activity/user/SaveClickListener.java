/*
 * Save-button handler for NicknameActivity. A click is first offered to AnnaReceiver, which may
 * take it over and end it there. Otherwise an AspectJ join point is built from the static part set
 * at class load and packed with this listener and the view into a SaveClickClosure. That closure
 * is passed to ClickAspect's around advice, and the exit is reported afterwards. handleClick holds
 * the save itself: it reads the activity's nickname field and passes the text to saveNickname.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.view.View;

import com.quasalia.aop.ClickAspect;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SaveClickListener implements View.OnClickListener {
    /**
     * Built once in the static block, before any click can call makeJP with it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final NicknameActivity activity;

    static {
        initStaticParts();
    }

    SaveClickListener(NicknameActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("NicknameActivity.java", SaveClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.NicknameActivity$1",
                        "android.view.View", "v", "", "void"), 139);
    }

    /**
     * The text is read at click time, so the latest typed value is saved; the view and join point
     * arguments are not used.
     */
    static final void handleClick(SaveClickListener listener, View view, JoinPoint point) {
        String nickname = listener.activity.nicknameEdit.getText().toString();
        NicknameActivity activity = listener.activity;
        activity.saveNickname(activity, nickname);
    }

    // Lets Anna intercept the click, otherwise runs handleClick through the click aspect
    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.NicknameActivity$1", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.NicknameActivity$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            // The state array holds the listener, the view and the join point in that order, the
            // same order the other click listeners here pass to their closures.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundClick(new SaveClickClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.NicknameActivity$1", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; any Throwable leaves onClick as it was raised,
            // without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
