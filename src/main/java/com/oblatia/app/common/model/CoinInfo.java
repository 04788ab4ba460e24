/*
 * Parses a server JSON reply about coins into public fields. Because the opt getters are used,
 * each missing key leaves the field at its default: 0, false or an empty string.
 */
package com.oblatia.app.common.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CoinInfo {
	public String message;
	public boolean result;
	public int coin;
	public int totalCurrency;
	public int continuous;
	public int continuousCheck;
	public int realContinuous;
	public int extraCoin;
	public int normalCheckCoin;
	public int statusCode;
	public List<Integer> earnCoins = new ArrayList<Integer>();

	public CoinInfo(JSONObject obj, Context context) {
		this.message = obj.optString("message");
		this.result = obj.optBoolean("result");
		this.coin = obj.optInt("coin");
		this.totalCurrency = obj.optInt("total_currency");
		this.continuous = obj.optInt("continuous");
		this.realContinuous = obj.optInt("real_continuous");
		this.continuousCheck = obj.optInt("continuous_check");
		this.normalCheckCoin = obj.optInt("normal_check_coin");
		this.extraCoin = obj.optInt("extra_coin");
		this.statusCode = obj.optInt("status_code");
		// earn_coin is read only when the key is present. If it is not an array, or an element is
		// not an int, the JSONException is printed and earnCoins keeps the values added before the
		// failure.
		if (obj.has("earn_coin")) {
			try {
				JSONArray array = obj.getJSONArray("earn_coin");
				for (int i = 0; i < array.length(); i++) {
					earnCoins.add(array.getInt(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		final int CHECKED = 2;
		final int NO_ENOUGH = 3;
		switch (statusCode) {
		case CHECKED:
			break;
		case NO_ENOUGH:
		case 1:

			break;
		default:
			break;
		}

	}

}
