/*
 * Wraps a goods list response: whatever TaskBaseEntry declares, plus a data object that Gson fills
 * from the "data" key with the item list, a link and a total count.
 */
package com.quasalia.task.newcommon.model.common.netmodel;

import com.quasalia.task.ui.entity.TaskBaseEntry;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Description:两边通用模型
 */
public class NetGoodsListModel extends TaskBaseEntry implements Serializable {


    private static final long serialVersionUID = -3873768909903900599L;
    /**
     * 商品列表数据
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload under "data"; fields stay null or zero when their keys are absent, and total is only
     * the number the server sent, so it need not match the size of dataList.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -2205094974032383509L;
        /**
         * 商品列表
         */
        @SerializedName("dataList")
        private List<NetGoodsListItemModel> dataList;

        /**
         * 商品的具体信息链接
         */
        @SerializedName("exhaned_mall_item_url")
        private String exhaned_mall_item_url;
        /**
         * 列表总数
         */
        @SerializedName("total")
        private int total;

        /**
         * Returns the held list itself, so changes made by callers show through this bean.
         */
        public List<NetGoodsListItemModel> getDataList() {
            return dataList;
        }

        public String getExhaned_mall_item_url() {
            return exhaned_mall_item_url;
        }

        public int getTotal() {
            return total;
        }

        public void setDataList(List<NetGoodsListItemModel> dataList) {
            this.dataList = dataList;
        }

        public void setExhaned_mall_item_url(String exhaned_mall_item_url) {
            this.exhaned_mall_item_url = exhaned_mall_item_url;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
