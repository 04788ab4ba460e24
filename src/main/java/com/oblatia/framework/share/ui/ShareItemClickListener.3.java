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

/**
 * Click handler for one bottom-row item, tied to the dialog and the ShareType it was created with.
 */
class ShareItemClickListener implements View.OnClickListener {
    final ShareWithMoreListDialog dialog;
    final ShareType shareType;

    ShareItemClickListener(ShareWithMoreListDialog shareListDialog, ShareType shareType) {
        this.dialog = shareListDialog;
        this.shareType = shareType;
    }

    @Override
    public void onClick(View v) {
        try {
            // If the receiver claims the call, the click is consumed here. Neither handleClick nor
            // onMethodExit runs.
            if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareWithMoreListDialog$1", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareWithMoreListDialog$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            // Bundles this listener, the view and the join point, so handleClick runs through the
            // fixAliBcPrivacyClick wrapper.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new OtherListDialogClickClosure(
                    new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareWithMoreListDialog$1", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // Anything thrown along the way is rethrown unchanged, checked exceptions included.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable from the advice without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareWithMoreListDialog.java", ShareItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.framework.share.ui.ShareWithMoreListDialog$1", "android.view.View", "v", "", "void"), 87);
    }

    /**
     * The chosen-type listener may replace shareInfo. A null result shows the empty-content toast.
     */
    static final void handleClick(ShareItemClickListener shareItemClickListener, View view, JoinPoint joinPoint) {
        if (shareItemClickListener.dialog.typeChoseListener != null) {
            shareItemClickListener.dialog.shareInfo = shareItemClickListener.dialog.typeChoseListener.onChoose(shareItemClickListener.shareType, shareItemClickListener.dialog.shareInfo);
        }
        if (shareItemClickListener.dialog.shareInfo == null) {
            ToastUtils.showToastResSafely(shareItemClickListener.dialog.activity, R.string.share_content_empty);
        } else if (TextUtils.isEmpty(shareItemClickListener.dialog.shareInfo.getNoShareShowMessage())) {
            shareItemClickListener.dialog.dismiss();
        } else {
            ToastUtils.showToast(shareItemClickListener.dialog.activity, shareItemClickListener.dialog.shareInfo.getNoShareShowMessage());
        }
    }
}
