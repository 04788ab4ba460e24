package com.quasalia.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quasalia.utils.PushSettings;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The my page's home data: the rebates, points, new orders, phone binding and reward notice go into
 * the page's fields, the server time is kept for the next request's "lasttime", and the page shows them.
 */
class HomeDataCallback extends AsyncHttpResponseHandler {
    final MyInfoActivity activity;

    HomeDataCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        if (body == null || activity.isFinishing()) return;
        try {
            JSONObject root = new JSONObject(new String(body));
            JSONObject r = root.optJSONObject("result") != null ? root.optJSONObject("result") : root;
            MyInfoActivity a = activity;
            PushSettings settings = PushSettings.getInstance(a);
            a.serverTime = r.optString("servertime", a.serverTime);
            settings.setServerTime(settings.getSessionKey(), a.serverTime);
            settings.setSexType(r.optString("sextype", settings.getSexType()));
            settings.setSignInfo(r.optString("signinfo", settings.getSignInfo()));
            a.mallRebate = r.optDouble("mallrebate", a.mallRebate);
            a.taobaoRebate = r.optDouble("taobaorebate", a.taobaoRebate);
            a.points = r.optInt("points", a.points);
            a.userLevel = r.optInt("level", a.userLevel);
            a.pendingOrderCount = r.optInt("newordercount", a.pendingOrderCount);
            a.phoneBindState = r.optInt("bindphone", a.phoneBindState);
            a.rewardNoticeState = r.optInt("rewardnotice", a.rewardNoticeState);
            a.rewardType = r.optInt("rewardtype", a.rewardType);
            a.rewardCode = r.optString("rewardcode", a.rewardCode);
            a.rewardMoney = r.optDouble("rewardmoney", a.rewardMoney);
            a.rewardItemId = r.optInt("rewarditemid", a.rewardItemId);
            a.rewardTitle = r.optString("rewardtitle", a.rewardTitle);
            a.rewardSign = r.optString("rewardsign", a.rewardSign);
            a.refreshUserInfo();
            a.initClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
    }
}
