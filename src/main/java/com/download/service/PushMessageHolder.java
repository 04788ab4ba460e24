package com.download.service;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;

/**
 * The woven caller of OkHttp whose calls PushMessageHolder$AjcClosure1 and $AjcClosure3 run: the
 * bodies are the request's newCall and the call's execute.
 */
public class PushMessageHolder {

    static final Call newCall_aroundBody0(PushMessageHolder ajc$this, OkHttpClient client, Request request, JoinPoint joinPoint) {
        return client.newCall(request);
    }

    // Woven bodies throw what the call throws without declaring it, as the closure's run does not.
    static final Response execute_aroundBody2(PushMessageHolder ajc$this, Call call, JoinPoint joinPoint) {
        try {
            return call.execute();
        } catch (IOException e) {
            throw PushMessageHolder.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
