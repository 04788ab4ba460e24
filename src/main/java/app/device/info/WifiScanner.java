/*
 * Builds a JSON array string of at most ten Wi-Fi scan results, each holding its sanitized SSID
 * and BSSID. The WifiManager comes through an AspectjUtil around closure and the result list
 * through a method resolved by reflection; the list is sorted by signal before the first ten are
 * taken. A null context gives "[]", as does any failure.
 */
package app.device.info;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.oblatia.app.aspectj.AspectjUtil;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WifiScanner {
    /**
     * Orders results by the absolute value of level, smallest first; for negative dBm readings
     * that puts the strongest signal first.
     */
    static final class ScanResultComparator implements Comparator<Object> {
        ScanResultComparator() {
        }

        @Override
        public final int compare(Object first, Object second) {
            // Levels of -45 and -70 compare as 45 and 70, so the -45 result sorts ahead.
            int abs = Math.abs(((ScanResult) first).level);
            int absOther = Math.abs(((ScanResult) second).level);
            if (abs > absOther) {
                return 1;
            }
            return abs == absOther ? 0 : -1;
        }
    }

    public static String scanWifiResults(Context context) {
        List<ScanResult> list = null;
        JSONArray array = new JSONArray();
        if (context == null) {
            return array.toString();
        }
        try {
            JoinPoint jp = Factory.makeJP(callPoint, null, context, "wifi");
            WifiManager wifiManager = (WifiManager) AspectjUtil.aspectOf().location(new WifiScanner$AjcClosure1(new Object[]{context, "wifi", jp}).linkClosureAndJoinPoint(16));
            // the list getter is resolved reflectively; its result is read as ScanResult entries
            Method declaredMethod = wifiManager.getClass().getDeclaredMethod(new String(StringDecoderUtil.decode("")));
            if (declaredMethod != null) {
                list = (List) declaredMethod.invoke(wifiManager, new Object[0]);
            }
            if (!(list == null || list.size() <= 0)) {
                // The sort reorders the list returned by the reflective call in place.
                Collections.sort(list, new ScanResultComparator());
                int i = 0;
                // Stops after ten entries or at the end of the list.
                while (i < list.size() && i < 10) {
                    JSONObject entry = new JSONObject();
                    try {
                        entry.put("ss", StringSanitizer.sanitize(((ScanResult) list.get(i)).SSID));
                        entry.put("", StringSanitizer.sanitize(((ScanResult) list.get(i)).BSSID));
                        array.put(entry);
                    } catch (JSONException e) {
                    }
                    i++;
                }
            }
            String result = array.toString();
            if (result == null) {
                return "[]";
            }
            return result.trim();
        } catch (Throwable e) {
            // Any failure, including a missing method or a failed invoke, gives an empty JSON
            // array text.
            return "[]";
        }
    }

    static final Object callGetSystemService(Context context, String service, JoinPoint jp) {
        return context.getSystemService(service);
    }

    private static JoinPoint.StaticPart callPoint = null;

    static {
        // Must follow the callPoint declaration so its = null does not reset the part set here.
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", WifiScanner.class);
        callPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }
}
