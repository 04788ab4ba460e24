package com.oblatia.framework.http;

import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Which server replies the HTTP interceptors act on: requests to an ignored URL (a URL containing
 * an ignored fragment) pass untouched, ignored codes show nothing, and the codes 5, 6, 7 and 401
 * (session ended) lead to the login prompt.
 */
public class InterceptorRules {
    private static final List<Integer> HANDLED_CODES = Arrays.asList(5, 6, 7, 401);
    private static final Set<Integer> ignoredCodes = new CopyOnWriteArraySet<>();
    private static final List<String> ignoredUrls = new CopyOnWriteArrayList<>();

    public static void addIgnoredCode(int code) {
        ignoredCodes.add(code);
    }

    public static void removeIgnoredCode(int code) {
        ignoredCodes.remove(code);
    }

    public static boolean isIgnoredCode(int code) {
        return ignoredCodes.contains(code);
    }

    public static boolean isHandledCode(int code) {
        return HANDLED_CODES.contains(code) && !isIgnoredCode(code);
    }

    public static List<String> getIgnoredUrls() {
        return ignoredUrls;
    }

    public static boolean isIgnoredUrl(String url) {
        if (url == null) {
            return false;
        }
        for (String fragment : ignoredUrls) {
            if (url.contains(fragment)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldIntercept(HttpInterceptor.InterceptRequest request) {
        return request != null && request.url != null && !isIgnoredUrl(request.url);
    }
}
