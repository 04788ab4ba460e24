/*
 * Carries one public string, jsFunctionInfo, which callers read and write directly.
 */
package com.quasalia.entity;

public class WebAdJsInfo {
    public String jsFunctionInfo;
}
