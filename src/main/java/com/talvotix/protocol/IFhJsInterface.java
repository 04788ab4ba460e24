/*
 * Declares JavaScript-bridge helpers. There are two boolean jump overloads that take a target
 * string, a click handler for a BasicsEntity, and an encoder for a key and value.
 */
package com.talvotix.protocol;

import android.app.Activity;

import com.talvotix.callback.ProtocolCallBack;
import com.talvotix.entity.BasicsEntity;
import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("FhJsInterfaceFunction")
public interface IFhJsInterface {
    boolean  jump(Activity mContext, String target, ProtocolCallBack callBack,boolean have_share_menu);
    /**
     * This is the short form of jump, with no callback and no share-menu flag.
     */
    boolean  jump(Activity mContext, String target);
    void commonClick(Activity mContext, BasicsEntity basicsEntity);
    String getCommonEncryptEncode(String key, String value);
}
