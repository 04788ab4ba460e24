/*
 * Parses a JSON array string into a list of dataClass objects with fastjson. Empty input returns
 * null, and any failure, such as malformed JSON, is rethrown as ParseException.
 */
package com.oblatia.framework.http;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;

public class JsonArrayParser<T> implements HttpResponseParser<T> {
    Class<T> dataClass;

    public JsonArrayParser(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    public List<T> parse(String dataString) throws ParseException {
        try {
            if (StringUtils.isEmpty(dataString)) {
                return null;
            }
            return JSON.parseArray(dataString, dataClass);
        } catch (Throwable e) {
            throw new ParseException(e);
        }
    }
}
