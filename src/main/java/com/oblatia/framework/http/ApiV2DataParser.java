package com.oblatia.framework.http;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.exception.ParseException;

/** Parses the "data" object of a v2 reply ({"code":..,"message":..,"data":{..}}) into T. */
public class ApiV2DataParser<T> extends JsonObjectParser<T> {

    public ApiV2DataParser(Class<T> dataClass) {
        super(dataClass);
    }

    @Override
    public T parse(String dataString) throws ParseException {
        return super.parse(HttpResult.getV2Data(dataString));
    }
}
