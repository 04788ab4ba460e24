/*
 * Gson-mapped model of a banner response payload plus the item types nested in it. The top-level
 * object carries image and list URLs, a deadline in seconds, rows to insert into the home feed, a
 * list of ProductInfo items and an optional XrzxDialogEntity popup. ProductInfo separates single
 * goods from red-packet activity entries by its type field and can point to a
 * NewUserWelfareRedPacketImgInfo holding three layered image URLs. isInNewUserWelfareProcessExp
 * turns the raw experiment type into a yes/no answer by asking the
 * NewUserWelfareProcessExpController singleton.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.talvotix.ab.NewUserWelfareProcessExpController;
import com.google.gson.annotations.SerializedName;
import com.oblatia.sheep.main.model.SheepHomeItemModel;

import java.io.Serializable;
import java.util.List;

@Keep
public class XrzxBannerEntity implements Serializable {
    /**
     * 新人专享 不可领取
     */
    public static final int WELFARE_STATUS_NO = 0;
    /**
     * 新人专享 可领取
     */
    public static final int WELFARE_STATUS_YES = 1;
    /**
     * A fixed id lets serialized instances be read back after compatible field changes. Changing
     * it makes previously serialized data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4602818392831554333L;

    /**
     * 背景图地址
     */
    @SerializedName("background_pic_url")
    private String backgroundPicUrl;

    /**
     * 活动过期时间戳-秒
     */
    @SerializedName("dead_line_time_seconds")
    private long deadLineTimeSeconds;

    /**
     * 首页插入商品流
     */
    @SerializedName("ymall_index_insert_list")
    private List<SheepHomeItemModel> insertHomeData;

    /**
     * 商品列表
     */
    @SerializedName("product_info_list")
    private List<ProductInfo> productInfoList;

    /**
     * 福袋
     */
    @SerializedName("popup_info")
    private XrzxDialogEntity popupInfo;





    /**
     * 新人福利信息列表地址
     */
    @SerializedName("info_list_url")
    private String infoListUrl;

    /**
     * 是否显示新人福利入口标签
     */
    @SerializedName("welfare_status")
    private int welfareStatus;

    /**
     * 新人流程实验类型
     */
    @SerializedName("new_user_welfare_process_exp_type")
    private int newUserWelfareProcessExpType = 0;

    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }

    public long getDeadLineTimeSeconds() {
        return deadLineTimeSeconds;
    }

    public String getInfoListUrl() {
        return infoListUrl;
    }

    /**
     * Returns the list instance that Gson built or the setter stored, or null when the key was
     * absent, so a caller that modifies it modifies this entity's data.
     */
    public List<SheepHomeItemModel> getInsertHomeData() {
        return insertHomeData;
    }

    public int getNewUserWelfareProcessExpType() {
        return newUserWelfareProcessExpType;
    }

    public XrzxDialogEntity getPopupInfo() {
        return popupInfo;
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }

    /**
     * Holds the raw server value; nothing here maps it to WELFARE_STATUS_YES or WELFARE_STATUS_NO,
     * so callers compare against those constants themselves.
     */
    public int getWelfareStatus() {
        return welfareStatus;
    }

    /**
     * 是否处于新人福利流程实验
     */
    public boolean isInNewUserWelfareProcessExp() {
        // Nothing is cached here: each call looks up the controller singleton and passes the
        // stored type, which is 0 when the key was missing.
        return NewUserWelfareProcessExpController.Companion.getInstance().isInAb(newUserWelfareProcessExpType);
    }

    public void setBackgroundPicUrl(String backgroundPicUrl) {
        this.backgroundPicUrl = backgroundPicUrl;
    }

    public void setDeadLineTimeSeconds(long deadLineTimeSeconds) {
        this.deadLineTimeSeconds = deadLineTimeSeconds;
    }

    public void setInfoListUrl(String infoListUrl) {
        this.infoListUrl = infoListUrl;
    }

    public void setInsertHomeData(List<SheepHomeItemModel> insertHomeData) {
        this.insertHomeData = insertHomeData;
    }

    public void setNewUserWelfareProcessExpType(int newUserWelfareProcessExpType) {
        this.newUserWelfareProcessExpType = newUserWelfareProcessExpType;
    }

    public void setPopupInfo(XrzxDialogEntity popupInfo) {
        this.popupInfo = popupInfo;
    }

    public void setProductInfoList(List<ProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public void setWelfareStatus(int welfareStatus) {
        this.welfareStatus = welfareStatus;
    }

    /**
     * When the JSON lacks a type key, the field keeps its initializer TYPE_GOODS, because Gson
     * builds this class through its implicit no-arg constructor.
     */
    public static class ProductInfo extends NewUserWelfareItem {
        /**
         * 类型-单品
         */
        public static final int TYPE_GOODS = 1;
        /**
         * 类型-新人福利活动
         */
        public static final int TYPE_RED_PACKET = 2;

        /**
         * 商品价格符号
         */
        @SerializedName("final_price_symbol")
        private String finalPriceSymbol;
        /**
         * 商品价格tag
         */
        @SerializedName("final_price_tag")
        private String finalPriceTag;

        /**
         * 红包信息
         */
        @SerializedName("new_user_welfare_red_packet_img_info")
        private NewUserWelfareRedPacketImgInfo redPacketImgInfo;

        /**
         * 类型 1：单品 2：新人福利红包活动
         */
        @SerializedName("type")
        private int type = TYPE_GOODS;

        public String getFinalPriceSymbol() {
            return finalPriceSymbol;
        }

        public String getFinalPriceTag() {
            return finalPriceTag;
        }

        public NewUserWelfareRedPacketImgInfo getRedPacketImgInfo() {
            return redPacketImgInfo;
        }

        public int getType() {
            return type;
        }

        public void setFinalPriceSymbol(String finalPriceSymbol) {
            this.finalPriceSymbol = finalPriceSymbol;
        }

        public void setFinalPriceTag(String finalPriceTag) {
            this.finalPriceTag = finalPriceTag;
        }

        public void setRedPacketImgInfo(NewUserWelfareRedPacketImgInfo redPacketImgInfo) {
            this.redPacketImgInfo = redPacketImgInfo;
        }

        public void setType(int type) {
            this.type = type;
        }
    }





    /**
     * Serializable holder of three image URLs, one per layer; Gson fills them from the bottom_img,
     * middle_img and top_img keys, and any missing key leaves null.
     */
    public static class NewUserWelfareRedPacketImgInfo implements Serializable {

        /**
         * 底部红包图
         */
        @SerializedName("bottom_img")
        private String bottomImg;
        /**
         * 中部红包图
         */
        @SerializedName("middle_img")
        private String middleImg;
        /**
         * 顶部红包图
         */
        @SerializedName("top_img")
        private String topImg;

        public String getBottomImg() {
            return bottomImg;
        }

        public String getMiddleImg() {
            return middleImg;
        }

        public String getTopImg() {
            return topImg;
        }

        public void setBottomImg(String bottomImg) {
            this.bottomImg = bottomImg;
        }

        public void setMiddleImg(String middleImg) {
            this.middleImg = middleImg;
        }

        public void setTopImg(String topImg) {
            this.topImg = topImg;
        }
    }
}
