package com.oblatia.dilutions.utils;

/** Decodes a route's Base64 params value to its JSON text. */
public class SchemeDecoder {
    public static String decode(String params) {
        return com.oblatia.dilutions.utils.StringUtils2.decode(params);
    }
}
