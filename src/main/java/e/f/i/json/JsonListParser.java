/*
 * Turns the string stored under one key of an org.json object into a typed list by means of
 * fastjson.
 */
package e.f.i.json;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class JsonListParser {

    public static <T> List<T> parseList(JSONObject response, String key, Class<T> clazz){
        // Returns null when the key is absent or its value is judged empty by StringUtils.isNull;
        // response itself must not be null.
        if (response.has(key)) {
            // 取出key对应的json
            String articleJson = response.optString(key);
            if (!StringUtils.isNull(articleJson)) {
                return JSON.parseArray(articleJson, clazz);
            }
        }
        return null;
    }
}
