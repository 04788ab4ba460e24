/*
 * Parses the code/message/data envelope, then turns each element of a data array into dataClass
 * and stores the results in dataList. A data value that is an empty string or the text "[]" is
 * accepted and leaves dataList unset. Any other data shape fails.
 */
package com.oblatia.framework.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;

/**
 * 灵感接口数据列表Parser
 * 支持如下格式：
 * <pre>
 * 有数据：{"code":0,"message":"OK","data":[],"dateTime":""}
 * 无数据：{"code":0,"message":"","data":[],"dateTime":""}
 * 无数据：{"code":0,"message":"","data":"","dateTime":""}
 * </pre>
 * Parser的成功与解析后的服务器返回code码无关
 *
 */
public class LingganDataListParser<T> implements HttpResponseParser<T> {
    public Class<T> dataClass;
    LingganDataListWrapper<T> wrapper;

    public LingganDataListParser(Class<T> dataClass) {
        this.dataClass = dataClass;
        wrapper = new LingganDataListWrapper<T>();
    }

    @SuppressWarnings("unchecked")
    @Override
    public LingganDataListWrapper<T> parse(String dataString) throws ParseException {
        try {
            if (StringUtils.isEmpty(dataString)) {
                return null;
            }
            // Parsing into the raw wrapper class leaves data as a fastjson JSONArray or String.
            // Each element is then converted using dataClass, because T is erased at runtime.
            LingganDataListWrapper<T> result = JSON.parseObject(dataString, LingganDataListWrapper.class);
            if (result.data instanceof JSONArray) {
                result.dataList = new ArrayList<>();
                for (int i = 0; i < ((JSONArray) result.data).size(); i++) {
                    result.dataList.add(JSON.toJavaObject(((JSONArray) result.data).getJSONObject(i), dataClass));
                }
            } else if (result.data instanceof String && (StringUtils.isEmpty((String) result.data) || StringUtils.equals((String) result.data, "[]"))) {
            } else {
                // For example, an object such as {"a":1}, a number, or a missing (null) data value
                // ends here; the catch below wraps this ParseException again.
                throw new ParseException("cannot parse data " + result.data);
            }
            return result;
        } catch (Throwable e) {
            throw new ParseException(e);
        }
    }
}
