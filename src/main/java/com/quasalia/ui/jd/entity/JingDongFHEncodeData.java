/*
 * Request parameters for the goods list: page size and user id, added to whatever BaseRequestData
 * carries. @Keep stops Android code shrinking from removing or renaming the class and its members.
 */
package com.quasalia.ui.jd.entity;

import android.support.annotation.Keep;

import com.quasalia.entity.BaseRequestData;

/**
 * Description:返还京东咚咚请求参数数据实体
 */
@Keep
public class JingDongFHEncodeData extends BaseRequestData {

    private int PageSize;      //每一页的商品数量
    private int Uid;

    public static final String KEY = "YOUR_KEY_HERE";

    public int getPageSize() {
        return PageSize;
    }

    public int getUid() {
        return Uid;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public void setUid(int Uid) {
        this.Uid = Uid;
    }
}
