/*
 * Parses a JSON string into one dataClass object with fastjson. Empty input returns null, and any
 * Throwable thrown while parsing is wrapped in ParseException.
 */
package com.oblatia.framework.http;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.StringUtils;

public class JsonObjectParser<T> implements HttpResponseParser<T> {
    Class<T> dataClass;

    public JsonObjectParser(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    public T parse(String dataString) throws ParseException {
        try {
            if (StringUtils.isEmpty(dataString)) {
                return null;
            }
            return JSON.parseObject(dataString, dataClass);
        } catch (Throwable e) {
            throw new ParseException(e);
        }
    }
}
