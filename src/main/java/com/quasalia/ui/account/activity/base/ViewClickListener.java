/*
 * Handles taps on the login page's get-code button, login button and two clear images. onClick
 * first lets AnnaReceiver intercept the call. Otherwise it builds a join point and calls
 * handleClickAround, which opens an authorization notice page in the browser for the auth see-more
 * button. Every other view goes to handleClick, which dispatches on the view id to the activity's
 * fields, getMsgCheckCode or doMsgLogin.
 */
package com.quasalia.ui.account.activity.base;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.StatsTracker;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ViewClickListener implements View.OnClickListener {
    /**
     * Built once, when the class loads, and reused by every click to make its join point.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final BaseLoginActivity activity;

    static {
        initStaticParts();
    }

    ViewClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BaseLoginActivity.java", ViewClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasalia.ui.account.activity.base.BaseLoginActivity$6",
                        "android.view.View", "v", "", "void"), 277);
    }

    private static final void handleClick(ViewClickListener listener, View v, JoinPoint joinPoint) {

        switch (v.getId()) {
            case R.id.img_clear_check_code_edit: {
                // Clears only when the field holds valid text; the resulting text change makes the
                // watchers hide the clear image and disable login.
                if (TextFormatUtils.isValidText(listener.activity.mMsgLoginCheckCodeEt.getText().toString())) {
                    listener.activity.mMsgLoginCheckCodeEt.setText("");
                }
                break;
            }
            case R.id.img_clear_edit_username: {
                if (TextFormatUtils.isValidText(listener.activity.mMsgLoginPhoneNoEt.getText().toString())) {
                    listener.activity.mMsgLoginPhoneNoEt.setText("");
                }
                break;
            }
            case R.id.get_check_code: { // 获取验证码
                CrashReporter.onEvent(listener.activity, "zhuceyindao_yanzhengma");
                // The phone is trimmed before the check, so a blank entry shows the registhint
                // toast and sends no request.
                final String cellPhone = listener.activity.mMsgLoginPhoneNoEt.getText().toString().trim();
                if (!TextFormatUtils.isValidText(cellPhone)) {
                    listener.activity.msgLoginErrorToast.showToastOnMainThread(listener.activity,((AbsFragmentActivity) listener.activity).mContext.getResources().getString(R.string.registhint));
                    break;
                }
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction,"phone_others","login_phone_auth");
                listener.activity.getMsgCheckCode(cellPhone);
                break;
            }
            case R.id.btn_login: {
                CrashReporter.onEvent(listener.activity, "zhuceyindao_login");
                // doMsgLogin does its own validation, so the button needs no checks here.
                listener.activity.doMsgLogin();
                break;
            }
        }
    }

    // around advice: the auth "see more" button opens the authorization notice page instead of the normal click
    private static final Object handleClickAround(ViewClickListener listener, View v, JoinPoint joinPoint,
            AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // The first argument of the join point is the same view v passed to onClick.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.debug("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // Returning here skips handleClick completely for this button.
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                        .switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        handleClick(listener, v, proceedingJoinPoint);
        return null;
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.base.BaseLoginActivity$6", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.base.BaseLoginActivity$6", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        // The join point uses this listener as both this and target, with v as its only argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        handleClickAround(this, v, joinPoint, AspectJFix.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // onMethodExit runs only on the path that was not intercepted.
        AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.base.BaseLoginActivity$6", this, "onClick",
                new Object[]{v}, "V");
    }
}
