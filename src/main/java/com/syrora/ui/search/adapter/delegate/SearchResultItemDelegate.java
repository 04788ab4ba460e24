/*
 * Binds one search result row of item type 1. convert checks that the item is a SearchResultItem,
 * and convertItem then picks a binder from the AppPackages checks and reports the row's exposure.
 * Each binder passes the entity's fields through a lazily made FlowTagHelper to fill the image,
 * title, shop line, tag flow and prices. In the isMaochao binder, the tag flow's measured line
 * count is stored on the entity and decides through layoutPriceInfo or resetPriceLayout whether
 * the tags sit under the shop title or above the price block. Because rows are recycled, each of
 * those paths removes the RelativeLayout rules the other adds.
 */
package com.syrora.ui.search.adapter.delegate;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.AMultiAdapterDelegate;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.kotlinext.ThreadExtKtKt;
import com.syrora.R;
import com.syrora.entity.SearchResultEntity;
import com.syrora.entity.TagEntity;
import com.syrora.ui.guesslike.ga.SearchDialogGaController;
import com.syrora.ui.search.model.SearchResultItem;
import com.syrora.utils.FlowTagHelper;
import com.syrora.utils.common.TagLineNumBean;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.ui.utils.DensityUtil;

import java.util.List;

/**
 * @Description 搜索结果列表项Delegate
 */
public class SearchResultItemDelegate extends AMultiAdapterDelegate<MultiItemEntity> {
    /**
     * Built on the first bound row from the adapter context and shared by every row this delegate
     * binds.
     */
    private FlowTagHelper flowTagHelper;
    private boolean expanded;

    public SearchResultItemDelegate(RecyclerView.Adapter adapter) {
        super(adapter);
    }


    @Override
    public int getItemType() {
        // Rows are routed here only for items that report type 1.
        return 1;
    }


    @Override
    public int getLayoutId() {
        // Uses the same order as convertItem: isSheep wins over isMaochao, and any other package
        // gets the plain layout, for which convertItem runs no binder.
        int resId;
        if (AppPackages.isSheep()) {
            resId = R.layout.fh_main_item_search_daoshou_qy;
        } else if (AppPackages.isMaochao()) {
            resId = R.layout.fh_main_item_search_daoshou_qy_maochao;
        } else {
            resId = R.layout.fh_main_search_result_daoshou_item;
        }
        return resId;
    }


    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Null items and items of other classes are skipped, so a recycled row keeps whatever it
        // last showed.
        if (item != null && item instanceof SearchResultItem) {
            SearchResultItem resultItem = (SearchResultItem) item;
            convertItem(helper, resultItem);
            bindExtra(helper, resultItem);
        }
    }


    private void bindExtra(BaseViewHolder holder, SearchResultItem resultItem) {

    }

    private void convertItem(BaseViewHolder helper, SearchResultItem item) {
        SearchResultEntity searchResult = item.searchResult;
        // A row without a result entity is neither bound nor reported for exposure.
        if (searchResult == null) {
            return;
        }
        initHelper();
        if (AppPackages.isSheep()) {
            bindQyItem(helper, searchResult);
        } else if (AppPackages.isMaochao()) {
            bindMaochaoItem(helper, searchResult);
        }
        // Exposure is reported on each bind that reaches here, including rebinds of the same
        // result after scrolling.
        trackExposure(helper.itemView, helper.getAdapterPosition(), searchResult);
    }

    /**
     * 猫超样式的搜索结果绑定
     */
    private void bindMaochaoItem(BaseViewHolder helper, final SearchResultEntity topicResearchResultEntity) {
        // A failing helper call ends binding at that point; views set before it keep their new
        // values, and the rest keep what the recycled row held.
        try {
            flowTagHelper.showProductImage(helper.getView(R.id.rl_tag), helper.getView(R.id.iv_tag), topicResearchResultEntity.getGuessImg());
            String pict_url = flowTagHelper.defaultIfEmpty(topicResearchResultEntity.getPictUrl(), "http://default");
            ImageView.ScaleType scaleType = flowTagHelper.getScaleType(topicResearchResultEntity.getPictUrl());
            int defaultImage = AppPackages.isMaochao() ? R.drawable.fh_main_image_default : R.color.black_l;
            // The 140dp size is converted to pixels. The 8 passed with it is the same figure given
            // to setRoundBackground, and bindQyItem uses 5 in both places.
            int dp8 = DensityUtil.dip2px(140f);
            flowTagHelper.loadImage(helper.getView(R.id.iv_single_pic), pict_url, dp8, 8, scaleType, defaultImage);
            flowTagHelper.setRoundBackground(helper.getView(R.id.flGoodsUpperCover), 8, "#05000000");
            flowTagHelper.setTitleWithTags(helper.getView(R.id.tv_single_title), topicResearchResultEntity.getTitleDisplay(), topicResearchResultEntity.getPromotion_tag_list());
            int shopNameMaxWidth = DensityUtil.dip2px(181f);
            flowTagHelper.bindTextWithSuffix(helper.getView(R.id.tv_single_shop_title), helper.getView(R.id.tv_single_purchase_btn), topicResearchResultEntity.getShopTitle(), topicResearchResultEntity.getVolumeStr(), shopNameMaxWidth);
            flowTagHelper.setTitleWithTags(helper.getView(R.id.tv_single_shop_title), topicResearchResultEntity.getShopTitle(), topicResearchResultEntity.getTitleTagList());


            // Only this binder gives the tag flow fixed parameters, a height of 18 and a bottom
            // margin of 4; bindQyItem builds its tags without them.
            TagEntity.Params testParams = new TagEntity.Params();
            testParams.height = 18f;
            testParams.bottomMargin = 4f;
            flowTagHelper.setFlowTagsWithParams(helper.getView(R.id.flow_price_info_layout), topicResearchResultEntity, testParams);


            flowTagHelper.bindPriceWithUnit(helper.getView(R.id.tv_single_vip_price_pre), helper.getView(R.id.tv_single_vip_price_mid),
                    helper.getView(R.id.tv_single_vip_price), R.dimen.px2sp_36, R.dimen.sp_14,
                    topicResearchResultEntity.getFinalPricePreStr(), topicResearchResultEntity.getFinalPriceStr());
            // 原价
            flowTagHelper.setPriceTextIfDiff(helper.getView(R.id.tv_origin_price), topicResearchResultEntity.getReservePrice(), topicResearchResultEntity.getFinalPrice());

            final TextView titleTextView = helper.getView(R.id.tv_single_title);
            final View priceLayout = helper.getView(R.id.rl_single_vip_price);
            final TagFlowLayout finalFlTag = helper.getView(R.id.flow_price_info_layout);
            // With the predict-rounding-up tag, the layout is placed at once from the line counts
            // already stored on the entity, then placed again when the tag flow reports its real
            // line count. Without that tag, the tags always go above the price block, and the
            // listener only applies that again.
            if (flowTagHelper.hasPredictRoundingUpTag(topicResearchResultEntity)) {
                finalFlTag.setOnLineNumChangeListener(lines -> onTagLinesMeasured(topicResearchResultEntity, titleTextView, finalFlTag, priceLayout, lines));
                flowTagHelper.applyFirstLineMargins(finalFlTag, true);
                layoutPriceInfo(topicResearchResultEntity, finalFlTag, priceLayout, titleTextView);
            } else {
                finalFlTag.setOnLineNumChangeListener(lines -> onTagLinesChanged(finalFlTag, priceLayout, lines));
                flowTagHelper.applyFirstLineMargins(finalFlTag, false);
                resetPriceLayout(finalFlTag, priceLayout);
            }

            flowTagHelper.bindPredictRoundingUp(helper.getView(R.id.clCouDanInfo), helper.getView(R.id.ivCDArrowUp), helper.getView(R.id.tvCDPre), helper.getView(R.id.tvCDSuff), topicResearchResultEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈子样式的搜索结果绑定
     */
    private void bindQyItem(final BaseViewHolder helper, final SearchResultEntity topicResearchResultEntity) {
        try {
            // This binder gives the title the title tag list, and it changes no RelativeLayout
            // rules, so the tag flow keeps the position set in its layout.
            flowTagHelper.showProductImage(helper.getView(R.id.rl_tag), helper.getView(R.id.iv_tag), topicResearchResultEntity.getGuessImg());
            String pict_url = flowTagHelper.defaultIfEmpty(topicResearchResultEntity.getPictUrl(), "http://default");
            ImageView.ScaleType scaleType = flowTagHelper.getScaleType(topicResearchResultEntity.getPictUrl());
            int defaultImage = AppPackages.isMaochao() ? R.drawable.fh_main_image_default : R.color.black_l;
            int dp5 = DensityUtil.dip2px(140f);
            flowTagHelper.loadImage(helper.getView(R.id.iv_single_pic), pict_url, dp5, 5, scaleType, defaultImage);
            flowTagHelper.setRoundBackground(helper.getView(R.id.flGoodsUpperCover), 5, "#05000000");
            flowTagHelper.setTitleWithTags(helper.getView(R.id.tv_single_title), topicResearchResultEntity.getTitleDisplay(), topicResearchResultEntity.getTitleTagList());

            int shopNameMaxWidth = DensityUtil.dip2px(181f);
            flowTagHelper.bindTextWithSuffix(helper.getView(R.id.tv_single_shop_title), helper.getView(R.id.tv_single_purchase_btn), topicResearchResultEntity.getShopTitle(), topicResearchResultEntity.getVolumeStr(), shopNameMaxWidth);

            List<TagEntity> tags = flowTagHelper.buildSearchTags(topicResearchResultEntity, false);
            TagFlowLayout flTags = helper.getView(R.id.flow_price_info_layout);
            // An empty tag list hides the flow entirely. Spacing is set only when there are tags
            // to show.
            flTags.setVisibility(EmptyCheckUtil.isNotEmpty(tags) ? View.VISIBLE : View.GONE);
            if (EmptyCheckUtil.isNotEmpty(tags)) {
                flTags.setExtraLineSpace(0, 1f);
                flTags.setRemoveLastLineExtraSpace(true);
                flowTagHelper.setTagEntities(flTags, tags);
            }


            flowTagHelper.bindPriceWithUnit(helper.getView(R.id.tv_single_vip_price_pre), helper.getView(R.id.tv_single_vip_price_mid),
                    helper.getView(R.id.tv_single_vip_price), R.dimen.px2sp_36, R.dimen.sp_14,
                    topicResearchResultEntity.getFinalPricePreStr(), topicResearchResultEntity.getFinalPriceStr());
            flowTagHelper.setPriceTextIfDiff(helper.getView(R.id.tv_origin_price), topicResearchResultEntity.getReservePrice(), topicResearchResultEntity.getFinalPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initHelper() {
        // The helper is created on the first bind, not in the constructor, and later binds reuse
        // it.
        if (flowTagHelper != null) {
            return;
        }
        flowTagHelper = new FlowTagHelper(mContext);
    }


    private void onTagLinesMeasured(final SearchResultEntity entity, final TextView titleTextView, final TagFlowLayout finalFlTag, final View priceLayout, int lineNum) {
        try {
            // Both counts are cached on the entity, so the next bind of this result can lay out
            // from them straight away through layoutPriceInfo.
            entity.setMeasureTagLineNum(lineNum);
            entity.setMeasureTitleTextLineNum(titleTextView.getLineCount());
            // The 1 ms post moves the relayout out of the line-count callback. Clearing the
            // listener first keeps the margin and rule changes, which cause another layout pass,
            // from calling back in again.
            ThreadExtKtKt.postDelayRunnable(new Runnable() {
                @Override
                public void run() {
                    finalFlTag.setOnLineNumChangeListener(null);
                    layoutPriceInfo(entity, finalFlTag, priceLayout, titleTextView);
                    flowTagHelper.applyFirstLineMargins(finalFlTag, true);
                }
            }, 1L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标签行数改变则重设预估到手/售价布局
     */

    private void onTagLinesChanged(final TagFlowLayout finalFlTag, final View priceLayout, int lineNum) {
        // Follows the same deferred, one-shot pattern as onTagLinesMeasured, but nothing is cached
        // because this layout does not depend on the line count.
        ThreadExtKtKt.postDelayRunnable(new Runnable() {
            @Override
            public void run() {
                finalFlTag.setOnLineNumChangeListener(null);
                resetPriceLayout(finalFlTag, priceLayout);
                flowTagHelper.applyFirstLineMargins(finalFlTag, false);
            }
        }, 1L);
    }


    /**
     * itemView曝光上报
     */
    private void trackExposure(final View itemView, int adapterPosition,
                               SearchResultEntity entity) {
        try {
            // Positions are sent 1-based, so adapter position 0 is reported as 1. A failed report
            // is printed and does not affect binding.
            Activity curActivity = AppUtils.getCurActivity();
            SearchDialogGaController.Companion.getInstanceLazy()
                    .sendViewReport(itemView, curActivity, adapterPosition + 1, entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 根据标签与标题的行数调整标签列表和价格布局的位置
     */

    private void layoutPriceInfo(TagLineNumBean entity, TagFlowLayout finalFlTag, View priceLayout, TextView titleTextView) {
        // Example: 2 tag lines with a 2-line title keep the tags above the price block. Any other
        // mix moves the tags below the shop title and the price block below the tags.
        if (entity.getMeasureTagLineNum() > 1 && entity.getMeasureTitleTextLineNum() > 1) {
            resetPriceLayout(finalFlTag, priceLayout);
        } else {
            flowTagHelper.removeRelativeRule(finalFlTag, RelativeLayout.ABOVE);
            flowTagHelper.addRelativeRule(finalFlTag, RelativeLayout.BELOW, com.syrora.R.id.tv_single_shop_title);
            if (finalFlTag.getViewCount() > 0 && finalFlTag.getVisibility() == View.VISIBLE) {
                // One tag line with a one-line title gives the flow a top margin of 27 and a
                // bottom margin of 2. A mix such as 1 tag line with a 2-line title gives 8 and 0,
                // and the price block's top margin is 0 in both cases.
                if (entity.getMeasureTagLineNum() == 1 && entity.getMeasureTitleTextLineNum() == 1) {
                    flowTagHelper.setMargins(finalFlTag, -1, 27, -1, 2);
                } else {
                    flowTagHelper.setMargins(finalFlTag, -1, 8, -1, 0);
                }
                flowTagHelper.setMargins(priceLayout, -1, 0, -1, -1);
            } else {
                // An empty or hidden tag flow gets margins of 0 and 2, and the price block gets a
                // top margin of 50 instead.
                flowTagHelper.setMargins(finalFlTag, -1, 0, -1, 2);
                flowTagHelper.setMargins(priceLayout, -1, 50, -1, -1);
            }
            // Removing ALIGN_BOTTOM drops the rule that an earlier resetPriceLayout may have left
            // on this recycled row, which would otherwise still tie the price block to the image
            // bottom.
            flowTagHelper.removeRelativeRule(priceLayout, RelativeLayout.ALIGN_BOTTOM);
            flowTagHelper.addRelativeRule(priceLayout, RelativeLayout.BELOW, R.id.flow_price_info_layout);
        }
    }

    /**
     * 标签列表置于预估到手/售价布局上方
     */

    private void resetPriceLayout(TagFlowLayout finalFlTag, View priceLayout) {
        // Undoes the else branch of layoutPriceInfo: the flow goes above the price block and the
        // price block aligns to the image bottom. The BELOW rules that branch adds are removed, so
        // each view keeps only one vertical anchor.
        flowTagHelper.addRelativeRule(finalFlTag, RelativeLayout.ABOVE, com.syrora.R.id.rl_single_vip_price);
        flowTagHelper.removeRelativeRule(finalFlTag, RelativeLayout.BELOW);
        flowTagHelper.setMargins(finalFlTag, -1, 0, -1, 2);
        flowTagHelper.addRelativeRule(priceLayout, RelativeLayout.ALIGN_BOTTOM, R.id.iv_single_pic);
        flowTagHelper.removeRelativeRule(priceLayout, RelativeLayout.BELOW);
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
