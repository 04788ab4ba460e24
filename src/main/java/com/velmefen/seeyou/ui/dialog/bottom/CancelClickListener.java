/*
 * Handles the dialog's cancel button. A click first goes to AnnaReceiver, which can intercept it;
 * otherwise it passes through AspectJFix's view-click advice, which reaches handleClick by way of
 * a CancelClickClosure. handleClick reports the current selection as not chosen and dismisses the
 * dialog.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {
    final AddressDialog dialog;

    CancelClickListener(AddressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // When onMethodEnter returns true, the click is passed to onIntercept and the normal
            // handling, including the exit notice, is skipped.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.dialog.bottom.AddressDialog$1", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.dialog.bottom.AddressDialog$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            // The state order (listener, then view, then join point) must match what
            // CancelClickClosure.run unpacks.
            Object[] state = {this, v, joinPoint};
            aspect.aroundViewClick(new CancelClickClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.dialog.bottom.AddressDialog$1", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(CancelClickListener view, View v, JoinPoint joinPoint) {
        // Ids come from the static fields shared by all instances; names come from this listener's
        // dialog.
        view.dialog.onResult(false, AddressDialog.provinceId, AddressDialog.cityId, AddressDialog.districtId,
                view.dialog.provinceName, view.dialog.cityName, view.dialog.districtName);
        view.dialog.dismissDialogEx();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AddressDialog.java", CancelClickListener.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.dialog.bottom.AddressDialog$1", "android.view.View", "v", "", "void"), 50);
    }

    // Rethrows checked throwables from the advice without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so nothing is converted and the original throwable
        // is thrown.
        throw (T) thrown;
    }

    static {
        // joinPointStatic is declared after this block but has no initializer, so the value set
        // here is not overwritten. Adding an initializer would clear it.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart joinPointStatic;
}
