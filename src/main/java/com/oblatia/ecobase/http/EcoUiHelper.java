package com.oblatia.ecobase.http;

import android.content.Context;

import com.oblatia.ecobase.protocolshadow.IEcoUserStub;
import com.oblatia.framework.summer.ProtocolInterpreter;

/** The logged-in user as the mall's views show them: their nickname and photo, taken again from the app's user. */
public class EcoUiHelper {
    private static String nickname;
    private static String avatar;

    public static void updateUserInfo(Context context) {
        IEcoUserStub user = ProtocolInterpreter.getDefault().create(IEcoUserStub.class);
        if (user == null || !user.isLogin()) return;
        nickname = user.getNickName();
        avatar = user.getAvatar();
    }
}
