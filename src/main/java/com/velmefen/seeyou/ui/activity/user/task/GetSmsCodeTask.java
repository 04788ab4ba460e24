/*
 * Requests an SMS verification code for an area code, phone and ticket in the background. A
 * success shows a toast and passes the callback the time value from the reply's data as an
 * Integer. Failures pass a null message to onError. The generic failure toast appears only when
 * the reply carries no server message of its own.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.controller.SeeyouController;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

public class GetSmsCodeTask  extends BaseLoginTask{

    private String areaCode;
    private String phone;
    private String ticket;
    public GetSmsCodeTask(Activity activity){
        super(activity);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        // The base class's doInBackground runs first, and its return value is ignored.
        super.doInBackground(params);
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(context, "网络不见了，请检查网络连接");
            return null;
        }
        areaCode = params[0];
        phone = params[1];
        ticket = params[2];
        return AccountManager.getInstance().requestSmsCode(areaCode,phone,ticket);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        try {
            if (AccountHttpManager.isSuccessResult(result)) {
                ToastUtils.showToast(AppContextHolder.getContext(),"获取成功，请查收短信验证码");
                String resultString = result.getResult().toString();
                // 60 is kept when the reply string is empty or data lacks "time", so {"data":{}}
                // yields 60. A reply without a data object throws and ends in onError.
                int time = 60;
                if (!StringUtils.isNull(resultString)){
                    JSONObject resultObj = new JSONObject(resultString);
                    time = resultObj.getJSONObject("data").optInt("time", 60);
                }
                callback.onSuccess(time);
            }else {
                // only show the generic message when the server gave none
                if (result == null || result.getResult() == null
                        || StringUtils.isNull(SeeyouController.parseMessage(result.getResult().toString())))
                    ToastUtils.showToast(AppContextHolder.getContext(),"获取短信验证码失败");
                // onError runs whether or not the toast was shown, so the caller learns of every
                // failure that reaches this branch.
                callback.onError(null);
            }
        }catch (Exception e){
            e.printStackTrace();
            // callback is checked here because the exception may itself come from a null callback
            // in the branches above.
            if (callback != null){
                callback.onError(null);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
