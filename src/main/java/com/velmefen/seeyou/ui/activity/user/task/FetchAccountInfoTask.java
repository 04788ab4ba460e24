/*
 * Runs a background request with an area code, phone and ticket through
 * AccountManager.requestSuspicious. A successful reply is turned into an AccountData and handed to
 * the callback set on the base task. doInBackground returns null after a toast when there is no
 * network. In onPostExecute, a reply that is not a success or fails to parse leads to
 * callback.onError(null).
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.model.AccountData;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

public class FetchAccountInfoTask extends BaseLoginTask {

    private String areaCode;
    private String phone;
    private String ticket;

    public FetchAccountInfoTask(Activity activity) {
        super(activity);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(context, "网络不见了，请检查网络连接");
            return null;
        }
        // params must hold at least three strings in the order area code, phone, ticket; fewer
        // throws ArrayIndexOutOfBoundsException.
        areaCode = params[0];
        phone = params[1];
        ticket = params[2];
        return AccountManager.getInstance().requestSuspicious(areaCode, phone, ticket);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        try {
            if (AccountHttpManager.isSuccessResult(result)) {
                String resultString = result.getResult().toString();
                // These defaults stand when the reply string is empty: AccountData is then built
                // as (0, "", "") and still reported as a success.
                int pred = 0;
                String uri = "";
                String uuid = "";
                if (!StringUtils.isNull(resultString)) {
                    JSONObject resultObj = new JSONObject(resultString);
                    JSONObject dataObj = resultObj.getJSONObject("data");
                    // Missing keys fall back to the defaults through opt calls. A reply without a
                    // "data" object makes getJSONObject throw, which lands in the catch and
                    // reports an error.
                    pred = dataObj.optInt("pred", 0);
                    uri = dataObj.optString("uri", "");
                    uuid = dataObj.optString("uuid", "");
                }
                AccountData data = new AccountData(pred, uri, uuid);
                callback.onSuccess(data);
            }else {
                callback.onError(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(null);
            }
        }
    }
}
