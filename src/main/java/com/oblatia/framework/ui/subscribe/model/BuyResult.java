/*
 * Parses the server's reply to a buy request: top-level code and message, plus transaction and
 * payment fields from the nested data object. buyInfo and pending are not touched by parsing and
 * are left for callers to fill in.
 */
package com.oblatia.framework.ui.subscribe.model;

import org.json.JSONObject;

public class BuyResult {

    public int code;
    public String message;

    // 这几个是data里面的数据
    public String transactionId;
    public long channelType;
    public long subPlanId;
    public String amount;
    public String uri;
    /**
     * Defaults to an empty string so it is non-null even when the data object is missing.
     */
    public String uuid = "";

    public BuyInfo buyInfo;
    public boolean pending = false;

    /**
     * There is no try block here, so a null jResult throws a NullPointerException to the caller.
     */
    public BuyResult( JSONObject jResult ) {
        code = jResult.optInt( "code" );
        message = jResult.optString( "message" );

        JSONObject jData = jResult.optJSONObject( "data" );
        if( jData != null ) {
            transactionId = jData.optString( "transaction_id" );
            channelType = jData.optLong( "channel_type" );
            subPlanId = jData.optLong( "sub_plan_id" );
            // Kept as a string, unlike BuyInfo where amount is a long.
            amount = jData.optString( "amount" );
            uri = jData.optString( "uri" );
            uuid = jData.optString( "uuid" );
        }
    }
}
