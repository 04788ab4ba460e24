/*
 * Response wrapper whose data member holds a SearchTabListEntity, which in turn holds the
 * SearchTabEntity items under the key data_list. A caller goes through getData and then
 * getDataList, and either step can return null when its key is missing.
 */
package com.syrora.entity;

import androidx.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class SearchTabInfo extends BaseResponseInfo {

    private SearchTabListEntity data;

    public SearchTabListEntity getData() {
        return data;
    }

    public void setData(SearchTabListEntity data) {
        this.data = data;
    }

    public class SearchTabListEntity implements Serializable {

        private static final long serialVersionUID = -8260463618145145288L;

        @SerializedName("data_list")
        private List<SearchTabEntity> dataList;

        public List<SearchTabEntity> getDataList() {
            return dataList;
        }

        public void setDataList(List<SearchTabEntity> dataList) {
            this.dataList = dataList;
        }
    }
}
