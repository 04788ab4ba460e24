/*
 * Turns a response string into an object of the Type given at construction, using fastjson. A
 * blank string yields null, and any Throwable raised while parsing is rethrown wrapped in a
 * ParseException.
 */
package com.quavolix.crsdk.http;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.common.http.ResponseParser;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.StringUtils;

import java.lang.reflect.Type;

public class AdJsonParser<T> implements ResponseParser {
    Type mType;

    public AdJsonParser(Type type) {
        this.mType = type;
    }

    @Override
    public T parse(String result) throws ParseException {
        T data = null;
        try {
            if (StringUtils.isBlank(result)) {
                return data;
            }
            return JSON.parseObject(result, this.mType);
        } catch (Throwable e) {
            throw new ParseException(e);
        }
    }
}
