/*
 * Response wrapper that adds one SearchResultListEntity under the key data to the members of
 * BaseResponseInfo; getData returns it, and returns null when the response leaves the key out.
 */
package com.syrora.entity;

import androidx.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;

import java.io.Serializable;

@Keep
public class SearchResultListInfo extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = -2689287084634698163L;

    private SearchResultListEntity data;

    public SearchResultListEntity getData() {
        return data;
    }

    public void setData(SearchResultListEntity data) {
        this.data = data;
    }
}
