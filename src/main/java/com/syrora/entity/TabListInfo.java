/*
 * Response wrapper whose data member holds a TabListEntity: the TabEntity items under the key
 * dataList, a tip image address and a version string, all read through plain getters.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class TabListInfo extends BaseResponseInfo {

    private TabListEntity data;

    public TabListEntity getData() {
        return data;
    }

    public void setData(TabListEntity data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without a TabListInfo instance. dataList and version have no
     * annotation and take their field names as keys, so a missing list comes back null.
     */
    public static class TabListEntity implements Serializable {

        private List<TabEntity> dataList;
        @SerializedName("tip_img_url")
        private String tipImgUrl;
        private String version;

        public List<TabEntity> getDataList() {
            return dataList;
        }

        public String getTipImgUrl() {
            return tipImgUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setDataList(List<TabEntity> dataList) {
            this.dataList = dataList;
        }

        public void setTipImgUrl(String tipImgUrl) {
            this.tipImgUrl = tipImgUrl;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
