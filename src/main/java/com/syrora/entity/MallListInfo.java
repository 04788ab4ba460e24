/*
 * Response object extending BaseResponseInfo. It carries a MallListEntity payload, its own default
 * search text and an optional raw response body cache.
 */
package com.syrora.entity;

import android.support.annotation.Nullable;

import com.talvotix.entity.BaseResponseInfo;

import java.io.Serializable;

public class MallListInfo extends BaseResponseInfo implements Serializable {

    private static final long       serialVersionUID  = -8325892755547597645L;

    private MallListEntity  data;

    /**
     * Stays null unless setResponseBodyCache is called, and is kept beside the parsed data field.
     */
    @Nullable
    private String responseBodyCache;

    /**
     * Separate from the search_default_text inside data, and the two are not kept in sync here.
     */
    private String          search_default_text;

    public MallListEntity getData() {
        return data;
    }

    @Nullable
    public String getResponseBodyCache() {
        return responseBodyCache;
    }

    public String getSearch_default_text() {
        return search_default_text;
    }

    public void setData(MallListEntity data) {
        this.data = data;
    }

    public void setResponseBodyCache(@Nullable String responseBodyCache) {
        this.responseBodyCache = responseBodyCache;
    }

    public void setSearch_default_text(String search_default_text) {
        this.search_default_text = search_default_text;
    }
}
