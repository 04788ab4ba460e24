/*
 * Horizontally scrolling row of share targets. Construction reads the share types and prepares
 * SocialService for the hosting activity through an AspectJ around closure, so the context must be
 * an Activity. Item views are built only on the first measure that yields a positive width. They
 * are sized either with a fixed right margin in compact layout, or so that fullVisibleCount items
 * plus a partly visible strip fill the width. Each item click goes through ShareItemClickListener,
 * which uses shareInfo, typeChoseListener and fastShareEnabled from here and calls back into
 * shareDirectly or shareWithFallback.
 */
package com.oblatia.framework.share.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.share.ShareConfig;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareTypeChoseListener;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.controller.ShareInterceptorManager;
import com.oblatia.framework.share.controller.ShareItemController;
import com.oblatia.framework.share.controller.ShareResultCallback;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.core.DeviceUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 支持水平滚动的分享选择试图
 */
public class ShareHorizontalScrollView extends HorizontalScrollView {
    /**
     * Static description of the SocialService.prepare(Activity) call; the static initializer sets
     * it, and initSocialService uses it.
     */
    private static JoinPoint.StaticPart prepareJoinPoint = null;

    private LinearLayout shareContainer;

    /**
     * Number of fully visible items across the width in non-compact layout; the setter ignores
     * values below 1, so the width division never divides by zero.
     */
    private int fullVisibleCount = 4;

    /**
     * Width in dp taken off the container width so that part of the next item shows.
     */
    private int incompleteVisibleWidth = 20;

    /**
     * Share targets to display; filled from getShareTypeList in the constructor and replaceable
     * through setShareTypeList.
     */
    private ShareType[] shareTypes;
    /**
     * Content to share; package-visible so the click listener can read it and store the choice
     * listener's result in it.
     */
    BaseShareInfo shareInfo;

    /**
     * Inner width in pixels; it stays 0 until a measure gives a positive size, and the items are
     * built once, at that moment.
     */
    private int containerWidth;

    /**
     * 是否显示分享title
     */
    private boolean showShareName = true;


    /**
     * 快捷分享开关；默认只弹出分享选择面板，开启之后可直接分享
     */
    boolean fastShareEnabled;

    private ShareInterceptorManager shareController;
    /**
     * Consulted on each click to choose or change shareInfo for the tapped type.
     */
    ShareTypeChoseListener typeChoseListener;

    /**
     * Handed to the fallback flow and attached to the direct-share controller; it may be null.
     */
    private ShareResultCallback shareResultCallback;

    public ShareHorizontalScrollView(Context context) throws Throwable {
        this(context, null);
    }

    public ShareHorizontalScrollView(Context context, AttributeSet attrs) throws Throwable {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends in initSocialService, so getContext() has to be an Activity at that
     * point.
     */
    public ShareHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        initSocialService();
    }

    @TargetApi(21)
    public ShareHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) throws Throwable {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSocialService();
    }

    /**
     * 启动SocialService
     *
     * @throws Throwable
     */
    private void initSocialService() throws Throwable {
        // getShareTypeList can be overridden, so subclasses pick the targets before any view is
        // built.
        shareTypes = getShareTypeList();

        SocialService service = SocialService.getInstance();
        Activity activity = (Activity) getContext();
        // Join point with this view as this, the service as target and the activity as its
        // argument.
        JoinPoint joinPoint = Factory.makeJP(prepareJoinPoint, this, service, activity);
        AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
        // The state order (view, service, activity, join point) matches the casts in
        // PrepareSocialServiceClosure.run.
        PrepareSocialServiceClosure closure = new PrepareSocialServiceClosure(new Object[]{this, service, activity, joinPoint});
        // 经由切面执行 SocialService.prepare(activity)
        service = (SocialService) aspectjUtil.handleSDKInit(closure.linkClosureAndJoinPoint(4112));
        shareController = ShareInterceptorManager.getInstance();
    }

    /**
     * Body of the advised call: runs prepare on the given service for the activity and returns its
     * result.
     */
    static final SocialService prepareSocialService(ShareHorizontalScrollView view, SocialService service, Activity activity, JoinPoint joinPoint) {
        return service.prepare(activity);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareHorizontalScrollView.java",
                ShareHorizontalScrollView.class);
        // Describes a public method-call to SocialService.prepare(Activity) that returns a
        // SocialService.
        prepareJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "prepare", "com.oblatia.framework.share.SocialService", "android.app.Activity", "activity", "", "com.oblatia.framework.share.SocialService"), 74);
    }

    static {
        // Makes sure the static part exists before any constructor reaches initSocialService.
        initJoinPoints();
    }

    /**
     * 打开快捷分享
     */
    public void enableFastShare() {
        this.fastShareEnabled = true;
    }


    /**
     * 默认分享项：微信好友、微信朋友圈、QQ好友、新浪微博、QQ空间、SHARE_TALK；子类覆盖此方法以自定义分享项
     */
    protected ShareType[] getShareTypeList() {
        ShareType[] types = new ShareType[]{ShareType.WX_FRIENDS, ShareType.WX_CIRCLES,
                ShareType.QQ_FRIENDS,
                ShareType.SINA, ShareType.QQ_ZONE, ShareType.SHARE_TALK};
        return types;
    }

    /**
     * Forwards an activity result to the SocialService singleton; results reach it only if the
     * hosting activity passes them here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 依据分享类型列表构建分享项
     */
    private void buildShareViews() {
        int len = shareTypes.length;
        // An empty type list builds nothing and adds no child to the scroll view.
        if (len <= 0) {
            return;
        }
        // One horizontal LinearLayout holds all items, since a HorizontalScrollView takes a single
        // direct child.
        shareContainer = new LinearLayout(getContext());
        shareContainer.setOrientation(LinearLayout.HORIZONTAL);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        int rightMargin = ShareConfig.getItemRightMargin();

        shareContainer.setLayoutParams(params);
        // Compact layout puts one margin of space before the first item, matching the right margin
        // each item gets.
        if (ShareConfig.isCompactLayout()) {
            shareContainer.setPadding(rightMargin, 0, 0, 0);
        }

        addView(shareContainer);

        //添加具体的分享项
        for (int i = 0; i < shareTypes.length; ++i) {
            ShareType type = shareTypes[i];
            // Each item is inflated from the configured layout, which has to contain ivShare and
            // tvShare.
            View view = ViewFactory.from(getContext()).getLayoutInflater().inflate(ShareConfig.getItemLayoutId(), null);

            ImageView imageView = (ImageView) view.findViewById(R.id.ivShare);
            SkinManager.getInstance().applySkinIcon(imageView, type.getIconId());
            TextView textView = (TextView) view.findViewById(R.id.tvShare);
            textView.setText(type.getTitleId());

            if (showShareName) {
                textView.setVisibility(VISIBLE);
            } else {
                textView.setVisibility(GONE);
            }


            // The tag carries the ShareType that the click listener reads back.
            view.setTag(type);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (ShareConfig.isCompactLayout()) {
                param.rightMargin = rightMargin;
            } else {
                //设置子项宽度
                int width = (containerWidth - DeviceUtils.dpToPxScaled(getContext(), incompleteVisibleWidth)) / fullVisibleCount;
                // Example: with containerWidth 1080 px and the 20 dp strip converting to 60 px,
                // each item is (1080 - 60) / 4 = 255 px wide.
                param.width = width;
            }
            view.setLayoutParams(param);
            shareContainer.addView(view);

            // A new listener per item; the item's type comes from the view tag, not from the
            // listener.
            view.setOnClickListener(new ShareItemClickListener(this));
        }
    }

    /**
     * 设置具体的分享数据
     */
    public void setBaseShareInfo(BaseShareInfo info) {
        shareInfo = info;
    }

    /**
     * 一屏最多显示几个完整的分享项；默认4个
     */
    public void setFullVisibleCount(int fullVisibleCount) {
        // Counts of 0 or less are ignored, keeping the divisor in buildShareViews at least 1.
        if (fullVisibleCount > 0) {
            this.fullVisibleCount = fullVisibleCount;
        }
    }

    /**
     * 一屏最多显示的非完整分享项的宽度
     */
    public void setIncompleteVisivleWidth(int width) {
        // Value in dp; it affects item widths only if set before the first measure builds the
        // items.
        incompleteVisibleWidth = width;
    }

    public void setShareResultCallback(ShareResultCallback splashScrollView) {
        this.shareResultCallback = splashScrollView;
    }

    public void setShareTypeChoseListener(ShareTypeChoseListener listener) {
        this.typeChoseListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items are built only while containerWidth is not yet positive, so later measures do not
        // build them again.
        if (containerWidth <= 0) {
            // Example: an exact spec of 1080 px with 16 px padding on each side gives 1048.
            containerWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            if (containerWidth > 0 && shareTypes != null) {
                buildShareViews();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setShareTypeList(ShareType[] shareTypeList) {
        this.shareTypes = shareTypeList;
        invalidate();
    }

    /**
     * 设置是否显示分享title
     *
     * @param showShareName true显示，false不显示
     */
    public void setShowShareName(boolean showShareName) {
        this.showShareName = showShareName;
        invalidate();
    }

    /**
     * Used when fast share is off. It opens the interceptor's share flow for this type with the
     * current content and callback, and falls back to a direct share if that throws an Exception.
     */
    final void shareWithFallback(ShareType type) {
        try {
            //跳转到分享的fallback界面
            ShareInterceptorManager.startShareInternal((Activity) getContext(), type, shareInfo, shareResultCallback);
        } catch (Exception e) {//fallback还是可能出错，这里退化到快捷分享
            e.printStackTrace();
            shareDirectly(type);
        }
    }

    /**
     * Shares straight through SocialService; the result callback is attached to the returned
     * controller only when one was set.
     */
    final void shareDirectly(ShareType type) {
        ShareItemController controller = SocialService.getInstance().directShare((Activity) getContext(),
                type, shareInfo);
        if (shareResultCallback != null) {
            controller.setCallback(shareResultCallback); //set for future callback invoking
        }
    }
}
