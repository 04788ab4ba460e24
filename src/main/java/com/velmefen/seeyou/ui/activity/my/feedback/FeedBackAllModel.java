/*
 * Parses a feedback response object into contact fields plus two lists: feedback entries from the
 * data array and tags from the ftags array. Each entry is given the shared top-level
 * customer-service avatar after it is built. Parsing stops at the first exception and keeps
 * whatever was read up to that point.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackAllModel implements Serializable {

    static final long serialVersionUID = 66931234560L;
    public List<FeedBackModel> feedBackModels = new ArrayList<FeedBackModel>();
    public List<FeedBackTagsModel> feedBackTagsModels = new ArrayList<FeedBackTagsModel>();
    public String strQQ;
    public String strTelephone;
    public String customer_service_avtar;

    /**
     * Missing string keys become empty strings through optString; a null jsonObject leaves every
     * string field null and both lists empty.
     */
    public FeedBackAllModel(JSONObject jsonObject, Context context) {
        try {
            strQQ = jsonObject.optString("qq");
            strTelephone = jsonObject.optString("telephone");
            customer_service_avtar = jsonObject.optString("customer_service_avtar");

            // has only checks that the key exists; a data value that is not an array makes
            // optJSONArray return null, the loop throws, and the catch also leaves ftags unparsed.
            if (jsonObject.has("data")) {
                JSONArray jsonChilds = jsonObject.optJSONArray("data");

                for (int i = 0, len = jsonChilds.length(); i < len; i++) {
                    JSONObject json_record = jsonChilds.getJSONObject(i);
                    FeedBackModel model = new FeedBackModel(json_record);
                    // The avatar is read before this loop, so every entry receives the same
                    // top-level value.
                    model.setCustomer_service_avtar(customer_service_avtar);
                    feedBackModels.add(model);
                }
            }

            if (jsonObject.has("ftags")) {
                JSONArray jsonChilds = jsonObject.optJSONArray("ftags");

                for (int i = 0, len = jsonChilds.length(); i < len; i++) {
                    JSONObject json_record = jsonChilds.getJSONObject(i);
                    FeedBackTagsModel model = new FeedBackTagsModel(json_record);
                    feedBackTagsModels.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
