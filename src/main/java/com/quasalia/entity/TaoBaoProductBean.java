/*
 * Holds one page of product search results as public string fields, plus a nested Product type for
 * each listed item. Callers read and write the fields directly, because there are no accessors and
 * no checks. Apart from the item list, every value is stored as text, including page counts.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 淘宝
 */
public class TaoBaoProductBean extends BaseEntry implements Serializable {

    public String RN;
    /**
     * Stored as text, so a caller must parse it before using it as a page count.
     */
    public String totalPage;
    public String ppath;
    public String catmap;
    public String defaultViewType;
    public String result;
    /**
     * Null until assigned; the order is whatever the producer used, so callers should null-check
     * before iterating.
     */
    public List<Product> listItem;

    /**
     * Static nested, so a Product can be created or serialized without an outer bean; prices,
     * counts and flags are all strings and need parsing before arithmetic.
     */
    public static class Product implements Serializable {
        public String wwimUrl;
        public String fastPostFee;
        public String area;
        public String sellerLoc;
        public String userId;
        public String img2;
        public String previewUrl;
        public String category;
        public String coinLimit;
        public String tItemType;
        public String url;
        public String userType;
        public String act;
        public String priceColor;
        public String iconList;
        public String itemNumId;
        public String shipping;
        public String zkType;
        public String nick;
        public String iswebp;
        public String auctionURL;
        public String commentCount;
        public String sold;
        public String auctionType;
        public String favoriteUrl;
        public String type;
        public String isMobileEcard;
        /**
         * Elements have no declared type, so readers must cast each entry.
         */
        public List<?> icons;
        public String freight;
        public String priceWithRate;
        public String originalPrice;
        public String item_id;
        public String isB2c;
        public String pic_path;
        public String isP4p;
        public String location;
        public String priceWap;
        public String title;
        public String zkGroup;
        public String price;
        public String name;

    }
}
