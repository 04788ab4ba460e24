package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * A coupon tab of a special sale: its category, its coupons and the line under them.
 */
public class CouponTabModel implements Serializable {
    public int coupon_category_id;
    /** The tab's title. */
    public String name;
    public String bottom_title;
    public LinkedList<Coupon> coupon_list;

    /** One coupon: where taking it leads, and when it holds. */
    public static class Coupon implements Serializable {
        public String coupon_url;
        public long coupon_start_at;
        public long coupon_end_at;
    }
}
