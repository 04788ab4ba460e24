/*
 * Models a shop-information response: rt and msg strings around a ShopBean result. ShopBean holds
 * the seller's id, nick, picture, brand icon, two mall values, several links, three score and
 * level-text pairs, a popup object from another package, and GaInfo and GaRoute strings, each
 * exposed through a plain accessor. ShopBean is an inner class, so an instance is created through
 * an enclosing ProductsDetailShopEntry and keeps a reference to it. Neither class declares
 * serialVersionUID, so Java computes one from the class shape, and any field change alters it.
 */
package com.quasalia.entity;

import com.talvotix.entity.PopupInfo;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * 商品详情 - 店铺信息
 */

public class ProductsDetailShopEntry implements Serializable {
    /**
     * result, rt and msg are independent; nothing here ties msg or rt to whether result is null.
     */
    private ShopBean result;
    private String rt;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public ShopBean getResult() {
        return result;
    }

    public String getRt() {
        return rt;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ShopBean result) {
        this.result = result;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public class ShopBean implements Serializable {

        private String SellerDiscountUrl;//卖家整店优惠券链接
        private String FHRelationTransferUrl;//饭汇关系转链链接
        /**
         * Url, SellerDiscountUrl and FHRelationTransferUrl are separate links with no shared base;
         * each accessor returns its own string unchanged.
         */
        private String Url;
        private String BrandIcon;
        private String Nick;
        /**
         * Each score pairs with a level text (DeliveryScore/DeliveryLevelText,
         * ItemScore/ItemLevelText, ServiceScore/ServiceLevelText). The two halves are set
         * separately, and nothing keeps them consistent.
         */
        private String DeliveryLevelText;
        private String ItemLevelText;
        /**
         * Scores are strings, so a numeric score must be parsed by the caller before it is
         * compared or averaged.
         */
        private String DeliveryScore;
        private String ItemScore;
        private String ServiceScore;
        private String ServiceLevelText;//店铺评分 ---》服务分
        private String SellerId;
        private String Pic;
        private String Mall;
        private String RedirectMall;
        /**
         * Type comes from com.talvotix.entity; the accessors spell it in full, and the field shares
         * its simple name.
         */
        private PopupInfo PopupInfo;
        @Nullable
        private String GaInfo;
        private String GaRoute;

        public String getBrandIcon() {
            return BrandIcon;
        }

        public String getDeliveryLevelText() {
            return DeliveryLevelText;
        }

        public String getDeliveryScore() {
            return DeliveryScore;
        }

        public String getFHRelationTransferUrl() {
            return FHRelationTransferUrl;
        }

        @Nullable
        public String getGaInfo() {
            return GaInfo;
        }

        public String getGaRoute() {
            return GaRoute;
        }

        public String getItemLevelText() {
            return ItemLevelText;
        }

        public String getItemScore() {
            return ItemScore;
        }

        public String getMall() {
            return Mall;
        }

        public String getNick() {
            return Nick;
        }

        public String getPic() {
            return Pic;
        }

        public com.talvotix.entity.PopupInfo getPopupInfo() {
            return PopupInfo;
        }

        public String getRedirectMall() {
            return RedirectMall;
        }

        public String getSellerDiscountUrl() {
            return SellerDiscountUrl;
        }

        public String getSellerId() {
            return SellerId;
        }

        public String getServiceLevelText() {
            return ServiceLevelText;
        }

        public String getServiceScore() {
            return ServiceScore;
        }

        public String getUrl() {
            return Url;
        }

        public void setBrandIcon(String brandIcon) {
            BrandIcon = brandIcon;
        }

        public void setDeliveryLevelText(String deliveryLevelText) {
            DeliveryLevelText = deliveryLevelText;
        }

        public void setDeliveryScore(String deliveryScore) {
            DeliveryScore = deliveryScore;
        }

        public void setFHRelationTransferUrl(String FHRelationTransferUrl) {
            this.FHRelationTransferUrl = FHRelationTransferUrl;
        }

        public void setGaInfo(@Nullable String gaInfo) {
            GaInfo = gaInfo;
        }

        public void setGaRoute(String gaRoute) {
            GaRoute = gaRoute;
        }

        public void setItemLevelText(String itemLevelText) {
            ItemLevelText = itemLevelText;
        }

        public void setItemScore(String itemScore) {
            ItemScore = itemScore;
        }

        public void setMall(String mall) {
            Mall = mall;
        }

        public void setNick(String nick) {
            Nick = nick;
        }

        public void setPic(String pic) {
            Pic = pic;
        }

        public void setPopupInfo(com.talvotix.entity.PopupInfo popupInfo) {
            PopupInfo = popupInfo;
        }

        public void setRedirectMall(String redirectMall) {
            RedirectMall = redirectMall;
        }

        public void setSellerDiscountUrl(String sellerDiscountUrl) {
            SellerDiscountUrl = sellerDiscountUrl;
        }

        public void setSellerId(String sellerId) {
            SellerId = sellerId;
        }

        public void setServiceLevelText(String serviceLevelText) {
            ServiceLevelText = serviceLevelText;
        }

        public void setServiceScore(String serviceScore) {
            ServiceScore = serviceScore;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
