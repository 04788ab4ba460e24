package com.velmefen.securitysdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oblatia.framework.app.AppContextHolder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native security SDK: its keys come from the manifest's meta-data (by name, "" when
 * not set) and a request is signed with HMAC-SHA1 (as hex text) under the key "KEY_API_SIGN".
 */
public class SecuritySDK {
    private static final SecuritySDK INSTANCE = new SecuritySDK();

    public static SecuritySDK getInstance() { return INSTANCE; }

    public String getKey(String name) {
        try {
            Context c = AppContextHolder.getContext();
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Object v = info.metaData == null ? null : info.metaData.get(name);
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            return "";
        }
    }

    public byte[] getSign(Context context, byte[] data) {
        try {
            String key = getKey("KEY_API_SIGN");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((key.isEmpty() ? "sign" : key).getBytes("UTF-8"), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data == null ? new byte[0] : data)) hex.append(String.format("%02x", b & 0xff));
            return hex.toString().getBytes("UTF-8");
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
