/*
 * Groups the three parts of a version-two promotion result: the product entity, its comment data
 * and its shop data. Each part is marked nullable and no default is substituted, so a part that
 * was never set comes back as null. Callers must check every getter's result before using it.
 */
package com.quasalia.ui.cxdetail.entity;

import android.support.annotation.Nullable;

import com.quasalia.entity.ProductsDetailShopEntry;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentData;
import com.talvotix.entity.BaseEntry;

public class PromotionDetailV2Root extends BaseEntry {

    /**
     * 促销产品信息
     */
    @Nullable
    private PromotionEntity DetailInfo;
    /**
     * 评论信息
     */
    @Nullable
    private PromotionCommentData CommentInfo;
    /**
     * 店铺信息
     */
    @Nullable
    private ProductsDetailShopEntry.ShopBean ShopInfo;

    public PromotionCommentData getCommentInfo() {
        return CommentInfo;
    }

    public PromotionEntity getDetailInfo() {
        return DetailInfo;
    }

    /**
     * Kept apart from the shopBean field on PromotionEntity; nothing here copies one into the
     * other.
     */
    public ProductsDetailShopEntry.ShopBean getShopInfo() {
        return ShopInfo;
    }

    public void setCommentInfo(PromotionCommentData commentInfo) {
        CommentInfo = commentInfo;
    }

    public void setDetailInfo(PromotionEntity detailInfo) {
        DetailInfo = detailInfo;
    }

    public void setShopInfo(ProductsDetailShopEntry.ShopBean shopInfo) {
        ShopInfo = shopInfo;
    }
}
