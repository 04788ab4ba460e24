/*
 * Hosts the withdrawal fragment in R.id.contentView and routes onActivityResult through an AspectJ
 * join point built by hand. The advice first runs the normal body, which calls super and forwards
 * the result to the fragment. It then passes the request code, result code and data to the
 * floating view helper, the search dialog protocol and the dialog result dispatcher, in that
 * order.
 */
package com.quasalia.ui.withdrawal.activity;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.ui.withdrawal.fragment.AccWithdrawalFragment;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.view.dialog.manager.DialogResultDispatcher;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.LogUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AccWithdrawalActivity extends AbsAppCompatActivity {

    private AccWithdrawalFragment fragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_acc_withdrawal);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {
        // After the activity is recreated, the fragment manager already holds the fragment.
        // Reusing it avoids adding a second copy on top.
        if (getSupportFragmentManager().findFragmentById(R.id.contentView) instanceof AccWithdrawalFragment) {
            fragment = (AccWithdrawalFragment) getSupportFragmentManager().findFragmentById(R.id.contentView);
            return;
        }
        fragment = AccWithdrawalFragment.newInstance();
        // commitAllowingStateLoss lets the add go through even if state has already been saved, at
        // the cost of losing it on a later restore.
        getSupportFragmentManager().beginTransaction().add(R.id.contentView, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {

    }

    /**
     * The static advice cannot write super.onActivityResult, so this instance method gives it a
     * way to reach the superclass.
     */
    private void callSuperOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static JoinPoint.StaticPart onActivityResultJoinPoint;

    static {
        // The static join point part is built once when the class loads, so that onActivityResult
        // can use it on every call.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("AccWithdrawalActivity.java", AccWithdrawalActivity.class);
        // The modifier string "4" is the reflection value for protected, which matches the
        // overridden method's declaration.
        onActivityResultJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.quasalia.ui.withdrawal.activity.AccWithdrawalActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 47);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The int arguments are boxed into the join point so the advice can read them back through
        // getArgs.
        JoinPoint joinPoint = Factory.makeJP(onActivityResultJoinPoint, this, this,
                new Object[]{org.aspectj.runtime.internal.Conversions.intObject(requestCode), org.aspectj.runtime.internal.Conversions.intObject(resultCode), data});
        onActivityResultAdvice(this, requestCode, resultCode, data, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object onActivityResultAdvice(AccWithdrawalActivity target, int requestCode, int resultCode, Intent data, JoinPoint thiz, AspectJFix aspectJFix, ProceedingJoinPoint joinPoint) {
        Object result = null;
        LogUtil.d("AspectJFix==>onActivityResult");
        // The body runs before the dispatchers, so super and the fragment see the result first.
        onActivityResultBody(target, requestCode, resultCode, data, joinPoint);
        try {
            Object[] parameters = joinPoint.getArgs();
            if (parameters != null && parameters.length > 0) {
                for (int i = 0; i < parameters.length; i++) {
                    LogUtil.d("AspectJFix==>onActivityResult args:" + parameters[i]);
                }
            }
            Object target2 = null;
            int request = 0;
            int result2 = 0;
            Intent data2 = null;
            // The request code is read whenever there is at least one argument. The result code
            // and data are read only when there are exactly three, otherwise they stay 0 and null.
            if (parameters != null) {
                if (parameters.length >= 1) {
                    request = (int) parameters[0];
                    if (parameters.length == 3) {
                        result2 = (int) parameters[1];
                        data2 = (Intent) parameters[2];
                    }
                }
            }
            target2 = joinPoint.getTarget();
            if (target2 instanceof Activity) {
                Activity RequestContext = (Activity) target2;
                if (RequestContext != null) {


                    // Only request code 2020 goes to FloatViewUtil, and it receives just the
                    // activity.
                    if (2020 == request) {
                        FloatViewUtil.getInstance().onActivityResult(RequestContext);
                    }

                    // 搜索悬浮引导onActivityResult事件
                    ISyroRaSearchDialog syroRaSearchDialog = ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class);
                    // A protocol implementation is looked up on every result and given every
                    // request code.
                    syroRaSearchDialog.onActivityResult(RequestContext, request, result2, data2);

                    DialogResultDispatcher.getInstance().onActivityResult(RequestContext, request, result2, data2);
                }
            }

        } catch (Exception e) {
            // Any failure is only printed. A failure in one dispatcher therefore skips the ones
            // after it but does not reach the activity.
            e.printStackTrace();
        } catch (Throwable ignored) {
            ;
        }
        // result is never assigned, so the advice always returns null.
        return result;
    }

    private static final void onActivityResultBody(AccWithdrawalActivity target, int requestCode, int resultCode, Intent data, JoinPoint thiz) {
        target.callSuperOnActivityResult(requestCode, resultCode, data);

        // The fragment is null if a result arrives before initializeViews has run, so the forward
        // is skipped.
        if (target.fragment!=null){
            target.fragment.onActivityResult(requestCode,resultCode,data);
        }

    }
}
