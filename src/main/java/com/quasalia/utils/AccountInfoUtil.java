/*
 * Keeps cached account state in line with the server's account-info endpoint. refreshAccountInfo
 * schedules a GET on a main-thread handler, and on a non-empty reply saveAccountInfo parses the
 * JSON and passes the bind flags to QuasaliaApplication, the asset data to FhUserAccountUtils and
 * the quick-rebate status to FhSharePreEx. fetchAccountInfo instead requests at once and hands an
 * AccountInfo to a listener, updating AccountDataCenter when rt is 1 and otherwise returning the
 * cached value. Both paths act on the "data" object only when "rt" is 1.
 */
package com.quasalia.utils;

import android.os.Handler;
import android.os.Looper;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.AccountInfo;
import com.quasalia.ui.cxdetail.view.AccountDataCenter;
import com.talvotix.controller.FhUserAccountUtils;
import com.talvotix.presf.FhSharePreEx;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblatia.framework.base.FrameworkApplication;

import org.apache.http.Header;
import org.json.JSONObject;

public class AccountInfoUtil {
    /**
     * Tied to the main looper, so delayed refreshes start on the UI thread whatever thread called
     * them.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void refreshAccountInfo() {
        refreshAccountInfoDelayed(false);
    }

    public static void refreshAccountInfo(boolean longDelay) {
        refreshAccountInfoDelayed(longDelay);
    }

    /**
     * Waits 500 ms when longDelay is true and 100 ms otherwise; each call schedules its own
     * request, so repeated calls are not merged.
     */
    public static void refreshAccountInfoDelayed(boolean longDelay) {
        handler.postDelayed(() ->
            HttpClientUtil.getInstance().get(FrameworkApplication.getContext(), QuasaliaApiUrls.getInstance2().getAccountInfoUrl(), new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A failed refresh is only logged, and the cached account state stays as it
                    // was.
                    LogUtil.d("getAccountInfo onFailure");
                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // An empty body is ignored without any log.
                    if (EmptyCheckUtil.isNotEmptyBytes(bytes)) {
                        onAccountInfoLoaded(new String(bytes));
                    }
                }
            })
        , longDelay ? 500L : 100L);
    }

    public static void fetchAccountInfo(IAccountInfoResponseListener callback) {
        HttpClientUtil.getInstance().get(FrameworkApplication.getContext(), QuasaliaApiUrls.getInstance2().getAccountInfoUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    // On a transport failure the listener still gets a value, namely whatever
                    // AccountDataCenter already holds.
                    callback.onAccountInfo(AccountDataCenter.getInstance().getAccountInfo());
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // If the body is empty or not JSON, the listener is never called.
                if (EmptyCheckUtil.isNotEmptyBytes(bytes)) {
                    String response = new String(bytes);
                    if (JsonUtil.isJson(response)) {
                        // The same text is parsed twice: into AccountInfo for the listener, and as
                        // a JSONObject so the asset data reaches FhUserAccountUtils.
                        AccountInfo accountInfo = JsonUtil.fromJson(response, AccountInfo.class);
                        try {
                            JSONObject accountJson = new JSONObject(response);
                            if (accountJson.has("rt")) {
                                String rt = accountJson.optString("rt");
                                // rt is compared as the string "1" here and as an int through
                                // getRt below; a reply with rt 1 passes both checks.
                                if ("1".equals(rt)) {
                                    if (accountJson.has("data")) {
                                        JSONObject dataJson = accountJson.optJSONObject("data");
                                        if (dataJson != null) {
                                            FhUserAccountUtils.Companion.getInstance().process(dataJson);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only rt 1 replaces the AccountDataCenter entry; any other value gives
                        // the listener the previously cached info.
                        if (accountInfo != null && accountInfo.getRt() == 1) {
                            AccountDataCenter.getInstance().setAccountInfo(accountInfo);
                            if (callback != null) {
                                callback.onAccountInfo(accountInfo);
                            }
                        } else {
                            if (callback != null) {
                                callback.onAccountInfo(AccountDataCenter.getInstance().getAccountInfo());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Package-level entry reached from the delayed refresh's success handler.
     */
    static void onAccountInfoLoaded(String response) {
        saveAccountInfo(response);
    }

    private static void saveAccountInfo(String response) {
        // An empty response returns before any JSON parsing.
        boolean check = EmptyCheckUtil.isNotEmptyText(response);
        if (!check) return;
        try {
            JSONObject accountJson = new JSONObject(response);
            if (accountJson.has("rt")) {
                String rt = accountJson.optString("rt");
                if ("1".equals(rt)) {
                    if (accountJson.has("data")) {
                        JSONObject dataJson = accountJson.optJSONObject("data");
                        if (dataJson != null) {
                            // optBoolean gives false when the key is missing or not a boolean, so
                            // an absent flag stores false for that binding.
                            boolean isTbBind = dataJson.optBoolean("isBindTbId");
                            QuasaliaApplication.getInstance().setBindTbId(isTbBind);
                            boolean isPhoneBind = dataJson.optBoolean("isBindPhone");
                            QuasaliaApplication.getInstance().setBindPhone(isPhoneBind);
                            // 用户资产信息--开始
                            FhUserAccountUtils.Companion.getInstance().process(dataJson);
                            // 用户资产信息--结束
                            LogUtil.d("getAccountInfo onSuccess isBindTbId:" + isTbBind + "  isBindPhone:" + isPhoneBind);
                            // The rebate status is saved only when the key exists, so a reply
                            // without it leaves the stored value unchanged.
                            if (dataJson.has("quickRebateActiveStatus")) {
                                int zmsfState = dataJson.optInt("quickRebateActiveStatus");
                                FhSharePreEx.Companion.getInstance().setZmJsfOpen(zmsfState);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A parse error or an exception from the processing calls is only printed; settings
            // applied before it stay applied.
            ex.printStackTrace();
        }

    }

    /**
     * Listener for fetchAccountInfo; it receives either the fresh AccountInfo or the cached one.
     */
    public interface IAccountInfoResponseListener {
        void onAccountInfo(AccountInfo accountInfo);
    }


}
