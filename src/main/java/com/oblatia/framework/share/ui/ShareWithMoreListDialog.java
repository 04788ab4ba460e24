/*
 * Builds a share dialog that shows a set of default share targets and a lower, scrollable row of
 * extra actions such as saving an image, refreshing or copying the link, reporting, favoriting,
 * reporting errors and sending feedback. Construction goes through the parent, and the overridden
 * hooks supply the pieces: initShareTypes sets saveButtonHidden, getDefaultShareTypes returns the
 * targets, and hideBottomViews fills the lower row from getMoreShareTypes. Each lower item stores
 * its ShareType as its tag and gets a ShareItemClickListener. That listener checks an interception
 * hook, then runs the click through an AspectJ closure. handleClick lets the chosen listener
 * replace shareInfo and then either dismisses the dialog or shows a toast.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.common.door.DoorSettingsController;
import com.oblatia.app.common.share.ShareConfig;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareTypeChoseListener;
import com.oblatia.framework.share.controller.ShareResultCallback;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;
import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.utils.ToastUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareWithMoreListDialog extends ShareListDialog {
    /**
     * The extra actions shown in the lower row, recomputed on every hideBottomViews call.
     */
    protected ShareType[] shareTypes3;

    public ShareWithMoreListDialog(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener listener) {
        super(activity, shareInfo, listener);
    }

    /**
     * Order is fixed: WeChat circles and friends first, then the optional Douyin and XHS entries,
     * then QQ friends, QQ zone and Sina, with SHARE_TALK last. For example, with only Douyin
     * supported and no dynamic, the result has six entries.
     */
    @Override
    protected ShareType[] getDefaultShareTypes() {
        List<ShareType> shareTypes = new ArrayList<>();
        shareTypes.add(ShareType.WX_CIRCLES);
        shareTypes.add(ShareType.WX_FRIENDS);
        //添加抖音分享
        if (shareInfo.isSupportDouyinShare()) {
            shareTypes.add(ShareType.DOUYIN);
        }
        //添加小红书分享
        if (shareInfo.isSupportXHSShare()) {
            shareTypes.add(ShareType.XHS);
        }
        shareTypes.add(ShareType.QQ_FRIENDS);
        shareTypes.add(ShareType.QQ_ZONE);
        shareTypes.add(ShareType.SINA);

        if (shareInfo.isShowDynamic()) {
            shareTypes.add(ShareType.SHARE_TALK);
        }
        return shareTypes.toArray(new ShareType[0]);
    }

    /**
     * Despite the name, this shows the lower row and divider when there are extra actions, and
     * hides both only when getMoreShareTypes returns an empty array.
     */
    @Override
    protected void hideBottomViews() {
        shareTypes3 = getMoreShareTypes();
        if (shareTypes3.length > 0) {
            bottomScrollView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < shareTypes3.length; i++) {
                ShareType shareType = shareTypes3[i];
                // The item is inflated with no parent, so it gets no layout params from a
                // container; that is why they are built and set explicitly below.
                View item = viewFactory.getLayoutInflater().inflate(ShareConfig.getShareItemLayout(), null);
                ImageView ivShare = (ImageView) item.findViewById(R.id.ivShare);
                SkinManager.getInstance().setImageDrawable(ivShare, shareType.getIconId());
                TextView tvShare = (TextView) item.findViewById(R.id.tvShare);
                tvShare.setText(shareType.getTitleId());
                // The tag lets other code read the item's ShareType back from the view.
                item.setTag(shareType);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = ShareConfig.getShareItemRightMargin();
                item.setLayoutParams(params);
                // Items are appended in getMoreShareTypes order, each followed by the configured
                // right margin.
                bottomShareContainer.addView(item);
                item.setOnClickListener(new ShareItemClickListener(this, shareType));
            }
            return;
        }
        bottomScrollView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
    }

    /**
     * getMoreShareTypes adds SAVE_IMAGE only while this flag is true, so the save action moves
     * into the lower row instead of being hidden outright.
     */
    @Override
    protected void initShareTypes(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener listener) {
        // saveButtonHidden设置为true，保存图片按钮会放到下方“其他”一行中展示
        saveButtonHidden = true;
        super.initShareTypes(activity, shareInfo, listener);
    }

    @Override
    protected void addShareItems() {
        super.addShareItems();
        if (topScrollView != null) {
            // Shown only when the door settings allow sharing from third-party web pages; without
            // a top scroll view nothing changes.
            topScrollView.setVisibility(DoorSettingsController.getInstance().isThirdWebShowShare(getContext()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the lower-row actions in a fixed order: save, refresh, copy, report, favorite state,
     * error report, feedback. For example, with the copy link and feedback flags on and the rest
     * off, the result is [COPY_URL, FEED_BACK].
     */
    protected ShareType[] getMoreShareTypes() {
        ArrayList<ShareType> shareTypes = new ArrayList<ShareType>();
        // 下载，保存图片。此时saveButtonHidden 为true
        if (saveButtonHidden && shareInfo.isShowSaveButton()) {
            shareTypes.add(ShareType.SAVE_IMAGE);
        }
        // 刷新链接
        if (shareInfo.isShowRefreshUrl()) {
            shareTypes.add(ShareType.REFRESH_URL);
        }
        if (shareInfo.isShowCopyUrl()) {
            shareTypes.add(ShareType.COPY_URL);
        }
        // Reporting appears only when it is enabled and there is at least one report message, so
        // an empty or null message array hides it.
        if (shareInfo.isShowReport() && shareInfo.getReportMsgs() != null && shareInfo.getReportMsgs().length != 0) {
            shareTypes.add(ShareType.REPORT_URL);
        }
        if (shareInfo.isShowCollectTip()) {// 是否显示收藏或取消收藏提示
            // The two favorite entries exclude each other: exactly one is added when the tip is
            // shown.
            if (shareInfo.isShowCollectTipStatus()) {// 为true时该链接已被收藏
                shareTypes.add(ShareType.FAVORITED_TIP);
            } else {// 为false时 插入收藏功能按钮
                shareTypes.add(ShareType.FAVORITE_TIP);
            }
        }
        if (shareInfo.isShowReportError()) {
            shareTypes.add(ShareType.REPORT_ERROR);
        }
        if (shareInfo.isShowFeedBack()) {
            shareTypes.add(ShareType.FEED_BACK);
        }
        // An empty list gives a zero-length array, never null, which hideBottomViews relies on
        // when it checks the length.
        if (shareTypes.size() == 0) {
            return new ShareType[0];
        }
        ShareType[] shareTypeArr = new ShareType[shareTypes.size()];
        shareTypes.toArray(shareTypeArr);
        return shareTypeArr;
    }

    public ShareWithMoreListDialog(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener listener, ShareResultCallback callback) {
        super(activity, shareInfo, listener, callback);
    }

    public ShareWithMoreListDialog(Builder builder) {
        super(builder);
    }

    /**
     * Holds the dialog and the ShareType of one lower-row item so the click handling can update
     * the dialog's shareInfo.
     */
    static class ShareItemClickListener implements View.OnClickListener {
        final ShareWithMoreListDialog dialog;
        final ShareType shareType;

        ShareItemClickListener(ShareWithMoreListDialog shareListDialog, ShareType shareType) {
            this.dialog = shareListDialog;
            this.shareType = shareType;
        }

        @Override
        public void onClick(View v) {
            try {
                // When the hook reports an interception, onIntercept runs and the click returns at
                // once, skipping both the advice and onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareWithMoreListDialog$1", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareWithMoreListDialog$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                // The same listener object is passed as both the executing object and the target,
                // with the clicked view as the only argument.
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
                // The closure state is listener, view, join point, in that order.
                AspectJFix.getInstance().fixAliBcPrivacyClick(new OtherListDialogClickClosure(
                        new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
                AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareWithMoreListDialog$1", this, "onClick",
                        new Object[]{v}, "V");
            } catch (Throwable throwable) {
                // Any throwable, checked or not, leaves onClick unchanged and without being
                // wrapped.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows any throwable from the advice without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            // The unchecked cast is erased at runtime, so the original throwable is thrown as is
            // and the return type only satisfies the compiler.
            throw (T) throwable;
        }

        /**
         * Built once by the static initializer below and shared by every click.
         */
        private static JoinPoint.StaticPart clickJoinPoint;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("ShareWithMoreListDialog.java", ShareItemClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.framework.share.ui.ShareWithMoreListDialog$1", "android.view.View", "v", "", "void"), 87);
        }

        /**
         * The chosen-type listener may replace shareInfo, including with null. A null result shows
         * the empty-content toast and keeps the dialog open. Otherwise, an empty no-share message
         * dismisses the dialog, and a non-empty one is shown as a toast while the dialog stays
         * open.
         */
        static final void handleClick(ShareItemClickListener shareItemClickListener, View view, JoinPoint joinPoint) {
            if (shareItemClickListener.dialog.typeChoseListener != null) {
                shareItemClickListener.dialog.shareInfo = shareItemClickListener.dialog.typeChoseListener.onTypeChosen(shareItemClickListener.shareType, shareItemClickListener.dialog.shareInfo);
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
}
