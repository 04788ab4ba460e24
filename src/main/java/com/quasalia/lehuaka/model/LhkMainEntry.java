/*
 * Data model behind the main page, filled from JSON as the data of LhkMainModel. show_type tells
 * the screen which block to show, and the other fields hold the content for those blocks: asset
 * figures and their links, popup text, the carousel banner, recent orders, the default search
 * keyword and header images. Nested inner classes group each sub-object. Every object getter is
 * marked Nullable, so callers must handle a missing block. Because no field carries a
 * SerializedName, the JSON keys must match the field names exactly.
 */
package com.quasalia.lehuaka.model;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.syrora.view.homestream.HomeStreamModel;

import java.util.List;

/**
 * Kept so that field names survive shrinking; the JSON mapping depends on the names alone.
 */
@Keep
public class LhkMainEntry {

    /**
     * Values compared against show_type. Value 4 is not in the field's own comment and stands for
     * a slot that may be either the red packet or the banner.
     */
    public static final int SHOW_TYPE_NONE = 0;
    public static final int SHOW_TYPE_RED_PACKET = 1;
    public static final int SHOW_TYPE_ORDER = 2;
    public static final int SHOW_TYPE_BANNER = 3;
    public static final int SHOW_TYPE_RED_PACKET_OR_BANNER = 4;

    private int show_type; //0：无内容1： 红包&领取额度 2：订单模块3：运营位

    private String flow_title_img;

    /**
     * Each of these sub-objects is null when its key is missing from the response, which is why
     * their getters are Nullable.
     */
    private Asset_info asset_info;
    private Popup_info popup_info;
    private HomeStreamModel carousel_banner; //首页轮播图数据

    private String wait_receive_red_envelop_img; //新人红包背景图

    private Order_info order_info;
    private String default_search_keyword;  //热门搜索key
    private String top_img; //头部banner 默认图

    private String top_desc;
    private String order_button_route; //顶部领取额度

    @Nullable
    public Asset_info getAsset_info() {
        return asset_info;
    }

    @Nullable
    public HomeStreamModel getCarousel_banner() {
        return carousel_banner;
    }

    @Nullable
    public Order_info getOrder_info() {
        return order_info;
    }

    @Nullable
    public String getDefault_search_keyword() {
        return default_search_keyword;
    }

    /**
     * A primitive, so never null: when the key is absent it stays 0, the same as SHOW_TYPE_NONE,
     * and the page shows no block.
     */
    public int getShow_type() {
        return show_type;
    }

    @Nullable
    public String getTop_img() {
        return top_img;
    }

    @Nullable
    public String getTop_desc() {
        return top_desc;
    }

    @Nullable
    public String getOrder_button_route() {
        return order_button_route;
    }

    @Nullable
    public Popup_info getPopup_info() {
        return popup_info;
    }

    @Nullable
    public String getWait_receive_red_envelop_img() {
        return wait_receive_red_envelop_img;
    }

    @Nullable
    public String getFlow_title_img() {
        return flow_title_img;
    }

    public void setAsset_info(Asset_info asset_info) {
        this.asset_info = asset_info;
    }

    public void setPopup_info(Popup_info popup_info) {
        this.popup_info = popup_info;
    }

    public void setCarousel_banner(HomeStreamModel carousel_banner) {
        this.carousel_banner = carousel_banner;
    }

    public void setWait_receive_red_envelop_img(String wait_receive_red_envelop_img) {
        this.wait_receive_red_envelop_img = wait_receive_red_envelop_img;
    }

    public void setOrder_info(Order_info order_info) {
        this.order_info = order_info;
    }

    public void setDefault_search_keyword(String default_search_keyword) {
        this.default_search_keyword = default_search_keyword;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setTop_img(String top_img) {
        this.top_img = top_img;
    }

    public void setTop_desc(String top_desc) {
        this.top_desc = top_desc;
    }

    public void setOrder_button_route(String order_button_route) {
        this.order_button_route = order_button_route;
    }

    public void setFlow_title_img(String flow_title_img) {
        this.flow_title_img = flow_title_img;
    }

    /**
     * Amounts and counts such as cash_available and red_envelop_count are kept as strings, just as
     * received, so any arithmetic or comparison needs the caller to parse them and to handle null
     * or non-numeric text.
     */
    @Keep
    public class Asset_info{
        private String cash_available; //乐花卡无门槛额度
        private String cash_total; //累计完成获益额度
        private String cash_waiting; //待入账金额
        private String privilege_num_desc; //专享消费次数描述
        private String red_envelop_count; //待领取红包数；
        private String cash_total_redirect_url;
        /**
         * Each figure above comes with its own redirect string, followed when that figure is
         * tapped.
         */
        private String available_redirect_url;
        private String waiting_redirect_url;
        private String privilege_redirect_url;
        private String red_envelop_redirect_url;

        @Nullable
        public String getPrivilege_num_desc() {
            return privilege_num_desc;
        }

        @Nullable
        public String getCash_available() {
            return cash_available;
        }

        @Nullable
        public String getCash_total() {
            return cash_total;
        }

        @Nullable
        public String getCash_waiting() {
            return cash_waiting;
        }

        @Nullable
        public String getRed_envelop_count() {
            return red_envelop_count;
        }

        @Nullable
        public String getCash_total_redirect_url() {
            return cash_total_redirect_url;
        }

        @Nullable
        public String getAvailable_redirect_url() {
            return available_redirect_url;
        }

        @Nullable
        public String getWaiting_redirect_url() {
            return waiting_redirect_url;
        }

        @Nullable
        public String getPrivilege_redirect_url() {
            return privilege_redirect_url;
        }

        @Nullable
        public String getRed_envelop_redirect_url() {
            return red_envelop_redirect_url;
        }

        public void setCash_total_redirect_url(String cash_total_redirect_url) {
            this.cash_total_redirect_url = cash_total_redirect_url;
        }

        public void setAvailable_redirect_url(String available_redirect_url) {
            this.available_redirect_url = available_redirect_url;
        }

        public void setWaiting_redirect_url(String waiting_redirect_url) {
            this.waiting_redirect_url = waiting_redirect_url;
        }

        public void setPrivilege_redirect_url(String privilege_redirect_url) {
            this.privilege_redirect_url = privilege_redirect_url;
        }

        public void setRed_envelop_redirect_url(String red_envelop_redirect_url) {
            this.red_envelop_redirect_url = red_envelop_redirect_url;
        }

        public void setCash_available(String cash_available) {
            this.cash_available = cash_available;
        }

        public void setCash_total(String cash_total) {
            this.cash_total = cash_total;
        }

        public void setCash_waiting(String cash_waiting) {
            this.cash_waiting = cash_waiting;
        }

        public void setPrivilege_num_desc(String privilege_num_desc) {
            this.privilege_num_desc = privilege_num_desc;
        }

        public void setRed_envelop_count(String red_envelop_count) {
            this.red_envelop_count = red_envelop_count;
        }
    }

    /**
     * Content for the popups; every value is a plain string or image reference passed straight to
     * the view.
     */
    @Keep
    public class Popup_info{
        private String blind_box_img; //礼盒奖励弹窗
        private String withdraw_img;
        /**
         * A string, not a number, so formatting is left to whatever the server sends.
         */
        private String virtual_cash_available; //提现弹窗 可提现金额
        private String withdrawal_time_desc; //提现时间描述

        @Nullable
        public String getBlind_box_img() {
            return blind_box_img;
        }

        @Nullable
        public String getWithdraw_img() {
            return withdraw_img;
        }

        @Nullable
        public String getVirtual_cash_available() {
            return virtual_cash_available;
        }

        @Nullable
        public String getWithdrawal_time_desc() {
            return withdrawal_time_desc;
        }

        public void setBlind_box_img(String blind_box_img) {
            this.blind_box_img = blind_box_img;
        }

        public void setWithdraw_img(String withdraw_img) {
            this.withdraw_img = withdraw_img;
        }

        public void setVirtual_cash_available(String virtual_cash_available) {
            this.virtual_cash_available = virtual_cash_available;
        }

        public void setWithdrawal_time_desc(String withdrawal_time_desc) {
            this.withdrawal_time_desc = withdrawal_time_desc;
        }
    }

    /**
     * Order block: a hint text plus the list of recent orders.
     */
    @Keep
    public class Order_info{
        private String hint_desc;
        /**
         * May be null or empty. The getter hands back this same list rather than a copy, so
         * changes made through it change the model.
         */
        private List<Order_list> order_list;

        @Nullable
        public String getHint_desc() {
            return hint_desc;
        }

        @Nullable
        public List<Order_list> getOrder_list() {
            return order_list;
        }

        public void setHint_desc(String hint_desc) {
            this.hint_desc = hint_desc;
        }

        public void setOrder_list(List<Order_list> order_list) {
            this.order_list = order_list;
        }
    }

    /**
     * A single element of Order_info.order_list, holding what one order row needs: its id, images,
     * name, rebate text and tap target.
     */
    @Keep
    public class Order_list{
        private String detail_order_id;
        private String mall_logo;//商家图片
        private String platform_type; //订单类型
        private String item_img; //商品图片
        private String item_name;//商品名称
        /**
         * Both rebate values are ready-made display text, not amounts to compute with.
         */
        private String rebate_price_txt;
        private String rebate_txt;
        /**
         * Target opened when this order row is tapped.
         */
        private String redirect_url;

        @Nullable
        public String getDetail_order_id() {
            return detail_order_id;
        }

        @Nullable
        public String getMall_logo() {
            return mall_logo;
        }

        @Nullable
        public String getPlatform_type() {
            return platform_type;
        }

        @Nullable
        public String getItem_img() {
            return item_img;
        }

        @Nullable
        public String getItem_name() {
            return item_name;
        }

        @Nullable
        public String getRebate_price_txt() {
            return rebate_price_txt;
        }

        @Nullable
        public String getRebate_txt() {
            return rebate_txt;
        }

        @Nullable
        public String getRedirect_url() {
            return redirect_url;
        }

        public void setDetail_order_id(String detail_order_id) {
            this.detail_order_id = detail_order_id;
        }

        public void setMall_logo(String mall_logo) {
            this.mall_logo = mall_logo;
        }

        public void setPlatform_type(String platform_type) {
            this.platform_type = platform_type;
        }

        public void setItem_img(String item_img) {
            this.item_img = item_img;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public void setRebate_price_txt(String rebate_price_txt) {
            this.rebate_price_txt = rebate_price_txt;
        }

        public void setRebate_txt(String rebate_txt) {
            this.rebate_txt = rebate_txt;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }
    }

    /**
     * Pairs a claim-button image with the redirect that the button opens; both are strings that
     * may be null.
     */
    @Keep
    public class Wait_receive_red_envelop{
        private String button_img; //领取按钮图
        private String button_redirect_url;

        @Nullable
        public String getButton_img() {
            return button_img;
        }

        @Nullable
        public String getButton_redirect_url() {
            return button_redirect_url;
        }

        public void setButton_img(String button_img) {
            this.button_img = button_img;
        }

        public void setButton_redirect_url(String button_redirect_url) {
            this.button_redirect_url = button_redirect_url;
        }
    }
}
