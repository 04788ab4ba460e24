// Stand-in for the Huawei HMS push SDK (not served by a registry): HMS is not available here, a client never
// connects and no token is issued.
package com.huawei.hms.api;

public class Api<O extends Api.ApiOptions> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getApiName() {
        return name;
    }

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
        }
    }
}
