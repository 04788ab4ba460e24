/*
 * Feed ad with a title, a right-side image and a rotating carousel. The first model image goes to
 * the right-side image. Any further images feed the carousel adapter. When there is more than one
 * image, the carousel is registered as the scroll listener and a status listener is attached to
 * the host ListView. That status listener turns list scrolling into scroll events for the
 * carousel. mOnFeedsScrollListener, firstView and lastPosition are shared between addContentView
 * and those callbacks.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.business.adapter.FeedRoateAdpater;
import com.quavolix.crsdk.listener.OnFeedsScrollListener;
import com.quavolix.crsdk.listener.OnListViewStatusListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRoateModel;
import com.quavolix.crsdk.view.AdRotateRecyclerView;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loader.AbstractImageLoader;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AdRoateView extends AdCircleBase {

    private TextView mTvTitle;
    private LinearLayout mContainer;
    private AdRotateRecyclerView mAdRotateRecyclerView;
    private FeedRoateAdpater mFeedRoateAdpater;
    private LoaderImageView mLoaderImageView;


    public AdRoateView(Context context) {
        super(context);
    }

    @Override
    protected TextView getTitleView() {
        return mTvTitle;
    }


    @Override
    protected void addContentView(LinearLayout parent, final Params paramsItem) {
        // Each call inflates a fresh copy of the content into parent.
        View viewContainer = ViewFactory.from(getContext())
                .getLayoutInflater().inflate(R.layout.ad_circle_roate_content, parent);
        CRModel mCRModel = paramsItem.mCRModel;

        if (mCRModel != null) {
            mTvTitle = (TextView) viewContainer.findViewById(R.id.tv_title);//文字内容
            if (TextUtils.isEmpty(mCRModel.title)) {
                mTvTitle.setVisibility(View.GONE);
                //图片的容器
                mContainer = (LinearLayout) viewContainer.findViewById(R.id.image_container);
            } else {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(mCRModel.title);
            }

            //图片的容器
            mContainer = (LinearLayout) viewContainer.findViewById(R.id.image_container);
            LinearLayout.LayoutParams mContainerParams = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
            // A negative bottom margin pulls whatever follows the image container up by 4dp.
            mContainerParams.bottomMargin = -ScreenUtils.dp2px(getContext(), 4.0F);
            mContainer.setLayoutParams(mContainerParams);


            mAdRotateRecyclerView = (AdRotateRecyclerView) viewContainer.findViewById(R.id.cover_flow);
            // A new adapter is created and set on each bind.
            mFeedRoateAdpater = new FeedRoateAdpater(getContext());
            mAdRotateRecyclerView.setAdapter(mFeedRoateAdpater);

            mLoaderImageView = (LoaderImageView) viewContainer.findViewById(R.id.image_feeds_right);//右边的图片

            /**
             * 异步加载图片
             */
            if (paramsItem.mCRModel.images != null && !paramsItem.mCRModel.images.isEmpty()) {
                // Default display options with no callback work, so the image only loads into the
                // view.
                ImageDisplayOptions options = new ImageDisplayOptions();
                String imageUrl = paramsItem.mCRModel.images.get(0);
                ImageLoader2.getInstance().displayImage(getContext(), mLoaderImageView, imageUrl, options, new AbstractImageLoader.ImageLoadListener() {
                    @Override
                    public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... objects) {

                    }

                    @Override
                    public void onProgress(int current, int total) {

                    }

                    @Override
                    public void onFail(String url, Object... objects) {

                    }

                    @Override
                    public void onExtend(Object... objects) {

                    }
                });
            }

            /**
             * 转盘添加数据
             */
            List<String> images = paramsItem.mCRModel.images;
            // With fewer than two images there is nothing for the carousel, so the scroll listener
            // below is not registered.
            if (images == null || images.size() == 0 || images.size() <= 1) {
                return;
            }
            List<CRRoateModel> listData = new ArrayList<>();

            // Starts at index 1 because index 0 is shown in the right-side image.
            for (int i = 1; i < images.size(); i++) {
                CRRoateModel crRoateModel = new CRRoateModel();
                crRoateModel.imgUrl = images.get(i);
                listData.add(crRoateModel);
            }
            mFeedRoateAdpater.updateData(listData);
            //起始位置置中
            mAdRotateRecyclerView.scrollToPosition(listData.size() * 1000);
            //关闭嵌套滚动
            mAdRotateRecyclerView.setNestedScrollingEnabled(false);
            // The carousel gets the real item count separately from the large start position.
            mAdRotateRecyclerView.setCount(listData.size());
            //获取外层的ListView
            mOnFeedsScrollListener = mAdRotateRecyclerView;
            // The cast requires getFeedsListView to return a ListView, and mConfig must be set at
            // this point.
            final ListView mFeedsListView = (ListView) paramsItem.mConfig.getFeedsListView();
            //ListView滑动的事件,其实就是获取ListView滑动的 y 轴距离
            paramsItem.mConfig.setListViewStatusListener(-14000, new OnListViewStatusListener() {
                @Override
                public void onScrollStart() {
                    if (mOnFeedsScrollListener != null) {
                        mOnFeedsScrollListener.onScrollStateChanged(mFeedsListView, 1);
                    }
                }

                @Override
                public void onScrollFinish() {
                    if (mOnFeedsScrollListener != null) {

                    }
                }

                /**
                 * ListView滑动的监听坐标
                 */
                @Override
                public void onScrolling() {
                    // The first call records the top child and the offset. When the top child changes,
                    // lastPosition is resynced without sending a delta, so the jump between
                    // row-height estimates is not passed on as scroll. Otherwise the change since
                    // the last call is sent as vy.
                    if (firstView == null) {
                        firstView = mFeedsListView.getChildAt(0);
                        lastPosition = calculateScrollY(mFeedsListView);
                    } else {
                        int y = calculateScrollY(mFeedsListView);
                        if (firstView != mFeedsListView.getChildAt(0)) {
                            lastPosition = y;
                            firstView = mFeedsListView.getChildAt(0);
                        } else if (mOnFeedsScrollListener != null) {
                            mOnFeedsScrollListener.onScrollStateChanged(mFeedsListView, 3);
                            int vy = y - lastPosition;
                            mOnFeedsScrollListener.onScroll(mFeedsListView, 0, vy);
                            lastPosition = y;
                        }
                    }
                }
            });
        }
    }


    /**
     * Points at the carousel once addContentView reaches the carousel setup; the listener
     * callbacks read it.
     */
    private OnFeedsScrollListener mOnFeedsScrollListener = null;
    /**
     * The list row that was on top at the last onScrolling call, used to detect a change of top
     * row.
     */
    private View firstView;
    /**
     * Scroll offset from the previous onScrolling call, used to compute the delta sent as vy.
     */
    private int lastPosition = 0;

    /**
     * Estimates how far the list has scrolled, assuming every row is as tall as the first visible
     * one; returns 0 for a null or empty list.
     */
    public int calculateScrollY(ListView listView) {
        if (listView != null && listView.getChildCount() != 0) {
            View firstVisibleItem = listView.getChildAt(0);
            int scrollY = 0;
            if (firstVisibleItem != null) {
                int firstPosition = listView.getFirstVisiblePosition();
                // Example: first visible position 3, row height 200 and top -50 give 3*200 - (-50)
                // = 650.
                scrollY = firstPosition * firstVisibleItem.getHeight() - firstVisibleItem.getTop();
            }
            return scrollY;

        } else {
            return 0;
        }

    }
}
