package com.oblatia.ecobase.helper;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.oblatia.ecobase.protocolshadow.IEcoUserStub;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Hands a react page the signed-in user: whether one is signed in, the nickname, avatar and login type.
 */
public class UserInfoHelper {

    public static void getUserInfo(Context context, Callback callback) {
        if (callback == null) return;
        IEcoUserStub user = ProtocolInterpreter.getDefault().create(IEcoUserStub.class);
        WritableMap map = Arguments.createMap();
        boolean login = user.isLogin();
        map.putBoolean("isLogin", login);
        if (login) {
            map.putString("nickname", user.getNickName());
            map.putString("avatar", user.getAvatar());
            map.putString("loginType", user.getLoginTypeName());
        }
        callback.invoke(map);
    }
}
