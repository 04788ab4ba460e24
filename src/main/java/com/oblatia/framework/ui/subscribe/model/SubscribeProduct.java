/*
 * Parses one subscription product: display fields plus two child lists, RightTemplate entries from
 * "rights" and PricingPlan entries from "pricingConfig". Each child parses its own element and
 * catches its own errors, so one bad element still yields an entry with default fields. Both lists
 * are created with the object and are never null.
 */
package com.oblatia.framework.ui.subscribe.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeProduct {
    public long id;
    public long type;
    public String title;
    public String btnTitle;
    public String icon;
    public String images;
    public String description;

    /**
     * Both lists start empty, so a missing or empty source array leaves them empty, never null.
     */
    public List<RightTemplate> rights = new ArrayList<>();
    public List<PricingPlan> pricingPlans = new ArrayList<>();

    public SubscribeProduct(JSONObject jProduct) {
        try {
            btnTitle = jProduct.optString( "btnTitle" );
            icon = jProduct.optString( "icon" );
            images = jProduct.optString( "images" );
            description = jProduct.optString( "description" );
            title = jProduct.optString( "title" );
            type = jProduct.optLong( "type" );
            id = jProduct.optLong( "id" );

            JSONArray jRights = jProduct.optJSONArray("rights");
            // The null-or-empty test routes both cases to the clear() branch, so "rights": [] and
            // an absent key give the same result.
            if( jRights != null && jRights.length() > 0 ) {
                rights.clear();
                for( int i = 0; i < jRights.length(); i++ ) {
                    JSONObject jRight = jRights.optJSONObject( i );
                    RightTemplate rightTemplate = new RightTemplate( jRight );
                    rights.add( rightTemplate );
                }
            } else
                rights.clear();

            JSONArray jPricingConfig = jProduct.optJSONArray( "pricingConfig" );
            // Plans keep server order; no sorting or de-duplication by id is done, so a repeated
            // plan appears twice.
            if( jPricingConfig != null && jPricingConfig.length() > 0 ) {
                pricingPlans.clear();
                for( int i = 0; i < jPricingConfig.length(); i++ ) {
                    JSONObject jPricing = jPricingConfig.optJSONObject( i );
                    PricingPlan plan = new PricingPlan( jPricing );
                    pricingPlans.add( plan );
                }
            } else
                pricingPlans.clear();
        } catch( Exception e ) {
            // An exception part way through keeps the entries parsed so far, since the lists are
            // filled in place.
            e.printStackTrace();
        }
    }
}
