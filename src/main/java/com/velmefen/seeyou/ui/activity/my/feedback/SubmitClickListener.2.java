package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.account.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.NetworkUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Submit-button listener. It checks connectivity before showing the loading dialog and submitting.
 */
class SubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final FeedBackEditActivity owner;

    static {
    	initJoinPoints();
    }

    SubmitClickListener(FeedBackEditActivity owner) {
        this.owner = owner;
    }

    /**
     * Built once per class load. onClick wraps it in a join point for each click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FeedBackEditActivity.java", SubmitClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity$2", "android.view.View", "v", "", "void"),
                259);
    }

    /**
     * Body run by the around advice. When offline, it only shows a toast and nothing is submitted.
     */
    static final void onClickAdvice(SubmitClickListener submitClickListener, View v, JoinPoint point) {
        if (!NetworkUtils.isConnected(submitClickListener.owner.getApplicationContext())) {
            ToastUtils.showToast(submitClickListener.owner, submitClickListener.owner.getString(R.string.network_broken));
        } else {
            submitClickListener.owner.showLoadingAndSubmit();
        }
    }

    /**
     * If onMethodEnter returns true, the click is intercepted and the body is skipped. Throwables
     * are rethrown unchanged and unwrapped.
     */
    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity$2", this,
                    "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity$2", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            // the click body runs through the aspect's around advice
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] closureArgs = {this, v, point};
            aspect.aroundClick(new SubmitClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity$2", this,
                    "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
