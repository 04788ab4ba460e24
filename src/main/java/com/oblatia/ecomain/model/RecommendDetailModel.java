package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.List;

/** A recommended goods: its ids, name, prices, promotions, the recommendation, and its banner and detail images. */
public class RecommendDetailModel implements Serializable {
    private int id;
    private String open_id;
    private int shop_type;
    private String name;
    private float vip_price;
    private float original_price;
    private List<String> promotion_text_arr;
    private String recommend_title;
    private String recommend_content;
    private List<String> item_images;
    private List<String> detail_images;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getOpen_id() { return open_id; }
    public void setOpen_id(String open_id) { this.open_id = open_id; }
    public int getShop_type() { return shop_type; }
    public void setShop_type(int shop_type) { this.shop_type = shop_type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public float getVip_price() { return vip_price; }
    public void setVip_price(float vip_price) { this.vip_price = vip_price; }
    public float getOriginal_price() { return original_price; }
    public void setOriginal_price(float original_price) { this.original_price = original_price; }
    public List<String> getPromotion_text_arr() { return promotion_text_arr; }
    public void setPromotion_text_arr(List<String> promotion_text_arr) { this.promotion_text_arr = promotion_text_arr; }
    public String getRecommend_title() { return recommend_title; }
    public void setRecommend_title(String recommend_title) { this.recommend_title = recommend_title; }
    public String getRecommend_content() { return recommend_content; }
    public void setRecommend_content(String recommend_content) { this.recommend_content = recommend_content; }
    public List<String> getItem_images() { return item_images; }
    public void setItem_images(List<String> item_images) { this.item_images = item_images; }
    public List<String> getDetail_images() { return detail_images; }
    public void setDetail_images(List<String> detail_images) { this.detail_images = detail_images; }
}
