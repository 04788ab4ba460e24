/*
 * Closes the share dialog when its cancel view is tapped, as wired in
 * ShareListDialog.setupContentView. onClick first asks AnnaReceiver whether to intercept the tap.
 * If it does not, onClick packs this listener, the view and a join point built from the static
 * part into a closure for AspectJFix, then reports the exit. handleClick does the actual work:
 * dismiss, then the optional finish callback.
 */
package com.oblatia.framework.share.ui;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {
    final ShareListDialog dialog;

    CancelClickListener(ShareListDialog dialog) {
        this.dialog = dialog;
    }

    private static JoinPoint.StaticPart f$joinPoint = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShareListDialog.java", CancelClickListener.class);
        f$joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.framework.share.ui.ShareListDialog$3", "android.view.View", "v", "", "void"), 201);
    }

    static {
        ajc$preClinit();
    }

    /**
     * Dismiss comes first, so onFinish runs while the dialog is already closing. With no finish
     * listener set, only the dismiss happens.
     */
    static final void handleClick(CancelClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
        if (listener.dialog.finishListener != null) {
            listener.dialog.finishListener.onFinish();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // When this returns true, the closure and onMethodExit are both skipped and only
            // onIntercept is reported.
            if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareListDialog$3", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareListDialog$3", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(f$joinPoint, this, this, v);
            AspectJFix factory = AspectJFix.getInstance();
            Object[] objArr = new Object[]{this, v, joinPoint};
            factory.fixAliBcPrivacyClick(new ShareListDialogCancelClickClosure(objArr).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareListDialog$3", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping it. The RuntimeException
     * return type exists only so callers can write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
