/*
 * Opens the nickname rules page in a web view when the rules text is tapped. AnnaReceiver sees
 * each click first and can intercept it, which ends the call. Otherwise onClick makes an AspectJ
 * join point from the static part built at class load. It wraps listener, view and join point in a
 * RulesClickClosure and passes that to ClickAspect.aroundClick, whose proceed path calls
 * openRulesPage. A throwable from any step is rethrown without being wrapped.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.view.View;

import com.quasalia.aop.ClickAspect;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RulesClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all instances; Factory.makeJP in onClick
     * relies on it being set before the first click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final NicknameActivity activity;

    static {
        initStaticParts();
    }

    RulesClickListener(NicknameActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("NicknameActivity.java", RulesClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.NicknameActivity$4",
                        "android.view.View", "view", "", "void"), 172);
    }

    /**
     * Called from RulesClickClosure.run; the page opens with the application context and an empty
     * title with withUseWebTitle set, while view and point are not read.
     */
    static final void openRulesPage(RulesClickListener listener, View view, JoinPoint point) {
        WebViewActivity.enterActivity(listener.activity.getApplicationContext(),
                WebViewParams.newBuilder()
                        .withUrl("https://nodejs-user.example/users/name-change-rules.html")
                        .withTitle("")
                        .withUseWebTitle(true)
                        .withIgnoreNight(false)
                        .withRefresh(false)
                        .build());
    }

    // Lets Anna intercept the click, otherwise runs openRulesPage through the click aspect
    @Override
    public void onClick(View view) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.NicknameActivity$4", this, "onClick",
                    new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.NicknameActivity$4", this, "onClick",
                        new Object[]{view}, "V");
                return;
            }
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            ClickAspect aspect = ClickAspect.aspectOf();
            // Must stay in the order RulesClickClosure.run casts it: listener, view, join point.
            Object[] state = {this, view, point};
            aspect.aroundClick(new RulesClickClosure(state).linkClosureAndJoinPoint(69648));
            // Runs only after a click that was not intercepted and that the aspect handled without
            // throwing; on a throwable it is skipped.
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.NicknameActivity$4", this, "onClick",
                    new Object[]{view}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
