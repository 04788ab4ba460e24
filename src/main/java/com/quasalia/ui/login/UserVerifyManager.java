/*
 * Asks the server for the user's verification status for a given type and reports it through
 * UserInfoVerifyCallBack. The manager is a lazily built double-checked singleton.
 */
package com.quasalia.ui.login;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.ui.account.callback.UserInfoVerifyCallBack;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 账号认证管理器
 */
public class UserVerifyManager {

    /**
     * volatile so the unlocked null check in getInstance never sees a half-built instance.
     */
    private volatile static UserVerifyManager instance;

    private UserVerifyManager(){}

    public static UserVerifyManager getInstance(){
        if (instance == null){
            synchronized (UserVerifyManager.class){
                if (instance == null){
                    instance = new UserVerifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * A GET whose only parameter is type. An HTTP failure, a blank body or a JSON exception each
     * report ("", false). A null callback is tolerated on every path.
     */
    public void checkUserVerify(int type, UserInfoVerifyCallBack callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().getUserVerifyStatus(), map, new ResponseCallBack() {
            @Override
            public void onFailure(int resultCode, String result, Throwable e) {
                if (callback != null) {
                    callback.onVerify("", false);
                }
            }

            @Override
            public void onSuccess(int resultCode, String result) {
                try {
                    if (TextFormatUtils.isValidText(result)) {
                        JSONObject resultJsonObject = new JSONObject(result);
                        int rt = resultJsonObject.optInt("rt", 0);
                        String msg = resultJsonObject.optString("msg", "");
                        // Missing keys fall back to defaults; for example, a body of {"msg":"ok"}
                        // ends in onVerify("ok", false).
                        boolean auditStatus = resultJsonObject.optBoolean("auditStatus", false);
                        if (callback != null) {
                            callback.onVerify(msg, auditStatus);
                        }
                    } else {
                        if (callback != null) {
                            callback.onVerify("", false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onVerify("", false);
                    }
                }
            }
        });
    }
}
