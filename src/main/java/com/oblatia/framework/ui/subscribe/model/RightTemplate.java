/*
 * Describes one right offered by a subscription product, read from camelCase JSON keys inside
 * SubscribeProduct's "rights" array. Missing numbers become 0 and missing strings become empty.
 */
package com.oblatia.framework.ui.subscribe.model;

import org.json.JSONObject;

public class RightTemplate {
    public long type;
    public String key;
    public String title;
    public String description;
    public String detailUrl;
    /**
     * The 0 initializer only matters when parsing throws before this field is reached, because
     * optLong also yields 0 when the key is missing.
     */
    public long freeTrial = 0;

    public String images;
    public String icon;
    public long id;

    public long itemNum;
    public long worth;

    private long validity;

    public RightTemplate(JSONObject jRightTemplate) {
        try {
            // Read first; if jRightTemplate is null the exception happens here and all fields keep
            // their defaults.
            validity = jRightTemplate.optLong( "validity" );
            itemNum = jRightTemplate.optLong( "itemNum" );
            worth = jRightTemplate.optLong( "worth" );
            icon = jRightTemplate.optString( "icon" );
            images = jRightTemplate.optString( "images" );
            freeTrial = jRightTemplate.optLong( "freeTrial" );
            detailUrl = jRightTemplate.optString( "detailUrl" );
            description = jRightTemplate.optString( "description" );
            title = jRightTemplate.optString( "title" );
            key = jRightTemplate.optString( "key" );
            type = jRightTemplate.optLong( "type" );
            id = jRightTemplate.optLong( "id" );
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
