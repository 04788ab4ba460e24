package com.quasalia.common;

/**
 * WebViewJsBridge under the name some web screens use.
 */
public class AuthPrivacyHelper extends WebViewJsBridge {
}
