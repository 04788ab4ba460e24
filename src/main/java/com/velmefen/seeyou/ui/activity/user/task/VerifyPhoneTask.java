/*
 * Verifies a phone with a code and an optional extra, taken from params in that order. When
 * offline, it shows a toast and returns null without a request. onPostExecute parses the result
 * text as JSON, reading the top-level code and message and the phone from a nested "data" JSON
 * string. Code 0 passes that phone to onSuccess; any other code passes the message to onError and
 * toasts it.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPhoneTask extends BaseLoginTask {
    private String phone;
    private String code;
    private String extra;

    public VerifyPhoneTask(Activity context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        super.doInBackground(params);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, "网络连接失败，请检查网络设置");
            return null;
        }
        phone = params[0];
        code = params[1];
        if (params.length > 2) extra = params[2];
        return AccountManager.getInstance().verifyPhone(activity, phone, code, extra);
    }

    @Override
    protected void onPostExecute(HttpResult httpResult) {
        super.onPostExecute(httpResult);

        // -1 means no usable response: a null or failed result, or a JSON error before code is
        // read, takes the error branch with an empty message.
        int code = -1;
        String message = "";
        String newPhone = "";
        try {
            if (httpResult != null && httpResult.isSuccess()) {
                String resultData = httpResult.getResult().toString();
                JSONObject object = new JSONObject(resultData);
                // optInt gives 0 when "code" is missing, so valid JSON without a code is treated
                // as success with an empty phone.
                code = object.optInt("code");
                message = object.optString("message");

                String str = object.optString("data");
                // A missing or empty "data" leaves newPhone as "", and that empty string is passed
                // to onSuccess.
                if (!StringUtils.isNull(str)) {
                    JSONObject datajson = new JSONObject(str);
                    newPhone = datajson.optString("phone");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code == 0) {
            callback.onSuccess(newPhone);
        } else {
            callback.onError(message);
            ToastUtils.showToast(context, message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
