/*
 * Gson-mapped banner payload holding a title, a redirect URL read from the redirect_url key, and a
 * list of BannerOrderVO items. The title and dataList fields use their own names as JSON keys.
 * @Keep stops shrinking from renaming or removing the fields this mapping depends on.
 */
package com.syrora.ordermodel.home.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class BannerOrderListVO implements Serializable {

    private String title;
    @SerializedName("redirect_url")
    private String redirectUrl;
    private List<BannerOrderVO> dataList;

    public List<BannerOrderVO> getDataList() {
        return dataList;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDataList(List<BannerOrderVO> dataList) {
        this.dataList = dataList;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
