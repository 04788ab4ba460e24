// Stand-in for the Taobao open API's WebUtils (not served by a registry): a form POST, handed on to OkHttp.
package com.taobao.api.internal.util;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebUtils {
    public static String doPost(String url, Map<String, String> params, int connectTimeout, int readTimeout) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return response.body() != null ? response.body().string() : "";
        }
    }
}
