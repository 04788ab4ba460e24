/*
 * Abstract LinearLayout for circle-feed ads that inflates a shared frame with top and bottom
 * dividers, a head, a content container and a bottom bar. Subclasses fill the content and supply
 * the title view. getAdCircleView picks the subclass from the model and reuses convertView when it
 * already has that type. setData validates Params, binds the frame, rebuilds the content and
 * installs the click handler. Image sizes come from static widths computed once from the screen
 * width and dimension resources. AdVideoViewHolder performs the same binding for a separately
 * inflated video layout held by reference.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.manager.AdImageSizeManager;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.ImageAdType;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.video.AdFeedsVideoStyleView;
import com.quavolix.crsdk.view.AdDividingLine;
import com.quavolix.crsdk.view.base.AdBaseItemView;
import com.quavolix.crsdk.view.model.AbDataModel;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;

/**
 * 圈子广告类型基类
 * 包括：头部信息，内容（子类实现），底部信息
 */
public abstract class AdCircleBase extends LinearLayout {

    /**
     * 小图（图片带缩略文字平铺）宽度
     */
    private static final int sSmallImageWidth;
    /**
     * 小图（图片带缩略文字平铺）高度
     */
    private static final int sSmallImageHeight;
    /**
     * 大图宽度
     */
    protected static final int sBigImageWidth;

    static {
        Resources resources = AppContextHolder.getContext().getResources();
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        int paddingLR = resources.getDimensionPixelSize(R.dimen.circle_ad_padding_lr);
        int imageSpacing = resources.getDimensionPixelSize(R.dimen.circle_ad_image_spacing);
        // Three small images share a row with two gaps. Example: screen 1080, padding 30, spacing
        // 6 gives (1080 - 60 - 12) / 3 = 336.
        sSmallImageWidth = (screenWidth - 2 * paddingLR - 2 * imageSpacing) / 3;
        ImageSize imageSize = AdImageSizeManager.getThreeImageSize(false);
        // Height keeps the three-image aspect ratio; with a 300x200 size, 336 * 200 / 300 = 224.
        // The multiplication comes first so integer division does not truncate early.
        sSmallImageHeight = sSmallImageWidth * imageSize.getHeight() / imageSize.getWidth();

        // Computed once when the class loads, so these widths do not follow later changes in
        // screen width.
        sBigImageWidth = screenWidth - paddingLR * 2;
    }

    private LinearLayout mLlContent;
    private AdDividingLine mTopLine;// 头部dividing
    private AdDividingLine mBottomLine;// 底部dividing
    private AdCircleHead mViewHead;
    private AdCircleBottom mViewBottom;
    protected View mViewRoot;

    public static View getAdCircleView(Context context, View convertView, Params params) {
        AdCircleBase adCircleBase = null;
        CRModel model = params.mCRModel;
        // Branch order decides the type: RN first, then video, then image_style, then hot zone,
        // with big image as the fallback. A video model with image_style 3 therefore becomes
        // AdCircleVideo. params.mCRModel must be non-null.
        if (model.isRNAd()) {
            // The RN branch always builds a new view and ignores convertView.
            adCircleBase = new AdCircleRN(context);
        } else if (model.isVideoType()) {
            if (convertView instanceof AdCircleVideo) {
                adCircleBase = (AdCircleVideo) convertView;
            } else {
                adCircleBase = new AdCircleVideo(context);
            }
        } else if (model.image_style == 12) {//视差图
            if (convertView instanceof AdCircleParallaxImage) {
                adCircleBase = (AdCircleParallaxImage) convertView;
            } else {
                adCircleBase = new AdCircleParallaxImage(context);
            }
        } else if (model.image_style == 3) {// 3图
            if (convertView instanceof AdCircleThreeImages) {
                adCircleBase = (AdCircleThreeImages) convertView;
            } else {
                adCircleBase = new AdCircleThreeImages(context);
            }
        } else if (model.image_style == 5) {// 1图
            if (convertView instanceof AdCircleSmallImage) {
                adCircleBase = (AdCircleSmallImage) convertView;
            } else {
                adCircleBase = new AdCircleSmallImage(context);
            }
        } else if (model.image_style == 11) {// 直播
            if (convertView instanceof AdCircleLive) {
                adCircleBase = (AdCircleLive) convertView;
            } else {
                adCircleBase = new AdCircleLive(context);
            }
        } else if (model.image_style == 13) {// 环绕
            if (convertView instanceof AdRoateView) {
                adCircleBase = (AdRoateView) convertView;
            } else {
                adCircleBase = new AdRoateView(context);
            }
        } else if (model.isHotZoneType()) {// 带热区
            if (convertView instanceof AdCircleHotZoneImage) {
                adCircleBase = (AdCircleHotZoneImage) convertView;
            } else {
                adCircleBase = new AdCircleHotZoneImage(context);
            }
        } else {
            if (convertView instanceof AdCircleBigImage) {
                adCircleBase = (AdCircleBigImage) convertView;
            } else {
                adCircleBase = new AdCircleBigImage(context);
            }
        }
        // When params fail isValid, setData returns without binding, so a reused convertView keeps
        // its previous content.
        adCircleBase.setData(params);
        return adCircleBase;
    }

    protected AdCircleBase(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 自定义的点击处理，返回true，则不进行统一的点击处理逻辑
     * @param params
     * @return
     */
    protected boolean customClickProcess(Params params) {
        return false;
    }
    /**
     * 点击处理
     * @param params
     */
    protected void clickProcess(Params params) {
        AbDataModel.handleClick(params.mConfig, params.mConfig.getOnCRClickListener(),
                params.mCRModel, params.mPosition);
    }

    protected abstract TextView getTitleView();

    protected abstract void addContentView(LinearLayout llContent, Params params);

    /**
     * The default true clears the container before each bind; a subclass returning false keeps the
     * existing children and must not add them again in addContentView.
     */
    protected boolean removeContentView() {
        return true;
    }

    /**
     * 初始化类型相关的内容视图，如果有缓存可以移除视图以后，添加到父视图中
     * @param llContent
     * @param params
     */
    protected void initContentView(LinearLayout llContent, Params params) {
        if (removeContentView()) {
            llContent.removeAllViews();
        }

        addContentView(llContent, params);
    }

    private void initView(Context context) {

        mViewRoot = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_circle_base, this, true);
        mTopLine = (AdDividingLine) mViewRoot.findViewById(R.id.top_line);
        mViewHead = (AdCircleHead) mViewRoot.findViewById(R.id.head);
        mLlContent = (LinearLayout) mViewRoot.findViewById(R.id.content_container);
        mViewBottom = (AdCircleBottom) mViewRoot.findViewById(R.id.bottom);
        mBottomLine = (AdDividingLine) mViewRoot.findViewById(R.id.bottom_line);
    }

    public void setData(Params params) {
        if (!params.isValid()) return;

        // Dividers depend on the adapter and position; setData's validity check guarantees both
        // are set.
        AbDataModel.setDividerView(params.mFeedsAdapter, mBottomLine.getThinLine(), mTopLine.getThinLine(), mBottomLine.getThickLine(), mTopLine.getThickLine(), params.mPosition);
        mViewHead.setData(params);
        // 组装类型相关的view
        initContentView(mLlContent, params);

        final CRModel model = params.mCRModel;

        mViewBottom.setData(model);

        // The listener is replaced on every bind and captures this bind's params and model.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // If onMethodEnter returns true, onIntercept is called and the click goes no
                // further; each path that handles the click ends with onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.circle.AdCircleBase$1", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quavolix.crsdk.view.circle.AdCircleBase$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                if (customClickProcess(params)) {
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.circle.AdCircleBase$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                clickProcess(params);
                // The title is recolored after the click is handled, so the color reflects
                // model.isClicked as it stands then.
                TextView tvTitle = getTitleView();
                if (tvTitle != null) {
                    setTitleColor(model, tvTitle);
                }
                AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.circle.AdCircleBase$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
        // mReportShow defaults to true; callers clear it to bind without reporting a show.
        if (params.mReportShow) {
            ViewUtil.showReport(model);
        }

    }

    /**
     * 设置标题
     * @param model 模型
     * @param textView 标题文本
     * @param gone 标题为空时的可见性
     */
    protected void setTitle(CRModel model, TextView textView, int gone) {
        if (textView == null) {
            return;
        }
        // The caller chooses what happens to an empty title through gone, for example View.GONE or
        // View.INVISIBLE.
        if (TextUtils.isEmpty(model.title)) {
            textView.setVisibility(gone);
        } else {
            setTitleColor(model, textView);
            textView.setText(model.title);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setTitleColor(CRModel model, TextView tvTitle) {
        // Gray is used only when the ad was clicked and the config's clicked_gray flag equals 1;
        // every other case uses the normal color.
        if (model.isClicked && CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
            tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
        } else {
            tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
        }
    }

    /**
     * 设置占位view，大图和首图都未隐藏时显示，否则隐藏
     * @param bigImage 大图
     * @param coverImage 首图
     * @param placeHolder 占位view
     */
    protected void setPlaceholder(View bigImage, View coverImage, View placeHolder) {
        if(bigImage == null || coverImage == null || placeHolder == null)return;
        // INVISIBLE counts as shown; the placeholder hides only when either image is GONE, and the
        // method does nothing if any argument is null.
        if (bigImage.getVisibility() != View.GONE && coverImage.getVisibility() != View.GONE) {
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            placeHolder.setVisibility(View.GONE);
        }
    }

    /**
     * 大图(首图)地址
     * @param model
     * @return
     */
    protected String getImageUrl(CRModel model) {
        // Gives an empty string for a null or empty list, which setBigImage treats as no image.
        return model.images != null && !model.images.isEmpty() ? model.images.get(0) : "";
    }

    /**
     * 设置大图
     * @param model
     * @param coverImage
     */
    protected void setBigImage(CRModel model, final LoaderImageView coverImage) {
        String url = getImageUrl(model);
        if(TextUtils.isEmpty(url)) {
            coverImage.setVisibility(View.GONE);
            return;
        }
        coverImage.setVisibility(View.VISIBLE);
        ImageSize size = null;
        // 如果是自己的广告，获取默认的size
        if (model.source.equals("myad")) {
            size = ImageAdType.DEFAULT_BIG_IMAGE.getSize();
        } else {
            size = AbDataModel.getBigImageSize(model);
        }

        AbDataModel.setBigImage(this.getContext(), url,null,coverImage, size, sBigImageWidth, 1, model);
    }

    /**
     * 设置小图（图片带缩略平铺）
     * @param url 图片地址
     * @param imgView
     */
    protected void setSmallImage(String url, LoaderImageView imgView) {
        if(TextUtils.isEmpty(url)) {
            imgView.setVisibility(View.GONE);
            return ;
        }

        // Sizing comes first because the layout params read a few lines below supply the loader's
        // target width and height.
        setSmallImageSize(imgView);

        imgView.setVisibility(View.VISIBLE);
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.animate = true;
        options.backgroundColor = SkinManager.getInstance().getColor(R.color.white_an);
        options.placeholderColor = SkinManager.getInstance().getColor(R.color.black_f);
        ViewUtil.setFailedPlaceholder(options);
        options.scaleType = ImageView.ScaleType.FIT_XY;

        ViewGroup.LayoutParams lp = imgView.getLayoutParams();
        options.width = lp.width;
        options.height = lp.height;
        ImageLoader2.getInstance().displayImage(getContext(), imgView, url, options, null);
    }

    /**
     * 设置小图（图片带缩略平铺）大小
     * @param imgView
     */
    protected void setSmallImageSize(LoaderImageView imgView) {
        // The image view must already have layout params; they are changed in place and set again
        // so the new size takes effect.
        ViewGroup.LayoutParams lp = imgView.getLayoutParams();
        lp.width = sSmallImageWidth;
        lp.height = sSmallImageHeight;
        imgView.setLayoutParams(lp);
    }

    /**
     * Holds the views of a video ad layout and binds them the same way setData binds the base
     * frame. It does not check Params.isValid, so the caller must supply a complete Params.
     */
    static class AdVideoViewHolder {

        /**
         * 根视图（用于添加click事件）
         */
        View mRoot;
        AdDividingLine mTopLine;//头部dividing
        AdDividingLine mBottomLine;//底部dividing
        AdCircleHead mViewHead;
        AdFeedsVideoStyleView mAdVideoView;
        AdCircleBottom mViewBottom;
        TextView mTvTitle;

        public AdVideoViewHolder(View view) {
            this.mRoot = view;
            mTopLine = (AdDividingLine) view.findViewById(R.id.top_line);
            mViewHead = (AdCircleHead) view.findViewById(R.id.head);
            mAdVideoView = (AdFeedsVideoStyleView) view.findViewById(R.id.ad_video_view);
            mViewBottom = (AdCircleBottom) view.findViewById(R.id.bottom);
            mBottomLine = (AdDividingLine) view.findViewById(R.id.bottom_line);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        }

        public void setData(final Params param) {

            AbDataModel.setDividerView(param.mFeedsAdapter, mBottomLine.getThinLine(), mTopLine.getThinLine(), mBottomLine.getThickLine(), mTopLine.getThickLine(), param.mPosition);
            mViewHead.setData(param);

            final CRModel model = param.mCRModel;

            mViewBottom.setData(model);

            // 设置视频view值
            AdBaseItemView.Params crParams = new AdBaseItemView.Params();
            crParams.imageWidth = sBigImageWidth;
            crParams.mCRModel = param.mCRModel;
            crParams.crRequestConfig = param.mConfig;

            if (TextUtils.isEmpty(model.title)) {
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvTitle.setText(model.title);
                mTvTitle.setVisibility(View.VISIBLE);
            }
            mAdVideoView.initData(crParams);
            mRoot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.circle.AdCircleBase$AdVideoViewHolder$1",
                            this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.view.circle.AdCircleBase$AdVideoViewHolder$1",
                                this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // Unlike clickProcess, this handleClick call also receives the video view.
                    AbDataModel.handleClick(mAdVideoView, param.mConfig, param.mConfig.getOnCRClickListener(), param.mCRModel, param.mPosition);
                    if (mTvTitle != null) {

                        if (model.isClicked && CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                            mTvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                        } else {
                            mTvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
                        }
                    }
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.circle.AdCircleBase$AdVideoViewHolder$1",
                            this, "onClick", new Object[]{v}, "V");
                }
            });

            if (param.mReportShow) {
                ViewUtil.showReport(model);
            }
        }

    }

    /**
     * Data for one circle ad bind; setData works only with a complete set.
     */
    public static class Params {

        public FeedsAdapter mFeedsAdapter;

        public CRModel mCRModel;

        /**
         * -1 marks an unset position and makes isValid fail.
         */
        public int mPosition = -1;

        public OnCRRemoveListener mRemoveListener;

        public CRRequestConfig mConfig;

        /**
         * 是否上报广告展示
         */
        public boolean mReportShow = true;

        /**
         * 是否隐藏大图
         */
        public boolean mHideBigImage = false;

        public boolean isValid() {
            // All five of model, adapter, position, remove listener and config must be set.
            return mCRModel != null && mFeedsAdapter != null && mPosition != -1 &&
                    mRemoveListener != null && mConfig != null;
        }
    }
}
