package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.List;

/**
 * The goods of a sub-category: its items, their total and the list style.
 */
public class SecondClassifyModle implements Serializable {
    public int list_style;
    public int total;
    public List<SecondClassifyItemModel> item_list;

    /** One goods item of the sub-category. */
    public static class SecondClassifyItemModel implements Serializable {
        public long id;
        public String name;
        public String picture;
        public String vip_price;
        public String original_price;
        public String redirect_url;
    }
}
