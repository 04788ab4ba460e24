package com.oblatia.framework.requester.util;

/**
 * The value of an annotated request parameter as the request params take it: an enum goes by its
 * name, anything else as it is (the params write it as text or JSON).
 */
public class ParamValueConverter {
    public static Object convert(Object value) {
        return value instanceof Enum ? ((Enum<?>) value).name() : value;
    }
}
