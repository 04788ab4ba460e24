/*
 * Wraps a red packet list response: whatever TaskBaseEntry declares, plus a data object that Gson
 * fills from the "data" key with the list of options, an exchange link and a total count.
 */
package com.quasalia.task.newcommon.model.common.netmodel;

import com.quasalia.task.ui.entity.TaskBaseEntry;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Description:两边通用模型
 */
public class NetRedPacketListModel extends TaskBaseEntry implements Serializable {


    private static final long serialVersionUID = -3873768909903900599L;
    /**
     * 红包列表数据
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
     * Its list comes from the "data_list" key, while the goods list bean reads "dataList", so the
     * two payload beans are not interchangeable for one JSON shape.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -2205094974032383509L;
        /**
         * 红包列表
         */
        @SerializedName("data_list")
        private List<NetRedPacketListItemModel> dataList;

        /**
         * 兑换红包列表的链接
         */
        @SerializedName("exchange_red_packet_list_url")
        private String exchange_red_packet_list_url;
        /**
         * 红包总数
         */
        @SerializedName("total")
        private int total;

        /**
         * Returns the held list itself, or null if the key was absent.
         */
        public List<NetRedPacketListItemModel> getDataList() {
            return dataList;
        }

        public String getExchange_red_packet_list_url() {
            return exchange_red_packet_list_url;
        }

        /**
         * Server-sent count, left at 0 when the key is missing; it is not derived from dataList.
         */
        public int getTotal() {
            return total;
        }

        public void setDataList(List<NetRedPacketListItemModel> dataList) {
            this.dataList = dataList;
        }

        public void setExchange_red_packet_list_url(String exchange_red_packet_list_url) {
            this.exchange_red_packet_list_url = exchange_red_packet_list_url;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
