/*
 * Gson-mapped response models for the cart base-info request. FhCartBaseInfoModel wraps a Data
 * object read from the "data" key. Data carries two header image strings and a list of
 * CartMallInfo entries, and each CartMallInfo may hold a CartMallInfoDialogInfo that describes a
 * popup. Gson fills the fields through their @SerializedName keys, readers use the getters, and
 * the setters only overwrite fields. Every field of the nested types is marked @Nullable except
 * CartMallInfo.platformType, which is a primitive int.
 */
package com.syrora.shoppingcart.model;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class FhCartBaseInfoModel extends BaseResponseInfo implements Serializable {
    /**
     * Stays null when the response has no "data" key, so callers check getData() before using it.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Holds the cart header images and the per-platform entries shown in the cart.
     */
    @Keep
    public static class Data implements Serializable {

        /**
         * ios刘海屏背景
         */
        @SerializedName("ios_bang_img")
        @Nullable
        private String iosBangImg;

        /**
         * 头部图
         */
        @SerializedName("head_img")
        @Nullable
        private String headImg;

        /**
         * 购物车电商平台信息列表
         */
        @SerializedName("cart_mall_info_list")
        @Nullable
        private List<CartMallInfo> cartMallInfoList;

        /**
         * Returns null when "cart_mall_info_list" is missing, so callers must check before
         * iterating.
         */
        @Nullable
        public List<CartMallInfo> getCartMallInfoList() {
            return cartMallInfoList;
        }

        @Nullable
        public String getHeadImg() {
            return headImg;
        }

        @Nullable
        public String getIosBangImg() {
            return iosBangImg;
        }

        public void setCartMallInfoList(@Nullable List<CartMallInfo> cartMallInfoList) {
            this.cartMallInfoList = cartMallInfoList;
        }

        public void setHeadImg(@Nullable String headImg) {
            this.headImg = headImg;
        }

        public void setIosBangImg(@Nullable String iosBangImg) {
            this.iosBangImg = iosBangImg;
        }
    }

    /**
     * One entry per shopping platform in the cart, with a button text, a redirect URL, an optional
     * popup and tutorial content.
     */
    @Keep
    public static class CartMallInfo implements Serializable {
        /**
         * 按钮位置说明
         */
        @SerializedName("button_desc")
        @Nullable
        private String buttonDesc;

        /**
         * 按钮跳转链接
         */
        @SerializedName("button_redirect_url")
        @Nullable
        private String buttonRedirectUrl;

        /**
         * 弹窗信息
         */
        @SerializedName("button_show_popup_info")
        @Nullable
        private CartMallInfoDialogInfo dialogInfo;

        /**
         * 平台类型
         */
        @SerializedName("platform_type")
        private int platformType;

        /**
         * 平台类型描述
         */
        @SerializedName("platform_type_desc")
        @Nullable
        private String platformTypeDesc;

        /**
         * 使用教程图片
         */
        @SerializedName("step_img")
        @Nullable
        private String stepImg;

        /**
         * 使用教程标题
         */
        @SerializedName("title")
        @Nullable
        private String title;

        @Nullable
        public String getButtonDesc() {
            return buttonDesc;
        }

        @Nullable
        public String getButtonRedirectUrl() {
            return buttonRedirectUrl;
        }

        /**
         * Null when the entry has no "button_show_popup_info" object.
         */
        @Nullable
        public CartMallInfoDialogInfo getDialogInfo() {
            return dialogInfo;
        }

        /**
         * Because the field is a primitive int, a missing "platform_type" key reads as 0 rather
         * than null.
         */
        public int getPlatformType() {
            return platformType;
        }

        @Nullable
        public String getPlatformTypeDesc() {
            return platformTypeDesc;
        }

        @Nullable
        public String getStepImg() {
            return stepImg;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        public void setButtonDesc(@Nullable String buttonDesc) {
            this.buttonDesc = buttonDesc;
        }

        public void setButtonRedirectUrl(@Nullable String buttonRedirectUrl) {
            this.buttonRedirectUrl = buttonRedirectUrl;
        }

        public void setDialogInfo(@Nullable CartMallInfoDialogInfo dialogInfo) {
            this.dialogInfo = dialogInfo;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        public void setPlatformTypeDesc(@Nullable String platformTypeDesc) {
            this.platformTypeDesc = platformTypeDesc;
        }

        public void setStepImg(@Nullable String stepImg) {
            this.stepImg = stepImg;
        }

        public void setTitle(@Nullable String title) {
            this.title = title;
        }
    }


    @Keep
    public static class CartMallInfoDialogInfo implements Serializable {
        /**
         * 按钮文字描述
         */
        @SerializedName("button_desc")
        @Nullable
        private String button_desc;
        /**
         * 按钮点击跳转链接
         */
        @Nullable
        private String button_redirect_url;
        /**
         * 图片
         */
        @SerializedName("main_img")
        @Nullable
        private String main_img;
        /**
         * 电商平台类型
         */
        @Nullable
        private String platform_type;
        /**
         * 电商平台类型描述
         */
        @SerializedName("tip")
        @Nullable
        private String tip;

        @Nullable
        public String getButton_desc() {
            return button_desc;
        }

        @Nullable
        public String getButton_redirect_url() {
            return button_redirect_url;
        }

        @Nullable
        public String getMain_img() {
            return main_img;
        }

        /**
         * Returned as a String here, while CartMallInfo.getPlatformType() returns an int, so
         * comparing the two needs a conversion.
         */
        @Nullable
        public String getPlatform_type() {
            return platform_type;
        }

        @Nullable
        public String getTip() {
            return tip;
        }

        public void setButton_desc(@Nullable String button_desc) {
            this.button_desc = button_desc;
        }

        public void setButton_redirect_url(@Nullable String button_redirect_url) {
            this.button_redirect_url = button_redirect_url;
        }

        public void setMain_img(@Nullable String main_img) {
            this.main_img = main_img;
        }

        public void setPlatform_type(@Nullable String platform_type) {
            this.platform_type = platform_type;
        }

        public void setTip(@Nullable String tip) {
            this.tip = tip;
        }
    }
}
