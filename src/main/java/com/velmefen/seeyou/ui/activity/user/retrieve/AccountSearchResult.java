/*
 * Holds one nickname-lookup reply, filled from a JSON object with optInt and optString, so a
 * missing key gives 0 or empty text rather than an exception.
 */
package com.velmefen.seeyou.ui.activity.user.retrieve;

import org.json.JSONObject;

/**
 * 账户检索结果
 */
public class AccountSearchResult {
    public int accountId;            // 账户id
    public String username;                    //用户名
    public int platform = -1;                    // 登录类型：1是qq，2是新浪，3是email，4是手机，5是微信
    public int time;                            // 距离下次查询需要的秒数，小于等于0时使用默认倒计时

    public AccountSearchResult(JSONObject json) {
        accountId = json.optInt("id");
        username = json.optString("username");
        platform = json.optInt("platform");
        time = json.optInt("time");
    }
}
