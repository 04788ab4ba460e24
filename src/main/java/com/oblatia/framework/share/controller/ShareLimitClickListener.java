/*
 * Click listener for the send button of the edit-view share page: it shares only when the edited
 * text is under the controller's limit, and otherwise shows a limit toast. onClick does not run
 * that check directly. It first asks AnnaReceiver whether the call is intercepted. If not, it
 * wraps onClickBody in a ShareLimitClickClosure together with an AspectJ join point and passes
 * that to PrivacyClickAspect.
 */
package com.oblatia.framework.share.controller;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quasalia.aspect.PrivacyClickAspect;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.share.R;
import com.oblatia.framework.ui.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareLimitClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and reused for every join point created in onClick.
     */
    private static JoinPoint.StaticPart staticPart;
    final ShareWithEditViewController controller;
    final EditText text;
    final int limit;
    final Context context;

    static {
        initJoinPoint();
    }

    ShareLimitClickListener(ShareWithEditViewController controller, EditText text, int limit, Context context) {
        this.controller = controller;
        this.text = text;
        this.limit = limit;
        this.context = context;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ShareWithEditViewController.java", ShareLimitClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.framework.share.controller.ShareWithEditViewController$2", "android.view.View", "v", "", "void"), 105);
    }

    /**
     * Uses the raw character count of the field. isWithinLimit needs the count strictly below the
     * limit, so with limit 10 a 9-character text shares and a 10-character one shows the toast.
     */
    static final void onClickBody(ShareLimitClickListener listener, View view, JoinPoint joinPoint) {

        if (!listener.controller.isWithinLimit(listener.text.getText().length(), listener.limit)) {
            ToastUtils.showToastResSafely(listener.context, R.string.share_limit_hint);
        } else {
            listener.controller.doShare();
        }

    }

    @Override
    public void onClick(View view) {
        try {
            // When onMethodEnter returns true, onIntercept runs instead and the limit check and
            // share are skipped. onMethodExit is reported only on the other path.
            if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.controller.ShareWithEditViewController$2", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.framework.share.controller.ShareWithEditViewController$2", this, "onClick", new Object[]{view}, "V");
            } else {
                PrivacyClickAspect.aspectOf().fixAliBcPrivacyClick((new ShareLimitClickClosure(new Object[]{this, view, Factory.makeJP(staticPart, this, this, view)}).linkClosureAndJoinPoint(69648)));
                AnnaReceiver.onMethodExit("com.oblatia.framework.share.controller.ShareWithEditViewController$2", this, "onClick", new Object[]{view}, "V");
            }
        } catch (Throwable throwable) {
            // Throwables from the receivers or the aspect are rethrown unchanged, checked ones
            // included.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable from the aspect without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
