/*
 * Parses one subscription right from JSON and checks its sign before it is trusted. The
 * constructor reads the fields and the list of RightItem entries, then calls verifySign last,
 * because the check needs both. signValid stays false unless the right is expired or the encoded
 * HMAC matches sign. differsFrom compares two parsed rights on the fields that drive the signature
 * and the item count.
 */
package com.oblatia.framework.ui.subscribe.model;

import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.ui.safe.SignEncoder;
import com.oblatia.framework.ui.utils.HmacSha1Utils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyRight {
    private static final String TAG = "MyRightModel";
    public long id;
    public String transactionId;
    public long type;
    public long subType;
    public String icon;
    public String images;
    public String description;
    public String title;
    public long startTime;
    public long expiresAt;
    public boolean expired = false;

    public String sign = "";
    public boolean signValid;

    public List<RightItem> rights = new ArrayList<>();

    /**
     * Returns true on any difference in type, subType, startTime, expiresAt, item count or sign;
     * titles, ids and the item contents are not compared, so two rights with the same number of
     * different items count as equal.
     */
    public boolean differsFrom( MyRight myRight ) {
        try {
            if( type != myRight.type ||
                    subType != myRight.subType ||
                    startTime != myRight.startTime ||
                    expiresAt != myRight.expiresAt ||
                    ( rights.size() != myRight.rights.size() ) ||
                    !sign.equals( myRight.sign ) )
                return true;
        } catch( Exception e ) {
            e.printStackTrace();
            // A null argument lands here, so comparing against null reports a difference.
            return true;
        }

        return false;
    }

    // Expired rights count as valid; otherwise the sign must match the HMAC over the user id, fields and sorted item keys
    private void verifySign() {
        try {
            // Expired rights skip the HMAC check and overwrite subType with 6; differsFrom then
            // compares that overwritten value.
            if( expired ) {
                signValid = true;
                subType = 6;
                return;
            }

            // An empty sign returns early, leaving signValid at its default false.
            if( StringUtils.isNull( sign ) )
                return;

            List<String> itemKeys = new ArrayList<>();
            for( RightItem rightItem : rights ) {
                itemKeys.add( rightItem.rightsItemKey );
            }

            // Sorting makes the signature independent of item order: items keyed "b" then "a" both
            // give "ab". A null key makes the sort throw, which is caught below and leaves
            // signValid false.
            Collections.sort( itemKeys );

            StringBuilder sbKeys = new StringBuilder();
            for( String key : itemKeys ) {
                sbKeys.append( key );
            }

            String sKeys = sbKeys.toString();

            // The fields are joined with no separators. For example, user id 42, transaction "t1",
            // type 1, subType 2, title "VIP", start 100, expiry 200 and keys "ab" give
            // "42t112VIP100200ab".
            String sToSigh = "" + FrameworkDocker.getInstance().getUserId() + transactionId + type + subType + title + startTime + expiresAt + sKeys;
            String sSignedOriginal = HmacSha1Utils.hmacSha1Hex( sToSigh, "SIGN_KEY_PLACEHOLDER" );
            String sSigned = SignEncoder.encode( sSignedOriginal );

            // The comparison is made after SignEncoder.encode, so sign must hold the encoded form,
            // not the raw hex HMAC.
            if( StringUtils.equals( sSigned, sign ) ) {
                signValid = true;
                LogUtils.s( TAG, "校验sign成功" );
            } else {
                signValid = false;
                LogUtils.m( TAG, "校验sign失败，当成没有权益" );
            }

        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    public MyRight() {
    }

    /**
     * Any exception before verifySign skips the check, and signValid stays false.
     */
    public MyRight( JSONObject jMyRight ) {
        try {
            id = jMyRight.optLong( "id" );
            transactionId = jMyRight.optString( "transaction_id" );
            type = jMyRight.optLong( "type" );
            subType = jMyRight.optLong( "sub_type" );
            icon = jMyRight.optString( "icon" );
            images = jMyRight.optString( "images" );
            description = jMyRight.optString( "description" );
            title = jMyRight.optString( "title" );
            startTime = jMyRight.optLong( "start_time" );
            expiresAt = jMyRight.optLong( "expires_at" );
            expired = jMyRight.optBoolean( "is_expired" );
            sign = jMyRight.optString( "sign" );

            // A missing or non-array "my_rights" leaves rights empty, and the signature then
            // covers an empty key string.
            JSONArray jMyRights = jMyRight.optJSONArray( "my_rights" );
            if( jMyRights != null ) {
                rights.clear();
                for( int i = 0; i < jMyRights.length(); i++ ) {
                    // A non-object entry gives null here; RightItem catches the resulting
                    // exception, so the list still gets an item with default fields and a null
                    // key.
                    JSONObject jRight = jMyRights.optJSONObject( i );
                    RightItem rightItem = new RightItem( jRight );
                    rights.add( rightItem );
                }
            } else
                rights.clear();

            verifySign();
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
