/*
 * Binds ad items in a RecyclerView feed for the pregnancy home page, supplying page ids, position
 * ids and sizes to BaseRecyclerViewManager. Topic handling applies only when the config both
 * enables and shows home topic ads. In that case positions at or past limit count as topic slots:
 * they get the topic item position id, use a real-position key, and are matched and counted
 * relative to limit, while models held at negative positions are mapped back through their
 * ordinal. Binding picks a carousel, icon-list or single-item layout from the first data model.
 * Removal requests go through removeAD, which turns negative positions into adapter indices.
 */
package com.quavolix.crsdk.view.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.quavolix.crsdk.adapter.FeedsRecyclerAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.manager.AdImageSizeManager;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 孕育首页-动态
 */
public class PregnancyHomeItemCRManager extends BaseRecyclerViewManager {

    private int mImageWidth;
    private int mTopicImageWidth;
    /**
     * 小图图标的大小
     */
    private int mIconWH;
    private int mRangStart;
    private int mRangEnd;
    private int mBottomMargin;
    private int mSmallImageWidth;
    private int mSmallImageHeight;


    public PregnancyHomeItemCRManager(Context context, CRRequestConfig cRRequestConfig, FeedsRecyclerAdapter adapter) {
        super(context, cRRequestConfig, adapter);
        mImageWidth = ScreenUtils.getScreenWidth(mContext.getApplicationContext()) - ScreenUtils.dip2px(mContext.getApplicationContext(), 30f);
        mTopicImageWidth = ScreenUtils.getScreenWidth(mContext.getApplicationContext()) - ScreenUtils.dip2px(mContext.getApplicationContext(), 30f);
        mIconWH = ScreenUtils.dip2px(mContext.getApplicationContext(), 40f);
        // Bottom margin is the sum of two conversions, 22 dp and 45 dp.
        mBottomMargin = ScreenUtils.dip2px(mContext, 22f) + ScreenUtils.dip2px(mContext, 45f);
        // Visible range handed to the item handler runs from 75 dp down to 50 dp above the screen
        // bottom.
        mRangStart = ScreenUtils.dip2px(mContext, 75f);
        mRangEnd = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dip2px(mContext, 50f);
        ImageSize imageSize = AdImageSizeManager.getThreeImageSize(false);
        // The three small images share the topic width less 6 dp. For a 990 px width with 6 dp as
        // 18 px, each is (990 - 18) / 3 = 324 px. The height keeps the three-image aspect ratio
        // from AdImageSizeManager and is computed in integer arithmetic, so it truncates.
        mSmallImageWidth = (mTopicImageWidth - ScreenUtils.dip2px(mContext.getApplicationContext(), 6f)) / 3;
        mSmallImageHeight = mSmallImageWidth * imageSize.getHeight() / imageSize.getWidth();
    }

    @Override
    public int getHeaderCount() {
        // Reports one header row to the base manager.
        return 1;
    }

    @Override
    public int getCr_PageId(int position, int limit) {
        return CR_ID.PREGNANCY_HOME.value();
    }

    @Override
    public int getCr_PosId(int position, int limit) {
        // With topic ads enabled and shown, a position at or past limit is a topic slot: with
        // limit 5, position 5 gets the topic id and position 4 the plain one. Otherwise every
        // position uses the plain home id, the same as the page id.
        if (mCRRequestConfig.isEnablePregnancyHomeTopic() && mCRRequestConfig.isShowPregnancyHomeTopicAD() && !(position < limit)) {
            return CR_ID.PREGNANCY_HOME_TOPIC_ITEM.value();
        }
        return CR_ID.PREGNANCY_HOME.value();
    }

    @Override
    public boolean isNeedRealPositionKey(int position, int limit) {
        // True under the same condition as the topic position id, so topic slots are keyed by
        // their real position.
        if (mCRRequestConfig.isEnablePregnancyHomeTopic() && mCRRequestConfig.isShowPregnancyHomeTopicAD() && (position >= limit)) {
            return true;
        }
        return false;
    }

    @Override
    public int getRealPosition(CRDataModel model, int position, int limit) {
        // A negative position marks a topic ad, whose real position is ordinal + limit - 1. For
        // example, ordinal 1 with limit 5 gives 5, the first topic slot.
        if (mCRRequestConfig.isEnablePregnancyHomeTopic() && mCRRequestConfig.isShowPregnancyHomeTopicAD() && position < 0) {
            return model.getCRModel().ordinal + limit - 1;
        }
        return position;
    }

    @Override
    public boolean checkIsCurrentItem(CRDataModel model, int position, int limit) {
        if (mCRRequestConfig.isEnablePregnancyHomeTopic() && mCRRequestConfig.isShowPregnancyHomeTopicAD()
                && isNeedRealPositionKey(position, limit)) {
            // Inverse of getRealPosition: with limit 5, position 6 matches only a model held at a
            // negative position whose ordinal is 6 - 5 + 1 = 2.
            return model.getPosition() < 0 && model.getCRModel().ordinal == position - limit + 1;
        }
        return position == model.getPosition();
    }


    @Override
    public int getPostKucunPosition(int position, int limit) {
        if (mCRRequestConfig.isEnablePregnancyHomeTopic() && mCRRequestConfig.isShowPregnancyHomeTopicAD() && position >= limit) {
            // Topic slots are counted from zero after limit, so position 7 with limit 5 yields 2.
            return position - limit;
        }
        return position;
    }


    @Override
    public void doCustomBindCRViewHolder(RecyclerView.ViewHolder holder,
                                         List<CRDataModel> dataModels, int itemPosition) {
        // Expects a RecyclerViewHolder and a non-empty list, because the first model decides the
        // layout.
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;

        CRDataModel dataModel = dataModels.get(0);
        final CRModel crModel = dataModel.getCRModel();
        // A carousel gathers the models of every entry in the list into one view.
        if (crModel.isCarousel()) {
            List<CRModel> cRModels = new ArrayList<>();
            for (CRDataModel cR : dataModels) {
                cRModels.add(cR.getCRModel());
            }
            CRDataModel.handlePregnancyHomeCarouselView(mContext, viewHolder, cRModels);
        } else {
            // image_style 7 renders the whole list as an icon item starting at the first model's
            // position. Any other style renders only the first model, receives getNotTopicFixNum()
            // - 1, and then gets its call button wired.
            if (crModel.image_style == 7) {
                CRDataModel.handlePregnancyHomeIconItemView(mFeedsAdapter, mContext, mCRRequestConfig, viewHolder, dataModels, dataModel.mPosition, new OnCRRemoveListener() {
                    @Override
                    public void onRemoveAD(int position) {
                        //这里有特殊处理
                        removeAD(position);
                    }
                });
            } else {
                dataModel.handlePregnancyHomeItemView(mFeedsAdapter, mContext, mCRRequestConfig, viewHolder, new OnCRRemoveListener() {
                    @Override
                    public void onRemoveAD(int position) {
                        //这里有特殊处理
                        removeAD(position);
                    }
                }, mFeedsAdapter.getNotTopicFixNum() - 1, mImageWidth, mTopicImageWidth, mSmallImageWidth, mSmallImageHeight, mIconWH, mRangStart, mRangEnd, mBottomMargin);
                callPhoneHandler(mContext, viewHolder.feedsItemContainer, dataModel.getCRModel());
            }
        }
    }

    private void removeAD(int position) {
        if (mFeedsAdapter != null) {
            // A negative position is a topic ad: -1 maps to getNotTopicFixNum(), -2 to
            // getNotTopicFixNum() + 1, and so on. Non-negative positions go to the adapter
            // unchanged.
            if (position < 0) {
                mFeedsAdapter.removeAD(0 - position - 1 + mFeedsAdapter.getNotTopicFixNum());
            } else {
                mFeedsAdapter.removeAD(position);
            }
        }
    }


}
