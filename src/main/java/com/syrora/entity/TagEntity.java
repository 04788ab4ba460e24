/*
 * Plain holder with public fields: a key string, a value string, a view id and a Params object
 * with three float sizes and a single-dialog flag. It also declares a KEY interface whose members
 * are implicitly static final string constants.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

@Keep
public class TagEntity {

    public String key;
    public Params params;
    public String value;
    //浮标View的ID
    public int viewId;

    public static class Params{
        public float height;
        public float rightMargin;
        public float bottomMargin;
        public boolean isSingleDialog;
    }

    public interface KEY{
        String REDUCE="reduce";
        String DISCOUNT="discount_str";
        String RETURN="return_money";
        String COUPON="coupon_amount_str";
        String TLJ="tlj_amount_str";
        String REBATE="rebate_amount_str";
        String TSC="tmall_store_card";
    }
}
