/*
 * Handles clicks on the update dialog's close icon. onClick first lets AnnaReceiver intercept the
 * call. Otherwise it builds a JoinPoint from the static part made in the class initializer, packs
 * itself, the view and that join point into a CloseClickClosure, and hands the linked closure to
 * AspectJFix. The closure's run calls onCloseClick, which dismisses the dialog and then reports a
 * cancel to the dialog's listener.
 */
package com.velmefen.seeyou.ui.activity.version;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The dialog whose dismiss and listener this click acts on; it is set once in the constructor.
     */
    final VersionUpdateDialog dialog;
    static {
        // Runs before any instance exists, so clickJoinPoint is ready when onClick passes it to
        // makeJP.
        initJoinPoints();
    }
    CloseClickListener(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("VersionUpdateDialog.java", CloseClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.version.VersionUpdateDialog$1", "android.view.View", "v", "", "void"), 73);
    }

    final static void onCloseClick(CloseClickListener closeListener, View v, JoinPoint joinPoint) {
        // Dismisses first and then calls onCancle only if a listener is set; the close icon never
        // reports onOk.
        closeListener.dialog.dismissDialogEx();
        if (closeListener.dialog.listener != null) {
            closeListener.dialog.listener.onCancle();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.version.VersionUpdateDialog$1", this,
                    "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.version.VersionUpdateDialog$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            // The state array order (listener, view, join point) must match the casts in
            // CloseClickClosure.run.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            Object[] state = new Object[]{this, v, joinPoint};
            aspectJFix.fixAliBcPrivacyClick((new CloseClickClosure(state)).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.version.VersionUpdateDialog$1", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // The RuntimeException return type of sneakyThrow only lets this be written as a throw
            // statement; the call itself always throws the original throwable.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
