/*
 * Extends CommonProtocolHelper with two alias getters. Both return the inherited getProtocol()
 * result, so callers using either name get whatever getProtocol() returns.
 */
package com.oblatia.app.common.protocol;

import android.content.Context;

import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.CommonProtocolHelper;

public class DoorProtocolHelper extends CommonProtocolHelper {

    private Context context;
    CommonHttpProtocol bizProtocol;

    public DoorProtocolHelper(Context context) {
        super(context);
    }

    /** The base protocol, under the names the managers use. */
    public CommonHttpProtocol getProtocolParams() { return getProtocol(); }

    public CommonHttpProtocol getCommonProtocol() { return getProtocol(); }

}
