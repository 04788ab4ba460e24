/*
 * Handles taps on the payment-way list. onItemClick first calls the AnnaReceiver enter hook, which
 * can intercept the call and stop it. Otherwise it builds an AspectJ join point and a
 * ProceedingJoinPoint from AccWithdrawalFragmentClickClosure, looks up the method's
 * SingleFuncClick annotation once and caches it, and passes both to SingleClickAspect.
 * handleItemClick holds the click decision: it saves the position in the fragment, sends a click
 * stat, and then shows the bind-phone dialog, shows the handling notice or starts the withdrawal.
 */
package com.quasalia.ui.withdrawal.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasalia.common.StatsTracker;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.aspect.SingleClickAspect;
import com.quavolix.anna.client.impl.AnnaReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Built once in the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }
    final AccWithdrawalFragment fragment;
    ItemClickListener(AccWithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    // AspectJ 织入所需的连接点静态信息
    static private void initPointcut() {
        Factory conjp = new Factory("AccWithdrawalFragment.java", ItemClickListener.class);
        // Describes a public, void onItemClick taking an adapter, a view and an int, under the
        // declaring type name given here.
        pointcut = conjp.makeSJP("method-execution", conjp.makeMethodSig("1", "onItemClick", "com.quasalia.ui.withdrawal.fragment.AccWithdrawalFragment$2", "com.quasalia.adapter.BaseQuickAdapter:android.view.View:int", "baseQuickAdapter:view:position", "", "void"), 246);
    }

    static final  void handleItemClick(ItemClickListener item, BaseQuickAdapter baseQuickAdapter, View view, int position, JoinPoint joinPoint) {
        // The position is stored first, because both the bind-phone path and clickWithDrawal read
        // pos later.
        item.fragment.pos = position;
        // The stat carries the payment way's name, or an empty string when there is no item at
        // that position.
        item.fragment.mPresenterIml.clickUpload(StatsTracker.clickAction, (item.fragment.adapter.getItem(item.fragment.pos) != null) ? item.fragment.adapter.getItem(item.fragment.pos).getPaymentWayName() : "");
        // With no data yet, both checks are skipped and the withdrawal is tried directly. An
        // unbound phone takes priority over the handling notice.
        if (item.fragment.userPhoneAndCashEntity != null) {
            if (!item.fragment.userPhoneAndCashEntity.isBindPhone()) {//未绑定手机，先弹出绑定提示
                item.fragment.bindPhone();
                return;
            } else if (item.fragment.userPhoneAndCashEntity.isWithDrawalHandle()){
                item.fragment.withDrawalHandle();
                return;
            }
        }
        // Clears the jump flags so the next resume reloads the data.
        item.fragment.initJumpSign();
        item.fragment.clickWithDrawal();
    }
    private static Annotation cachedAnnotation;

    @SingleFuncClick(timer = 500)
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            // When the enter hook returns true, onIntercept is called and the click goes no
            // further.
            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.withdrawal.fragment.AccWithdrawalFragment$2", this,
                    "onItemClick", new Object[]{baseQuickAdapter, view, new Integer(position)}, "V")) {
                AnnaReceiver.onIntercept("com.quasalia.ui.withdrawal.fragment.AccWithdrawalFragment$2", this,
                        "onItemClick", new Object[]{baseQuickAdapter, view, new Integer(position)}, "V");
                return;
            }
            Object[] args = {baseQuickAdapter, view, Conversions.intObject(position)};
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, args);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure gets the listener, the adapter, the view, the boxed position and the
            // join point, in that order.
            ProceedingJoinPoint point = new AccWithdrawalFragmentClickClosure(new Object[]{this, baseQuickAdapter, view, Conversions.intObject(position), joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = cachedAnnotation;
            // The annotation is looked up by the name onItemClick and the exact parameter types,
            // then cached in a static. If that signature changes, the lookup throws, and the error
            // is rethrown below.
            if (annotation == null) {
                // Looked up by the name "onItemClick" and exact parameter types, then cached in a static. If
                // the signature changes, this throws, and the error is rethrown below.
                annotation = ItemClickListener.class.getDeclaredMethod("onItemClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleFuncClick.class);
                cachedAnnotation = annotation;
            }

            aspect.doSingleFuncClickMethod(point, (SingleFuncClick) annotation);
            AnnaReceiver.onMethodExit("com.quasalia.ui.withdrawal.fragment.AccWithdrawalFragment$2", this,
                    "onItemClick", new Object[]{baseQuickAdapter, view, new Integer(position)}, "V");
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at runtime, so checked exceptions pass
        // through without being declared.
        throw (T) thrown;
    }
}
