// Stand-in for JD Kepler (a trade SDK; not served by a registry): no JD service is reached here: sign-in is not
// available and a JD page is not opened.
package com.kepler.jd.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class KeplerAttachParameter {
    private final Map<String, String> params = new HashMap<>();

    public void putKeplerAttachParameter(String key, String value) {
        params.put(key, value);
    }

    public void setCustomerInfo(String customerInfo) {
        params.put("customerinfo", customerInfo);
    }

    public void setPositionId(int positionId) {
        params.put("positionId", String.valueOf(positionId));
    }
}
