package com.oblatia.sdk.common.http.mountain;

/** What a converter found while converting: the body text. */
public class ConvertContext {
    public String bodyString;
}
