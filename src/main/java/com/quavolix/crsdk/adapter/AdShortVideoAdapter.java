/*
 * Inserts short-video ad rows into a wrapped list adapter. All rows use one layout and a view
 * holder that loads the ad's main image at a fixed item size. onCreateViewHolder builds
 * MyAdViewHolder with the current itemWidth and itemHeight and tags the close view with the row
 * position. onBindInsertViewHolder fills the holder, re-tags the close view with the ad's key in
 * the helper's insert map and wires the clicks. Tapping the row opens the ad through
 * ViewUtil.clickAd; tapping close reports the ad to CommonManager, removes that position's data
 * and notifies the list.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.business.adapter.common.AdCommonViewHolder;
import com.quavolix.crsdk.manager.CommonManager;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdImageUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;

import java.util.Map;
import java.util.Set;

/**
 * 插入短视频广告
 */
public class AdShortVideoAdapter extends MixtureWrapBaseAdapter {
    /**
     * Both sizes are copied into each holder when it is created, so they must be set before ad
     * views are built. If never set, they stay 0.
     */
    private int itemWidth;
    private int itemHeight;
    public AdShortVideoAdapter(Context context, AbsListView absListView, BaseAdapter origAdapter) {
        super(context, absListView, origAdapter);
    }


    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeigth(int itemHeigth) {
        this.itemHeight = itemHeigth;
    }

    @Override
    public int getInsertLayout(final CRModel crModel) {
        // Every ad uses this same layout, whatever the model.
        return R.layout.ad_short_video_item;
    }

    @Override
    public void onBindInsertViewHolder(AdCommonViewHolder holder, final CRModel crModel) {
        if (holder != null) {
            holder.initData(crModel);
            // The close tag is set again to the position this ad is stored at, so a recycled row
            // view closes the ad it now shows.
            for (Map.Entry<Integer, Object> entry : mHelper.mInsertDataMap.entrySet()) {
                // Compared by reference, so only the very object being bound matches.
                if (entry.getValue() == crModel) {
                    holder.mVClose.setTag(entry.getKey());
                }
            }

            //全部点击跳转广告
            holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in the other handlers, a true result from onMethodEnter short-circuits
                    // the click after onIntercept.
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.adapter.AdShortVideoAdapter$1", this, "onClick",
                            new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.adapter.AdShortVideoAdapter$1", this, "onClick",
                                new Object[]{view}, "V");
                        return;
                    }
                    ViewUtil.clickAd(mContext, crModel, true);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.adapter.AdShortVideoAdapter$1", this, "onClick",
                            new Object[]{view}, "V");
                }
            });

            //关闭按钮
            holder.mVClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.adapter.AdShortVideoAdapter$2", this, "onClick",
                            new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.adapter.AdShortVideoAdapter$2", this, "onClick",
                                new Object[]{view}, "V");
                        return;
                    }
                    // The position comes from the tag set in onCreateViewHolder and again on each
                    // bind, and is unboxed from an Integer.
                    int pos = (int) view.getTag();
                    // The close is reported before the data is removed; notifyDataSetChanged then
                    // redraws the list without that row.
                    CommonManager.closeAD(crModel);
                    removDataSource(pos);
                    AdShortVideoAdapter.this.notifyDataSetChanged();
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.adapter.AdShortVideoAdapter$2", this, "onClick",
                            new Object[]{view}, "V");
                }
            });
        }

    }

    public int getRealPosition(final int position) {
        return mHelper.getRealPosition(position);
    }

    @Override
    public MyAdViewHolder onCreateViewHolder(View insertView, int viewType, int position) {
        MyAdViewHolder myAdViewHolder = new MyAdViewHolder(insertView, itemWidth, itemHeight);
        // Initial close tag; each bind overwrites it with the stored key of whichever ad is shown.
        myAdViewHolder.mVClose.setTag(position);
        return myAdViewHolder;
    }

    /**
     * 获取所有广告位的位置
     */
    public Set<Integer> getAdPosition() {
        return mHelper.getAdPosition();
    }

    static class MyAdViewHolder extends AdCommonViewHolder {
        LoaderImageView mIvBg;
        TextView mTvTitle, mTvScreenName;
        /**
         * Per-holder copies of the adapter's item size at creation time, used as the image load
         * size.
         */
        private int itemWidth;
        private int itemHeight;

        public MyAdViewHolder(View convertView, int width, int height) {
            super(convertView);
            itemWidth = width;
            itemHeight = height;
        }

        @Override
        public void initView() {
            super.initView();
            mIvBg = findView(R.id.iv_bg);
            mTvTitle = findView(R.id.tv_title);
            mTvScreenName = findView(R.id.tv_screen_name);
        }

        @Override
        public void initData(CRModel crModel) {
            super.initData(crModel);
            mTvTitle.setText(crModel.title);
            // With no user, the screen-name view is left untouched, so a reused view keeps the
            // text it last held.
            if (crModel.user != null) {
                mTvScreenName.setText(crModel.user.screen_name);
            }
            // The URL comes from the base holder's getMainImageUrl and is loaded at this holder's
            // item size.
            AdImageUtil.showImageWithSize(mIvBg, new ImageSize(itemWidth, itemHeight), getMainImageUrl(crModel));
        }
    }
}
