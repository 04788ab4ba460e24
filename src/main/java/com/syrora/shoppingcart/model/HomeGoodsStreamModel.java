/*
 * Gson response models for a paged goods stream. HomeGoodsStreamModel wraps a
 * HomeGoodsStreamEntry, which holds a list of HomeGoodsStreamDataItem and a has_more flag. Each
 * item has a string flow_type, compared against VALUE_FLOW_TYPE_GOODS ("1") or
 * VALUE_FLOW_TYPE_RESOURCE ("2"), and an optional HomeGoodsStreamGoodsInfo. That goods info
 * extends SearchResultEntity with raw goods JSON, a mall name and expiry info. The expiry info
 * also carries a localStatus field, which starts at LOCAL_STATUS_INIT (0) and is changed through
 * setLocalStatus.
 */
package com.syrora.shoppingcart.model;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.talvotix.entity.BaseResponseInfo;
import com.syrora.entity.SearchResultEntity;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class HomeGoodsStreamModel extends BaseResponseInfo implements Serializable {
    @SerializedName("data")
    private HomeGoodsStreamEntry data;

    public HomeGoodsStreamEntry getData() {
        return data;
    }

    public void setData(HomeGoodsStreamEntry data) {
        this.data = data;
    }

    @Keep
    public static class HomeGoodsStreamEntry implements Serializable {
        public List<HomeGoodsStreamDataItem> getDataList() {
            return dataList;
        }

        /**
         * False when the "has_more" key is absent, since the field is a primitive boolean.
         */
        public boolean isHasMore() {
            return hasMore;
        }

        public void setDataList(List<HomeGoodsStreamDataItem> dataList) {
            this.dataList = dataList;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        private List<HomeGoodsStreamDataItem> dataList;
        @SerializedName("has_more")
        private boolean hasMore;
    }

    /**
     * Compare flow_type with equals() against the string constants. A null flow_type matches
     * neither goods nor resource.
     */
    @Keep
    public static class HomeGoodsStreamDataItem implements Serializable {
        /**
         * flow_type 流类型
         * 1,商品数据流
         * 2,资源位数据流
         */
        public static final String VALUE_FLOW_TYPE_RESOURCE = "2";
        public static final String VALUE_FLOW_TYPE_GOODS = "1";

        /**
         * 类型
         *  1,商品数据
         *  2,资源位
         */
        @Nullable
        public String flow_type;

        /**
         * 商品数据
         */
        @Nullable
        public HomeGoodsStreamGoodsInfo item_info;
    }

    /**
     * Declared as a non-static inner class, so constructing one with new needs an enclosing
     * HomeGoodsStreamModel instance.
     */
    @Keep
    public class HomeGoodsStreamGoodsInfo extends SearchResultEntity {
        /**
         * 商品信息
         */
        @SerializedName("goods_info")
        private JsonElement goodsInfo;
        @SerializedName("mall_name")
        private String mallName;
        /**
         * 过期信息
         */
        @SerializedName("expire_info")
        private HomeGoodsStreamGoodsInfoExpireInfo expireInfo;

        public HomeGoodsStreamGoodsInfoExpireInfo getExpireInfo() {
            return expireInfo;
        }

        /**
         * Returns the goods payload as an undecoded JsonElement, which may be an object, an array,
         * a primitive or JsonNull, so callers parse it themselves.
         */
        public JsonElement getGoodsInfo() {
            return goodsInfo;
        }

        public String getMallName() {
            return mallName;
        }

        public void setExpireInfo(HomeGoodsStreamGoodsInfoExpireInfo expireInfo) {
            this.expireInfo = expireInfo;
        }

        public void setGoodsInfo(JsonElement goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public void setMallName(String mallName) {
            this.mallName = mallName;
        }

    }

    /**
     * Expiry badge data from the server, plus a locally held status.
     */
    @Keep
    public static final class HomeGoodsStreamGoodsInfoExpireInfo implements Serializable {
        /**
         * INIT is 0, the default value of an int, so a new instance starts in this state until
         * setLocalStatus changes it.
         */
        public static final int LOCAL_STATUS_INIT = 0;
        /**
         * 未过期
         */
        public static final int LOCAL_STATUS_NOT_OUT_OF_DATE = 1;
        /**
         * 已经过期
         */
        public static final int LOCAL_STATUS_EXPIRED = 2;
        /**
         * 1是金栗子 2是铜钥匙
         */
        @SerializedName("icon")
        @Nullable
        private String icon;
        /**
         * 金栗子，铜钥匙后面的文案
         */
        @SerializedName("expire_text")
        @Nullable
        private String expireText;
        /**
         * 文字颜色如：“#D613FF” black，money=金，privilege,=铜钥匙
         */
        @SerializedName("text_color")
        @Nullable
        private String textColor;

        /**
         * 过期时间
         */
        @SerializedName("expire_time")
        @Nullable
        private Long expireTime;

        public int getLocalStatus() {
            return localStatus;
        }

        public void setLocalStatus(int localStatus) {
            this.localStatus = localStatus;
        }

        private int localStatus;

        @Nullable
        public String getExpireText() {
            return expireText;
        }

        /**
         * A boxed Long, so a missing "expire_time" shows up as null rather than 0.
         */
        @Nullable
        public Long getExpireTime() {
            return expireTime;
        }

        @Nullable
        public String getIcon() {
            return icon;
        }

        @Nullable
        public String getTextColor() {
            return textColor;
        }

        public void setExpireText(@Nullable String expireText) {
            this.expireText = expireText;
        }

        public void setExpireTime(@Nullable Long expireTime) {
            this.expireTime = expireTime;
        }

        public void setIcon(@Nullable String icon) {
            this.icon = icon;
        }

        public void setTextColor(@Nullable String textColor) {
            this.textColor = textColor;
        }
    }
}
