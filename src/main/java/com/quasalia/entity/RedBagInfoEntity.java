/*
 * Models a red packet response: BaseEntry's members plus data, which holds a RedBagInfoBean with
 * PriceFace, PriceLimit and RedBagEndTime strings. Reaching the values takes
 * getData().getRedBagInfo(), and each step can be null. Both nested classes are static, so they
 * can be built on their own.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * 红包信息数据实体
 */
public class RedBagInfoEntity extends BaseEntry {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private RedBagInfoBean RedBagInfo;

        public RedBagInfoBean getRedBagInfo() {
            return RedBagInfo;
        }

        public void setRedBagInfo(RedBagInfoBean RedBagInfo) {
            this.RedBagInfo = RedBagInfo;
        }

        public static class RedBagInfoBean implements Serializable {
            /**
             * Pinned so serialized bean instances stay readable. The end time is a string and is
             * not parsed or compared here.
             */
            private static final long serialVersionUID = 10001L;

            private String PriceFace;
            private String PriceLimit;
            private String RedBagEndTime;

            public String getPriceFace() {
                return PriceFace;
            }

            public void setPriceFace(String PriceFace) {
                this.PriceFace = PriceFace;
            }

            public String getPriceLimit() {
                return PriceLimit;
            }

            public void setPriceLimit(String PriceLimit) {
                this.PriceLimit = PriceLimit;
            }

            public String getRedBagEndTime() {
                return RedBagEndTime;
            }

            public void setRedBagEndTime(String RedBagEndTime) {
                this.RedBagEndTime = RedBagEndTime;
            }
        }
    }
}
