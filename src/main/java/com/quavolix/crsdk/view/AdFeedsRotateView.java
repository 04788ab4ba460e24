/*
 * A feed ad item with a title, a fixed first image and a rotating carousel of the remaining
 * images, plus a sponsor bottom bar, dividers and a close button. initData sends image 0 to the
 * side image view and turns images 1..n into CRRoateModel entries for a FeedRoateAdpater. Once
 * bound, the carousel also serves as the OnFeedsScrollListener. The six-argument checkIsScrollOut
 * turns the host ListView's scroll into state changes and vertical deltas for it. The view
 * consumes all touches, does not register for activity lifecycle, and removes its observer on
 * detach.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.business.adapter.FeedRoateAdpater;
import com.quavolix.crsdk.listener.OnFeedsScrollListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRRoateModel;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.base.AdBaseItemView;
import com.quavolix.crsdk.view.base.AdItemReleaseView;
import com.quavolix.crsdk.view.model.AbDataModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.callback.ImageLoadCallbacks;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AdFeedsRotateView extends AdItemReleaseView {
    public LinearLayout rlContainer;
    private LoaderImageView mLoaderImageView;
    private AdRotateRecyclerView mAdRotateRecyclerView;
    private FeedRoateAdpater mFeedRoateAdpater;
    public CRRequestConfig crRequestConfig;
    private AdSponsorBottomTitleView mAdSponsorBottomTitleView;
    private TextView tv_title;
    public View v_divider;
    public View top_divider;//顶部分隔屏
    public View v_space_divider;//底部间隔条
    public View top_space_divider;//顶部间隔条
    public ImageView ivClose;

    public AdFeedsRotateView(Context context, int layout) {
        super(context);
        initView(context, layout);
    }

    public void initView(final Context context, int id) {
        View view = ViewFactory.from(context).getLayoutInflater().inflate(id, this, true);
        mAdRotateRecyclerView = (AdRotateRecyclerView) view.findViewById(R.id.cover_flow);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        mLoaderImageView = (LoaderImageView) view.findViewById(R.id.image_feeds_right);
        rlContainer = (LinearLayout) view.findViewById(R.id.rl_ad_container);
        // Clicks report mCRModel, which this class reads but does not assign; it is expected to
        // come from the base class's initData.
        rlContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.clickAd(getContext(), mCRModel, true);
            }
        });
        v_divider = view.findViewById(R.id.divider);
        top_divider = view.findViewById(R.id.top_divider);
        v_space_divider = view.findViewById(R.id.bottom_space_divider);
        top_space_divider = view.findViewById(R.id.top_space_divider);
        mAdSponsorBottomTitleView = (AdSponsorBottomTitleView) view.findViewById(R.id.ll_avatar_bottom);
        ivClose = (ImageView) view.findViewById(R.id.iv_title_close);
    }

    @Override
    public void initData(AdBaseItemView.Params params) {
        super.initData(params);
        // A new adapter is created on every bind, so rotation data from a previous model is
        // dropped.
        mFeedRoateAdpater = new FeedRoateAdpater(getContext());
        mAdRotateRecyclerView.setAdapter(mFeedRoateAdpater);
        final CRModel crModel = params.mCRModel;
        if (crModel != null) {
            final String title = crModel.title;
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(GONE);
            } else {
                tv_title.setVisibility(VISIBLE);
                tv_title.setText(title);
            }
            List<String> images = crModel.images;
            // With no images, the bind stops after the title. The carousel stays empty, and the
            // scroll forwarding, bottom bar, dividers, close button and exposure are not set up.
            if (images == null || images.size() == 0) {
                return;
            }
            ImageDisplayOptions mImageDisplayOptions = new ImageDisplayOptions();
            String imgUrl = crModel.images.get(0);
            // Image 0 loads with default options. Every callback is empty, so a load result does
            // not change this view.
            ImageLoader2.getInstance().displayImage(getContext(), mLoaderImageView, imgUrl, mImageDisplayOptions, new ImageLoadCallbacks.OnImageLoadListener() {
                @Override
                public void onProgress(int progress, int total) {

                }

                @Override
                public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... objects) {

                }

                @Override
                public void onFail(String url, Object... objects) {

                }

                @Override
                public void onExtend(Object... objects) {

                }
            });
            // The carousel, scroll forwarding, bottom bar, dividers, close button and auto
            // exposure are set up only with at least two images. With one image, only the title
            // and the fixed image are bound.
            if (images.size() > 1) {
                List<CRRoateModel> roateModels = new ArrayList<>();
                // Starts at index 1 because image 0 is already shown on its own. For example, 4
                // images produce 3 rotate models.
                for (int i = 1; i < images.size(); i++) {
                    CRRoateModel roateModel = new CRRoateModel();
                    roateModel.imgUrl = images.get(i);
                    roateModels.add(roateModel);
                }
                mFeedRoateAdpater.updateData(roateModels);
                // Starts at count × 1000. For example, 3 rotating images start at position 3000.
                mAdRotateRecyclerView.scrollToPosition(roateModels.size() * 1000);
                crRequestConfig = params.crRequestConfig;
                // Making the carousel the scroll listener is what lets checkIsScrollOut forward
                // the host list's scrolling to it.
                mOnFeedsScrollListener = mAdRotateRecyclerView;
                mAdRotateRecyclerView.setNestedScrollingEnabled(false);
                mAdRotateRecyclerView.setCount(roateModels.size());
                mAdSponsorBottomTitleView.initData(crModel, params.iconWH);
                int topPadding = ScreenUtils.dp2px(getContext(), 4.0F);
                int bottomPadding = ScreenUtils.dp2px(getContext(), 10.0F);
                int leftRightPadding = ScreenUtils.dp2px(getContext(), 15.0F);
                // Bottom bar content padding is 15dp on each side, 4dp on top and 10dp on the
                // bottom, converted to pixels.
                mAdSponsorBottomTitleView.setBottomContentPadding(leftRightPadding, topPadding, leftRightPadding, bottomPadding);

                //设置分隔图
                AbDataModel.setDividerView(params.feedsAdapter, v_divider, top_divider, v_space_divider, top_space_divider, params.position);
                AbDataModel.setCloseImageView(crModel, params.position, ivClose, params.onCRRemoveListener);
                //自动曝光
                if (crRequestConfig.isNeedAutoStatistics()) {
                    params.data.reportShow(rlContainer, crRequestConfig);
                }
            }
        }
    }

    @Override
    public void checkIsScrollOut(int top, int bottom, int visibility, boolean isExposureShow, int visibilityPercents) {
        super.checkIsScrollOut(top, bottom, visibility, isExposureShow, visibilityPercents);
    }

    /**
     * Baseline for the state-3 branch: the host list's first child and its computed scroll Y from
     * the last call.
     */
    int lastPosition = 0;
    View firstView = null;

    @Override
    public void checkIsScrollOut(int top, int bottom, int visibility, boolean isExposureShow, int state, int visibilityPercents) {
        super.checkIsScrollOut(top, bottom, visibility, isExposureShow, state, visibilityPercents);
        // Without a config, which is set only by a bind with two or more images, no scroll is
        // forwarded.
        if (crRequestConfig == null) {
            return;
        }

        // 获取itemView能包含itemView的listView
        ListView listView = (ListView) crRequestConfig.getFeedsListView();
        switch (state) {
            case 1:
                if (mOnFeedsScrollListener != null) {
                    mOnFeedsScrollListener.onScrollStateChanged(crRequestConfig.getFeedsListView(), 1);
                }
                break;
            case 3:
                // The first call, or any call after the list's top child changes, only records a
                // new baseline. A delta goes out only while the same child stays on top. For
                // example, lastPosition 500 and current 530 send onScroll with dy 30, then 530
                // becomes the new baseline.
                int currentPosition = calculateScrollY(listView);
                if (firstView == null) {
                    firstView = crRequestConfig.getFeedsListView().getChildAt(0);
                    lastPosition = currentPosition;
                } else {
                    //View没变化
                    if (firstView == crRequestConfig.getFeedsListView().getChildAt(0)) {
                        if (mOnFeedsScrollListener != null) {
                            mOnFeedsScrollListener.onScrollStateChanged(crRequestConfig.getFeedsListView(), 3);
                            int p = currentPosition - lastPosition;
                            mOnFeedsScrollListener.onScroll(crRequestConfig.getFeedsListView(), 0, p);
                            lastPosition = currentPosition;
                        }
                    } else {
                        lastPosition = currentPosition;
                        firstView = crRequestConfig.getFeedsListView().getChildAt(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so touches that reach this view's onTouchEvent are
        // consumed here.
        return true;
    }

    /**
     * Estimates scroll Y as firstVisiblePosition × the first child's height plus how far that
     * child sits above the list top. For example, position 4, height 200 and top -50 give 850. The
     * result is exact only when every row is as tall as that first child. A null or empty list
     * gives 0.
     */
    public int calculateScrollY(ListView listView) {
        int positionY = 0;
        if (listView == null || listView.getChildCount() == 0) {
            return 0;
        }
        View child = listView.getChildAt(0);
        if (child != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int top = -child.getTop();
            positionY = firstVisiblePosition * child.getHeight() + top;
        }
        return positionY;
    }

    private OnFeedsScrollListener mOnFeedsScrollListener = null;

    @Override
    public boolean registerActivityLifecycle() {
        return false;
    }

    @Override
    public boolean observerScrolling() {
        return true;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeObserver();
    }
}
