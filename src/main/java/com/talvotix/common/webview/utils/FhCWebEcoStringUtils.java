/*
 * Static helpers used by the web view layer, extending the SDK StringUtils. They read JSON, URL
 * query strings and bundles, and most return a default value instead of throwing: an empty string,
 * zero, false or null. Several methods pull a JSON object out of the query parameter named
 * "params" of a scheme URL. They share getParamJSON for that step, which parses the URL and then
 * the JSON, and getParamValue, getParamInteger, getParamMap and getParamObjectMap build on it.
 * Other helpers join maps into "k=v&k=v" strings, read app resources through AppContextHolder, and
 * drain input streams. The class keeps no state.
 */
package com.talvotix.common.webview.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.talvotix.utils.adapter.android11.FhAdapterAndroid11Controller;
import com.talvotix.utils.cache.FhCacheManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FhCWebEcoStringUtils extends StringUtils {
    /**
     * http请求
     */
    public static final String ECO_HTTP = "http";
    /**
     * https请求
     */
    public static final String ECO_HTTPS = "https";
    /**
     * get请求
     */
    public static final String ECO_METHOD_GET = "get";
    /**
     * post请求
     */
    public static final String ECO_METHOD_POST = "post";
    /**
     * ?
     */
    public static final String QUEMARK = "?";

    /**
     * &
     */
    public static final String AND = "&";

    /**
     * =
     */
    public static final String EQUALS = "=";
    /**
     * :
     */
    public static final String COLON = ":";

    /**
     * 空字符串
     */
    public static final String EMPTY = "";

    /**
     * ,
     */
    public static final String COMMA = ",";

    /**
     * ;
     */
    public static final String SEMCOLON = ";";

    /**
     * 判断是否为中文认字
     */
    public static boolean isChinese(char c) {
        // Both bounds are inclusive, so characters from CJK extension blocks outside this range
        // give false.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * Uri.parse does not validate its input, so a malformed string still yields a Uri object
     * rather than an exception.
     */
    public static Uri format(String uri) {
        return Uri.parse(uri);
    }

    /**
     * Returns "" when AppContextHolder.getContext() yields no context.
     */
    public static String getAppString(int idInt) {
        String str = "";
        Context context = AppContextHolder.getContext();
        if (context != null) {
            // An id with no matching resource makes getString throw Resources.NotFoundException,
            // and this method does not catch it.
            str = context.getResources().getString(idInt);
        }
        return str;
    }

    public static String getPathString(int code, int length) {
        // Any non-positive code or length gives "000" whatever the length asked for.
        if (code <=0 || length <= 0) return "000";
        String strCode = String.valueOf(code);
        // Left-pads with zeros and never truncates: code 7 with length 3 gives "007", and code
        // 1234 with length 3 stays "1234".
        while (strCode.length() < length) {
            strCode = "0" + strCode;
        }
        return strCode;
    }

    public static String getEmptyString(String label) {
        // Turns null into "" so callers can concatenate the result without a null check.
        if (TextUtils.isEmpty(label)) {
            return "";
        }
        return label;
    }

    public static String getLabel(String label) {
        if (TextUtils.isEmpty(label)) {
            return "";
        }
        return label;
    }

    public static String getEventString(int idInt) {
        return getAppString(idInt);
    }

    public static String getJsonString(JSONObject jsonObj, String key) {
        String ret = "";
        try {
            if (jsonObj != null && !TextUtils.isEmpty(key)) {
                if (jsonObj.has(key)) {
                    // getString coerces non-string values to text. A missing key, a null object or
                    // an empty key leaves the result at "".
                    ret = jsonObj.getString(key);
                }
            }

        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }

        return ret;
    }


    public static boolean getJsonBoolean(JSONObject jsonObj, String key, boolean defaultValue) {
        boolean ret = defaultValue;
        try {
            // Unlike the string overloads, this one checks only that the key is non-null, so an
            // empty key is still looked up.
            if (jsonObj != null && key != null) {
                if (jsonObj.has(key)) {
                    // A value that cannot be read as a boolean throws, and the catch below keeps
                    // the default.
                    ret = jsonObj.getBoolean(key);
                }
            }
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }
        return ret;
    }

    public static boolean getJsonBoolean(String json, String key, boolean defaultValue) {
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(key)) {
            try {
                // Malformed JSON throws here and falls through to the default. The default is also
                // returned when json or key is empty or the key is absent.
                JSONObject jsonObj = new JSONObject(json);
                if (jsonObj.has(key)) {
                    return jsonObj.getBoolean(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static String getJsonString(String json, String key) {
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(key)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                if (jsonObj.has(key)) {
                    return jsonObj.getString(key);
                }
            } catch (Exception e) {
                LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
            }
        }
        return "";
    }

    public static int getJsonInt(JSONObject jsonObj, String key, int defaultValueInt) {
        int res = defaultValueInt;
        try {
            if (jsonObj != null && !TextUtils.isEmpty(key)) {
                if (jsonObj.has(key)) {
                    // A missing key or a value that cannot be read as an int leaves the caller's
                    // default in place.
                    res = jsonObj.getInt(key);
                }
            }
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }
        return res;
    }


    public static int getJsonInt(JSONObject jsonObj, String key) {
        return getJsonInt(jsonObj, key, 0);
    }

    public static long getJsonLong(JSONObject jsonObj, String key) {
        long res = 0;
        try {
            // There is no null check on jsonObj, so a null object raises an exception, the catch
            // logs it, and the method returns 0.
            if (jsonObj.has(key)) {
                res = jsonObj.getLong(key);
            }
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }
        return res;
    }


    public static double getJsonDouble(JSONObject jsonObj, String key) {
        double res = 0;
        try {
            // Absent keys, null objects and values that cannot be read as a double all end up as
            // 0.
            if (jsonObj.has(key)) {
                res = jsonObj.getDouble(key);
            }
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }
        return res;
    }


    public static boolean getJsonBoolean(JSONObject jsonObj, String key) {
        boolean ret = false;
        try {
            if (jsonObj != null && key != null) {
                if (jsonObj.has(key)) {
                    ret = jsonObj.getBoolean(key);
                }
            }
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }
        return ret;
    }

    /**
     * 次方法名称取的不算好，该方法用于从url中获取json格式的“params”参数部分
     *
     * @param key
     * @param ecoscheme
     * @return
     */
    public static String getParamValue(String key, String ecoscheme) {
        String result = "";
        try {
            // Resolves key inside the JSON carried by the "params" query parameter of ecoscheme.
            // An empty key, an empty URL or a missing or unparsable "params" value all give "".
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(ecoscheme)) {
                return result;
            }

            JSONObject paramObj = getParamJSON(ecoscheme);
            if (paramObj == null) {
                return "";
            }
            result = getJsonString(paramObj, key);
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }

        return result;
    }

    public static JSONObject getParamJSON(String ecoscheme) {
        if (ecoscheme == null) {
            return null;
        }

        JSONObject paramObj = null;
        try {
            Uri uri = format(ecoscheme);
            // The parameters are copied into a TreeMap before the lookup, so only the value under
            // the exact key "params" is read.
            TreeMap<String, String> urlParamsMap = new TreeMap<>(WebViewUrlUitl.getParamMap(uri));
            String jsonStr = urlParamsMap.get("params");
            // An absent or empty "params" value leaves paramObj null, and so does invalid JSON
            // once the catch has run.
            if (!TextUtils.isEmpty(jsonStr)) {
                paramObj = new JSONObject(jsonStr);
            }
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }

        return paramObj;
    }

    public static Map<String, String> getUrlQueryMap(String url) {
        if (url == null) return null;
        format(url);
        LinkedHashMap<String, String> ret = new LinkedHashMap<String, String>();
        try {
            // If the URL has no '?', indexOf returns -1 and the whole URL is treated as the query
            // string.
            String query = url.substring(url.indexOf('?') + 1);// 获取所有参数对象
            if (StringUtils.isNull(query))
                return ret;
            String[] querys = query.split("&");
            for (String _query : querys) {
                // 有可能等号后面没有值
                int indexEqual = _query.indexOf("=");
                // Keys are URL-decoded as UTF-8, but values are not decoded, only stripped of
                // newlines and trimmed. For example "k%20=v\n" gives key "k " and value "v". A
                // pair with no '=' makes substring(0, -1) throw. The catch then ends the loop and
                // returns the pairs already stored.
                String temp = URLDecoder.decode(_query.substring(0, indexEqual), "UTF-8");
                // A repeated key overwrites the earlier value but keeps its first position,
                // because LinkedHashMap keeps insertion order.
                ret.put(temp, _query.substring(indexEqual + 1).replaceAll("\n", "").trim());
            }
        } catch (Exception e) {
            LogUtils.k(e.getLocalizedMessage());
        }
        return ret;
    }

    public static String getFloatString(float floatValue) {
        String float_string = String.valueOf(floatValue);
        String[] strs = float_string.split("\\.");
        // Drops a trailing ".0" only. 3.0f gives "3" and 2.5f gives "2.5". 1.0E10f prints as
        // "1.0E10", which splits into "1" and "0E10", so it is returned unchanged.
        if (strs != null && strs.length == 2 && strs[1].equals("0")) {
            return strs[0];
        }
        return float_string;
    }

    /**
     * 获取资源文件中的字符串数据
     *
     * @param idint
     * @return
     */
    public static String[] getAppStringArray(int idint) {
        // Returns an empty array, never null, when AppContextHolder.getContext() yields no context.
        Context context = AppContextHolder.getContext();
        String[] strs = new String[]{};
        if (context != null) {
            strs = context.getResources().getStringArray(idint);
        }
        return strs;
    }

    public static Bundle getBundle(Map<String, String> params) {
        Bundle bundle = new Bundle();
        // A null map gives an empty Bundle rather than null. Each entry is stored as a string, and
        // null values are stored as they are.
        if (params == null) {
            return bundle;
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry != null) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    public static String mapToStringUrl(Map<String, String> params) {
        StringBuilder strData = new StringBuilder();
        boolean isFirst = true;
        // params must be non-null, since size() is called on it directly. An empty map gives "".
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // 获取key
                String key = entry.getKey();
                // 获取value
                String value = entry.getValue();
                try {
                    // Values are URL-decoded before joining, while keys are used as given. For
                    // example {"a": "x%20y"} becomes "a=x y". If decoding fails, the raw value is
                    // kept.
                    value = URLDecoder.decode(value, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isFirst) {
                    isFirst = false;
                } else {
                    strData.append("&");
                }
                strData.append(key).append("=").append(value);
            }
        }
        LogUtils.g("getMapUrl  sb = " + strData.toString());
        return strData.toString();
    }

    public static String getBundleValue(String paramName, Bundle data) {
        String params = "";
        try {
            // Expects the bundle entry "uri-call-param" to hold JSON whose "params" field is
            // itself a JSON string, so the text is parsed twice. A null bundle, a missing field or
            // bad JSON at either level is caught and gives "".
            String json = data.getString("uri-call-param");
            if (!StringUtils.isNull(json)) {
                params = new JSONObject(json).getString("params");
                if (!StringUtils.isNull(params)) {
                    JSONObject jsonObject = new JSONObject(params);
                    if (jsonObject.has(paramName)) {
                        Object obj = jsonObject.get(paramName);
                        if (obj != null) {
                            // An Integer gives the same text through either branch. Any other
                            // non-null value, such as a nested object, is returned through its
                            // toString().
                            if(obj instanceof Integer){
                                return obj + "";
                            }
                            return obj.toString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }

        return "";
    }


    /**
     * 工具方法，去除无用数据，只显示一位小数
     *
     * @param price
     * @return
     */
    public static String getOneDecimalPrice(String price) {
        if (StringUtils.isNull(price)) {
            return "0";
        }
        try {
            double d = Double.valueOf(price);
            // DecimalFormat("0.0") always shows one fractional digit and rounds half-even by
            // default, so "12.34" gives "12.3" and "12" gives "12.0". The output uses the default
            // locale's decimal separator.
            DecimalFormat decimalFormat = new DecimalFormat("0.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
            price = decimalFormat.format(d);
            return String.valueOf(price);
        } catch (Exception e) {
            e.printStackTrace();
            // Text that does not parse as a number is returned unchanged. Null or empty text gave
            // "0" above.
            return price;
        }
    }

    public static int getParamInteger(String key, String ecoscheme) {
        String ret = getParamValue(key, ecoscheme);
        if (TextUtils.isEmpty(ret)) return 0;
        int retInt = 0;
        // isDigitsOnly rejects signs and decimal points, so "-5" and "1.5" both give 0. A digit
        // string beyond int range, such as "99999999999", makes Integer.valueOf throw, and this
        // method does not catch that.
        if (TextUtils.isDigitsOnly(ret)) {
            retInt = Integer.valueOf(ret);
        }
        return retInt;
    }

    public static String getParams(Map<String, String> params) {
        String newParamsStr=EMPTY;
        String and = AND;
        boolean isFirst = true;
        // Joins pairs in the map's own iteration order with no URL encoding. For example {a=1,
        // b=2} in a TreeMap gives "a=1&b=2". A null map throws here.
        for (Map.Entry<String, String> mapParams : params.entrySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                newParamsStr += and;
            }
            newParamsStr += mapParams.getKey() + EQUALS + mapParams.getValue();
        }
        return newParamsStr;
    }

    /**
     * 获取json数组里面的字符串结果
     *
     * @param jsonArray
     * @param index     json数组位置
     * @return
     */
    public static String getJsonArrayItemString(JSONArray jsonArray, int index) {
        String ret = "";
        try {
            // A negative index passes the length check, and getString then throws JSONException,
            // which is turned into "". Only JSONException is caught.
            if (jsonArray != null && jsonArray.length() > index) {
                ret = jsonArray.getString(index);
            }
        } catch (JSONException e) {
            ret = "";
        }

        return ret;
    }

    public static TreeMap<String, String> getParamMap(String ecoscheme) {
        TreeMap<String, String> params = new TreeMap<>();
        if (TextUtils.isEmpty(ecoscheme)) return params;
        try {
            JSONObject jsonObject = getParamJSON(ecoscheme);
            if (jsonObject != null) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Every value is turned into a string, so nested objects and arrays become
                    // their JSON text. A TreeMap sorts the keys, and a missing or invalid "params"
                    // value gives an empty map, never null.
                    params.put(key, jsonObject.get(key).toString());
                }
            }
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }
        return params;
    }

    public static TreeMap<String, String> getParamMapByUri(String url) {
        TreeMap<String, String> params = new TreeMap<>();

        try {
            if (TextUtils.isEmpty(url)) return params;
            Uri uri = Uri.parse(url);
            // Unlike getUrlQueryMap, this method splits the query that Uri.getQuery returns, which
            // is already decoded, and keeps values untrimmed. A later duplicate key replaces the
            // earlier one, and a pair without '=' throws and ends the loop.
            String query = uri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                String[] querys = query.split(AND);
                for (String _query : querys) {
                    int indexEqual = _query.indexOf(EQUALS);
                    String k = _query.substring(0, indexEqual);
                    String value = _query.substring(indexEqual + 1);
                    params.put(k, value);
                }
            }
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }

        return params;
    }


    public static TreeMap<String, Object> getParamObjectMap(String ecoscheme) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (TextUtils.isEmpty(ecoscheme)) return params;
        try {
            JSONObject jsonObject = getParamJSON(ecoscheme);
            if (jsonObject != null) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Keeps the raw JSON values, such as Integer, Boolean, JSONObject or
                    // JSONArray, so callers can keep the types that getParamMap flattens to
                    // strings.
                    params.put(key, jsonObject.get(key));
                }
            }
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }
        return params;
    }

    public static JSONArray getJsonArray(JSONObject jsonObj, String key) {
        JSONArray ret = new JSONArray();
        // The fallbacks differ: a null object or an empty key gives null, while a missing key or a
        // value that is not an array gives an empty JSONArray.
        if (jsonObj == null) {
            return null;
        }
        try {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            if (jsonObj.has(key)) {
                JSONArray array = jsonObj.getJSONArray(key);
                if (array != null) {
                    ret = array;
                }
            }
        } catch (Exception e) {
        }

        return ret;
    }

    public static JSONObject getJsonObejct(JSONObject jsonObj, String key) {
        JSONObject ret = null;
        try {
            // Gives null for a null object, an empty key, a missing key, or a value that is not a
            // JSON object.
            if (jsonObj != null && !TextUtils.isEmpty(key)) {
                if (jsonObj.has(key)) {
                    JSONObject array = jsonObj.getJSONObject(key);
                    if (array != null) {
                        ret = array;
                    }
                }
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * 将str转换成int,如果转换失败则为0
     *
     * @param str
     * @return
     */
    public static int parseInt(String str) {
        try {
            int num = 0;
            try {
                // Null, empty and non-numeric text all give 0. For example "abc" gives 0 and "42"
                // gives 42.
                if (!StringUtils.isEmpty(str)) {
                    num = Integer.parseInt(str);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return num;
        } catch (Throwable throwable) {

        }
        return 0;
    }

    /**
     * 读取输入流
     *
     * @param inStream
     * @param charset
     * @return
     */
    public static String readInputStream(InputStream inStream, String charset) {
        try {
            // The directory comes from FhAdapterAndroid11Controller, which receives two suppliers:
            // the external storage root and the default cache root.
            File file = FhAdapterAndroid11Controller.Companion.getInstance().adapterSandBox(new Function0<File>() {
                @Override
                public File invoke() {
                    return Environment.getExternalStorageDirectory();
                }
            }, new Function0<File>() {
                @Override
                public File invoke() {
                    return FhCacheManager.getDefaultCacheRootFile();
                }
            });
            // The current time in milliseconds goes into the file name, so each call writes a new
            // file instead of replacing an earlier one.
            File freeFile = new File(file, File.separator + "/jasonpaser-demo" + System.currentTimeMillis() + ".txt");
            if (!freeFile.getParentFile().exists()) {
                freeFile.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(freeFile);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            StringBuffer sb = new StringBuffer();
            // Every chunk read is written both to the file and to the in-memory buffer, and the
            // buffer's bytes are what the method returns.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
                out.write(buffer, 0, len);
                sb.append(buffer);
            }
            LogUtils.s("-----------", "readInputStream: shouldInterceptRequest sb =  " + sb.toString());
            outStream.close();
            out.close();
            // 把流中的数据转换成字符串,采用的编码是utf-8
            return outStream.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }
        return "";
    }

    /**
     * 读取输入流送
     *
     * @param inStream
     * @return 字节数组
     */
    public static byte[] readInputStream(InputStream inStream) {
        // Reads until end of stream in 1024-byte chunks and returns every byte read. If a read
        // fails, the method returns null instead of the partial data. The input stream is left
        // open for the caller to close.
        byte[] ret = null;
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            ret = outStream.toByteArray();
        } catch (Exception e) {
            LogUtils.j(FhCWebEcoStringUtils.class.getSimpleName(), e);
        }
        return ret;
    }

}
