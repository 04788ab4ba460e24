/*
 * Bundles a success flag with a numeric code and message, all set directly by callers.
 */
package com.oblatia.framework.ui.subscribe.model;

public class SimpleResult {
    public boolean success;
    public int code;
    public String message;
}
