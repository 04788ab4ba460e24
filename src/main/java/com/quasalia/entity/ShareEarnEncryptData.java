/*
 * Holds a payload as three values: a datainfo string, a sign string and a long ts. It also
 * declares a nested DataInfo with a share user id and a product id. Nothing in this class turns a
 * DataInfo into the datainfo string or computes sign or ts, so whatever fills these fields does
 * that work elsewhere.
 */
package com.quasalia.entity;

public class ShareEarnEncryptData {


    /**
     * datainfo
     */
    private String datainfo;

    /**
     * Sign
     */
    private String sign;

    /**
     * Ts
     */
    private long ts;

    public String getDatainfo() {
        return datainfo;
    }

    public String getSign() {
        return sign;
    }

    public long getTs() {
        return ts;
    }

    public void setDatainfo(String datainfo) {
        this.datainfo = datainfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * This class is static nested, so it can be created without an outer ShareEarnEncryptData
     * instance.
     */
    public static class DataInfo {

        /**
         * ShareUserId
         */
        private String shareUserId;
        /**
         * ProductId
         */
        private String productId;

        public String getProductId() {
            return productId;
        }

        public String getShareUserId() {
            return shareUserId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setShareUserId(String shareUserId) {
            this.shareUserId = shareUserId;
        }
    }
}
