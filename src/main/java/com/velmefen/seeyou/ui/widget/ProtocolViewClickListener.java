/*
 * Toggles a ProtocolView's consent checkbox when its fl_cb container is clicked, routing the
 * toggle through an AspectJ join point and AuthPrivacyHelper instead of running it inline. onClick
 * packs the listener, view and join point into a ToggleClickClosure, and the toggle in onClickBody
 * runs only when that closure's run is invoked. Any throwable raised on this path is rethrown
 * unchanged.
 */
package com.velmefen.seeyou.ui.widget;

import android.view.View;

import com.quasalia.aspect.AuthPrivacyHelper;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProtocolViewClickListener implements View.OnClickListener {

    final ProtocolView protocolView;

    ProtocolViewClickListener(ProtocolView protocolView) {
        this.protocolView = protocolView;
    }

    /**
     * Built once by the static initializer below and shared by the join point of every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private static void initStaticPart() {
        Factory factory = new Factory("ProtocolView.java", ProtocolViewClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.widget.ProtocolView$3", "android.view.View", "v", "", "void"),
                254);
    }

    static {
        initStaticPart();
    }

    /**
     * Flips the box and sets isAgreed to the new value; reached only through
     * ToggleClickClosure.run.
     */
    static final void onClickBody(ProtocolViewClickListener anon, View v, JoinPoint joinPoint) {
        if (anon.protocolView.checkBox.isChecked()) { //选中状态
            anon.protocolView.checkBox.setChecked(false);
            anon.protocolView.isAgreed = false;
        } else {//非选中
            anon.protocolView.checkBox.setChecked(true);
            anon.protocolView.isAgreed = true;
        }
    }


    @Override
    public void onClick(View v) {
        try {
            // A true result from onMethodEnter calls onIntercept and skips the toggle entirely.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.widget.ProtocolView$3", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.widget.ProtocolView$3", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AuthPrivacyHelper helper = AuthPrivacyHelper.getInstance();
            Object[] state = {this, v, joinPoint};
            helper.fixAliBcPrivacyClick(new ToggleClickClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.widget.ProtocolView$3", this, "onClick", new Object[]{v},
                    "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) throwable;
    }
}
