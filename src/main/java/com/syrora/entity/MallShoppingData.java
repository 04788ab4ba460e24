/*
 * Gson-mapped response extending BaseResponseInfo whose data field holds one page of
 * MallShoppingItem results together with paging fields. The SerializedName annotations map
 * snake_case JSON keys such as have_next_page onto camelCase fields. Renaming a field keeps the
 * mapping, but changing a key string breaks it.
 */
package com.syrora.entity;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MallShoppingData extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = -6718565659274618889L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -576194823967604449L;

        @SerializedName("have_next_page")
        private boolean              haveNextPage;

        @SerializedName("next_page_index")
        private int                  nextPageIndex;

        @SerializedName("next_page_type")
        private int                  nextPageType;

        /**
         * Starts at 1. Because DataBean has an implicit no-arg constructor, Gson keeps this value
         * when the JSON has no price_style_type key.
         */
        @SerializedName("price_style_type")
        private int                  priceStyleType = 1;

        /**
         * Has no SerializedName, so Gson reads the key total by field name.
         */
        private int                  total;

        /**
         * Read from the JSON key dataList by field name. It stays null when the key is absent, so
         * callers must null-check it.
         */
        private List<MallShoppingItem> dataList;

        public List<MallShoppingItem> getDataList() {
            return dataList;
        }

        public int getNextPageIndex() {
            return nextPageIndex;
        }

        public int getNextPageType() {
            return nextPageType;
        }

        public int getPriceStyleType() {
            return priceStyleType;
        }

        public int getTotal() {
            return total;
        }

        public boolean isHaveNextPage() {
            return haveNextPage;
        }

        public void setDataList(List<MallShoppingItem> dataList) {
            this.dataList = dataList;
        }

        public void setHaveNextPage(boolean haveNextPage) {
            this.haveNextPage = haveNextPage;
        }

        public void setNextPageIndex(int nextPageIndex) {
            this.nextPageIndex = nextPageIndex;
        }

        public void setNextPageType(int nextPageType) {
            this.nextPageType = nextPageType;
        }

        public void setPriceStyleType(int priceStyleType) {
            this.priceStyleType = priceStyleType;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
