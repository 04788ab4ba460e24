/*
 * Closes the share dialog when the area around its content is tapped. ShareListDialog attaches it
 * to the share_content view, while the inner root view gets a listener that does nothing, so taps
 * on the panel itself keep it open. The tap first passes the AnnaReceiver check. It then goes
 * through AspectJFix as a closure holding this listener, the view and its join point. handleClick
 * dismisses the dialog and calls the finish listener.
 */
package com.oblatia.framework.share.ui;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    final ShareListDialog dialog;

    DismissClickListener(ShareListDialog dialog) {
        this.dialog = dialog;
    }

    private static JoinPoint.StaticPart f$joinPoint = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShareListDialog.java", DismissClickListener.class);
        // Runs once from the static initializer below, so every click reuses the same static join
        // point. The signature text is fixed here and is not taken from this class at run time.
        f$joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.framework.share.ui.ShareListDialog$1", "android.view.View", "view", "", "void"), 167);
    }

    static {
        ajc$preClinit();
    }

    /**
     * Same effect as the cancel button: the finish listener, when set, is called right after
     * dismiss.
     */
    static final void handleClick(DismissClickListener listener, View view, JoinPoint joinPoint) {
        listener.dialog.dismiss();
        if (listener.dialog.finishListener != null) {
            listener.dialog.finishListener.onFinish();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareListDialog$1", this, "onClick",
                    new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareListDialog$1", this, "onClick",
                        new Object[]{view}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(f$joinPoint, this, this, view);
            AspectJFix factory = AspectJFix.getInstance();
            Object[] objArr = new Object[]{this, view, joinPoint};
            factory.fixAliBcPrivacyClick(new ShareListDialogClickClosureA(objArr).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareListDialog$1", this, "onClick",
                    new Object[]{view}, "V");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
