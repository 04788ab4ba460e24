/*
 * Shows a bottom-anchored share panel whose top row lists share targets, and starts a share when
 * one is tapped. Each constructor calls init, which builds the ViewFactory and computes shareTypes
 * from the defaults, the BaseShareInfo flags, NetworkHelper availability and
 * ShareInterceptorManager filtering. Only after that does init inflate the layout, wire listeners,
 * load the optional preview image and add one item view per type. A tap on an item may let
 * typeChoseListener replace shareInfo, then it shows a toast, stops, or calls startShareInternal
 * and dismisses. dismiss hides the preview image and delays the real close by 20 ms.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblatia.app.common.share.ShareConfig;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareTypeChoseListener;
import com.oblatia.framework.share.controller.ShareInterceptorManager;
import com.oblatia.framework.share.controller.ShareItemController;
import com.oblatia.framework.share.controller.ShareResultCallback;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.NetworkHelper;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.brivirix.roundcorners.RoundImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.text.TextUtils;
import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.common.apm.util.NetworkUtil;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.ui.utils.ToastUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * init runs from inside the constructors, so subclass overrides of the protected hooks (layout
 * ids, default types, hideBottomViews) run before the subclass's own field initializers.
 */
public class ShareListDialog extends Dialog {
    private static final String TAG = "ShareListDialog";
    protected Activity activity;
    protected HorizontalScrollView topScrollView;
    protected HorizontalScrollView bottomScrollView;
    protected LinearLayout topShareContainer;
    protected LinearLayout bottomShareContainer;
    protected ViewFactory viewFactory;
    protected View dividerView;
    /**
     * Final list for the top row, set by initShareTypes. addShareItems creates one view per entry,
     * in this order.
     */
    protected ShareType[] shareTypes;
    /**
     * An item tap can replace this with whatever typeChoseListener returns, and the replacement
     * stays for later taps.
     */
    protected BaseShareInfo shareInfo;
    protected ShareTypeChoseListener typeChoseListener;
    protected Object extra;
    protected ShareInterceptorManager shareController;
    protected ShareResultCallback resultCallback;
    /**
     * Read by initShareTypes during construction, when this initializer has already set it to
     * false. Changing it after construction does not remove a save entry that was already added.
     */
    protected boolean saveButtonHidden = false;
    /**
     * Package-private so the cancel and dismiss listeners can call it after closing the dialog; it
     * may stay null.
     */
    OnActivityFinishListener finishListener;
    int columnCount = 4;

    private LinearLayout rootLayout;
    /**
     * Assigned only in initShareImage, after the config switch and shareInfo checks pass. dismiss
     * uses its nullness to decide whether to delay the close.
     */
    private RoundImageView shareImageView;

    public ShareListDialog(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener typeChoseListener) {
        // Delegates with a null result callback.
        this(activity, shareInfo, typeChoseListener, null);
    }

    /**
     * 分享机制
     */
    public ShareListDialog(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener typeChoseListener,
                           ShareResultCallback resultCallback) {
        super(activity);
        this.init(activity, shareInfo, typeChoseListener);
        // activity and resultCallback are assigned after init. initShareTypes already stores
        // activity, and resultCallback is read only when an item is tapped, so init does not need
        // it.
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    public ShareListDialog(Activity context, BaseShareInfo shareInfo, ShareTypeChoseListener typeChoseListener,
                           ShareResultCallback resultCallback, Object extra) {
        super(context);
        this.activity = context;
        // Only this constructor stores extra.
        this.extra = extra;
        this.resultCallback = resultCallback;
        this.init(context, shareInfo, typeChoseListener);
    }

    public ShareListDialog(Builder builder) {
        super(builder.activity);
        // Copies the builder's values before init, so finishListener and activity are already set
        // when the layout is built.
        this.shareController = builder.shareController;
        this.typeChoseListener = builder.typeChoseListener;
        this.resultCallback = builder.resultCallback;
        this.setOnActivityFinishListener(builder.finishListener);
        this.setActivity(builder.activity);
        this.shareInfo = builder.shareInfo;
        this.init(builder.activity, this.shareInfo, this.typeChoseListener);
    }

    public void onSharePrepared() {

    }


    @Override
    public void dismiss() {
        // With a preview image, the image is hidden first and Dialog.dismiss runs 20 ms later from
        // the image view's message queue. Otherwise the dialog closes at once.
        ImageView iv_share = shareImageView;
        if (iv_share != null) {
            iv_share.setVisibility(View.INVISIBLE);
            iv_share.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The qualified super call reaches Dialog.dismiss rather than this override,
                    // so the deferred close does not loop back here.
                    ShareListDialog.super.dismiss();
                }
            }, 20);
        } else {
            super.dismiss();
        }
    }

    /**
     * Shows the shared image above the items only when the config switch is off and shareInfo asks
     * for it. Any missing view ends the method quietly. Exceptions here and in the layout and load
     * callbacks are printed, not thrown.
     */
    private void initShareImage() {
        try {
            // A true value disables the preview. shareImageView then stays null, as it also does
            // when shareInfo is null or isShowImage is false.
            boolean diableOpt = ConfigCenterSDK.getInstance().getBoolean(AppContextHolder.getContext(), "apptech", "SharePopImage", "diableOpt");
            if (diableOpt) {
                return;
            }
            if (shareInfo == null || !shareInfo.isShowImage()) {
                return;
            }
            shareImageView = findViewById(R.id.iv_share);
            if (shareImageView == null) {
                return;
            }
            final ScrollView scrollView = findViewById(R.id.fl_scroll);
            if (scrollView == null) {
                return;
            }
            // fl_scroll is made visible before fl_image is looked up, so a missing fl_image leaves
            // the scroll view shown but empty.
            scrollView.setVisibility(View.VISIBLE);
            final ViewGroup fl_image = findViewById(R.id.fl_image);
            if (fl_image == null) {
                return;
            }
            fl_image.setVisibility(View.VISIBLE);
            ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
            // Sizes are only known after layout, so the image load waits for a global layout pass.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try

                    {
                        // Early passes can report zero size, so the listener stays registered
                        // until both dimensions are positive. Those dimensions are then used as
                        // the visible area.
                        if (scrollView.getWidth() > 0 && scrollView.getHeight() > 0) {
                            // 只删除当前监听，防止多次触发
                            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            final int maxWidth = scrollView.getWidth();
                            final int maxHeight = scrollView.getHeight();
                            LogUtils.s(TAG, "ScrollView 宽：" + maxWidth + " 高：" + maxHeight);
                            shareImageView.setRadius(12);
                            shareImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            DisplayOptions displayOptions = new DisplayOptions();
                            ImageLoader2.getInstance().loadImage(getContext(), shareInfo.getImageUrl(), displayOptions, new AbstractImageLoader.onCallBack() {
                                @Override
                                public void onProgress(int progress, int total) {

                                }

                                @Override
                                public void onSuccess(final ImageView imageView, Bitmap bitmap, String url, Object... extra) {
                                    if (bitmap != null) {
                                        try {
                                            shareImageView.setImageBitmap(bitmap);
                                            // Width is fixed at 320 dp, and the height keeps the
                                            // bitmap's aspect ratio using integer division.
                                            // Example: if this gives 960 px and the bitmap is
                                            // 1080x2400, controlHeight = 2400*960/1080 = 2133, and
                                            // with a 2340 px display the cap of 4680 leaves it
                                            // unchanged.
                                            int controlWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(),320);
                                            int bitmapWidth = bitmap.getWidth();
                                            int bitmapHeight = bitmap.getHeight();
                                            // A zero bitmap width makes this divide by zero. The
                                            // catch below prints the error, and the bitmap is
                                            // shown with its existing layout params.
                                            int controlHeight = bitmapHeight * controlWidth / bitmapWidth;// 控件高按比例来复制
                                            int maxImageHeight = DeviceUtils.getDisplayHeight(AppContextHolder.getContext()) * 2;
                                            if (controlHeight > maxImageHeight) {// 也不能无限高不然有OOM，最大高度为手机高度的两倍
                                                controlHeight = maxImageHeight;
                                            }
                                            // Compares against the scroll view height. With
                                            // maxHeight 1500, 2133 takes this branch and the image
                                            // is only centered horizontally, so it scrolls. With
                                            // maxHeight 2500, the else branch centers it inside a
                                            // frame resized to the scroll view.
                                            if (controlHeight >= maxHeight) {// 说明超过了对话框
                                                ViewGroup.LayoutParams params = shareImageView.getLayoutParams();
                                                params.height = controlHeight;
                                                params.width = controlWidth;
                                                //  应用于父布局居中
                                                if (params instanceof RelativeLayout.LayoutParams) {
                                                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
                                                }
                                                shareImageView.setLayoutParams(params);
                                                LogUtils.s(TAG, "bitmap 宽：" + bitmapWidth + " 高：" + bitmapHeight + " 控件宽：" + controlWidth + " 控件高：" + controlHeight);
                                                LogUtils.s(TAG, "说明超过对话框了，那啥都不用干");
                                            } else {
                                                LogUtils.s(TAG, "说明还没超过对话框,手动设置fl_image宽高，让图片居中");
                                                ViewGroup.LayoutParams params = shareImageView.getLayoutParams();
                                                params.height = controlHeight;
                                                params.width = controlWidth;
                                                //  应用于父布局居中
                                                if (params instanceof RelativeLayout.LayoutParams) {
                                                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                                                }
                                                shareImageView.setLayoutParams(params);
                                                LogUtils.s(TAG, "bitmap 宽：" + bitmapWidth + " 高：" + bitmapHeight + " 控件宽：" + controlWidth + " 控件高：" + controlHeight);

                                                // 这里需要设置父布局大小
                                                params = fl_image.getLayoutParams();
                                                // Sizing fl_image to the scroll view's measured area
                                                // is what lets CENTER_IN_PARENT center the shorter
                                                // image within the visible region.
                                                params.height = maxHeight;
                                                params.width = maxWidth;
                                                fl_image.setLayoutParams(params);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFail(String url, Object... extra) {

                                }

                                @Override
                                public void onExtend(Object... extra) {

                                }
                            });
                        }
                    } catch (
                            Exception e)

                    {
                        e.printStackTrace();
                    }
                }
            });
            // Set before the image has loaded; ImageClickListener handles the tap.
            shareImageView.setOnClickListener(new ImageClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Builder builder() {
        // The only way to get a Builder, because its constructor is private.
        return new Builder();
    }

    /**
     * 代码强制隐藏第二行
     */
    protected void hideBottomViews() {
        // setupContentView calls this unconditionally, so the second row stays hidden unless a
        // subclass overrides this method. If the layout lacks these views, this throws and
        // setupContentView's catch prints it.
        bottomScrollView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
    }

    public Activity getActivity() {
        return activity;
    }

    public interface OnActivityFinishListener {
        void onFinish();
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    protected int getDialogLayoutId() {
        return ShareConfig.getDialogLayout();
    }

    protected int getItemLayoutId() {
        return ShareConfig.getItemLayout();
    }

    /**
     * @return 每项item的右边距
     */
    protected int getItemRightMargin() {
        return ShareConfig.getItemRightMargin();
    }

    /**
     * @return 返回对话框分享类型，上排
     */
    protected ShareType[] getDefaultShareTypes() {
        return ShareType.getDefaultShareTypeValues();
    }

    protected void init(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener typeChoseListener) {
        // Order matters: viewFactory and shareTypes must exist before setupContentView inflates
        // the layout and calls addShareItems.
        this.viewFactory = ViewFactory.from(activity);
        this.initShareTypes(activity, shareInfo, typeChoseListener);
        this.setupContentView();
    }

    protected void initShareTypes(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener typeChoseListener) {
        this.shareInfo = shareInfo;
        this.activity = activity;
        this.typeChoseListener = typeChoseListener;
        shareController = ShareInterceptorManager.getInstance();
        ShareType[] shareTypeArr = this.getDefaultShareTypes();
        // Copied into an ArrayList because Arrays.asList is fixed-size, and entries are removed
        // and appended below.
        List<ShareType> shareTypeList = new ArrayList(Arrays.asList(shareTypeArr));

        boolean isRemoveItem = false;
        // Walks from the end so that removing entry i leaves the entries still to be visited at
        // their indices. Example: defaults {WX_FRIENDS, QQ_FRIENDS, SINA} with isHideQQ true
        // become {WX_FRIENDS, SINA}. When shareInfo is null, the hide flags are ignored.
        for (int i = shareTypeList.size() - 1; i >= 0; i--) {// 上排
            ShareType shareType = shareTypeList.get(i);
            boolean isRemove = false;
            switch (shareType) {
                case WX_FRIENDS:// 微信好友
                    if (shareInfo != null && shareInfo.isHideWeixin()) {
                        isRemove = true;
                    }
                    break;
                case QQ_FRIENDS:
                    if (shareInfo != null && shareInfo.isHideQQ()) {
                        isRemove = true;
                    }
                    break;
                case QQ_ZONE:// qq空间
                    if (shareInfo != null && shareInfo.isHideQZone()) {
                        isRemove = true;
                    }
                    break;
                case SINA:// 微博
                    if (shareInfo != null && shareInfo.isHideWeibo()) {
                        isRemove = true;
                    }
                    break;
                case WX_CIRCLES:// 朋友圈
                    if (shareInfo != null && shareInfo.isHideWeixinTimeline()) {
                        isRemove = true;
                    }
                    break;
                case DING_TALK://钉钉
                    // DING_TALK needs both checks, while XHS and DOUYIN below need only
                    // isAvailable. These three are checked even when shareInfo is null, and types
                    // without a case are always kept.
                    if (!NetworkHelper.getInstance(getContext()).isAvailable(activity, SHARE_MEDIA.DINGTALK)
                            || !NetworkHelper.getInstance(getContext()).isSupported(activity, SHARE_MEDIA.DINGTALK)
                    ) {
                        isRemove = true;
                    }
                    break;
                case XHS:// 小红薯不可用则不显示
                    if (!NetworkHelper.getInstance(getContext()).isAvailable(activity, SHARE_MEDIA.XHS)) {
                        isRemove = true;
                    }
                    break;
                case DOUYIN:// 抖音不可用则不显示
                    if (!NetworkHelper.getInstance(getContext()).isAvailable(activity, SHARE_MEDIA.DOUYIN)) {
                        isRemove = true;
                    }
                    break;

            }
            if (isRemove) {
                isRemoveItem = true;
                shareTypeList.remove(shareType);
            }
        }
        // If nothing was removed, shareTypeArr is still the default array itself.
        if (isRemoveItem) {
            shareTypeArr = shareTypeList.toArray(new ShareType[shareTypeList.size()]);
        }

        if (shareInfo != null) {
            // 保存按钮
            if (!this.saveButtonHidden && shareInfo.isShowSaveButton() && !shareTypeList.contains(ShareType.SAVE_IMAGE)) {
                // Appended at the end and skipped when already present, so a default list that
                // contains SAVE_IMAGE keeps its position.
                shareTypeList.add(ShareType.SAVE_IMAGE);
                shareTypeArr = shareTypeList.toArray(new ShareType[shareTypeList.size()]);
            }

            // 钉钉按钮
            if (shareInfo.isShowDingTalk() && !shareTypeList.contains(ShareType.DING_TALK)) {
                // Added at the end without the availability checks from the loop, so
                // isShowDingTalk can bring DING_TALK back after the loop removed it.
                shareTypeList.add(ShareType.DING_TALK);
                shareTypeArr = shareTypeList.toArray(new ShareType[shareTypeList.size()]);
            }
        }

        // The interceptor manager makes the final filter; whatever it returns is what
        // addShareItems renders.
        this.shareTypes = ShareInterceptorManager.getInstance().filterShareTypes(activity, shareTypeArr);
    }

    /**
     * 添加item 到布局
     */
    protected void addShareItems() {
        // An empty result hides the whole top row instead of showing an empty strip.
        if (shareTypes.length > 0) {
            topScrollView.setVisibility(View.VISIBLE);
            for (int i = 0; i < shareTypes.length; i++) {
                ShareType shareType = shareTypes[i];
                // Inflated with no parent, so the item gets explicit wrap-content LinearLayout
                // params with the configured right margin.
                View v = viewFactory.getLayoutInflater().inflate(getItemLayoutId(), null);
                ImageView ivShare = v.findViewById(R.id.ivShare);
                SkinManager.getInstance().setResource(ivShare, shareType.getIconId());
                TextView tvShare = v.findViewById(R.id.tvShare);
                tvShare.setText(shareType.getTitleId());
                // The tag carries the type, and ShareItemClickListener.handleClick reads it back
                // from the view to start the share.
                v.setTag(shareType);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = this.getItemRightMargin();
                v.setLayoutParams(lp);
                this.topShareContainer.addView(v);
                v.setOnClickListener(new ShareItemClickListener(this, shareType));
            }
        } else {
            topScrollView.setVisibility(View.GONE);
        }
    }

    protected void setupContentView() {
        // All steps share one try, so the first exception, such as a missing dialog_share_cancel
        // view, skips everything after it, including addShareItems, and is only printed.
        try {
            // Must come before setContentView, because Android rejects feature requests once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View shareContentView = viewFactory.getLayoutInflater().inflate(this.getDialogLayoutId(), null);
            setContentView(shareContentView);
            rootLayout = shareContentView.findViewById(R.id.rootView);

            if (rootLayout != null && (AppPackages.isPregnancyApp() || AppPackages.isPregnancyAppVariant())) {
                rootLayout.setBackgroundResource(R.drawable.shape_share_dialog_bg);
            }
            Window window = this.getWindow();
            // alpha 为 0，即透明背景
            ColorDrawable mDrawable = new ColorDrawable(0x0000FF00);
            if (window != null) {
                window.setBackgroundDrawable(mDrawable);
                // Bottom gravity, together with the width change in show(), makes the panel a
                // full-width sheet at the bottom of the screen.
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.DialogBottomAnimation);
            }

            //点击背景关闭对话框，点击内容区域不关闭
            View share_content = this.findViewById(R.id.share_content);
            if (share_content != null) {
                share_content.setOnClickListener(new DismissClickListener(this));
                // The rootView lookup runs only when share_content exists. If rootView is missing,
                // this call throws and the catch ends the setup.
                this.findViewById(R.id.rootView).setOnClickListener(new NoopClickListener(this));
            }

            // Runs before the top-row views are looked up. It touches only the image views and
            // catches its own exceptions.
            initShareImage();
            dividerView = this.findViewById(R.id.view);
            if (dividerView != null) {
                    // Divider color is black_d by default, black_e when either config flag is set,
                    // and the black_en setting below overrides both.
                    int color = R.color.black_d;
                if (ShareConfig.useBlackEDivider() || ShareConfig.useBlackEDividerSecondary()) {
                    color = R.color.black_e;
                }
                SkinManager.getInstance().setResource(dividerView, color);
            }

            if (ShareConfig.useBlackEnDivider()) {
                SkinManager.getInstance().setResource(dividerView, R.color.black_en);
            }
            topScrollView = this.findViewById(R.id.hsViewTop);
            bottomScrollView = this.findViewById(R.id.hsViewBottom);
            topShareContainer = this.findViewById(R.id.ll_top_share);
            bottomShareContainer = this.findViewById(R.id.ll_bottom_share);
            this.findViewById(R.id.dialog_share_cancel).setOnClickListener(new CancelClickListener(this));
            // Needs topScrollView and topShareContainer from the lookups just above.
            this.addShareItems();
            this.hideBottomViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        super.show();
        // Touches outside the window cancel the dialog. This is set on every show, and each show
        // also records the fx statistics event.
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window width is set to the full display width after super.show.
        attributes.width = DeviceUtils.getDisplayWidth(activity);
        getWindow().setAttributes(attributes);
        StatisticsAgent.onEvent(getContext().getApplicationContext(), "fx");
    }

    public boolean canceledOnTouchOutside = true;
    ShareItemController shareItemController = null;

    public ShareItemController getShareItemController() {
        // Null until an item tap starts a share; after that it holds what startShareInternal
        // returned.
        return shareItemController;
    }

    public void validateText(String text) {
        StringUtils.isNull(text);
    }

    public void setOnActivityFinishListener(OnActivityFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setColumnCount(int count) {
        this.columnCount = count;
    }

    /**
     * Setters return the builder and can be called in any order. The values are read only by the
     * dialog constructed from it in create, buildWithLoader or buildHelper.
     */
    public static final class Builder {

        private ShareInterceptorManager shareController;
        private ShareTypeChoseListener typeChoseListener;
        private ShareResultCallback resultCallback;
        private OnActivityFinishListener finishListener;

        private Activity activity;
        private BaseShareInfo shareInfo;

        public ShareListDialog create() {
            return new ShareListDialog(this);
        }

        public ShareWithMoreListDialog buildWithLoader() {
            return new ShareWithMoreListDialog(this);
        }

        public ShareWithCopyUrlListDialog buildHelper() {
            return new ShareWithCopyUrlListDialog(this);
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setTypeChoseListener(ShareTypeChoseListener typeChoseListener) {
            this.typeChoseListener = typeChoseListener;
            return this;
        }

        public Builder setFinishListener(OnActivityFinishListener finishListener) {
            this.finishListener = finishListener;
            return this;
        }

        public Builder setShareInfo(BaseShareInfo shareInfo) {
            this.shareInfo = shareInfo;
            return this;
        }

        public Builder setShareController(ShareInterceptorManager shareController) {
            this.shareController = shareController;
            return this;
        }

        public Builder setResultCallback(ShareResultCallback resultCallback) {
            this.resultCallback = resultCallback;
            return this;
        }

        private Builder() {
        }
    }

    /**
     * One instance per top-row item, holding the dialog and the type it was created for.
     */
    static class ShareItemClickListener implements View.OnClickListener {
        final ShareListDialog dialog;
        final ShareType shareType;

        ShareItemClickListener(ShareListDialog dialog, ShareType shareType) {
            this.dialog = dialog;
            this.shareType = shareType;
        }

        private static JoinPoint.StaticPart f$clickJoinPoint = null;
        private static JoinPoint.StaticPart g$prepareJoinPoint = null;

        /**
         * Builds two static parts once: one for the onClick execution and one for the
         * SocialService.prepare call made inside handleClick.
         */
        private static void ajc$preClinit() {
            Factory factory = new Factory("ShareListDialog.java", ShareItemClickListener.class);
            g$prepareJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "prepare", "com.oblatia.framework.share.SocialService", "android.app.Activity", "activity", "", "com.oblatia.framework.share.SocialService"), 562);
            f$clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.oblatia.framework.share.ui.ShareListDialog$7", "android.view.View", "v", "", "void"), 543);
        }

        static {
            ajc$preClinit();
        }

        /**
         * Checks in order. With no network, it shows a toast and leaves the dialog open. Otherwise
         * typeChoseListener may replace shareInfo; a null result shows share_content_empty, a
         * non-empty no-share message is shown as a toast, and an intercepted share stops silently.
         * Only the last branch starts the share and closes the dialog.
         */
        static final void handleClick(ShareItemClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
            if (!NetworkUtil.isNetworkAvailable(listener.dialog.getContext())) {
                ToastUtils.showToastResSafely(listener.dialog.getContext(), R.string.network_error_no_network);
            } else {
                if (listener.dialog.typeChoseListener != null) {
                    // The returned value replaces shareInfo on the dialog itself, so it also
                    // applies to later taps.
                    listener.dialog.shareInfo = listener.dialog.typeChoseListener.onTypeChosen(listener.shareType, listener.dialog.shareInfo);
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
                    // SocialService.prepare is not called directly. The call is wrapped in a
                    // closure with its join point and passed to AspectjUtil.handleSDKInit.
                    // prepareService below takes its parameters in the same order as this array.
                    JoinPoint prepareJoinPoint = Factory.makeJP(g$prepareJoinPoint, listener, instance, activity);
                    AspectjUtil common = AspectjUtil.aspectOf();
                    Object[] objArr = new Object[]{listener, instance, activity, prepareJoinPoint};
                    SocialService service = (SocialService) common.handleSDKInit(new ShareListDialogSocialClosure(objArr).linkClosureAndJoinPoint(4112));
                    // Uses the type stored in the view's tag rather than the listener's field. For
                    // views made by addShareItems, both hold the same value.
                    listener.dialog.shareItemController = ShareInterceptorManager.startShareInternal(listener.dialog.activity, (ShareType) v.getTag(), listener.dialog.shareInfo, listener.dialog.resultCallback);
                    listener.dialog.dismiss();
                }
            }
        }

        static final SocialService prepareService(ShareItemClickListener listener, SocialService socialService, Activity activity, JoinPoint joinPoint) {
            return socialService.prepare(activity);
        }

        @Override
        public void onClick(View v) {
            try {
                // A true result reports the interception and returns before the join point and
                // closure are built.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareListDialog$7", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareListDialog$7", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                JoinPoint joinPoint = Factory.makeJP(f$clickJoinPoint, this, this, v);
                AspectJFix factory = AspectJFix.getInstance();
                Object[] objArr = new Object[]{this, v, joinPoint};
                factory.fixAliBcPrivacyClick(new ShareListDialogShareItemClickClosure(objArr).linkClosureAndJoinPoint(69648));
                AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareListDialog$7", this, "onClick",
                        new Object[]{v}, "V");
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * A tool of the second row for the web page behind the dialog: a tap tells the page (its
     * "tips/" event, as the collect and feedback tools do) and closes the dialog. The tap runs
     * through the click advice like the other items.
     */
    abstract static class ToolClickListener implements View.OnClickListener {
        final ShareListDialog dialog;
        final String event;

        ToolClickListener(ShareListDialog dialog, String event) {
            this.dialog = dialog;
            this.event = event;
        }

        /**
         * Each concrete tool supplies its own closure class for the shared state array.
         */
        abstract org.aspectj.runtime.internal.AroundClosure closure(Object[] state);

        static final void handleClick(ToolClickListener listener, View v, JoinPoint joinPoint) {
            // Sends the fixed event with an empty payload to whichever web view is on top at tap
            // time, then closes the dialog.
            com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil.getInstance().dispatchListener(com.oblatia.framework.ui.protocol.ProtocolUIManager.getInstance().getTopWebView(), listener.event, "");
            listener.dialog.dismiss();
        }

        @Override
        public void onClick(View v) {
            try {
                // Unlike the other listeners, this rebuilds the factory and static part on every
                // tap, names them after the runtime subclass, and makes no AnnaReceiver check.
                Factory factory = new Factory("ShareListDialog.java", getClass());
                JoinPoint joinPoint = Factory.makeJP(factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", getClass().getName(), "android.view.View", "v", "", "void"), 0), this, this, v);
                AspectJFix.getInstance().fixAliBcPrivacyClick(closure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // Reuses ShareItemClickListener.sneakyThrow. The explicit type argument is erased,
                // so the original Throwable is rethrown as is.
                throw ShareItemClickListener.<RuntimeException>sneakyThrow(thrown);
            }
        }
    }

    /**
     * Differs from the other tools only in its event string and closure class.
     */
    static class DarkThemeClickListener extends ToolClickListener {
        DarkThemeClickListener(ShareListDialog dialog) {
            super(dialog, "tips/darkThemeClick");
        }

        org.aspectj.runtime.internal.AroundClosure closure(Object[] state) {
            return new ShareListDialogDarkThemeClickClosure(state);
        }
    }

    static class DownloadClickListener extends ToolClickListener {
        DownloadClickListener(ShareListDialog dialog) {
            super(dialog, "tips/downloadClick");
        }

        org.aspectj.runtime.internal.AroundClosure closure(Object[] state) {
            return new ShareListDialogDownloadClickClosure(state);
        }
    }

    static class LyingDownClickListener extends ToolClickListener {
        LyingDownClickListener(ShareListDialog dialog) {
            super(dialog, "tips/lyingDownClick");
        }

        org.aspectj.runtime.internal.AroundClosure closure(Object[] state) {
            return new ShareListDialogLyingDownClickClosure(state);
        }
    }
}
