/*
 * Holds one feedback message parsed from a JSON object: its id, sender type, text, creation time
 * and image URLs. It also converts the creation-time string into a Calendar.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.annotation.SuppressLint;

import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackModel implements Serializable {
    static final long serialVersionUID = 6693445170L;
    public String idx;
    public int type;
    public String content;
    public String created_at;
    /**
     * Starts empty, so an object without an images key yields a list of size zero.
     */
    public List<String> images = new ArrayList<String>();
    /**
     * Not read from the JSON; it is set only through setCustomer_service_avtar.
     */
    private String customer_service_avtar;

    public FeedBackModel(JSONObject obj) {
        // A parsing error is only logged, so the model keeps whichever fields were read before it.
        try {
            idx = obj.optString("idx");
            content = obj.optString("content");
            created_at = obj.optString("created_at");
            type = obj.optInt("type");
            if (obj.has("images")) {
                JSONArray imageArray = obj.optJSONArray("images");
                for (int i = 0, length = imageArray.length(); i < length; i++) {
                    String imageUrl = imageArray.getString(i);
                    images.add(imageUrl);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public Calendar getCalendar() {
        try {
            if (StringUtils.isNull(created_at)) {
                return Calendar.getInstance();
            }

            // Month and day may have one or two digits; an empty or unparseable created_at falls
            // back to the current time instead of throwing.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            Date date = format.parse(created_at);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;

        } catch (Exception e) {
            e.printStackTrace();
            return Calendar.getInstance();
        }
    }


    public String getCustomer_service_avtar() {
        return customer_service_avtar;
    }

    public void setCustomer_service_avtar(String customer_service_avtar) {
        this.customer_service_avtar = customer_service_avtar;
    }
}
