package com.quasalia.entity;

/**
 * A request that a web page has the app send for it: the method (get or post), the address, and
 * the data with the key that encrypts it.
 */
public class JSConfig {
    private String type;
    private String url;
    private Params params;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params {
        private String data;
        private String secretKey;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }
    }
}
