package com.oblatia.ecobase.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One goods item of a special sale (brand area): what it is, its prices, promotion and timer, the
 * tab it belongs to, and where a tap leads. A header item (is_header_title) titles a tab's run.
 */
public class TaeChildItemModel implements Serializable {
    public long id;
    public String name;
    public String picture;
    public int shop_type;
    public String original_price;
    public String vip_price;
    public List<String> promotion_text_arr;
    public String promotion_image;
    public int promotion_type;
    public String purchase_btn;
    public int timer_type;
    public long down_count;
    public String redirect_url;
    public int brand_area_id;
    public int brand_area_tab_id;
    public boolean is_header_title;

    public TaeChildItemModel() {
    }

    public TaeChildItemModel(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        picture = json.optString("picture");
        shop_type = json.optInt("shop_type");
        original_price = json.optString("original_price");
        vip_price = json.optString("vip_price");
        JSONArray texts = json.optJSONArray("promotion_text_arr");
        if (texts != null) {
            promotion_text_arr = new ArrayList<>();
            for (int i = 0; i < texts.length(); i++) promotion_text_arr.add(texts.optString(i));
        }
        promotion_image = json.optString("promotion_image");
        promotion_type = json.optInt("promotion_type");
        purchase_btn = json.optString("purchase_btn");
        timer_type = json.optInt("timer_type");
        down_count = json.optLong("down_count");
        redirect_url = json.optString("redirect_url");
        brand_area_tab_id = json.optInt("brand_area_tab_id");
    }
}
