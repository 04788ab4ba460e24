/*
 * Pulls the query parameters out of a URI string and reads the one named "params" as a JSON
 * object, so that callers can look up single fields inside it.
 */
package e.f.i.b.a.news;

import android.net.Uri;

import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.sdk.core.StringUtils;

import java.util.Map;

import org.json.JSONObject;

public class NewsUriParseUtil {
    private static final String TAG = "NewsUriParseManager";

    /**
     * 获取自定义scheme中的扩展参数值
     *
     * @param param scheme中参数的名字
     */
    public static String getParam(String uri, String param) {
        JSONObject parseObj = parseParams(uri);

        // Starting from an empty string means a failed parse also yields "", and org.json's
        // optString likewise returns "" for a missing key.
        String result = "";
        if (parseObj != null) {
            result = parseObj.optString(param);
        }
        return result;
    }


    public static JSONObject parseParams(String uri) {
        JSONObject parseObj = null;
        try {
            // An unparsable URI or invalid JSON in params throws; the exception is printed and the
            // method returns null, as it also does when there are no query parameters.
            Map<String, String> map = WebViewUrlUitl.getParamMap(Uri.parse(uri));
            if (map != null && map.size() > 0) {
                String params = map.get("params");
                if (StringUtils.isNull(params)) return null;
                parseObj = new JSONObject(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseObj;
    }
}
