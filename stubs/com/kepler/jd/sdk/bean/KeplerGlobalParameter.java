// Stand-in for JD Kepler (a trade SDK; not served by a registry): no JD service is reached here: sign-in is not
// available and a JD page is not opened.
package com.kepler.jd.sdk.bean;

public class KeplerGlobalParameter {
    private static final KeplerGlobalParameter singleton = new KeplerGlobalParameter();
    private String backTagId;

    public static KeplerGlobalParameter getSingleton() {
        return singleton;
    }

    public void setJDappBackTagID(String id) {
        backTagId = id;
    }

    public String getJDappBackTagID() {
        return backTagId;
    }
}
