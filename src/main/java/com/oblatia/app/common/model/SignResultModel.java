package com.oblatia.app.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a coin sign-in ({"code":0,"message":...,"data":{...}}, the data named as in
 * CheckDataModel). success needs the data and code 0 (or no code).
 */
public class SignResultModel {
    public boolean success;
    public String message = "";
    /** Days signed in a row, 1 again after a break (real_continuous). */
    public int continuousDays;
    /** Days signed in a row up to now, kept over a break (continuous). */
    public int totalDays;
    public int normalCoin, extraCoin;
    /** The coins left after signing in (total_currency); coins shows the same. */
    public int totalCurrency, coins;
    public List<Integer> rewards = new ArrayList<>();

    /** extra: unused, kept for the callers' form. */
    public SignResultModel(JSONObject json, Object extra) {
        if (json == null) return;
        message = json.optString("message", "");
        JSONObject d = json.optJSONObject("data");
        if (d == null && json.has("continuous")) d = json;
        success = d != null && json.optInt("code", 0) == 0;
        if (d == null) return;
        continuousDays = d.optInt("real_continuous");
        totalDays = d.optInt("continuous");
        normalCoin = d.optInt("normal_check_coin");
        extraCoin = d.optInt("extra_coin");
        coins = totalCurrency = d.optInt("total_currency");
        JSONArray a = d.optJSONArray("earn_coin");
        if (a != null) for (int i = 0; i < a.length(); i++) rewards.add(a.optInt(i));
    }
}
