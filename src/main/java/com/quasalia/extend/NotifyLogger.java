/*
 * Logs each EventCenter notification at debug level. The event string is always logged, and the
 * payload's toString only when the payload is non-null, which avoids a NullPointerException.
 */
package com.quasalia.extend;

import com.alibaba.alibctriver.extensions.EventCenter;
import com.library.util.LogUtil;

/**
 * 记录EventCenter通知日志
 */
public class NotifyLogger implements EventCenter.NotifyListener {
    String tag = "EventCenterNotifyImpl";

    @Override
    public void onNotify(String s, Object o) {
        LogUtil.d(tag+"==>onNotify s:"+s);
        if(o!=null){
            LogUtil.d(tag+"==>onNotify o:"+o.toString());
        }
    }
}
