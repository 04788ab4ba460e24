/*
 * Click handler for one bottom-row item of ShareWithCopyUrlListDialog. onClick first asks a
 * method-enter hook whether the click is intercepted, and returns early if so. Otherwise it builds
 * an AspectJ join point, packs the listener, view and join point into a CopyUrlItemClickClosure
 * and passes the linked closure to the AspectJFix singleton; running that closure leads back into
 * handleItemClick. handleItemClick reads and replaces the dialog's shareInfo, copies its URL to
 * the clipboard and closes the dialog. The static join-point part must be set by the static
 * initializer before any click arrives.
 */
package com.oblatia.framework.share.ui;

import android.text.TextUtils;
import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 底部分享项点击监听：复制链接
 */
class CopyUrlItemClickListener implements View.OnClickListener {
    /**
     * Static description of onClick that Factory.makeJP needs; it stays null until initJoinPoints
     * runs in the static block.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Dialog whose shareInfo, choice listener, activity and context handleItemClick reads, and
     * whose shareInfo it overwrites.
     */
    final ShareWithCopyUrlListDialog outerDialog;

    /**
     * Share type of the item this listener belongs to; it is passed to the choice listener so that
     * listener can pick content for that type.
     */
    final ShareType type;

    CopyUrlItemClickListener(ShareWithCopyUrlListDialog outerDialog,ShareType type) {
        this.outerDialog = outerDialog;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        try {
            // When the enter hook returns true, the click goes to onIntercept instead, and neither
            // the closure nor the exit hook runs.
            if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareWithCopyUrlListDialog$1", this,
                    "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareWithCopyUrlListDialog$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            // Join point with this listener as both this and target, and the view as its only
            // argument.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectJFix instance = AspectJFix.getInstance();
            // The state order (listener, view, join point) must match the casts in
            // CopyUrlItemClickClosure.run.
            CopyUrlItemClickClosure copyUrlItemClickClosure = new CopyUrlItemClickClosure(new Object[]{this, v, joinPoint});
            instance.fixAliBcPrivacyClick(copyUrlItemClickClosure.linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareWithCopyUrlListDialog$1", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged, because onClick cannot declare
            // checked exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the method-execution static part for a public onClick(View) returning void, recorded
     * against the dialog's source file name.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ShareWithCopyUrlListDialog.java",
                CopyUrlItemClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.framework.share.ui.ShareWithCopyUrlListDialog$1", "android.view.View", "v", "", "void"), 74);
    }

    /**
     * Lets the choice listener swap the content for this type. It then shows a toast if there is
     * no content or there is a blocking message, and copies the URL otherwise.
     */
    static final void handleItemClick(CopyUrlItemClickListener listener, View view, JoinPoint joinPoint) {
        // 选择内容
        if (listener.outerDialog.typeChoseListener != null) {
            // The returned value replaces shareInfo even when it is null, and a null then leads to
            // the empty-content toast below.
            listener.outerDialog.shareInfo = listener.outerDialog.typeChoseListener.chooseShareInfo(listener.type, listener.outerDialog.shareInfo);
        }

        if (listener.outerDialog.shareInfo == null) {
            ToastUtils.showToastResSafely(listener.outerDialog.activity, R.string.share_content_empty);
        } else if (!TextUtils.isEmpty(listener.outerDialog.shareInfo.getNoShareShowMessage())) {
            // A non-empty no-share message blocks the copy; the message is shown and the dialog
            // stays open.
            ToastUtils.showToast(listener.outerDialog.getContext(), listener.outerDialog.shareInfo.getNoShareShowMessage());
        } else {

            //复制链接
            if (StringUtils.copyToClickboard(listener.outerDialog.getContext(), listener.outerDialog.shareInfo.getUrl())) {
                // Only a successful copy shows the copied toast and finishes the host activity.
                ToastUtils.showToastResSafely(listener.outerDialog.getContext(), R.string.copy_already);
                listener.outerDialog.activity.finish();
            }
            // The dialog is dismissed whether or not the copy succeeded.
            listener.outerDialog.dismiss();
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    static {
        // Makes sure the join point exists before any instance can receive a click.
        initJoinPoints();
    }
}
