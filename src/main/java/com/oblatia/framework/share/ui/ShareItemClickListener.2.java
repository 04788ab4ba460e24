package com.oblatia.framework.share.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.common.apm.util.NetworkUtil;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.controller.ShareInterceptorManager;
import com.oblatia.framework.ui.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for one share item. It checks the network, lets typeChoseListener adjust
 * shareInfo, then starts the share and dismisses the dialog.
 */
class ShareItemClickListener implements View.OnClickListener {
    final ShareListDialog dialog;
    final ShareType shareType;

    ShareItemClickListener(ShareListDialog dialog, ShareType shareType) {
        this.dialog = dialog;
        this.shareType = shareType;
    }

    private static JoinPoint.StaticPart f$clickJoinPoint = null;
    /**
     * Two descriptors: one for this click and one for the SocialService.prepare call made inside
     * it.
     */
    private static JoinPoint.StaticPart g$prepareJoinPoint = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShareListDialog.java", ShareItemClickListener.class);
        g$prepareJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "prepare", "com.oblatia.framework.share.SocialService", "android.app.Activity", "activity", "", "com.oblatia.framework.share.SocialService"), 562);
        f$clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.framework.share.ui.ShareListDialog$7", "android.view.View", "v", "", "void"), 543);
    }

    static {
        ajc$preClinit();
    }

    static final void handleClick(ShareItemClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        // Without a network, nothing else runs and the dialog stays open.
        if (!NetworkUtil.isNetworkAvailable(listener.dialog.getContext())) {
            ToastUtils.showToastResSafely(listener.dialog.getContext(), R.string.network_error_no_network);
        } else {
            if (listener.dialog.typeChoseListener != null) {
                // The listener's result replaces the dialog's shareInfo, so a later click on
                // another item starts from the replaced value, which may be null.
                listener.dialog.shareInfo = listener.dialog.typeChoseListener.onChose(listener.shareType, listener.dialog.shareInfo);
            }
            if (listener.dialog.shareInfo == null) {
                ToastUtils.showToastResSafely(listener.dialog.activity, R.string.share_content_empty);
            } else if (!TextUtils.isEmpty(listener.dialog.shareInfo.getNoShareShowMessage())) {
                ToastUtils.showToast(listener.dialog.activity, listener.dialog.shareInfo.getNoShareShowMessage());
            } else if (listener.dialog.shareInfo.isInterceptShare()) {
                // 拦截分享，不再继续
            } else {
                SocialService instance = SocialService.getInstance();
                Activity activity = listener.dialog.activity;
                JoinPoint joinPoint2 = Factory.makeJP(g$prepareJoinPoint, listener, instance, activity);
                AspectjUtil common = AspectjUtil.aspectOf();
                Object[] objArr = new Object[]{listener, instance, activity, joinPoint2};
                // SocialService is prepared for the activity before startShareInternal runs.
                SocialService service = (SocialService) common.handleSDKInit(new ShareListDialogSocialClosure(objArr).linkClosureAndJoinPoint(4112));
                // The share type comes from the view tag set in addShareItems. The returned
                // controller is kept for getShareItemController.
                listener.dialog.shareItemController = ShareInterceptorManager.startShareInternal(listener.dialog.activity, (ShareType) v.getTag(), listener.dialog.shareInfo, listener.dialog.resultCallback);
                listener.dialog.dismiss();
            }
        }
    }

    /**
     * Body of the prepare call; it returns whatever SocialService.prepare returns.
     */
    static final SocialService prepareService(ShareItemClickListener listener, SocialService socialService, Activity activity, JoinPoint joinPoint) {
        return socialService.prepare(activity);
    }

    @Override
    public void onClick(View v) {
        try {
            // When onMethodEnter returns true, onIntercept is called and the click ends here,
            // without calling onMethodExit.
            if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareListDialog$7", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareListDialog$7", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(f$clickJoinPoint, this, this, v);
            AspectJFix factory = AspectJFix.getInstance();
            Object[] objArr = new Object[]{this, v, joinPoint};
            factory.fixAliBcPrivacyClick(new ShareListDialogClickClosureG(objArr).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareListDialog$7", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable thrown) {
            // Rethrows the original Throwable unchanged, including checked ones, instead of
            // wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
