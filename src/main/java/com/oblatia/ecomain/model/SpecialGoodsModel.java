package com.oblatia.ecomain.model;

import com.oblatia.ecobase.model.HeadPicModel;

import java.io.Serializable;
import java.util.List;

/**
 * A special sale (brand area): its name, look (colors, images, tab style), times and timer,
 * banners, coupon tabs, list style, and the next sale.
 */
public class SpecialGoodsModel implements Serializable {
    public int brand_area_id;
    public String brand_area_name;
    public String brand_area_description;
    public String top_tag;
    public int list_style;
    public int tab_show_style;
    public boolean is_hide_tab;
    public boolean is_timer;
    public long now_time;
    public long brand_area_start_time;
    public long brand_area_end_time;
    public String brand_area_timer_image;
    public String brand_area_timer_bg_color;
    public String brand_area_title_color;
    public String brand_area_title_bg_color;
    public String brand_area_bg_color;
    public String brand_area_bg_image;
    public String brand_area_tab_bg_color;
    public String brand_area_tab_font_color;
    public String brand_area_tab_font_active_color;
    public String brand_area_tab_icon_url;
    public List<List<HeadPicModel>> multiple_banner_list;
    public List<CouponTabModel> coupon_tabs;
    public long next_brand_area_id;
    public String next_brand_area_redirect_url;
}
