/*
 * Sends the home category network requests and reduces every reply to one callback contract. A
 * non-empty body goes to onSuccess as text, an empty body goes to onSuccess(null), and any failure
 * goes to onFail(); a null callback is ignored in every case. Feed and order-list calls are GET
 * requests built from query maps, and tab lists are delegated to a shared request manager.
 * Deleting recent malls is a POST whose single data field is a signed, Base64-encoded JSON payload
 * built by getSignData.
 */
package com.quasalia.ui.main.model;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.BaseRequestData;
import com.quasalia.entity.LatelyMallRequestData;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.http.ResponseListener;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.StringUtils;
import com.syrora.entity.TabListInfo;
import com.syrora.http.FhApiRequestManager;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;

import java.util.HashMap;

public class HomeCategoryModelImpl implements IHomeCategoryModel {
    @Override
    public void fetchData(HashMap<String, Object> map, final RequestCallBack callBack) {
        // The caller's map is sent unchanged as the query parameters of a GET to the banner rebate
        // order list endpoint.
        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().getBannerRebateOrderListUrl(),
                map, new ResponseCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String message) {
                        // An empty body still counts as success, so callers must treat
                        // onSuccess(null) differently from onFail().
                        if (EmptyCheckUtil.isNotEmpty(message)) {
                            if (callBack != null) {
                                callBack.onSuccess(message);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onSuccess(null);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_response, Throwable e) {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                });
    }

    @Override
    public void fetchCategoryList(int dataType, String url, String key, String value, int pageIndex, String adKey, final RequestCallBack callBack) {
        // key, dataType and pageIndex are always sent, while adKey and lastKey are sent only when
        // non-empty, so a request without a value omits lastKey entirely. The value argument is
        // what goes out as lastKey.
        HashMap<String, Object> map = new HashMap<>();
        map.put("key",key);
        map.put("dataType", dataType);
        map.put("pageIndex", pageIndex);
        if (TextFormatUtils.isNotEmpty(adKey)) {
            map.put("adKey", adKey);
        }
        if (TextFormatUtils.isNotEmpty(value)) {
            map.put("lastKey", value);
        }
        HttpClientUtil.getInstance().get(url,
                map, new ResponseCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String message) {
                        if (EmptyCheckUtil.isNotEmpty(message)) {
                            if (callBack != null) {
                                callBack.onSuccess(message);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onSuccess(null);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_response, Throwable e) {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                });
    }

    @Override
    public void fetchTabList(String url, ResponseListener<TabListInfo> requestCallBack) {
        // Parsing the tab list and delivering the result are left to the shared request manager,
        // which reports through the typed ResponseListener instead of RequestCallBack.
        FhApiRequestManager.getSharedInstance().getTabList(url,requestCallBack);
    }

    /**
     * 获取签名串
     *
     * @return api参数
     */
    private String getSignData() {
        LatelyMallRequestData.DataInfo dataInfo = new LatelyMallRequestData.DataInfo();
        dataInfo.setType(1);
        // The timestamp is in seconds, not milliseconds, so 5999 ms becomes 5. The same value goes
        // into both the inner datainfo and the outer ts, so the two timestamps in one request
        // always match.
        long endTime = System.currentTimeMillis() / 1000;
        dataInfo.setTimeStamp(endTime);
        String dataInfoStr = JsonUtil.toJson(dataInfo);
        BaseRequestData requestData = new LatelyMallRequestData();
        requestData.setTs(endTime);
        requestData.setDatainfo(dataInfoStr);

        // The signed text is datainfo=<JSON>&ts=<seconds> followed by a fixed suffix. Changing the
        // field order, the separators or the JSON shape of dataInfo changes the signature.
        String signStr = new StringBuffer()
                .append("datainfo=").append(dataInfoStr).append("&")
                .append("ts=").append(endTime)
                .append("SIGN_SALT_PLACEHOLDER")
                .toString().trim();
        // The MD5 digest is stored upper-cased in the request's sign field.
        String sign = BaseMD5Util.getMD5(signStr).toUpperCase();
        requestData.setSign(sign);
        // The whole request object, holding ts, datainfo and sign, is serialized to JSON and then
        // Base64-encoded into a single string.
        return StringUtils.getBase64(JsonUtil.toJson(requestData));
    }

    @Override
    public void postDeleteLatelyMalls(RequestCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        // A new signature is built on every call because it embeds the current timestamp.
        String signData = getSignData();
        map.put("data", signData);
        String url = QuasaliaApiUrls.getInstance2().deleteLatelyMalls();
        HttpClientUtil.getInstance().post(url, map, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String message) {
                if (EmptyCheckUtil.isNotEmpty(message)) {
                    if (callBack != null) {
                        callBack.onSuccess(message);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_response, Throwable e) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }
}
