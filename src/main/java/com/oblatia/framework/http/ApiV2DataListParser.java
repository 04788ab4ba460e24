package com.oblatia.framework.http;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.exception.ParseException;

import java.util.List;

/** Parses the "data" array of a v2 reply into a list of T. */
public class ApiV2DataListParser<T> extends JsonArrayParser<T> {

    public ApiV2DataListParser(Class<T> dataClass) {
        super(dataClass);
    }

    @Override
    public List<T> parse(String dataString) throws ParseException {
        return super.parse(HttpResult.getV2Data(dataString));
    }
}
