/*
 * Handles clicks on the preview container. onClick first asks AnnaReceiver.onMethodEnter whether
 * to intercept. If it does, onIntercept runs and the click does nothing else. Otherwise onClick
 * builds an AspectJ JoinPoint from the static part prepared in the class initializer and passes it
 * to onClickAroundBody. That method checks the clicked view's id: the "see more" button opens a
 * browser page, and every other click closes the preview through the fragment's onSelfFinish.
 */
package com.quasalia.ui.imagepreview.fragment;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImagePreviewFragment$ContainerClickListener implements View.OnClickListener {
    /**
     * Static join-point descriptor, filled once by ajc$preClinit in the static initializer, so
     * each onClick can build its JoinPoint without rebuilding the signature.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Fragment that onClickBody closes; set once by the constructor.
     */
    final ImagePreviewFragment fragment;

    static {
        // This must run before any onClick, because Factory.makeJP reads ajc$tjp_0.
        ajc$preClinit();
    }

    ImagePreviewFragment$ContainerClickListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public void onClick(View v) {
        // On the intercepted path the normal click logic is skipped and onMethodExit is not
        // called.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.imagepreview.fragment.ImagePreviewFragment$2", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.imagepreview.fragment.ImagePreviewFragment$2", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // The JoinPoint carries this listener as both this and target, and v as its single
        // argument, which onClickAroundBody reads back through getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClickAroundBody(this, v, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
        AnnaReceiver.onMethodExit("com.quasalia.ui.imagepreview.fragment.ImagePreviewFragment$2", this, "onClick", new Object[]{v}, "V");
    }

    private static final void onClickBody(ImagePreviewFragment$ContainerClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.onSelfFinish();
    }

    // 点击授权页的“查看更多”时打开说明页，其余点击照常关闭页面
    private static final Object onClickAroundBody(ImagePreviewFragment$ContainerClickListener listener, View view, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint pjp) {
        LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + pjp.toString());
        // This is the same View that onClick received, taken from the join point's argument array.
        View clickedView = (View) pjp.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + pjp.getSignature().getName());
        // A null argument skips the id check and falls through to closing the preview.
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.log(new StringBuilder("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:").append(id).toString());
            if (R.id.top_open_auth_see_more_btn == id) {
                // The IActivityJump proxy opens a fixed notice page in a browser activity.
                // Returning null here leaves the preview open.
                IActivityJump iActivityJumpProxy = QuavolixDilutions.getInstance().createProxy(IActivityJump.class);
                iActivityJumpProxy.switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        // Any other id, such as a tap on the container background, closes the preview.
        onClickBody(listener, view, pjp);
        return null;
    }

    private static void ajc$preClinit() {
        // The method signature describes onClick(View) returning void, so the JoinPoint reports
        // that signature to the around body.
        Factory factory = new Factory("ImagePreviewFragment.java", ImagePreviewFragment$ContainerClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.ui.imagepreview.fragment.ImagePreviewFragment$2", "android.view.View", "v", "", "void"), 238);
    }
}
