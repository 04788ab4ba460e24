/*
 * Reads one entitlement item inside a MyRight from snake_case JSON keys. MyRight uses
 * rightsItemKey of each item to build its signature, so that field must match the server's value
 * exactly. A null input is caught, leaving numbers at 0 and strings null.
 */
package com.oblatia.framework.ui.subscribe.model;

import org.json.JSONObject;

public class RightItem {
    public long discountAmount;
    public long startTime;
    public long status;
    public long itemNum;
    public long remainNum;
    public long worth;
    public long expiresAt;
    public long freeTrial;
    public String rightsDescription;
    public String rightsTitle;
    /**
     * Sorted and concatenated by MyRight.verifySign; optString makes it an empty string when the
     * key is absent.
     */
    public String rightsItemKey;
    public long rightsItemId;
    public long id;

    public RightItem(JSONObject jRight) {
        try {
            // Read with optInt and widened to long, while every other number here is read with
            // optLong.
            discountAmount = jRight.optInt("discount_amount");
            startTime = jRight.optLong("start_time");
            status = jRight.optLong("status");
            itemNum = jRight.optLong("item_num");
            remainNum = jRight.optLong("remain_num");
            worth = jRight.optLong("worth");
            expiresAt = jRight.optLong("expires_at");
            freeTrial = jRight.optLong("free_trial");
            rightsDescription = jRight.optString("rights_description");
            rightsTitle = jRight.optString("rights_title");
            rightsItemKey = jRight.optString("rights_item_key");
            rightsItemId = jRight.optLong("rights_item_id");
            id = jRight.optLong("id");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
