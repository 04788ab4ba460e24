/*
 * Click handler for each item in ShareHorizontalScrollView. onClick lets a method-enter hook
 * intercept the click. Otherwise it builds an AspectJ join point, wraps the listener, view and
 * join point in a ShareItemClickClosure and passes the linked closure to the AspectJFix singleton;
 * running it reaches handleItemClick. That method reads the tapped type from the view tag, lets
 * the choice listener set the content, checks it, and then shares directly or through the fallback
 * flow, depending on fastShareEnabled.
 */
package com.oblatia.framework.share.ui;

import android.text.TextUtils;
import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.ui.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareItemClickListener implements View.OnClickListener {
    /**
     * Static description of onClick for Factory.makeJP; it is null until the static block calls
     * initJoinPoints.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Row whose shareInfo, choice listener and share methods handleItemClick uses and updates.
     */
    final ShareHorizontalScrollView scrollView;

    ShareItemClickListener(ShareHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareHorizontalScrollView$1", this, "onClick",
                    new Object[]{v}, "V")) {
                // A true result from the enter hook sends the click to onIntercept, and the
                // closure and exit hook are skipped.
                AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareHorizontalScrollView$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            // Join point with this listener as this and target, and the clicked view as its
            // argument.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectJFix instance = AspectJFix.getInstance();
            // The state order (listener, view, join point) must match the casts in
            // ShareItemClickClosure.run.
            ShareItemClickClosure shareItemClickClosure = new ShareItemClickClosure(new Object[]{this, v, joinPoint});
            instance.fixAliBcPrivacyClick(shareItemClickClosure.linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareHorizontalScrollView$1", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable thrown) {
            // Rethrows any throwable unchanged, checked ones included, because onClick cannot
            // declare them.
            throw rethrow(thrown);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareHorizontalScrollView.java",
                ShareItemClickListener.class);
        // Static part for a public onClick(View) returning void, recorded against the row's source
        // file name.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.framework.share.ui.ShareHorizontalScrollView$1", "android.view.View", "v", "", "void"), 185);
    }

    static final void handleItemClick(ShareItemClickListener listener, View view, JoinPoint joinPoint) {
        // The tag set in buildShareViews gives the tapped ShareType.
        ShareType tag = (ShareType) view.getTag();
        if (listener.scrollView.typeChoseListener != null) {
            // The result replaces shareInfo even when it is null, which then leads to the
            // empty-content toast.
            listener.scrollView.shareInfo = listener.scrollView.typeChoseListener.onTypeChosen(tag, listener.scrollView.shareInfo);
        }

        if (listener.scrollView.shareInfo == null) {
            ToastUtils.showToastResSafely(listener.scrollView.getContext(), R.string.share_content_empty);
        } else if (!TextUtils.isEmpty(listener.scrollView.shareInfo.getNoShareShowMessage())) {
            // A non-empty no-share message is shown instead of sharing.
            ToastUtils.showToast(listener.scrollView.getContext(), listener.scrollView.shareInfo.getNoShareShowMessage());
        } else {
            if (tag == ShareType.SHARE_TALK) {
                // SHARE_TALK passes the content checks but starts no share here.
                return;
            }

            if (listener.scrollView.fastShareEnabled) {
                // Fast share skips the fallback screen and goes straight to SocialService.
                listener.scrollView.shareDirectly(tag);
            } else {
                listener.scrollView.shareWithFallback(tag);
            }

        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Makes sure the join point exists before any click can arrive.
        initJoinPoints();
    }
}
