package com.oblatia.framework.http;

/** The JSON object parser (JsonObjectParser) under the name that the web protocols use. */
public class JsonParser<T> extends JsonObjectParser<T> {
    public JsonParser(Class<T> dataClass) {
        super(dataClass);
    }
}
