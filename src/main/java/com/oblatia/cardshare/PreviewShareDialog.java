/*
 * Shows a preview of a view, turns that preview into an image file and shares it through the type
 * the user taps. A tap on a share item goes through ShareItemClickListener (and PermissionCallback
 * when a permission check is pending) into startShare. startShare then reuses an image already
 * made, waits for the caller's pending tasks, or captures and compresses the preview before
 * shareDirect hands the content to the share framework. When an initialType is given, the dialog
 * stays invisible and starts that share by itself one second after onCreate. The sharing flag,
 * imagePath and the retry fields are state that these paths share.
 */
package com.oblatia.cardshare;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.compressor.OnCompressListener;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.imageuploader.ImageUploadUtils;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareTypeChoseListener;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.controller.ShareInterceptorManager;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.data.ShareImage;
import com.oblatia.framework.share.ui.ShareListDialog;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 有预览的自定义分享类
 */
public class PreviewShareDialog extends ShareListDialog {

    /**
     * loadingLayout is looked up in onCreate, so it is null before the dialog is created, and
     * showLoading/hideLoading then do nothing.
     */
    private LinearLayout previewContainer, loadingLayout;
    private View previewView;
    /**
     * Compared by ShareItemClickListener to decide whether the forum-share block check applies.
     */
    String contentType;
    /**
     * Read through isNeedCompress; PublishConstants.compress gets it, and ShareItemClickListener
     * runs the permission checker only while it is true.
     */
    boolean needCompress = true;
    /**
     * Optional; when null, taps share without any permission step.
     */
    OnCheckPermission permissionChecker;
    /**
     * Path of the last image produced; once set, startShare skips capture and shares this file
     * directly.
     */
    private String imagePath;
    private ScrollView previewScroll;
    private LinearLayout contentLayout;
    private Activity hostActivity;
    /**
     * Non-null means the dialog was opened only to run this one share: it stays hidden, and every
     * failure path dismisses it.
     */
    private ShareType initialType;
    /**
     * Only its size is read; while it holds entries, sharing waits for it to become empty.
     */
    private HashMap pendingTasks;
    /**
     * Set by startShare to drop repeated taps; cleared by each failure path, dismiss and the
     * listener setters.
     */
    public boolean sharing;
    /**
     * Created with the constructing thread's looper; it runs timeoutRunnable, and dismiss removes
     * that callback from it.
     */
    private Handler handler = new Handler();
    /**
     * Polls pendingTasks about once a second. With retryCount reset to 0, runs 1 to 10 raise it to
     * 10 and poll again, so the eleventh run, about 11 seconds after startShare, gives up.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (activity.isFinishing()) {
                return;
            }
            if (retryCount < 10) {
                retryCount++;
                retryPending();
                return;
            }
            // 超时，取消所有操作
            sharing = false;
            hideLoading();
            if (!activity.isFinishing()) {
                // Only the auto-share dialog is closed; a dialog the user opened stays up so they
                // can try again.
                if (initialType != null) {
                    dismiss();
                }
                ToastUtils.showToast(AppContextHolder.getContext(), "当前网络缓慢，请稍后再试");
            }
        }
    };
    private ShareType pendingType;
    private View pendingView;
    private int retryCount = 0;

    /**
     * Either schedules another poll one second later or, once no tasks remain, shares the view and
     * type saved by startShare.
     */
    private void retryPending() {
        if (pendingTasks.size() > 0) {
            handler.postDelayed(timeoutRunnable, 1000l);
        } else {
            compressAndShare(pendingView, pendingType);
        }
    }

    /**
     * 根据配置判断该操作是否被屏蔽
     */
    static boolean isOperationDisabled(String type) {
        if (((Integer) ConfigHelper.reader.getValue(AppContextHolder.getContext(), "disable_operation", type, 0)).intValue() == 1) {
            String msg = (String) ConfigHelper.reader.getValue(AppContextHolder.getContext(), "disable_operation", type + "_toast", "");
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.showToast(AppContextHolder.getContext(), msg);
            }
            return true;
        }
        return false;
    }

    /**
     * Hides the spinner and stops its frame animation so it does not keep running while hidden;
     * exceptions are only printed.
     */
    private void hideLoading() {
        if(loadingLayout!=null){
            loadingLayout.setVisibility(View.GONE);
        }else {
            return;
        }
        try{
            ImageView loadingView = (ImageView) loadingLayout
                    .findViewById(R.id.iv_loading);
            if (loadingView == null) {
                return;
            }
            Drawable drawable = loadingView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                (((AnimationDrawable) drawable)).stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    final boolean isNeedCompress() {
        return needCompress;
    }

    /**
     * 直接分享
     *
     * @param v    其tag为实际使用的分享方式
     * @param type 传给分享方式选择监听
     */
    private void shareDirect(View v, ShareType type) {
        ShareType shareType = (ShareType) v.getTag();
        if (typeChoseListener != null) {
            shareInfo = typeChoseListener.onShareTypeChose(type, shareInfo);
        }

        if (shareInfo == null) {
            ToastUtils.showToastResSafely(activity, R.string.share_content_empty);
            return;
        }

        if (!TextUtils.isEmpty(shareInfo.getNoShareShowMessage())) {
            ToastUtils.showToast(activity, shareInfo.getNoShareShowMessage());
            return;
        }

        SocialService.getInstance().prepare(activity);
        ShareInterceptorManager.startShareInternal(activity, shareType, shareInfo, resultCallback);

        if (activity.isFinishing()) {
            return;
        }
        // Skipped when the activity is finishing, since dismissing then could fail.
        this.dismiss();
    }

    /**
     * Shrinks the dialog window to its content with a clear background and no dimming, so the
     * auto-share dialog shows as just its loading view.
     */
    private void setupWindow() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            dialogWindow.setDimAmount(0);
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * @param v    其tag为分享方式
     * @param type 分享到不同的分享方式
     */
    private void compressAndShare(final View v, final ShareType type) {
        final Bitmap bitmap = captureBitmap();
        if (bitmap != null) {
            showLoading();
            // The save happens before compression, and PublishConstants.compress gets both the
            // bitmap and this path.
            String filePath = ImageUploadUtils.saveImage("screenshotshare", bitmap, 0L);
            PublishConstants.compress(isNeedCompress(), bitmap, filePath, new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    if (file != null) {
                        if (!activity.isFinishing()) {
                            // Kept so a later tap on another share type reuses this file instead
                            // of capturing again.
                            imagePath = file.getAbsolutePath();
                            if (!StringUtils.isNull(imagePath)) {
                                ShareImage image = new ShareImage();
                                if (imagePath.startsWith("http")) {
                                    image.setImageUrl(imagePath);
                                } else if (imagePath.startsWith("/")) {
                                    image.setImageUrl("file://" + imagePath);
                                }
                                shareInfo.setShareMediaInfo(image);
                            }
                            shareDirect(v, type);
                        }
                    }

                    // 隐藏loading并回收截图
                    hideLoading();
                    PublishConstants.recycle(bitmap);
                }

                @Override
                public void onError(Throwable e) {
                    sharing = false;
                    hideLoading();
                    if (initialType != null) {
                        dismiss();
                    }
                    PublishConstants.recycle(bitmap);
                    ToastUtils.showToast(AppContextHolder.getContext(), "分享失败");
                }
            });
        } else {
            sharing = false;
            hideLoading();
            if (initialType != null) {
                dismiss();
            }
            ToastUtils.showToast(activity, "分享失败");
        }
    }

    /**
     * Only has an effect after onCreate has found loadingLayout; starts the spinner's frame
     * animation when there is one.
     */
    private void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            ImageView loadingView = (ImageView) loadingLayout
                    .findViewById(R.id.iv_loading);
            if (loadingView == null) {
                return;
            }
            Drawable d = loadingView.getDrawable();
            if (d instanceof AnimationDrawable) {
                ((AnimationDrawable) d).start();
            }
        }
    }


    public void setPermissionChecker(OnCheckPermission permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    /**
     * Lets the checker resume the share once permission is given.
     */
    public interface OnCheckPermissionCallBack {
        void onPermissionGranted();
    }

    /**
     * Returns true when it has taken over the tap and will call the callback later; false lets the
     * share go ahead at once.
     */
    public interface OnCheckPermission {
        boolean check(OnCheckPermissionCallBack callback);
    }

    /**
     * Draws previewView into a bitmap through PublishConstants.captureView; a null result makes
     * compressAndShare fail.
     */
    public Bitmap captureBitmap() {
        return PublishConstants.captureView(previewView, null);
    }

    /**
     * Puts previewView into the scroll container and scales it down once the first layout is
     * known. It returns early when shareInfo shows an image itself or when the layout has no
     * sv_preview.
     */
    protected void initPreview() {
        if (shareInfo != null && shareInfo.isShowImage()) {
            return;
        }
        previewScroll = (ScrollView) findViewById(R.id.sv_preview);
        if (previewScroll == null) {
            return;
        }
        previewScroll.setVisibility(View.VISIBLE);
        LinearLayout padding = (LinearLayout) findViewById(R.id.ll_preview_padding);
        previewContainer = (LinearLayout) findViewById(R.id.share_preview);
        previewContainer.removeAllViews();
        previewContainer.addView(previewView);
        previewScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The width check waits for a real layout. Below JELLY_BEAN,
                // removeOnGlobalLayoutListener is not available, so the scaling is skipped there.
                if (previewScroll.getWidth() <= 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    return;
                }
                previewScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int origHeight = previewView.getHeight();
                // The preview is shrunk to leave 56dp on each side. For example, a 1080px screen
                // where 56dp is 168px gives factor (1080 - 336) / 1080 ≈ 0.689.
                float factor = (DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) - DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 56) * 2) * 1.0f / DeviceUtils.getDisplayWidth(AppContextHolder.getContext());
                // The margin is divided by factor so it still looks like 12dp after scaling; in
                // the same example, 36px becomes about 52px before scaling.
                int margin = (int) (DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 12) / factor);
                PublishConstants.setViewMargin(previewView, margin);
                previewView.setScaleX(factor);
                previewView.setScaleY(factor);
                // Scaling keeps the view's layout height and shrinks it around its centre, leaving
                // empty bands above and below. A height of 2000 at 0.689 gives (2000 - 1378) / 2 =
                // 311, and the negative margins of -311 pull those bands away.
                int alpha = (int) (origHeight - origHeight * factor) / 2;
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) previewContainer.getLayoutParams();
                params.topMargin = -alpha;
                params.bottomMargin = -alpha;
                previewContainer.setLayoutParams(params);
                // The delay lets the new margins take effect before the scroll is reset to the
                // top.
                previewScroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewScroll.scrollTo(0, 0);
                    }
                }, 100);
            }
        });
        // The window is laid out under the status bar (see the constructor), so its height is
        // taken off the 80dp top padding.
        padding.setPadding(0, DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 80) - DeviceUtils.getStatusBarHeight(activity), 0, DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 40));
        // 消费预览视图上的点击，不触发外层的关闭
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.cardshare.PreviewShareDialog$4", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.cardshare.PreviewShareDialog$4", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                AnnaReceiver.onMethodExit("com.oblatia.cardshare.PreviewShareDialog$4", this, "onClick", new Object[]{v}, "V");
            }
        });
        // A tap on the padding around the preview closes the dialog; taps on the preview itself
        // are handled by the listener above and do not reach it.
        padding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.cardshare.PreviewShareDialog$5", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.cardshare.PreviewShareDialog$5", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (isShowing()) {
                    dismiss();
                }
                AnnaReceiver.onMethodExit("com.oblatia.cardshare.PreviewShareDialog$5", this, "onClick", new Object[]{v}, "V");
            }
        });
    }

    /**
     * Entry point for every share. If an image already exists, it is shared directly. Otherwise
     * the share waits for pendingTasks to finish, or captures a new image.
     */
    protected void startShare(View v, ShareType type) {
        if (sharing) {
            // 防抖动
            return;
        }
        sharing = true;
        if (TextUtils.isEmpty(imagePath)) {
            if (pendingTasks != null && pendingTasks.size() > 0) {
                // 还有未完成的任务，等待其结束
                showLoading();
                pendingView = v;
                pendingType = type;
                // Starts the roughly 11-second wait described at timeoutRunnable from zero for
                // each new share.
                retryCount = 0;
                retryPending();
            } else {
                compressAndShare(v, type);
            }
        } else {
            shareDirect(v, type);
        }
    }

    public PreviewShareDialog(Activity activity, BaseShareInfo info, ShareTypeChoseListener onShareTypeChose, View content, @android.support.annotation.Nullable ShareType initialType) {
        this(activity, info, onShareTypeChose, content, initialType, null);
    }

    /**
     * The fields are set after this(...), so initPreview runs before they exist; it does not read
     * them.
     */
    public PreviewShareDialog(Activity activity, BaseShareInfo info, ShareTypeChoseListener onShareTypeChose, View content, @android.support.annotation.Nullable ShareType initialType, HashMap pendingTasks) {
        this(activity, info, onShareTypeChose, content);
        this.initialType = initialType;
        this.pendingTasks = pendingTasks;
    }

    /**
     * Makes the window full screen and lays it out under a transparent status bar (translucent
     * before LOLLIPOP), then builds the preview from content.
     */
    public PreviewShareDialog(Activity activity, BaseShareInfo info, ShareTypeChoseListener onShareTypeChose, View content) {
        super(activity, info, onShareTypeChose);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decorView.setPadding(0, 0, 0, 0);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        previewView = content;
        this.hostActivity = activity;
        initPreview();
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.layout_card_share_dialog;
    }

    @Override
    protected ShareType[] getDefaultShareTypes() {
        return new ShareType[]{
                ShareType.WX_CIRCLES,
                ShareType.WX_FRIENDS,
                ShareType.QQ_FRIENDS,
                ShareType.QQ_ZONE,
                ShareType.SINA
        };
    }

    @Override
    protected void addShareItems() {
        if (shareTypes.length > 0) {
            topScrollView.setVisibility(View.VISIBLE);

            for (int i = 0; i < shareTypes.length; i++) {
                final ShareType shareType = shareTypes[i];
                View view = viewFactory.getLayoutInflater().inflate(getItemLayoutId(), null);
                ImageView imageView = (ImageView) view.findViewById(R.id.ivShare);
                SkinManager.getInstance().setIcon(imageView, shareType.getIconId());
                TextView textView = (TextView) view.findViewById(R.id.tvShare);
                textView.setText(shareType.getTitleId());
                view.setTag(shareType);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int itemRightMargin = getItemRightMargin();
                layoutParams.rightMargin = itemRightMargin;
                view.setLayoutParams(layoutParams);
                topShareContainer.addView(view);
                view.setOnClickListener(new ShareItemClickListener(this, shareType));
            }
        } else {
            topScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loadingLayout = (LinearLayout) findViewById(R.id.progress);
        if (initialType != null) {
            setupWindow();
            findViewById(R.id.rl_share_dialog).setAlpha(0F);
            showLoading();
        }
        super.onCreate(savedInstanceState);
        if (initialType != null) {
            // Applied again after super.onCreate, so these window settings are the last ones
            // written.
            setupWindow();
            // After one second, a fresh View tagged with initialType stands in for a tapped item,
            // because shareDirect reads the share type from the view's tag.
            new Handler(hostActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    View v = new View(hostActivity);
                    v.setTag(initialType);
                    startShare(v, initialType);
                }
            }, 1000);
        }
    }

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        // Setting a listener also clears sharing, so a tap after this call is not dropped.
        sharing = false;
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        sharing = false;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }


    /**
     * Removes any pending poll so timeoutRunnable cannot run on a closed dialog, clears sharing
     * and hides the preview.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeCallbacks(timeoutRunnable);
        sharing = false;
        if (previewScroll != null) {
            previewScroll.setVisibility(View.INVISIBLE);
        }
    }


}
