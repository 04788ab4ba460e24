/*
 * Parses the popup data attached to a purchase: title and rights images with their aspect ratios,
 * jump URLs for the button, the rights image and close, and a list of gift entries. GiftInfo is an
 * inner, non-static class, so each gift is built through the enclosing PopInfo. Each constructor
 * catches its own exceptions, so a bad gift entry does not abort parsing of the popup.
 */
package com.oblatia.framework.ui.subscribe.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopInfo {
    public class GiftInfo {
        public long id;
        public String img;
        /**
         * Boxed Double; optDouble returns NaN, not null, when "aspect_ratio" is missing, so
         * readers should test with isNaN.
         */
        public Double aspectRatio;
        public String jumpUrl;

        /**
         * A null jGiftInfo throws here and is caught, leaving id at 0 and the other fields null.
         */
        public GiftInfo( JSONObject jGiftInfo ) {
            try {
                id = jGiftInfo.optLong( "id" );
                img = jGiftInfo.optString("img");
                aspectRatio = jGiftInfo.optDouble( "aspect_ratio" );
                jumpUrl = jGiftInfo.optString( "jump_url" );
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String titleImg;
    public Double titleImgAspectRatio;
    public String rightsImg;
    public Double rightsImgAspectRatio;

    public String rightsJumpUrl;

    public String btnText;
    public String btnJumpUrl;
    public String closeJumpUrl;

    /**
     * Initialized up front so it is empty, never null, when "gift_info" is absent or parsing fails
     * part way.
     */
    public List<GiftInfo> gifts = new ArrayList<>();

    public PopInfo(JSONObject jPopInfo) {
        try {
            titleImg = jPopInfo.optString("title_img");
            // A missing ratio becomes NaN; with a zero or NaN ratio, any height derived by
            // dividing by it comes out infinite or NaN.
            titleImgAspectRatio = jPopInfo.optDouble("title_img_aspect_ratio");
            rightsImg = jPopInfo.optString("rights_img");
            rightsImgAspectRatio = jPopInfo.optDouble("rights_img_aspect_ratio");
            rightsJumpUrl = jPopInfo.optString( "rights_jump_url" );
            btnText = jPopInfo.optString("btn_text");
            btnJumpUrl = jPopInfo.optString("btn_jump_url");
            closeJumpUrl = jPopInfo.optString("close_jump_url");

            JSONArray jGifts = jPopInfo.optJSONArray("gift_info");
            if( jGifts != null ) {
                for( int i = 0; i < jGifts.length(); i++ ) {
                    // Entries are added in array order; a non-object element still adds a GiftInfo
                    // with default fields.
                    GiftInfo gift = new GiftInfo( jGifts.optJSONObject( i ) );
                    gifts.add( gift );
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
