/*
 * Models one page of cart data: a list of shops, plus a page number, a total, an rt string and two
 * boolean flags. Each shop has a title, link, mall identifier and source label, and holds a list
 * of item records. Item records extend Recommand with a coupon, a price-drop label, a shop title
 * and a redirect type. All types are plain serializable holders with getters and setters and no
 * validation.
 */
package com.quasalia.ui.cart.entity;

import com.quasalia.entity.Recommand;

import java.io.Serializable;
import java.util.ArrayList;

public class SaveMoneyCartEntity implements Serializable {
    private static final long serialVersionUID = 4449908840009592367L;
    /**
     * Null until setDatas runs, so readers must check for null as well as for an empty list.
     */
    private ArrayList<ShopEntity> datas;
    private int pageNum;
    private String rt;
    /**
     * total is a String while pageNum is an int, so any numeric comparison on total needs parsing
     * first.
     */
    private String total;
    /**
     * The fields carry an is prefix, but the accessors drop it: isUseFhRelation/setUseFhRelation
     * and isBindTbId/setBindTbId.
     */
    private boolean isUseFhRelation;
    private boolean isBindTbId;

    public SaveMoneyCartEntity() {
    }
    

    public ArrayList<ShopEntity> getDatas() {
        return datas;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getRt() {
        return rt;
    }

    public String getTotal() {
        return total;
    }

    public boolean isBindTbId() {
        return isBindTbId;
    }

    public boolean isUseFhRelation() {
        return isUseFhRelation;
    }

    public void setBindTbId(boolean isBindTbId) {
        this.isBindTbId = isBindTbId;
    }

    public void setDatas(ArrayList<ShopEntity> datas) {
        this.datas = datas;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUseFhRelation(boolean isUseFhRelation) {
        this.isUseFhRelation = isUseFhRelation;
    }

    /**
     * Static nested, so it serializes without an outer SaveMoneyCartEntity. It declares no
     * serialVersionUID, so the runtime derives one from the class shape, and any member change
     * alters it.
     */
    public static class ShopEntity implements Serializable {

        /**
         * This item list is read with getItemList and written with setShopList; both names refer
         * to this one field.
         */
        private ArrayList<CartEntity> list;
        private String MallIdentifier;
        private String ShopTitle;
        private String ShopTranUrl;
        private String SourceLable;

        public ArrayList<CartEntity> getItemList() {
            return list;
        }

        public String getMallIdentifier() {
            return MallIdentifier;
        }

        public String getShopTitle() {
            return ShopTitle;
        }

        public String getShopTranUrl() {
            return ShopTranUrl;
        }

        public String getSourceLable() {
            return SourceLable;
        }

        public void setMallIdentifier(String mallIdentifier) {
            MallIdentifier = mallIdentifier;
        }

        public void setShopList(ArrayList<CartEntity> list) {
            this.list = list;
        }

        public void setShopTitle(String shopTitle) {
            ShopTitle = shopTitle;
        }

        public void setShopTranUrl(String shopTranUrl) {
            ShopTranUrl = shopTranUrl;
        }

        public void setSourceLable(String sourceLable) {
            SourceLable = sourceLable;
        }

        /**
         * Static nested, so items can be created and serialized apart from any shop instance.
         */
        public static class CartEntity extends Recommand implements Serializable {
            private static final long serialVersionUID = -875377126917898718L;
            private String CouponMoney;
            private String DepreciateLable;
            /**
             * Each item keeps its own ShopTitle, separate from the enclosing shop's title; nothing
             * keeps the two in step.
             */
            private String ShopTitle;
            private String IsTaoKeProduct;
            /**
             * A primitive int, so it is 0 when never set.
             */
            private int RedirectType;

            public String getCouponMoney() {
                return CouponMoney;
            }

            public String getDepreciateLable() {
                return DepreciateLable;
            }

            public String getIsTaoKeProduct() {
                return IsTaoKeProduct;
            }

            public int getRedirectType() {
                return RedirectType;
            }

            public String getShopTitle() {
                return ShopTitle;
            }

            public void setCouponMoney(String couponMoney) {
                CouponMoney = couponMoney;
            }

            public void setDepreciateLable(String depreciateLable) {
                DepreciateLable = depreciateLable;
            }
            public void setIsTaoKeProduct(String isTaoKeProduct) {
                IsTaoKeProduct = isTaoKeProduct;
            }

            public void setRedirectType(int redirectType) {
                RedirectType = redirectType;
            }

            public void setShopTitle(String shopTitle) {
                ShopTitle = shopTitle;
            }

        }
    }
}
