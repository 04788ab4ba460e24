/*
 * Holds a similar-products response: msg and rt strings and a list of ResultBean items. Each item
 * adds coupon price, original price, mall, picture URL and link fields to Recommand. The outer
 * class and the item class are both Serializable with explicit serialVersionUIDs, so Java
 * serialization works only if the list and every element in it are serializable as well.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

public class SimilarProductsData implements Serializable {

    /**
     * Streams written with a different value of this field cannot be read back into this class.
     */
    private static final long serialVersionUID = -901154410085127053L;

    /**
     * Msg
     */
    private String msg;

    /**
     * Result
     */
    private List<ResultBean> result;

    /**
     * rt
     */
    private String rt;

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public String getRt() {
        return rt;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    /**
     * result is printed through the list's own toString, so each item appears through whatever
     * toString ResultBean inherits; null fields print as null.
     */
    @Override
    public String toString() {
        return "SimilarProductsData{" +
                "result=" + result +
                ", rt='" + rt + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Unlike SearchResultData.ResultBean, this item has no conversion method, so nothing in this
     * class copies its fields into the inherited Recommand fields.
     */
    public static class ResultBean extends Recommand implements Serializable {

        /**
         * The nested class has its own UID, so its serialized form is versioned separately from
         * the outer class.
         */
        private static final long serialVersionUID = -4931917634136449852L;

        /**
         * CouponPrice
         */
        private String CouponPrice;

        /**
         * Mall
         */
        private String Mall;

        /**
         * OriginPrice
         */
        private String OriginPrice;

        /**
         * PicUrl
         */
        private String PicUrl;

        /**
         * Url
         */
        private String Url;

        public String getCouponPrice() {
            return CouponPrice;
        }

        public String getMall() {
            return Mall;
        }

        public String getOriginPrice() {
            return OriginPrice;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public String getUrl() {
            return Url;
        }

        public void setCouponPrice(String couponPrice) {
            CouponPrice = couponPrice;
        }

        public void setMall(String mall) {
            Mall = mall;
        }

        public void setOriginPrice(String originPrice) {
            OriginPrice = originPrice;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
