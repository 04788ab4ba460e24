/*
 * Holds a list of orders. total is read from its own key, dataList holds the parsed OrderEntity
 * items, and bannerImgUrl is read from announcement_img_url. total is stored separately, so it
 * need not equal the size of dataList. dataList is null rather than empty when its key is missing.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class OrderListInfo implements Serializable {

    private static final long serialVersionUID = 6568161346819540226L;

    /**
     * 总条数
     */
    private int total;
    /**
     * 返回数据
     */
    private ArrayList<OrderEntity> dataList;


    /**
     * 头部图片地址
     */
    @SerializedName("announcement_img_url")
    private String bannerImgUrl;

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        this.bannerImgUrl = bannerImgUrl;
    }


    public ArrayList<OrderEntity> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<OrderEntity> dataList) {
        this.dataList = dataList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
