/*
 * Parses the code/message/data envelope when data is expected to be a single object. A JSONObject
 * in data is replaced in place by its dataClass form; empty-string data is accepted as it is.
 * Null, arrays or any other shape raise ParseException.
 */
package com.oblatia.framework.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.StringUtils;

public class LingganDataParser<T, K> implements HttpResponseParser<T> {
    public Class<T> dataClass;
    LingganDataWrapper<T> wrapper;

    public LingganDataParser(Class<T> dataClass) {
        this.dataClass = dataClass;
        wrapper = new LingganDataWrapper<>();
    }

    @SuppressWarnings("unchecked")
    @Override
    public LingganDataWrapper<T> parse(String dataString) throws ParseException {
        try {
            if (StringUtils.isEmpty(dataString)) {
                return null;
            }
            LingganDataWrapper<T> result = JSON.parseObject(dataString, LingganDataWrapper.class);
            if (result.data instanceof JSONObject) {
                // When the target type is String, the raw JSONObject is returned without
                // conversion.
                if (dataClass.equals(String.class)) {
                    return result;
                }
                result.data = JSON.toJavaObject((JSONObject) result.data, dataClass);
            } else if (result.data instanceof String && StringUtils.isEmpty((String) result.data)) {
            } else {
                throw new ParseException("cannot parse data " + result.data);
            }
            return result;
        } catch (Throwable e) {
            throw new ParseException(e);
        }
    }
}
