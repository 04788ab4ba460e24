/*
 * Holds a list of product records. Each record extends Recommand with its own price, link,
 * location, seller and sale fields, all kept as strings, plus a synced id and a has_quasalia flag.
 * GuessEntity is an inner class tied to an enclosing GuessYouLikeEntity. Values move in and out
 * only through plain getters and setters, which do no parsing or checks.
 */
package com.quasalia.ui.cart.entity;

import com.quasalia.entity.Recommand;

import java.io.Serializable;
import java.util.ArrayList;

public class GuessYouLikeEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible edits
     * to the class.
     */
    private static final long serialVersionUID = 487109832519885207L;
    /**
     * Null until setResult is called, so callers of getResult must handle null.
     */
    private ArrayList<GuessEntity> result;

    public ArrayList<GuessEntity> getResult() {
        return result;
    }

    public void setResult(ArrayList<GuessEntity> result) {
        this.result = result;
    }

    /**
     * Being a non-static inner class, each GuessEntity holds a hidden reference to its enclosing
     * GuessYouLikeEntity, needs one in order to be constructed, and serializes that outer object
     * along with itself.
     */
    public class GuessEntity extends Recommand implements Serializable {
        private static final long serialVersionUID = 6804590326392476956L;
        private String Cid;
        private String ClickUrl;
        /**
         * Prices, discount, sale flag and remaining time are raw strings, so any numeric use must
         * parse them first.
         */
        private String DiscountPrice;
        private String IsSale;
        private String ItemUrl;
        private String NewProductType;
        private String PicUrl;
        private String Price;
        private String Provcity;
        private String SellerId;
        private String ShopUrl;
        private String SuperFinallyPrice;
        private String SurplusTime;

        /**
         * A primitive flag, so it reads false until it is set.
         */
        private boolean has_quasalia;
        private String syncedID;

        /**
         * Together with setCid below, this reads and writes only the Cid field declared here;
         * neither method calls the Recommand version.
         */
        @Override
        public String getCid() {
            return Cid;
        }

        public String getClickUrl() {
            return ClickUrl;
        }

        public String getDiscountPrice() {
            return DiscountPrice;
        }

        public String getIsSale() {
            return IsSale;
        }

        public String getItemUrl() {
            return ItemUrl;
        }

        public String getNewProductType() {
            return NewProductType;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public String getPrice() {
            return Price;
        }

        public String getProvcity() {
            return Provcity;
        }

        public String getSellerId() {
            return SellerId;
        }

        public String getShopUrl() {
            return ShopUrl;
        }

        public String getSuperFinallyPrice() {
            return SuperFinallyPrice;
        }

        public String getSurplusTime() {
            return SurplusTime;
        }

        public String getSyncedID() {
            return syncedID;
        }

        public boolean isHas_quasalia() {
            return has_quasalia;
        }

        @Override
        public void setCid(String cid) {
            Cid = cid;
        }

        public void setClickUrl(String clickUrl) {
            ClickUrl = clickUrl;
        }

        public void setDiscountPrice(String discountPrice) {
            DiscountPrice = discountPrice;
        }

        public void setHas_quasalia(boolean has_quasalia) {
            this.has_quasalia = has_quasalia;
        }

        public void setIsSale(String isSale) {
            IsSale = isSale;
        }

        public void setItemUrl(String itemUrl) {
            ItemUrl = itemUrl;
        }

        public void setNewProductType(String newProductType) {
            NewProductType = newProductType;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public void setProvcity(String provcity) {
            Provcity = provcity;
        }

        public void setSellerId(String sellerId) {
            SellerId = sellerId;
        }

        public void setShopUrl(String shopUrl) {
            ShopUrl = shopUrl;
        }

        public void setSuperFinallyPrice(String superFinallyPrice) {
            SuperFinallyPrice = superFinallyPrice;
        }

        public void setSurplusTime(String surplusTime) {
            SurplusTime = surplusTime;
        }

        public void setSyncedID(String syncedID) {
            this.syncedID = syncedID;
        }

    }
}
