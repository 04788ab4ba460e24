/*
 * Bridges the two IAppToFhBase protocol calls, one returning a String for a room id and one
 * posting a map, to the method object that ProtocolInterpreter resolves for IAppToFhBaseSummer.
 * Both calls repeat the lookup, pass a name and a fixed number ahead of their argument, and log
 * under the "summer" tag when nothing is found; the String call then returns null.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.Map;

public class IAppToFhBase extends BaseImpl implements com.talvotix.protocol.IAppToFhBase {
    @Override
    public String getEncryptCollectionId(String roomId) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppToFhBaseSummer");
        // roomId is passed as is; any transformation of it happens in the resolved method, not
        // here.
        if (method != null)
            return (java.lang.String) method.invoke("getEncryptCollectionId", -697645215, roomId);
        else
            Log.e("summer", "not found com.talvotix.protocol.IAppToFhBase implements !!!!!!!!!!");
        return null;
    }

    @Override
    public void postOutAppGiftInfo(Map<String, Object> map) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppToFhBaseSummer");
        // Passes the same name and number as IAppToSyroRaShadow.postOutAppGiftInfo, but looks up a
        // different class.
        if (method != null)
            method.invokeNoResult("postOutAppGiftInfo", -1100575209, map);
        else
            Log.e("summer", "not found com.talvotix.protocol.IAppToFhBase implements !!!!!!!!!!");
    }

    @Override
    public String getValue() {
        // Short form of the class name looked up by both methods.
        return "IAppToFhBaseSummer";
    }
}
