/*
 * Builds a device-description JSON, encodes it with ByteCodec and returns the result as a String,
 * reached through a lazily created singleton. Stable fields (screen size, notch flag, app version,
 * model) are cached in a static map. That map is filled on the first call and refilled only when
 * it is empty or the previous fill threw. deviceid and imei are read again from Session on every
 * call. The version name is cached separately in a static field on its first lookup.
 */
package com.talvotix.utils;

import android.content.Context;
import android.os.Build;

import com.oblatia.framework.util.ByteCodec;
import com.oblatia.framework.util.PackageUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicesInfoUtil {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile DevicesInfoUtil mInstance;
    private static String sVersionName;
    private static Map<String, Object> mapCache = new ConcurrentHashMap();
    /**
     * Set when filling mapCache throws, which forces the next getDeviceInfo call to retry the
     * whole fill.
     */
    private static boolean happenException = false;

    private DevicesInfoUtil() {
    }

    public static DevicesInfoUtil getInstance() {
        // 对象实例化时与否判断（不使用同步代码块，instance不等于null时，直接返回对象，提高运行效率）
        if (mInstance == null) {
            //同步代码块（保证并发安全）
            synchronized (DevicesInfoUtil.class) {
                //未初始化，则初始instance变量
                if (mInstance == null) {
                    mInstance = new DevicesInfoUtil();
                }
            }
        }
        return mInstance;
    }

    public static String getVersionName(Context context) {
        // Cached after the first lookup; later calls ignore the context passed in.
        if (sVersionName == null) {
            sVersionName = PackageUtil.getPackageInfo2(context).versionName;
        }
        return sVersionName;
    }

    public String getDeviceInfo(Context mContext) {
        try {
            JSONObject jsonObj = new JSONObject();
            if (mapCache.size() == 0 || happenException) {
                try {
                    String version = getVersionName(mContext);
                    // ConcurrentHashMap rejects null values, so a null from any getter throws
                    // here. Entries put before the failure stay in the map, and happenException
                    // makes the next call refill it.
                    mapCache.put("deviceid", Session.getInstance().getDeviceId());
                    mapCache.put("imei", Session.getInstance().getDeviceId());
                    mapCache.put("devicewidth", Session.getInstance().getDevWidth());
                    mapCache.put("deviceheight", Session.getInstance().getDevHeight());
                    mapCache.put("hasnotch", NotchUtils.hasNotch(mContext));
                    mapCache.put("version", version);
                    mapCache.put("devicemodel", android.os.Build.MODEL);
                    happenException = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    happenException = true;
                }
            }

            if (mapCache != null && mapCache.size() > 0) {
                for (Map.Entry<String, Object> entry : mapCache.entrySet()) {
                    String key = entry.getKey();
                    Object object = entry.getValue();
                    try {
                        jsonObj.put(key, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 否则，对于变化的数据变实时获取
            try {
                String deviceId = Session.getInstance().getDeviceId();
                // Overwrites the cached values so a changed device id is always current; null
                // becomes "" because JSONObject.put with a null value removes the key instead of
                // storing it.
                jsonObj.put("deviceid", deviceId == null ? "" : deviceId);
                jsonObj.put("imei", deviceId == null ? "" : deviceId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String result = new String(ByteCodec.encode(jsonObj.toString().getBytes()));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned only when an exception escapes the fill, the JSON building or the encoding
        // above.
        return "";
    }
}
