package com.talvotix.webclient;

import com.talvotix.controller.SyroRaController;

import java.util.HashMap;

/** The request headers that the app's web pages are loaded with (those of SyroRaController). */
public class FhWebViewController {
    private static final FhWebViewController INSTANCE = new FhWebViewController();

    public static FhWebViewController getInstance() { return INSTANCE; }

    public HashMap<String, String> getWebRequestHeader(String url) {
        return new HashMap<>(SyroRaController.getInstance().getRequestHeaderToH5(url));
    }
}
