/*
 * Response of the gold coin and love endpoint. It holds the inherited business code, message and
 * status, plus a data object. For each of the two currencies, data carries the count, the
 * description, the icon, and the protocol and title used when it is tapped. The gold_coins_* and
 * love_* keys mirror each other field for field, and Gson fills them all from JSON.
 */
package com.quasalia.task.ui.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 任务API：金币和爱心数据返回实体
 */
public class TaskGoldAndLove extends TaskBaseEntry implements Serializable {


    /**
     * Separate from the parent's value; both take part in the Java-serialized form of an instance.
     */
    private static final long serialVersionUID = -8686363819919036307L;

    /**
     * 数据实体
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the response. It is a static nested class, so Gson can create it without an outer
     * instance.
     */
    public static class DataBean implements Serializable {


        private static final long serialVersionUID = -4205452170665379827L;

        /**
         * 金币点击后跳转的协议
         */
        @SerializedName("gold_coins_click_jump_protocol")
        private String goldCoinsClickJumpProtocol;

        /**
         * 金币点击后的页面标题
         */
        @SerializedName("gold_coins_click_jump_title")
        private String goldCoinsClickJumpTitle;

        /**
         * 金币的图标
         */
        @SerializedName("gold_coins_icon")
        private String goldCoinsIcon;

        /**
         * 获取到的金币数量
         */
        @SerializedName("gold_coins_num")
        private String goldCoinsNum;

        /**
         * 获取到的金币说明
         */
        @SerializedName("gold_coins_num_desc")
        private String goldCoinsNumDesc;

        /**
         * 爱心点击后跳转的协议
         */
        @SerializedName("love_click_jump_protocol")
        private String loveClickJumpProtocol;

        /**
         * 爱心点击后页面的标题
         */
        @SerializedName("love_click_jump_title")
        private String loveClickJumpTitle;

        /**
         * 爱心图标
         */
        @SerializedName("love_icon")
        private String loveIcon;

        /**
         * 爱心数量
         */
        @SerializedName("love_num")
        private String loveNum;

        /**
         * 爱心说明
         */
        @SerializedName("love_num_desc")
        private String loveNumDesc;

        /**
         * Protocol and title go together: the first names where a tap on the gold coins leads, and
         * the second is the title of that page.
         */
        public String getGoldCoinsClickJumpProtocol() {
            return goldCoinsClickJumpProtocol;
        }

        public String getGoldCoinsClickJumpTitle() {
            return goldCoinsClickJumpTitle;
        }

        public String getGoldCoinsIcon() {
            return goldCoinsIcon;
        }

        /**
         * Counts are kept as String exactly as received, so a caller needing arithmetic must parse
         * them first. Gson also accepts a JSON number here and stores its text.
         */
        public String getGoldCoinsNum() {
            return goldCoinsNum;
        }

        public String getGoldCoinsNumDesc() {
            return goldCoinsNumDesc;
        }

        public String getLoveClickJumpProtocol() {
            return loveClickJumpProtocol;
        }

        public String getLoveClickJumpTitle() {
            return loveClickJumpTitle;
        }

        public String getLoveIcon() {
            return loveIcon;
        }

        /**
         * Same String handling as the gold count; null when love_num is absent.
         */
        public String getLoveNum() {
            return loveNum;
        }

        public String getLoveNumDesc() {
            return loveNumDesc;
        }

        public void setGoldCoinsClickJumpProtocol(String goldCoinsClickJumpProtocol) {
            this.goldCoinsClickJumpProtocol = goldCoinsClickJumpProtocol;
        }

        public void setGoldCoinsClickJumpTitle(String goldCoinsClickJumpTitle) {
            this.goldCoinsClickJumpTitle = goldCoinsClickJumpTitle;
        }

        public void setGoldCoinsIcon(String goldCoinsIcon) {
            this.goldCoinsIcon = goldCoinsIcon;
        }

        public void setGoldCoinsNum(String goldCoinsNum) {
            this.goldCoinsNum = goldCoinsNum;
        }

        public void setGoldCoinsNumDesc(String goldCoinsNumDesc) {
            this.goldCoinsNumDesc = goldCoinsNumDesc;
        }

        public void setLoveClickJumpProtocol(String loveClickJumpProtocol) {
            this.loveClickJumpProtocol = loveClickJumpProtocol;
        }

        public void setLoveClickJumpTitle(String loveClickJumpTitle) {
            this.loveClickJumpTitle = loveClickJumpTitle;
        }

        public void setLoveIcon(String loveIcon) {
            this.loveIcon = loveIcon;
        }

        public void setLoveNum(String loveNum) {
            this.loveNum = loveNum;
        }

        public void setLoveNumDesc(String loveNumDesc) {
            this.loveNumDesc = loveNumDesc;
        }
    }
}
