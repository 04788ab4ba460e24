/*
 * Gson-mapped response extending BaseResponseEntity whose data field carries new-user welfare
 * content: rule text, a status code, a key, a page count and a list of NewUserWelfareItem
 * products. It also carries an experiment type number. isInNewUserWelfareProcessExp hands that
 * number to the isInAb check of the NewUserWelfareProcessExpController instance returned by its
 * companion's getInstance.
 */
package com.syrora.entity;

import com.talvotix.ab.NewUserWelfareProcessExpController;
import com.talvotix.entity.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewUserWelfareEntity extends BaseResponseEntity implements Serializable {

    private static final long serialVersionUID = 4327386966978560791L;

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -341343961087250636L;

        @SerializedName("rule_text")
        private String ruleText;

        @SerializedName("welfare_status")
        private int welfareStatus;

        @SerializedName("key")
        private String key;

        /**
         * Stored as read from page_count, and nothing here checks it against the size of
         * productInfoList.
         */
        @SerializedName("page_count")
        private int pageCount;

        @SerializedName("product_info_list")
        private List<NewUserWelfareItem> productInfoList;

        /**
         * Starts at 0. Because DataBean has an implicit no-arg constructor, it keeps 0 when the
         * JSON omits new_user_welfare_process_exp_type.
         */
        @SerializedName("new_user_welfare_process_exp_type")
        private int newUserWelfareProcessExpType = 0;


        public String getKey() {
            return key;
        }

        public int getNewUserWelfareProcessExpType() {
            return newUserWelfareProcessExpType;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<NewUserWelfareItem> getProductInfoList() {
            return productInfoList;
        }

        public String getRuleText() {
            return ruleText;
        }

        public int getWelfareStatus() {
            return welfareStatus;
        }

        /**
         * Asks the controller on each call instead of caching a result, passing only the stored
         * type number. Nothing on this bean changes.
         */
        public boolean isInNewUserWelfareProcessExp() {
            return NewUserWelfareProcessExpController.Companion.getInstance().isInAb(newUserWelfareProcessExpType);
        }


        public void setKey(String key) {
            this.key = key;
        }

        public void setNewUserWelfareProcessExpType(int newUserWelfareProcessExpType) {
            this.newUserWelfareProcessExpType = newUserWelfareProcessExpType;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setProductInfoList(List<NewUserWelfareItem> productInfoList) {
            this.productInfoList = productInfoList;
        }

        public void setRuleText(String ruleText) {
            this.ruleText = ruleText;
        }

        public void setWelfareStatus(int welfareStatus) {
            this.welfareStatus = welfareStatus;
        }
    }


}
