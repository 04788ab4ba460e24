package com.oblatia.ecobase.http;

/**
 * The coin server's sign-in request: its url and method (1, POST).
 */
public class SignApi {
    public static final Endpoint signEndpoint = new Endpoint(EcoRequestClient.METHOD_SIGN, 1);

    public static class Endpoint {
        private final String url;
        private final int method;

        Endpoint(String url, int method) {
            this.url = url;
            this.method = method;
        }

        public String getUrl() { return url; }

        public int getMethod() { return method; }
    }
}
