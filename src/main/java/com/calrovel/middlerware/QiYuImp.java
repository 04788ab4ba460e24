/*
 * Exposes chat start under the protocol name "QiYuFunction" by delegating straight to
 * QiYuUtil.startChat.
 */
package com.calrovel.middlerware;

import android.content.Context;

import com.oblatia.framework.summer.Protocol;
import com.calrovel.QiYuUtil;

@Protocol("QiYuFunction")
public class QiYuImp {

    public void switchToQiYu(Context context, String sourceUrl, String staffId) {
        QiYuUtil.getInstance().startChat(context, sourceUrl, staffId);
    }

}
