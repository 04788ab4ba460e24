/*
 * Turns one ad record (mCRModel, held with its list position mPosition) into an item view for
 * several feed screens: home, community home, topic list, topic detail, video tab, the pregnancy
 * home and "today" lists, and news detail. Most handle methods first give up when the ad is closed
 * or its source does not belong to that screen. The list handlers then try special styles in a
 * fixed order (circle ads, parallax image_style 12, React Native ads, live image_style 11). Only
 * after that do they ask FeedsViewFactory for a layout id and bind the matching item view, reusing
 * convertView when it already has that class. Adapter-style methods return a View, while the
 * recycler and holder methods refill the holder in place through resetView. RN ads fill their
 * text, dividers and close button inside an OnRNShowListener callback, and the pregnancy home path
 * destroys React instances tied to a holder's old RN view before replacing it.
 */
package com.quavolix.crsdk.view.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.quavolix.android.react.activity.ReactHostActivity;
import com.quavolix.android.react.view.ReactView;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.adapter.FeedsRecyclerAdapter;
import com.quavolix.crsdk.adapter.NewsRecommendCRLGAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.listener.OnRNShowListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.util.UrlUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.AdFeedsRNView;
import com.quavolix.crsdk.view.AdFeedsRotateView;
import com.quavolix.crsdk.view.AdPregnancyFeedsRNView;
import com.quavolix.crsdk.view.CRViewPager;
import com.quavolix.crsdk.view.FeedsRectItemView;
import com.quavolix.crsdk.view.FeedsRectVideoItemView;
import com.quavolix.crsdk.view.FeedsVTItemView;
import com.quavolix.crsdk.view.FeedsVTVideoItemView;
import com.quavolix.crsdk.view.RightPicTextItemView;
import com.quavolix.crsdk.view.SponsorTopDownItemView;
import com.quavolix.crsdk.view.SponsorTopImgItemView;
import com.quavolix.crsdk.view.SponsorTopVideoItemView;
import com.quavolix.crsdk.view.base.AdBaseItemView;
import com.quavolix.crsdk.view.circle.AdCircleBase;
import com.quavolix.crsdk.view.holder.FeedsIconHolder;
import com.quavolix.crsdk.view.holder.FeedsNoSponsorHolder;
import com.quavolix.crsdk.view.holder.FeedsRecommendHolder;
import com.quavolix.crsdk.view.holder.FeedsRectHolder;
import com.quavolix.crsdk.view.holder.FeedsViewFactory;
import com.quavolix.crsdk.view.holder.RecyclerRectVideoholder;
import com.quavolix.crsdk.view.live.AdLiveItemView;
import com.quavolix.crsdk.view.live.AdPeriodLiveItemView;
import com.quavolix.crsdk.view.live.AdPregnancyLiveItemView;
import com.quavolix.crsdk.view.manager.BaseGalleryViewManager;
import com.quavolix.crsdk.view.manager.BaseRecyclerViewManager;
import com.quavolix.crsdk.view.manager.BaseViewManager;
import com.quavolix.crsdk.view.manager.NewsRecommendItmeCRManager;
import com.quavolix.crsdk.view.tabvideo.FeedsTabVideoItemView;
import com.quavolix.crsdk.view.topdetail.SponsorTopDetailItemStyle5;
import com.quavolix.crsdk.viewholder.AdParallaxImageViewHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads mCRModel, mPosition and mIsClose without declaring them, so they are inherited from
 * AbDataModel. Every handler below works from those three values plus the arguments it is given,
 * and the same instance can be bound again and again as list rows are recycled.
 */
public class CRDataModel extends AbDataModel {
    /**
     * Log tag used only by the two live-view log lines in onLiveView.
     */
    private static final String TAG = "CRDataModel";

    /**
     * Only stores the ad record and its adapter position through the superclass. The divider
     * helpers, the Params objects and the adapter queries such as currentIsLast all read mPosition
     * later, so it must be the index the adapter uses for this item.
     */
    public CRDataModel(CRModel mCRModel, int mPosition) {
        super(mCRModel, mPosition);
    }

    @Override
    public String getUserAvatar() {
        // Falls back to an empty string only when there is no user object. When a user exists, its
        // avatar field is returned as is, so the result can still be null. Unlike getUserName,
        // mCRModel itself is not checked here.
        return mCRModel.user != null ? mCRModel.user.avatar : "";
    }

    @Override
    public String getUserName() {
        // Yields the literal "示例" whenever the model, its user or the screen name is missing or
        // empty according to StringUtils.isEmpty. Callers therefore always get non-empty text to
        // put in the name TextView.
        return mCRModel != null && mCRModel.user != null && !StringUtils.isEmpty(mCRModel.user.screen_name) ? mCRModel.user.screen_name : "示例";
    }

    @Override
    public String getTitle() {
        // Calls mCRModel.getTitle() twice and maps null to an empty string. The RN callbacks rely
        // on this and hide the title view with TextUtils.isEmpty instead of testing for null.
        return mCRModel.getTitle() != null ? mCRModel.getTitle() : "";
    }

    @Override
    public String getContent() {
        // Same null-to-empty mapping as getTitle, applied to the content text.
        return mCRModel.getContent() != null ? mCRModel.getContent() : "";
    }

    @Override
    public String getMainImageUrl() {
        // Uses only the first entry of images. For a list ["a","b"] the result is "a"; for a null
        // or empty list it is an empty string.
        return mCRModel.images != null && mCRModel.images.size() > 0 ? mCRModel.images.get(0) : "";
    }

    @Override
    public List<String> getGridImageUrls() {
        // Builds a new list on every call, so callers can add or remove entries without touching
        // mCRModel.images. A null images list gives an empty list, never null.
        List<String> list = new ArrayList<>();
        if (mCRModel.images != null) {
            list.addAll(mCRModel.images);
        }
        return list;
    }

    /**
     * Returns null when this ad must not show on the home feed. Otherwise it picks the first style
     * that claims the ad: circle ads when the config asks for the new circle, then a parallax
     * image, an RN view, a live view, and finally the layout chosen by FeedsViewFactory. If no
     * branch matches the layout id, the result is null as well.
     */
    @Override
    public View handleHomeItemView(Context context, View convertView, FeedsAdapter feedsAdapter, CRRequestConfig crRequestConfig, OnCRRemoveListener mRemoveListener, int imageWidth, int mSmallImageWidth, int mSmallImageHeight,int h, int rangStart, int rangEnd, int bottomMargin) {
        View view = null;
        // The double negation reduces to mIsClose || !isHomeItemSDKSource(mCRModel). For example,
        // an open ad whose source is not a home SDK source still counts as closed and yields null.
        boolean isCloseInfo = !(!mIsClose && CRSource.isHomeItemSDKSource(mCRModel));
        if (isCloseInfo) {
            return null;
        }
        // The circle path skips the parallax, RN and live checks entirely. Whatever AdCircleBase
        // returns, including null, becomes the result.
        if (crRequestConfig.isNewCircle()) {
            view = getCircleAdView(context, convertView, feedsAdapter, mRemoveListener, crRequestConfig);
        } else {
            // parallaxView only claims ads with image_style 12 and returns null for all others,
            // which lets the chain continue.
            view = parallaxView(context, convertView, feedsAdapter, crRequestConfig, mRemoveListener, imageWidth);
            if (view == null) {
                // The layout id is computed before the RN and live checks because checkAddRNView
                // uses it to pick the divider rules, and onLiveView receives it too.
                int layoutId = FeedsViewFactory.getHomeFeedsLayoutId(this, crRequestConfig);
                // checkAddRNView never uses convertView, so an RN ad gets a newly built
                // AdFeedsRNView each time this runs.
                view = checkAddRNView(context, feedsAdapter, crRequestConfig, h, mRemoveListener, layoutId);
                if (view == null) {
                    // 处理直播样式
                    view = onLiveView(context, convertView, feedsAdapter, crRequestConfig, mRemoveListener, imageWidth, layoutId, false);
                    // Reached only when the ad is neither parallax, RN nor live (image_style 11).
                    // From here the layout id alone decides the view class.
                    if (view == null) {
                        // The current and "_old" rect layouts share FeedsRectItemView. The layout
                        // id is passed to the constructor only when a new view is made, so a
                        // reused view keeps whichever layout it was inflated with.
                        if (layoutId == R.layout.ad_feeds_rect_item || layoutId == R.layout.ad_feeds_rect_item_old) {
                            FeedsRectItemView.Params params = new FeedsRectItemView.Params();
                            params.data = this;
                            params.feedsAdapter = feedsAdapter;
                            params.crRequestConfig = crRequestConfig;
                            params.onCRRemoveListener = mRemoveListener;
                            params.imageWidth = imageWidth;
                            params.mSmallImageWidth = mSmallImageWidth;
                            params.mSmallImageHeight = mSmallImageHeight;
                            params.iconWH = h;
                            // A recycled row is reused only when it already has the matching
                            // class; otherwise a new view is inflated. In both cases setData
                            // rebinds it with this ad.
                            if (convertView instanceof FeedsRectItemView) {
                                view = (FeedsRectItemView) convertView;
                            } else {
                                view = new FeedsRectItemView(context, layoutId);
                            }
                            ((FeedsRectItemView) view).setData(params);
                        } else if (layoutId == R.layout.ad_feeds_rect_video_item || layoutId == R.layout.ad_feeds_rect_video_item_old) {
                            FeedsRectVideoItemView.Params params = new FeedsRectVideoItemView.Params();
                            params.data = this;
                            params.feedsAdapter = feedsAdapter;
                            params.crRequestConfig = crRequestConfig;
                            params.onCRRemoveListener = mRemoveListener;
                            // Derives the big image size from the first image URL only when the
                            // model reports a max width of 0 and has at least one image. For
                            // example, a max width of 0 with one image gives
                            // UrlUtil.getImageWHByUrl(images[0]); any other case uses
                            // getBigImageSize.
                            if (mCRModel.getBigImageMaxWidth() == 0 && mCRModel.getImages().size() > 0) {
                                params.imageSize = UrlUtil.getImageWHByUrl(mCRModel.getImages().get(0));
                            } else {
                                params.imageSize = getBigImageSize(mCRModel);
                            }
                            // Video rows also receive rangStart, rangEnd and bottomMargin, which
                            // the plain rect branch does not pass.
                            params.imageWidth = imageWidth;
                            params.iconWH = h;
                            params.rangStart = rangStart;
                            params.rangEnd = rangEnd;
                            params.bottomMargin = bottomMargin;
                            if (convertView instanceof FeedsRectVideoItemView) {
                                view = (FeedsRectVideoItemView) convertView;
                            } else {
                                view = new FeedsRectVideoItemView(context, layoutId);
                            }
                            ((FeedsRectVideoItemView) view).setData(params);
                        } else if(layoutId == R.layout.ad_feeds_vt_item || layoutId == R.layout.ad_feeds_vt_item_old){
                            // The vertical-image branches also set params.position from mPosition,
                            // so these views know their adapter index.
                            FeedsVTItemView.Params params = new FeedsVTItemView.Params();
                            params.data = this;
                            params.feedsAdapter = feedsAdapter;
                            params.crRequestConfig = crRequestConfig;
                            params.onCRRemoveListener = mRemoveListener;
                            params.imageWidth = imageWidth;
                            params.iconWH = h;
                            params.position = mPosition;
                            if (convertView instanceof FeedsVTItemView) {
                                view = (FeedsVTItemView) convertView;
                            } else {
                                view = new FeedsVTItemView(context, layoutId);
                            }
                            ((FeedsVTItemView) view).setData(params);
                        }else if(layoutId == R.layout.ad_feeds_vt_video_item || layoutId == R.layout.ad_feeds_vt_video_item_old){
                            FeedsVTVideoItemView.Params params = new FeedsVTVideoItemView.Params();
                            params.data = this;
                            params.feedsAdapter = feedsAdapter;
                            params.crRequestConfig = crRequestConfig;
                            params.onCRRemoveListener = mRemoveListener;
                            params.imageWidth = imageWidth;
                            params.iconWH = h;
                            params.rangStart = rangStart;
                            params.rangEnd = rangEnd;
                            params.bottomMargin = bottomMargin;
                            params.position = mPosition;
                            if (convertView instanceof FeedsVTVideoItemView) {
                                view = (FeedsVTVideoItemView) convertView;
                            } else {
                                view = new FeedsVTVideoItemView(context, layoutId);
                            }
                            ((FeedsVTVideoItemView) view).setData(params);
                        } else if(layoutId == R.layout.ad_feeds_roate_item){
                            // The rotating style fills the generic AdBaseItemView.Params,
                            // including the raw mCRModel, and binds through initData rather than
                            // setData.
                            AdBaseItemView.Params params = new AdBaseItemView.Params();
                            params.data = this;
                            params.feedsAdapter = feedsAdapter;
                            params.crRequestConfig = crRequestConfig;
                            params.mCRModel = mCRModel;
                            params.position = mPosition;
                            params.onCRRemoveListener = mRemoveListener;
                            params.iconWH = h;
                            if (convertView instanceof AdFeedsRotateView) {
                                view = (AdFeedsRotateView) convertView;
                            } else {
                                view = new AdFeedsRotateView(context, layoutId);
                            }
                            ((AdFeedsRotateView) view).initData(params);
                        }
                    }
                }
            }
        }
        // Null here means either the ad was closed or filtered out, or the layout id matched none
        // of the branches above.
        return view;
    }

    /**
     * The video tab has no parallax, RN, live or circle handling; it uses the home-source check
     * and then only the image_style value. Both branches hide v_divider after binding, so tab rows
     * never show that divider whatever setData did to it.
     */
    public View handleTabVideoView(Context context, View convertView, FeedsAdapter feedsAdapter, CRRequestConfig crRequestConfig,
                                OnCRRemoveListener mRemoveListener, int imageWidth, int mSmallImageWidth, int mSmallImageHeight, int h, int rangStart, int rangEnd, int bottomMargin) {
        boolean isCloseInfo = !(!mIsClose && CRSource.isHomeItemSDKSource(mCRModel));
        if (isCloseInfo) {
            return null;
        }
        ViewGroup view = null;
        // image_style 1 renders as a vertical-image row using the fixed ad_video_tab_item layout.
        // Every other style value falls to the tab video view.
        if(mCRModel.image_style == 1){
            FeedsVTItemView.Params params = new FeedsVTItemView.Params();
            params.data = this;
            params.feedsAdapter = feedsAdapter;
            params.crRequestConfig = crRequestConfig;
            params.onCRRemoveListener = mRemoveListener;
            params.imageWidth = imageWidth;
            params.iconWH = h;
            params.position = mPosition;
            if (convertView instanceof FeedsVTItemView) {
                view = (FeedsVTItemView) convertView;
            } else {
                view = new FeedsVTItemView(context, R.layout.ad_video_tab_item);
            }
            ((FeedsVTItemView) view).setData(params);
            ((FeedsVTItemView) view).v_divider.setVisibility(View.GONE);
        }else {
            FeedsTabVideoItemView.Params params = new FeedsTabVideoItemView.Params();
            params.data = this;
            params.feedsAdapter = feedsAdapter;
            params.crRequestConfig = crRequestConfig;
            params.onCRRemoveListener = mRemoveListener;
            params.imageWidth = imageWidth;
            params.iconWH = h;
            params.rangStart = rangStart;
            params.rangEnd = rangEnd;
            params.bottomMargin = bottomMargin;
            params.position = mPosition;
            if (convertView instanceof FeedsTabVideoItemView) {
                view = (FeedsTabVideoItemView) convertView;
            } else {
                // The layout is fixed here rather than taken from FeedsViewFactory, so the tab's
                // look does not follow the factory's choice.
                view = new FeedsTabVideoItemView(context, R.layout.ad_feeds_tab_video_item);
            }
            ((FeedsTabVideoItemView) view).setData(params);
            ((FeedsTabVideoItemView) view).v_divider.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Builds a live row only for image_style 11 and returns null for every other style, which lets
     * the calling handler fall through. isShowRightTips is false from the home feed and true from
     * the community, topic and topic detail feeds.
     */
    public View onLiveView(Context context, View convertView, FeedsAdapter feedsAdapter, CRRequestConfig crRequestConfig, OnCRRemoveListener mRemoveListener, int imageWidth, int layoutId, boolean isShowRightTips) {
        AdBaseItemView baseItemView = null;
        if(getCRModel() != null&&getCRModel().image_style == 11){
            AdBaseItemView.Params params = new AdBaseItemView.Params();
            params.data = this;
            params.feedsAdapter = feedsAdapter;
            params.crRequestConfig = crRequestConfig;
            params.onCRRemoveListener = mRemoveListener;
            params.imageWidth = imageWidth;
            // A recycled AdLiveItemView is reused and re-checked with checkData before binding;
            // otherwise a new AdPeriodLiveItemView is inflated from ad_live_item. Both paths log
            // the hash of the bvLive child, which helps tell a reused player from a new one.
            if (convertView instanceof AdLiveItemView) {
                baseItemView = (AdPeriodLiveItemView) convertView;
                ((AdPeriodLiveItemView)baseItemView).checkData();
                Logger.log(TAG,"...convertView......1........>"+baseItemView.findViewById(R.id.bvLive).hashCode());
            } else {
                baseItemView = new AdPeriodLiveItemView(context, R.layout.ad_live_item);
                Logger.log(TAG,"....convertView....2........>"+baseItemView.findViewById(R.id.bvLive).hashCode());
            }
            // Right-aligned tags need two things: tips_position 4 or a caller asking for right
            // tips, and a view that is an AdPregnancyLiveItemView. Otherwise the tag gravity is
            // left untouched.
            if((mCRModel.tips_position== 4 || isShowRightTips) && baseItemView instanceof AdPregnancyLiveItemView){//标签靠右显示
                ((AdPregnancyLiveItemView) baseItemView).setTagGravity(Gravity.RIGHT);
            }
            baseItemView.initData(params);
        }
        return baseItemView;
    }
    /**
     * Same chain as the home handler, but filtered by the community source check and
     * FeedsViewFactory's community layout. It also asks onLiveView for right-aligned tags.
     */
    @Override
    public View handleCommunityHomeItemView(Context context, View convertView, FeedsAdapter feedsAdapter, CRRequestConfig crRequestConfig, OnCRRemoveListener mRemoveListener, int imageWidth, int mSmallImageWidth, int mSmallImageHeight, int h, int rangStart, int rangEnd, int bottomMargin) {
        View view = null;
        // Reduces to mIsClose || !isCommunityHomeItemSDKSource(mCRModel); either condition returns
        // null.
        boolean isCloseInfo = !(!mIsClose && CRSource.isCommunityHomeItemSDKSource(mCRModel));
        if (isCloseInfo) {
            return null;
        }
        if (crRequestConfig.isNewCircle()) {
            view = getCircleAdView(context, convertView, feedsAdapter, mRemoveListener, crRequestConfig);
        } else {
            view = parallaxView(context, convertView, feedsAdapter, crRequestConfig, mRemoveListener, imageWidth);
            if (view == null) {
                int layoutId = FeedsViewFactory.getCommunityHomeFeedsLayoutId(this, crRequestConfig);
                view = checkAddRNView(context, feedsAdapter, crRequestConfig, h, mRemoveListener, layoutId);
                if (view == null) {
                    // 处理直播样式
                    view = onLiveView(context, convertView, feedsAdapter, crRequestConfig, mRemoveListener, imageWidth, layoutId, true);
                    if (view == null) {
                        // Only the current rect, rect video and rotate layouts are matched here.
                        // The "_old" variants and the vertical-image layouts handled on the home
                        // feed fall through and yield null.
                        if (layoutId == R.layout.ad_feeds_rect_item) {
                            FeedsRectItemView.Params params = new FeedsRectItemView.Params();
                            params.data = this;
                            params.feedsAdapter = feedsAdapter;
                            params.crRequestConfig = crRequestConfig;
                            params.onCRRemoveListener = mRemoveListener;
                            params.mSmallImageWidth = mSmallImageWidth;
                            params.mSmallImageHeight = mSmallImageHeight;
                            params.imageWidth = imageWidth;
                            params.iconWH = h;
                            if (convertView instanceof FeedsRectItemView) {
                                view = (FeedsRectItemView) convertView;
                            } else {
                                view = new FeedsRectItemView(context, layoutId);
                            }
                            ((FeedsRectItemView) view).setData(params);
                        } else if (layoutId == R.layout.ad_feeds_rect_video_item) {
                            FeedsRectVideoItemView.Params params = new FeedsRectVideoItemView.Params();
                            params.data = this;
                            params.feedsAdapter = feedsAdapter;
                            params.crRequestConfig = crRequestConfig;
                            params.onCRRemoveListener = mRemoveListener;
                            // Unlike the home feed, the image size always comes from
                            // getBigImageSize, never from the URL.
                            params.imageSize = getBigImageSize(mCRModel);
                            params.imageWidth = imageWidth;
                            params.iconWH = h;
                            params.rangStart = rangStart;
                            params.rangEnd = rangEnd;
                            params.bottomMargin = bottomMargin;
                            if (convertView instanceof FeedsRectVideoItemView) {
                                view = (FeedsRectVideoItemView) convertView;
                            } else {
                                view = new FeedsRectVideoItemView(context, layoutId);
                            }
                            ((FeedsRectVideoItemView) view).setData(params);
                        }else if(layoutId == R.layout.ad_feeds_roate_item){
                            AdBaseItemView.Params params = new AdBaseItemView.Params();
                            params.data = this;
                            params.feedsAdapter = feedsAdapter;
                            params.crRequestConfig = crRequestConfig;
                            params.mCRModel = mCRModel;
                            params.position = mPosition;
                            params.onCRRemoveListener = mRemoveListener;
                            params.iconWH = h;
                            if (convertView instanceof AdFeedsRotateView) {
                                view = (AdFeedsRotateView) convertView;
                            } else {
                                view = new AdFeedsRotateView(context, layoutId);
                            }
                            ((AdFeedsRotateView) view).initData(params);
                        }
                    }
                }
            }
        }
        return view;
    }

    /**
     * 处理话题 feeds流
     *
     * @param context
     * @param convertView
     * @param feedsAdapter
     * @param crRequestConfig
     * @param mRemoveListener
     * @param imageWidth
     * @param mSmallImageWidth
     * @param mSmallImageHeight
     * @param h
     * @param rangStart
     * @param rangEnd
     * @param bottomMargin
     * @return
     */
    @Override
    public View handleTopicItemView(Context context, View convertView, FeedsAdapter feedsAdapter, CRRequestConfig crRequestConfig, OnCRRemoveListener mRemoveListener, int imageWidth, int mSmallImageWidth, int mSmallImageHeight, int h, int rangStart, int rangEnd, int bottomMargin) {
        // Topic list rows follow the same order as the community handler, with the topic source
        // check and FeedsViewFactory's topic layout. Right-aligned live tags are requested here
        // too.
        View view = null;
        // Reduces to mIsClose || !isTopicItemSDKSource(mCRModel).
        boolean isCloseInfo = !(!mIsClose && CRSource.isTopicItemSDKSource(mCRModel));
        if (isCloseInfo) {
            return null;
        }
        if (crRequestConfig.isNewCircle()) {
            view = getCircleAdView(context, convertView, feedsAdapter, mRemoveListener, crRequestConfig);
        } else {
            view = parallaxView(context, convertView, feedsAdapter, crRequestConfig, mRemoveListener, imageWidth);
            if (view == null) {
                int layoutId = FeedsViewFactory.getTopicItemFeedsLayoutId(this, crRequestConfig);
                view = checkAddRNView(context, feedsAdapter, crRequestConfig, h, mRemoveListener, layoutId);
                if (view == null) {
                    // 处理直播样式
                    view = onLiveView(context, convertView, feedsAdapter, crRequestConfig, mRemoveListener, imageWidth, layoutId, true);
                    if (view == null) {
                        // The matched layouts are the same three as in the community handler, so
                        // any other topic layout id returns null.
                        if (layoutId == R.layout.ad_feeds_rect_item) {
                            FeedsRectItemView.Params params = new FeedsRectItemView.Params();
                            params.data = this;
                            params.feedsAdapter = feedsAdapter;
                            params.crRequestConfig = crRequestConfig;
                            params.onCRRemoveListener = mRemoveListener;
                            params.imageWidth = imageWidth;
                            params.mSmallImageWidth = mSmallImageWidth;
                            params.mSmallImageHeight = mSmallImageHeight;
                            params.iconWH = h;
                            if (convertView instanceof FeedsRectItemView) {
                                view = (FeedsRectItemView) convertView;
                            } else {
                                view = new FeedsRectItemView(context, layoutId);
                            }
                            ((FeedsRectItemView) view).setData(params);
                        } else if (layoutId == R.layout.ad_feeds_rect_video_item) {
                            FeedsRectVideoItemView.Params params = new FeedsRectVideoItemView.Params();
                            params.data = this;
                            params.feedsAdapter = feedsAdapter;
                            params.crRequestConfig = crRequestConfig;
                            params.onCRRemoveListener = mRemoveListener;
                            params.imageSize = getBigImageSize(mCRModel);
                            params.imageWidth = imageWidth;
                            params.iconWH = h;
                            params.rangStart = rangStart;
                            params.rangEnd = rangEnd;
                            params.bottomMargin = bottomMargin;
                            if (convertView instanceof FeedsRectVideoItemView) {
                                view = (FeedsRectVideoItemView) convertView;
                            } else {
                                view = new FeedsRectVideoItemView(context, layoutId);
                            }
                            ((FeedsRectVideoItemView) view).setData(params);
                        }else if(layoutId == R.layout.ad_feeds_roate_item){
                            AdBaseItemView.Params params = new AdBaseItemView.Params();
                            params.data = this;
                            params.feedsAdapter = feedsAdapter;
                            params.crRequestConfig = crRequestConfig;
                            params.mCRModel = mCRModel;
                            params.position = mPosition;
                            params.onCRRemoveListener = mRemoveListener;
                            params.iconWH = h;
                            if (convertView instanceof AdFeedsRotateView) {
                                view = (AdFeedsRotateView) convertView;
                            } else {
                                view = new AdFeedsRotateView(context, layoutId);
                            }
                            ((AdFeedsRotateView) view).initData(params);
                        }
                    }
                }
            }
        }
        return view;
    }

    /**
     * 话题详情广告模块
     *
     * @param context
     * @param convertView
     * @param feedsAdapter
     * @param crRequestConfig
     * @param mRemoveListener
     * @param imageWidth
     * @param rangStart
     * @param rangEnd
     * @param bottomMargin
     * @return
     */
    @Override
    public View handleTopicDetailItemView(Context context, View convertView, FeedsAdapter feedsAdapter, CRRequestConfig crRequestConfig, OnCRRemoveListener mRemoveListener, int imageWidth, int rangStart, int rangEnd,int bottomMargin) {
        // Topic detail rows accept only ads that pass isTopicDetailItemSDKSource and are not
        // closed.
        View view = null;
        boolean isCloseInfo = !(!mIsClose && CRSource.isTopicDetailItemSDKSource(mCRModel));
        if (isCloseInfo) {
            return null;
        }
        // There is no circle branch and no RN check on this path. An RN ad here is handled as
        // parallax, live or sponsor layout like any other ad.
        view = parallaxView(context, convertView, feedsAdapter, crRequestConfig, mRemoveListener, imageWidth);
        if (view == null) {
            int layoutId = FeedsViewFactory.getTopicDetailItemFeedsLayoutId(this, crRequestConfig);
            // 处理直播样式
            view = onLiveView(context, convertView, feedsAdapter, crRequestConfig, mRemoveListener, imageWidth, layoutId, true);
            if (view == null) {
                // The four sponsor-top styles each map to their own view class. The first three
                // bind through setData, while style 5 uses the generic Params with initData.
                if (layoutId == R.layout.ad_sponsor_top_style_img) {
                    SponsorTopImgItemView.Params params = new SponsorTopImgItemView.Params();
                    params.data = this;
                    params.feedsAdapter = feedsAdapter;
                    params.crRequestConfig = crRequestConfig;
                    params.onCRRemoveListener = mRemoveListener;
                    params.imageWidth = imageWidth;
                    params.position = mPosition;

                    if (convertView instanceof SponsorTopImgItemView) {
                        view = (SponsorTopImgItemView) convertView;
                    } else {
                        view = new SponsorTopImgItemView(context, layoutId);
                    }
                    ((SponsorTopImgItemView) view).setData(params);
                } else if (layoutId == R.layout.ad_sponsor_top_style_download) {
                    SponsorTopDownItemView.Params params = new SponsorTopDownItemView.Params();
                    params.data = this;
                    params.feedsAdapter = feedsAdapter;
                    params.crRequestConfig = crRequestConfig;
                    params.onCRRemoveListener = mRemoveListener;
                    params.imageWidth = imageWidth;
                    params.position = mPosition;

                    if (convertView instanceof SponsorTopDownItemView) {
                        view = (SponsorTopDownItemView) convertView;
                    } else {
                        view = new SponsorTopDownItemView(context, layoutId);
                    }
                    ((SponsorTopDownItemView) view).setData(params);
                } else if (layoutId == R.layout.ad_sponsor_top_style_video) {
                    SponsorTopVideoItemView.Params params = new SponsorTopVideoItemView.Params();
                    params.data = this;
                    params.feedsAdapter = feedsAdapter;
                    params.crRequestConfig = crRequestConfig;
                    params.onCRRemoveListener = mRemoveListener;
                    params.imageWidth = imageWidth;
                    params.rangStart = rangStart;
                    params.rangEnd = rangEnd;
                    params.bottomMargin = bottomMargin;
                    // Only the video style receives rangStart, rangEnd and bottomMargin.
                    params.position = mPosition;

                    if (convertView instanceof SponsorTopVideoItemView) {
                        view = (SponsorTopVideoItemView) convertView;
                    } else {
                        view = new SponsorTopVideoItemView(context, layoutId);
                    }
                    ((SponsorTopVideoItemView) view).setData(params);
                } else if (layoutId == R.layout.ad_sponsor_top_detail_style_5) {
                    AdBaseItemView.Params params = new AdBaseItemView.Params();
                    params.data = this;
                    params.feedsAdapter = feedsAdapter;
                    params.crRequestConfig = crRequestConfig;
                    params.onCRRemoveListener = mRemoveListener;
                    params.imageWidth = imageWidth;
                    params.position = mPosition;

                    if (convertView instanceof SponsorTopDetailItemStyle5) {
                        view = (SponsorTopDetailItemStyle5) convertView;
                    } else {
                        view = new SponsorTopDetailItemStyle5(context, layoutId);
                    }
                    ((SponsorTopDetailItemStyle5) view).initData(params);
                }
            }
        }

        // Null when the ad was filtered out, or when the layout id is none of the four sponsor
        // styles and the ad is neither parallax nor live.
        return view;
    }

    public void handleCommunityGalleryView(Context context, CRRequestConfig crRequestConfig, BaseGalleryViewManager.GalleryViewHolder holder) {

    }

    /**
     * Pregnancy "today" rows use only the parallax style and the right-picture text layout. The
     * radius argument is passed through to that view.
     */
    public View handlePregnancyTodayItemView(Context context, View convertView, FeedsAdapter feedsAdapter, CRRequestConfig crRequestConfig, OnCRRemoveListener mRemoveListener, int radius) {
        View view = null;
        boolean isCloseInfo = !(!mIsClose && CRSource.isPregnancyTodayItemSDKSource(mCRModel));
        if (isCloseInfo) {
            return null;
        }
        // The image width is passed as 0 here, so the parallax path gets no width hint from this
        // caller.
        view = parallaxView(context, convertView, feedsAdapter, crRequestConfig, mRemoveListener, 0);
        if (view == null) {
            int layoutId = FeedsViewFactory.getTodaySuggestItemFeedsLayoutId(this, crRequestConfig);
            if (layoutId == R.layout.ad_feeds_right_pic_text_item) {
                RightPicTextItemView.Params params = new RightPicTextItemView.Params();
                params.data = this;
                params.feedsAdapter = feedsAdapter;
                params.crRequestConfig = crRequestConfig;
                params.onCRRemoveListener = mRemoveListener;
                params.radius = radius;
                params.position = mPosition;
                // convertView is not consulted on this branch, so each call inflates a new
                // RightPicTextItemView.
                RightPicTextItemView itemView = new RightPicTextItemView(context, layoutId);
                view = itemView;
                ((RightPicTextItemView) view).setData(params);
            }
        }
        return view;
    }

    /**
     * Fills a news detail holder rather than returning a view.
     */
    public void handleNewsDetailItemView(Context context, NewsRecommendCRLGAdapter newsRecommendCRLGAdapter, CRRequestConfig crRequestConfig, NewsRecommendItmeCRManager.FeedsViewHolder holder, OnCRRemoveListener mRemoveListener, int imageWidth , int smallImageWidth ) {
        boolean isCloseInfo = !(!mIsClose && CRSource.isNewsDetailItemSDKSource(mCRModel));
        // The layout id and close flag are both fixed before resetView, and resetView runs even
        // for closed ads. This lets the holder clear or hide its old content before the early exit
        // below.
        int layoutId = FeedsViewFactory.getNewsDetailItemFeedsLayoutId(this, crRequestConfig);
        View view = holder.resetView(context, layoutId, isCloseInfo);
        if (!isCloseInfo) {
            // Only the news recommend layout is bound. The adapter answers currentIsLast for this
            // position and plan id, and upIsOrginalLastItem for this position, and both are handed
            // on as the two trailing flags.
            if (layoutId == R.layout.ad_feeds_news_recommend_item) {//新闻资讯信息流广告
                FeedsRecommendHolder recommendHolder = new FeedsRecommendHolder(view, crRequestConfig, imageWidth, smallImageWidth);
                handleFeedsNewsRecommendItemView(
                        context,
                        newsRecommendCRLGAdapter,
                        crRequestConfig,
                        recommendHolder,
                        crRequestConfig.getOnCRClickListener(),
                        mRemoveListener,
                        imageWidth,
                        smallImageWidth,
                        !newsRecommendCRLGAdapter.currentIsLast(this.mPosition,this.mCRModel.planid),
                        newsRecommendCRLGAdapter.upIsOrginalLastItem(this.mPosition)
                );
            }
        }
    }
    /**
     * Fills a recycler holder on the pregnancy home feed. The layout chosen by FeedsViewFactory
     * decides which source check applies, then the RN path or resetView takes over the holder.
     */
    @Override
    public void handlePregnancyHomeItemView(FeedsRecyclerAdapter recyclerAdapter, Context context, CRRequestConfig crRequestConfig, BaseRecyclerViewManager.RecyclerViewHolder holder, OnCRRemoveListener mRemoveListener, int videoParam, int noSponsorImageWidth, int imageWidth, int smallImageWidth, int smallImageHeight, int h, int rangStart, int rangEnd, int bottomMargin) {
        // The layout is needed first because the close test depends on it: the no-sponsor layout
        // checks isPregnancyHomeItemSDKSource and every other layout checks
        // isPregnancyHomeTopicItemSDKSource. An already closed ad skips both checks.
        int layoutId = FeedsViewFactory.getPregnancyHomeItemFeedsLayoutId(this, crRequestConfig);
        boolean isCloseInfo = mIsClose;
        if (!isCloseInfo) {
            if (layoutId == R.layout.ad_feeds_no_sponsor_new_item) {
                isCloseInfo = !CRSource.isPregnancyHomeItemSDKSource(mCRModel);
            } else {
                isCloseInfo = !CRSource.isPregnancyHomeTopicItemSDKSource(mCRModel);
            }
        }

        // The RN check runs before resetView. For an RN ad, checkAddPregnancyRNView has already
        // cleared and refilled the holder, so resetView must not run afterwards or it would
        // replace the RN view.
        // Cleanup runs before the holder content is replaced on both paths, RN and regular.
        removeOldRNViewFromMemory(holder);
        // Any RN ad ends the method here, even when closed; in that case checkAddPregnancyRNView
        // has emptied the holder and added nothing.
        boolean isRNViewFlag = checkAddPregnancyRNView(context, isCloseInfo, recyclerAdapter, crRequestConfig, false, holder, h, mRemoveListener, layoutId);
        if (isRNViewFlag) {
            return;
        }
        // From here the holder holds a view built for layoutId. For a closed ad it is the reset
        // state, and no branch below binds data.
        View view = holder.resetView(context, layoutId, isCloseInfo);
        if (!isCloseInfo) {//没有被关闭
            if (layoutId == R.layout.ad_feeds_no_sponsor_new_item) {
                FeedsNoSponsorHolder sponsorHolder = new FeedsNoSponsorHolder(view, crRequestConfig);
                handleNoSponsorItemView(recyclerAdapter, context, crRequestConfig, sponsorHolder, crRequestConfig.getOnCRClickListener(), mRemoveListener, noSponsorImageWidth);
            } else if (layoutId == R.layout.ad_feeds_rect_item) {
                // The rect holder is built with the small image size from the caller, and the
                // trailing false is passed unchanged to handleRecyclerFeedsRectItemView.
                FeedsRectHolder rectHolder = new FeedsRectHolder(view, crRequestConfig, smallImageWidth, smallImageHeight);
                handleRecyclerFeedsRectItemView(context, recyclerAdapter, crRequestConfig, rectHolder, crRequestConfig.getOnCRClickListener(), mRemoveListener, imageWidth, smallImageWidth, smallImageHeight, h, false);
                // The bottom divider stays under the superclass's control only for ads placed at
                // PREGNANCY_HOME_TOPIC_ITEM; at any other position it is forced to GONE.
                if (getCRModel().position != CR_ID.PREGNANCY_HOME_TOPIC_ITEM.value()) {
                    rectHolder.setBottomDivider(View.GONE);
                }
            } else if (layoutId == R.layout.ad_recycler_rect_video_item) {
                RecyclerRectVideoholder videoholder = new RecyclerRectVideoholder(view, crRequestConfig);
                // The last two arguments are the recycler adapter's answers for this position:
                // whether it is not the last item, and upIsOrginalLastItem.
                handleRecyclerRectVideoItemView(context, recyclerAdapter, crRequestConfig, videoholder, crRequestConfig.getOnCRClickListener(), mRemoveListener, videoParam, imageWidth, h, rangStart, rangEnd, bottomMargin, !recyclerAdapter.currentIsLast(mPosition), recyclerAdapter.upIsOrginalLastItem(mPosition));
            } else if (layoutId == R.layout.ad_pregnancy_live_item) {
                AdBaseItemView.Params params = new AdBaseItemView.Params();
                params.data = this;
                params.recyclerAdapter = recyclerAdapter;
                params.crRequestConfig = crRequestConfig;
                params.onCRRemoveListener = mRemoveListener;
                params.imageWidth = imageWidth;
                // The live view is wrapped around the view that resetView already inflated rather
                // than inflating its own. It is built with recyclerAdapter in its Params, unlike
                // the list-adapter paths.
                new AdPregnancyLiveItemView(context, view).initData(params);
            }
        }
    }


    /**
     * 处理孕期首页bannerRecyclerView头部ICON广告位
     *
     * @param recyclerAdapter
     * @param context
     * @param crRequestConfig
     * @param holder
     * @param list
     * @param pageSize
     * @param mRemoveListener
     */
    public static void handlePregnancyHomeIconItemView(FeedsRecyclerAdapter recyclerAdapter, Context context, CRRequestConfig crRequestConfig, BaseRecyclerViewManager.RecyclerViewHolder holder, List<CRDataModel> list, int pageSize, OnCRRemoveListener mRemoveListener) {
        // Static, because the icon row shows a whole list of ads, not this instance. The layout
        // depends only on the config.
        int layoutId = FeedsViewFactory.getPregnancyHomeIconItemFeedsLayoutId(crRequestConfig);
        // The close flag is always false here, so the holder is reset to a visible state. No
        // source or close checks are made for the icon row.
        View view = holder.resetView(context, layoutId, false);
        if (layoutId == R.layout.ad_feeds_icon_item) {
            FeedsIconHolder iconHolder = new FeedsIconHolder(view, crRequestConfig);
            // Fills the row only when the factory picks the icon layout; for any other id the
            // holder is left reset and empty.
            handleFeedsIconItemView(crRequestConfig, list, iconHolder, crRequestConfig.getOnCRClickListener(), pageSize, mRemoveListener);
        }
    }

    /**
     * Rebuilds the carousel from scratch on every call: the holder is emptied and a new
     * CRViewPager is given the whole list.
     */
    public static void handlePregnancyHomeCarouselView(Context context, BaseRecyclerViewManager.RecyclerViewHolder holder, List<CRModel> list) {
        holder.removeAll();
        CRViewPager crViewPager = new CRViewPager(context);// new 出轮播View并初始化
        crViewPager.setData(list);
        holder.addView(crViewPager);
    }

    /**
     * Builds a new AdFeedsRNView for an RN ad, or returns null so the caller goes on to the live
     * and layout branches. The text, avatar, dividers and colours are only applied when the RN
     * content reports itself shown through onRNShow.
     */
    private View checkAddRNView(final Context context, final FeedsAdapter feedsAdapter, final CRRequestConfig crRequestConfig, final int h, final OnCRRemoveListener mRemoveListener, final int layoutId) {
        if (mCRModel.isRNAd()) {
            final AdFeedsRNView rnView = new AdFeedsRNView(context, crRequestConfig.isVideoTab());
            rnView.setData(mCRModel, new OnRNShowListener() {
                @Override
                public void onRNShow() {
                    TextView nameView = rnView.getNameView();
                    TextView tuiguangView = rnView.getTuiguangView();
                    TextView titleView = rnView.getTitleView();
                    String title = getTitle();
                    if (TextUtils.isEmpty(title)) {
                        titleView.setVisibility(View.GONE);
                    } else {
                        titleView.setText(title);
                        titleView.setVisibility(View.VISIBLE);
                    }
                    setDivider(layoutId, feedsAdapter, rnView.getNarrowTopDivider(), rnView.getWideTopDivider(), rnView.getNarrowBottomDivider(), rnView.getWideBottomDivider());
                    // A height of -1 means no avatar sizing. The avatar is configured only for a
                    // real size.
                    if (h != -1) {
                        setIvAvatar(context, rnView.getAvatarView(), crRequestConfig.isShowIcon(), h);
                    }
                    nameView.setText(getUserName());
                    // The tuiguang tag gets the title view and text with a 17dp size in pixels; no
                    // bottom view is passed on this path.
                    setTuiguangTag(context, null, tuiguangView, true, titleView, title, ScreenUtils.dp2px(context, 17f));
                    setCloseImageView(rnView.getCloseView(), crRequestConfig, mRemoveListener);

                    // A clicked ad turns gray only when the cached ad config has clicked_gray
                    // equal to 1. Otherwise the normal colours are set back, which also resets a
                    // reused view.
                    if (mCRModel.isClicked && CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                        nameView.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                        tuiguangView.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                    } else {
                        nameView.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
                        tuiguangView.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
                        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
                    }
                    rnView.getBottomView().setVisibility(View.VISIBLE);
                }
            });
            // The show report fires as soon as the RN view is built, not when onRNShow runs, and
            // no isNeedAutoStatistics check is made here.
            ViewUtil.showReport(mCRModel);
            return rnView;
        } else {
            return null;
        }
    }

    /**
     * Handles RN ads for the recycler holder and returns true whenever the ad is an RN ad, so the
     * caller stops. For a closed RN ad the holder is only cleared.
     */
    private boolean checkAddPregnancyRNView(final Context context, boolean isCloseInfo, final FeedsRecyclerAdapter feedsAdapter, final CRRequestConfig crRequestConfig, boolean isClickAbleRead, BaseRecyclerViewManager.RecyclerViewHolder holder, int h, final OnCRRemoveListener mRemoveListener, final int layoutId) {
        if (mCRModel.isRNAd()) {
            // The holder is emptied before anything is added, so it never shows the previous row's
            // content next to the new RN view.
            holder.removeAll();
            if (!isCloseInfo) {
                final View feedsItemContainer = holder.feedsItemContainer;
                // The RN view is built with the container's context, which
                // removeOldRNViewFromMemory later checks for being a ReactHostActivity.
                final AdPregnancyFeedsRNView rnView = new AdPregnancyFeedsRNView(feedsItemContainer.getContext());
                // Read once, outside the callback, so the divider rules and the setData flag use
                // the same value.
                final boolean isYbb4HomeNew = crRequestConfig.isYbb4HomeNew();
                rnView.setData(mCRModel, new OnRNShowListener() {
                    @Override
                    public void onRNShow() {
                        setDivider(layoutId, feedsAdapter, rnView.getNarrowTopDivider(), rnView.getWideTopDivider(), rnView.getNarrowBottomDivider(), rnView.getWideBottomDivider());
                        // In the new home style both wide dividers are hidden. The narrow top one
                        // is hidden for the first ad, and the narrow bottom one is shown only when
                        // the next item is the first business data; this overrides what setDivider
                        // just set.
                        if (isYbb4HomeNew) {
                            rnView.getWideTopDivider().setVisibility(View.GONE);
                            rnView.getWideBottomDivider().setVisibility(View.GONE);
                            rnView.getNarrowTopDivider().setVisibility(feedsAdapter.checkCurrentIsfirstAd(mPosition) ? View.GONE : View.VISIBLE);
                            rnView.getNarrowBottomDivider().setVisibility(feedsAdapter.nextIsFirstBusinessData(mPosition) ? View.VISIBLE : View.GONE);
                        }
                        TextView titleView = rnView.getTitleView();
                        // "myad" ads show their title in the title view. Every other source shows
                        // the user name there instead, and the title view is always made visible.
                        if (mCRModel.source.equals("myad")) {
                            titleView.setText(getTitle());
                        } else {
                            titleView.setText(getUserName());
                        }
                        titleView.setVisibility(View.VISIBLE);
                        setTuiguangTag(context, null, rnView.getTuiguangView(), false, titleView, "", 0);
                        setCloseImageView(rnView.getCloseView(), crRequestConfig, mRemoveListener);
                        rnView.setPaddingZero();
                    }
                }, isYbb4HomeNew);
                holder.addView(rnView);
                // Unlike checkAddRNView, the show report here depends on isNeedAutoStatistics.
                if (crRequestConfig.isNeedAutoStatistics())
                    ViewUtil.showReport(mCRModel);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Destroys the React instance behind an RN view that is the holder's first child, so a
     * replaced RN row does not keep its ReactInstanceManager alive. It works only when the
     * container's context is a ReactHostActivity and both of its lists exist. The lists are
     * treated as index-aligned: the view at index i pairs with the manager at index i.
     */
    private void removeOldRNViewFromMemory(final BaseViewManager.FeedsViewHolder holder) {
        View view = holder.getFirstChildView();
        if (view instanceof AdFeedsRNView && holder.feedsItemContainer.getContext() instanceof ReactHostActivity) {
            ReactHostActivity reactActivity = ((ReactHostActivity) holder.feedsItemContainer.getContext());
            List<ReactInstanceManager> list = reactActivity.getReactInstanceManagers();
            List<ReactView> reactViews = reactActivity.getReactViews();
            if (list == null || reactViews == null) {
                return;
            }
            // The size is read once, which is safe only because the loop breaks right after the
            // single removal.
            int listSize = reactViews.size();
            for (int i = 0; i < listSize; i++) {
                // The match compares hashCode values, not references. Only the first matching
                // entry is removed.
                if (view.hashCode() == reactViews.get(i).hashCode()) {
                    reactViews.remove(i);
                    // The manager list may be shorter than the view list; in that case only the
                    // view entry is dropped and nothing is destroyed.
                    if (list.size() > i) {
                        ReactInstanceManager manager = list.remove(i);
                        if(manager != null){
                            manager.destroy();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same cleanup as the overload above, for recycler holders; handlePregnancyHomeItemView calls
     * this one before either path replaces the holder content.
     */
    private void removeOldRNViewFromMemory(final BaseRecyclerViewManager.RecyclerViewHolder holder) {
        View view = holder.getFirstChildView();
        if (view instanceof AdFeedsRNView && holder.feedsItemContainer.getContext() instanceof ReactHostActivity) {
            ReactHostActivity reactActivity = ((ReactHostActivity) holder.feedsItemContainer.getContext());
            List<ReactInstanceManager> list = reactActivity.getReactInstanceManagers();
            List<ReactView> reactViews = reactActivity.getReactViews();
            if (list == null || reactViews == null) {
                return;
            }
            int listSize = reactViews.size();
            for (int i = 0; i < listSize; i++) {
                if (view.hashCode() == reactViews.get(i).hashCode()) {
                    reactViews.remove(i);
                    if (list.size() > i) {
                        ReactInstanceManager manager = list.remove(i);
                        if(manager != null){
                            manager.destroy();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sets the dividers around a list-adapter row. The rect, video and square layouts use the
     * four-view setDividerView with this position. The vertical-image layouts pass the wide bottom
     * and top dividers with two adapter flags, and leave the narrow dividers as they are. Any
     * other layout id changes nothing.
     */
    public void setDivider(int layoutId, FeedsAdapter feedsAdapter, View narrowTopDivider, View wideTopDivider, View narrowBottomDivider, View wideBottomDivider) {
        if (layoutId == R.layout.ad_feeds_rect_item || layoutId == R.layout.ad_feeds_rect_item_old || layoutId == R.layout.ad_feeds_rect_video_item
                || layoutId == R.layout.ad_feeds_rect_video_item_old || layoutId == R.layout.ad_feeds_square_item || layoutId == R.layout.ad_feeds_rect_video_old_square_item) {
            setDividerView(feedsAdapter, narrowBottomDivider, narrowTopDivider, wideBottomDivider, wideTopDivider, mPosition);
        } else if(layoutId == R.layout.ad_feeds_vt_item || layoutId == R.layout.ad_feeds_vt_item_old || layoutId == R.layout.ad_feeds_vt_video_item || layoutId == R.layout.ad_feeds_vt_video_item_old){//竖图和竖图视频
            // The wide bottom divider gets !currentIsLast, and the wide top divider gets
            // upIsOrginalLastItem, both for mPosition.
            setDividerView(!feedsAdapter.currentIsLast(mPosition), wideBottomDivider, feedsAdapter.upIsOrginalLastItem(mPosition), wideTopDivider);
        }
    }

    /**
     * The recycler counterpart, reached only from the pregnancy RN callback.
     */
    private void setDivider(int layoutId, FeedsRecyclerAdapter recyclerAdapter, View narrowTopDivider, View wideTopDivider, View narrowBottomDivider, View wideBottomDivider) {
        if (layoutId == R.layout.ad_feeds_no_sponsor_new_item) {
            // The no-sponsor layout touches only the wide top divider, hiding it when this
            // position is the first ad.
            wideTopDivider.setVisibility(recyclerAdapter.checkCurrentIsfirstAd(mPosition) ? View.GONE : View.VISIBLE);
        } else if (layoutId == R.layout.ad_feeds_rect_item) {
            setDividerView(recyclerAdapter, narrowBottomDivider, narrowTopDivider, wideBottomDivider, wideTopDivider);
        } else if (layoutId == R.layout.ad_recycler_rect_video_item) {//视频
            // The recycler video layout drives the narrow dividers, where the list-adapter version
            // drives the wide ones.
            setDividerView(!recyclerAdapter.currentIsLast(mPosition), narrowBottomDivider, recyclerAdapter.upIsOrginalLastItem(mPosition), narrowTopDivider);
        }
    }

    /**
     * 获取RNView
     *
     * @param context
     * @param crRequestConfig
     * @param feedsAdapter
     */
    public AdFeedsRNView getRNView(final Context context, final CRRequestConfig crRequestConfig, final FeedsAdapter feedsAdapter) {
        // Builds an RN ad view for any model, without the isRNAd check, close check or show report
        // that checkAddRNView applies. The avatar is always sized at 32dp, the bottom view goes to
        // setTuiguangTag, and the close button removes the ad straight from the given adapter. No
        // dividers are set on this path.
        final AdFeedsRNView rnView = new AdFeedsRNView(context, crRequestConfig.isVideoTab());
        rnView.setData(mCRModel, new OnRNShowListener() {
            @Override
            public void onRNShow() {
                TextView nameView = rnView.getNameView();
                TextView tuiguangView = rnView.getTuiguangView();
                TextView titleView = rnView.getTitleView();
                String title = getTitle();
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                }
                int h = ScreenUtils.dp2px(context, 32f);
                setIvAvatar(context, rnView.getAvatarView(), crRequestConfig.isShowIcon(), h);
                nameView.setText(getUserName());
                setTuiguangTag(context, rnView.getBottomView(), tuiguangView, true, titleView, title, ScreenUtils.dp2px(context, 17f));
                // Closing calls feedsAdapter.removeAD with the position the close view reports.
                // With a null adapter, closing does nothing here.
                setCloseImageView(rnView.getCloseView(), crRequestConfig, new OnCRRemoveListener() {
                    @Override
                    public void onRemoveAD(int position) {
                        if (feedsAdapter != null) {
                            feedsAdapter.removeAD(position);
                        }
                    }
                });
                if (mCRModel.isClicked && CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                    nameView.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                    tuiguangView.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                    titleView.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                } else {
                    nameView.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
                    tuiguangView.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
                    titleView.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
                }
                rnView.getBottomView().setVisibility(View.VISIBLE);
            }
        });
        return rnView;
    }

    /**
     * Claims only image_style 12. It returns null for every other style so the calling chain
     * continues.
     */
    private View parallaxView(Context context, View convertView, FeedsAdapter feedsAdapter, CRRequestConfig crRequestConfig, OnCRRemoveListener mRemoveListener, int imageWidth) {
        View view = null;
        if (mCRModel.image_style == 12) {//视差图
            AdParallaxImageViewHolder holder;
            // A recycled view is reused only when it carries an AdParallaxImageViewHolder under
            // ad_item_tag. Any other view is ignored and a new one is inflated.
            if(convertView != null && convertView.getTag(R.id.ad_item_tag) != null && convertView.getTag(R.id.ad_item_tag) instanceof AdParallaxImageViewHolder){
                view = convertView;
                holder = (AdParallaxImageViewHolder) convertView.getTag(R.id.ad_item_tag);
            }else{
                LayoutInflater layoutInflater = ViewFactory.from(context).getLayoutInflater();
                // Inflating with a null parent means layout attributes on the layout's root are
                // not applied until the view is added to a list.
                view = layoutInflater.inflate(R.layout.ad_feeds_parallax_image, null);
                holder = new AdParallaxImageViewHolder(view);
                // Storing the holder under the tag is what makes the reuse check above succeed on
                // the next bind.
                view.setTag(R.id.ad_item_tag, holder);
            }
            holder.initData(mCRModel, crRequestConfig);
            // The holder's four divider views go through the same four-view setDividerView rule
            // used for rect rows.
            setDividerView(feedsAdapter, holder.v_divider, holder.top_divider, holder.bottom_space_divider, holder.top_space_divider, mPosition);
            // The show report is sent only when the config asks for automatic statistics.
            if (crRequestConfig.isNeedAutoStatistics())
                reportShow(view, crRequestConfig);
        }
        return view;
    }

    /**
     * Packs this ad's model, adapter, position, remove listener and config into
     * AdCircleBase.Params. The view choice and binding are left to AdCircleBase.getAdCircleView,
     * whose result, including null, is returned as is.
     */
    private View getCircleAdView(Context context, View convertView, FeedsAdapter mFeedsAdapter, OnCRRemoveListener mRemoveListener, CRRequestConfig mConfig) {
        AdCircleBase.Params params = new AdCircleBase.Params();
        params.mCRModel = mCRModel;
        params.mFeedsAdapter = mFeedsAdapter;
        params.mPosition = mPosition;
        params.mRemoveListener = mRemoveListener;
        params.mConfig = mConfig;
        View view = AdCircleBase.getAdCircleView(context, convertView, params);
        return view;
    }
}
