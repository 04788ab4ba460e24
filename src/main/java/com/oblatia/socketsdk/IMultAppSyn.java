/*
 * Base for per-app message sync: a subclass supplies its app id and handler, and syncMessage
 * stores messages in MessageSyncCache under that id.
 */
package com.oblatia.socketsdk;

import android.content.Context;

import java.util.Map;

public  abstract class IMultAppSyn {
	public abstract int getAppId();
	public abstract boolean handleMessage(Context context, String message, Map<String, String> message_map);

    /**
     * 多app消息同步
     */
    public void syncMessage(String message,Map<String,String> map){
        MessageSyncCache.getInstance().storeSyncMessage(getAppId(),message,map);
    }
}
