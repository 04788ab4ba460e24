/*
 * Reads one pricing option of a subscription product from JSON with camelCase keys. Missing
 * numbers become 0 and missing strings become empty, and a null input leaves every field at its
 * default after the printed exception.
 */
package com.oblatia.framework.ui.subscribe.model;

import org.json.JSONObject;

public class PricingPlan {
    public long discountPrice;
    public long price;
    public long trialDays;
    public long durationType;
    public String icon;
    public long type;
    public String tag;
    public String title;
    public long subPlanId;
    public long id;

    public PricingPlan(JSONObject jPricingPlan) {
        try {
            // Keys here are camelCase, unlike the snake_case keys in BuyInfo and RightItem, so the
            // two formats must not be mixed.
            discountPrice = jPricingPlan.optLong( "discountPrice" );
            price = jPricingPlan.optLong( "price" );
            trialDays = jPricingPlan.optLong( "trialDays" );
            durationType = jPricingPlan.optLong( "durationType" );
            icon = jPricingPlan.optString( "icon" );
            type = jPricingPlan.optLong( "type" );
            tag = jPricingPlan.optString( "tag" );
            title = jPricingPlan.optString( "title" );
            subPlanId = jPricingPlan.optLong( "subPlanId" );
            id = jPricingPlan.optLong( "id" );
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
