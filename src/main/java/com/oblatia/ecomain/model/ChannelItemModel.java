/*
 * Plain serializable holder for one channel product with its seller, evaluation rows, promotion
 * and coin-tag entries, and recommended brand items. It has no constructor or logic, so every
 * field starts at its Java default.
 */
package com.oblatia.ecomain.model;

import com.oblatia.ecobase.model.ChannelBrandItemDo;

import java.io.Serializable;
import java.util.List;

public class ChannelItemModel implements Serializable {

    public int id;
    public String num_iid;
    public String name;
    public String channel;
    public String picture;
    public String postage_text;
    public String item_id;
    public String tb_current_price;//商品价格
    public String original_price;//原价
    public String price_text;
    public String price_type;
    public String product_type;
    public int coupon_type;
    public long coupon_start_at;
    public long coupon_end_at;
    public String coupon_url;
    public int shop_type;
    public int redirect_type;
    public String redirect_url;
    public String button_text;
    public SellerBean seller;
    public String vip_price;
    public boolean is_show_prompt;
    public boolean item_active;
    public boolean is_collect;
    public long count_down;
    public List<String> picture_list;
    public List<String> description_list;
    public List<String> nav_list;
    public List<UcoinTagItemBean> prompt_arr;
    public List<PromotionListBean> promotion_list;
    //品牌 专场列表 集合图
    public List<ChannelBrandItemDo> recommend_list;

    /**
     * The nested beans are static and Serializable, so they are written along with the outer
     * object.
     */
    public static class SellerBean implements Serializable{

        public int id;
        public String nick;
        public String shop_title;
        public String shop_picture;
        public int type;
        public int credit_level;
        /**
         * Evaluation rows nest one level deeper, inside the seller.
         */
        public List<EvaluateInfoListBean> evaluate_info_list;

        public static class EvaluateInfoListBean implements Serializable{

            public String title;
            public String name;
            public String score;
            public String tag;
            public String high_gap;
        }
    }

    public static class PromotionListBean implements Serializable{

        public int type;
        public String name;
        public String picture;
        public String text;
        public boolean is_text;
    }

    public static class UcoinTagItemBean implements Serializable{

        public String label;
        public String msg;
    }
}
