/*
 * Holds one purchase record read from a server response shaped as code, message and a data object.
 * The JSON constructor fills the record fields and, when present, a nested PopInfo. popShown and
 * subscribed are never set by the constructor, so callers change them after parsing. All JSON
 * reads use opt* getters, so a missing key yields 0, an empty string or null rather than an
 * exception.
 */
package com.oblatia.framework.ui.subscribe.model;

import org.json.JSONObject;

public class BuyInfo {
    // 这几个字段是跟后台接口对应的
    public long id;
    public String transactionId;
    public long channelType;
    public long transactionType;
    public long subPlanId;
    public long amount;
    public long payTime;
    public long payStatus;
    public long rightsDistribute;
    public long expiresAt;
    public long createAt;

    public PopInfo popInfo;
    /**
     * Starts at -1 so isSuccess() is false for a BuyInfo built with the no-argument constructor;
     * only a parsed response can set it to 0.
     */
    public int code = -1;
    public String message;
    public boolean popShown = false;
    /**
     * Not read from JSON; stays false unless a caller sets it.
     */
    public boolean subscribed;

    public BuyInfo() {
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isSubscribed() { return subscribed; }

    /**
     * A null jResult throws inside the try; the exception is printed and every field keeps its
     * default, so code stays -1.
     */
    public BuyInfo(JSONObject jResult) {
        try {
            // optInt gives 0 when "code" is missing, so a response without a code counts as
            // success.
            code = jResult.optInt("code");
            message = jResult.optString("message");

            // When "data" is absent or not an object, the record fields stay 0 or null and popInfo
            // stays null, while code and message are still kept.
            JSONObject jData = jResult.optJSONObject("data");
            if (jData != null) {
                id = jData.optLong("id");
                transactionId = jData.optString("transaction_id");
                channelType = jData.optLong("channel_type");
                transactionType = jData.optLong("transaction_type");
                subPlanId = jData.optLong("sub_plan_id");
                amount = jData.optLong("amount");
                payTime = jData.optLong("pay_time");
                payStatus = jData.optLong("pay_status");
                rightsDistribute = jData.optLong("rights_distribute");
                expiresAt = jData.optLong("expires_at");
                createAt = jData.optLong("create_at");

                // popInfo remains null unless "pop_info" is a JSON object, so readers must check
                // it before use.
                JSONObject jPopInfo = jData.optJSONObject("pop_info");
                if (jPopInfo != null)
                    popInfo = new PopInfo(jPopInfo);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
