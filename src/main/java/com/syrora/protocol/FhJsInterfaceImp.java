/*
 * Methods exposed under a protocol name that hand clicks, encryption and URL jumps to existing
 * syrora handlers and return their results unchanged.
 */
package com.syrora.protocol;

import android.app.Activity;

import com.talvotix.callback.ProtocolCallBack;
import com.talvotix.entity.BasicsEntity;
import com.syrora.common.CommonClickHandler;
import com.syrora.controller.ProtocolManager;
import com.syrora.http.encrypt.EncryptCenter;
import com.oblatia.framework.summer.Protocol;

/**
 * Bound under the protocol name FhJsInterfaceFunction. Each method only forwards to the syrora
 * handlers.
 */
@Protocol("FhJsInterfaceFunction")
public class FhJsInterfaceImp {

    public void commonClick(Activity activity, BasicsEntity info) {
        // A new handler is built on every call and tied to the activity passed in, so no handler
        // state carries over between clicks.
        CommonClickHandler commonClickHandler = new CommonClickHandler(activity);
        commonClickHandler.dispatchClick(info);
    }

    public String getCommonEncryptEncode(String userAgent, String rawData) {
        return EncryptCenter.getInstance().encryptData(userAgent, rawData);
    }

    public boolean jump(Activity activity, String url) {
        return ProtocolManager.jump(activity,url);
    }

    /**
     * Unlike the two-argument jump, this overload goes to ProtocolManager.jumpToUrl and passes
     * along the callback and the isGaOpen flag.
     */
    public boolean jump(Activity activity, String url, ProtocolCallBack protocolCallBack, boolean isGaOpen) {
        return ProtocolManager.jumpToUrl(activity,url,protocolCallBack,isGaOpen);
    }
}
