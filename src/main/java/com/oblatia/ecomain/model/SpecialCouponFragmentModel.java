package com.oblatia.ecomain.model;

import java.io.Serializable;

/** What a special sale hands a coupon tab's page: the tab, and the sale's id, times, timer and list style. */
public class SpecialCouponFragmentModel implements Serializable {
    public CouponTabModel couponTabModel;
    public int brand_area_id;
    public long next_brand_area_id;
    public long brand_area_start_time;
    public long brand_area_end_time;
    public long now_time;
    public boolean is_timer;
    public int list_style;
    /** The page to load next, and whether it replaces the list (a refresh). */
    public int page = 1;
    public boolean isRefresh;
}
