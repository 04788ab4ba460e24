/*
 * Handles the dialog's confirm button along the same path as the cancel listener. AnnaReceiver may
 * intercept the click; otherwise AspectJFix's advice receives a ConfirmClickClosure that leads to
 * handleClick. handleClick logs the chosen names and ids, reports them with selected set to true
 * and dismisses the dialog.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmClickListener implements View.OnClickListener {
    final AddressDialog dialog;

    ConfirmClickListener(AddressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // A true result from onMethodEnter hands the click to onIntercept and returns before
            // the advice, so handleClick is not run from here.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.dialog.bottom.AddressDialog$2", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.dialog.bottom.AddressDialog$2", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            // The state order (listener, then view, then join point) must match what
            // ConfirmClickClosure.run unpacks.
            Object[] state = {this, v, joinPoint};
            aspect.aroundViewClick(new ConfirmClickClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.dialog.bottom.AddressDialog$2", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(ConfirmClickListener view, View v, JoinPoint joinPoint) {
        LogUtils.s(view.dialog.logTag, "返回结果:" + view.dialog.provinceName
                + "->" + view.dialog.cityName + "->"
                + view.dialog.districtName + "\n"
                + AddressDialog.provinceId + "->"
                + AddressDialog.cityId + "->"
                + AddressDialog.districtId);
        // Ids come from the static fields shared by all instances; names come from this listener's
        // dialog.
        view.dialog.onResult(true, AddressDialog.provinceId, AddressDialog.cityId, AddressDialog.districtId,
                view.dialog.provinceName, view.dialog.cityName, view.dialog.districtName);
        view.dialog.dismissDialogEx();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AddressDialog.java", ConfirmClickListener.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.dialog.bottom.AddressDialog$2", "android.view.View", "v", "", "void"), 60);
    }

    // Rethrows checked throwables from the advice without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }

    static {
        // joinPointStatic is declared later without an initializer, so the value assigned here
        // survives class initialization.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart joinPointStatic;

}
