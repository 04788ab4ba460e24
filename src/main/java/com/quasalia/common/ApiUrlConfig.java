package com.quasalia.common;

/**
 * The app's URL singleton under the name some screens use: QuasaliaApiUrls.
 */
public class ApiUrlConfig extends QuasaliaApiUrls {
}
