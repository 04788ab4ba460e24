/*
 * Listens for taps on the preview image that ShareListDialog.initShareImage shows above the share
 * row. The tap follows the same path as the other dialog listeners: AnnaReceiver may intercept it,
 * and otherwise a closure carrying this listener, the view and a join point is passed to
 * AspectJFix. handleClick has an empty body, so it changes no dialog state.
 */
package com.oblatia.framework.share.ui;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageClickListener implements View.OnClickListener {

    final ShareListDialog dialog;

    ImageClickListener(ShareListDialog dialog) {
        this.dialog = dialog;
    }

    private static JoinPoint.StaticPart f$joinPoint = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShareListDialog.java", ImageClickListener.class);
        f$joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.framework.share.ui.ShareListDialog$5", "android.view.View", "view", "", "void"), 363);
    }

    static {
        ajc$preClinit();
    }

    static final void handleClick(ImageClickListener listener, View view, JoinPoint joinPoint) {
    }

    @Override
    public void onClick(View view) {
        try {
            // An intercepted tap returns here without building a join point or calling
            // onMethodExit.
            if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareListDialog$5", this, "onClick",
                    new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareListDialog$5", this, "onClick",
                        new Object[]{view}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(f$joinPoint, this, this, view);
            AspectJFix factory = AspectJFix.getInstance();
            Object[] objArr = new Object[]{this, view, joinPoint};
            factory.fixAliBcPrivacyClick(new ShareListDialogClickClosureE(objArr).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareListDialog$5", this, "onClick",
                    new Object[]{view}, "V");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The generic cast is erased at run time, so the original Throwable is thrown unchanged. This
     * lets onClick pass on checked exceptions it cannot declare.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
