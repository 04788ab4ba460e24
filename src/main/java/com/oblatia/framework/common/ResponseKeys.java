/*
 * Deprecated string constants naming the message, action and logic-code keys of a response.
 */
package com.oblatia.framework.common;

@Deprecated
public class ResponseKeys {
    public static final String MSG = "msg";
    public static final String ACTION = "action";
    public static final String HTTP_LOGIC_CODE = "http_logic_code";
}
