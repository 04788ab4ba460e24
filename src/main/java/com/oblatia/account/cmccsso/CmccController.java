package com.oblatia.account.cmccsso;

import android.content.Context;

import com.oblatia.sdk.core.NetworkUtils;

import org.json.JSONObject;

/**
 * Stand-in for the mobile operator's one-key sign-in service, which cannot run here: every token
 * or phone request answers that the service is not available (resultCode "-1"), so the app
 * falls back to its other sign-in ways. The carrier comes from the SIM.
 */
public class CmccController {
    private static final CmccController INSTANCE = new CmccController();
    private Context context;

    public static CmccController getInstance() { return INSTANCE; }

    /** The number from the last phone request: none here. */
    public static String getCachedPhone() { return null; }

    public void init(Context context, boolean lock) { this.context = context == null ? null : context.getApplicationContext(); }

    public String getSdkVersion() { return ""; }

    /** Whether the operator's one-key page can be offered now: never here, so binding asks for an SMS code. */
    public boolean isOneKeyReady() { return false; }

    public String getCarrierName() { return context == null ? "" : NetworkUtils.getOperatorName(context); }

    private static JSONObject unavailable() {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", "-1");
            json.put("resultDesc", "一键登录不可用");
        } catch (Exception ignored) {
        }
        return json;
    }

    public void getToken(Callback callback) {
        if (callback != null) callback.onResult(unavailable());
    }

    public void requestPhoneInfo(Callback callback, boolean lock) {
        if (callback != null) callback.onResult(unavailable());
    }

    public void requestPhoneNumberWithListener(OnGetPhoneListener listener) {
        if (listener != null) listener.onGetPhone("");
    }
}
