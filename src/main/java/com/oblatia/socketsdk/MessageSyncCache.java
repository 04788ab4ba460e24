/*
 * Bridges string maps to an RTCClient key-value store so messages sync between apps.
 * storeSyncMessage msgpack-encodes a map and writes it under "<appId>_<key>"; restoreFromCache
 * reverses this on a ThreadUtil task, hands app-1 entries to MultAppSynchronizer and, when
 * handled, notifies socket listeners. saveCache and readCache persist the client's whole cache to
 * a per-user file. init must supply the context and client first; storeSyncMessage and saveCache
 * return early without a client, readCache without a context.
 */
package com.oblatia.socketsdk;

import android.content.Context;

import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DirectoryUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.rtc.RTCClient;

import java.io.IOException;
import java.util.Map;

import org.msgpack.MessagePack;
import org.msgpack.template.Templates;
import org.msgpack.type.Value;
import org.msgpack.unpacker.Converter;

public class MessageSyncCache {
    /**
     * Equals MultAppSynchronizer.getAppId(), the only platform prefix restoreFromCache passes on
     * to a handler.
     */
    public final static int APP_ID_SEEYOU = 1;
    private Context context;
    private RTCClient rtcClient;
    private final String TAG = "MYPUSH-MessageSyn";
    private final String CACHE_FILE_KEY = "SYN_CACHE_FILE";
    private final long CACHE_TTL_SECONDS = 1209600;
    /**
     * Written by the background part of restoreFromCache and read again in its onFinish, so it
     * carries the decoded map between the two.
     */
    Map<String, String> cachedMessages = null;

    /**
     * Reads the file saved by saveCache for the current user; returns null without a context or on
     * any read error.
     */
    public byte[] readCache() {
        if (context == null) return null;
        try {
            // Appending the user id gives each user a separate cache file.
            String key = CACHE_FILE_KEY + UserIdentifyHelper.getInstance().getUserId(context);
            byte[] temp = (byte[]) DirectoryUtils.readBytes(context, key);
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The message must be "<platform>_<key>" as built by storeSyncMessage; e.g. "1_42" gives
     * platform 1 and key "42", and bytes holds the encoded map.
     */
    public void restoreFromCache(final int type, final String message, final byte[] bytes){
        ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                // Type 3 and null input return false, so onFinish does nothing for them.
                if (type == 3) return false;
                if (message == null || bytes == null) return false;
                // Splits at the first underscore, so the key part may itself contain underscores.
                int index = message.indexOf("_");
                int platform = Integer.valueOf(message.substring(0, index));
                MessagePack messagePack = new MessagePack();
                Value value = null;
                try {
                    // IO errors are only printed; the method continues with whatever value holds.
                    value = messagePack.read(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    // Decodes as a string-to-string map, the shape storeSyncMessage writes.
                    cachedMessages = new Converter(value).read(Templates.tMap(Templates.TString, Templates.TString));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (cachedMessages != null && cachedMessages.values() != null) {
                    // Only entries stored under app id 1 are handled; any other platform returns
                    // false.
                    if (platform == APP_ID_SEEYOU) {
                        return MultAppSynchronizer.getInstance().handleMessage(context, message.substring(index + 1), cachedMessages);
                    }
                }
                return false;
            }
            @Override
            public void onFinish(Object result) {
                // onExcute returns a Boolean on each of its return paths.
                boolean handled = (Boolean) result;
                if (handled) {
                    if (cachedMessages != null) {
                        // topic_id is the key sendSyncRequest adds when a topic id was given.
                        int topicId = StringUtils.getInt(cachedMessages.get("topic_id"));
                        for (SocketReceiverListener socketReceiverListener : SocketManager.getInstance().getListeners()) {
                            socketReceiverListener.onSyncMessage(topicId);
                        }
                    }
                    // Dispatched once per handled message, after all listeners have been told.
                    ActionDispatcher.getInstance().dispatch(-701,"");
                }
            }
        });

    }


    public static MessageSyncCache getInstance(){
        return MessageSyncCacheHolder.instance;
    }

    public void init(Context context,RTCClient rtcClient){
        this.context = context;
        this.rtcClient = rtcClient;
    }

    /**
     * Writes the client's entire cache under the same per-user key readCache uses.
     */
    public void saveCache(){
        if(this.rtcClient == null)return;
        try {
            byte[] cache = rtcClient.getCache();
            String key = CACHE_FILE_KEY + UserIdentifyHelper.getInstance().getUserId(context);
            DirectoryUtils.writeBytes(context,cache,key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Silently ignores a missing client, an empty key or a null map.
     */
    public void storeSyncMessage(int targetId,String key,Map<String,String> message_map){
        if(rtcClient == null)return;
        if(StringUtils.isNull(key))return;
        if(message_map == null)return;
        try{
            MessagePack messagePack = new MessagePack();
            byte[] bytes = messagePack.write(message_map);
            // e.g. targetId 1 and key "42" give "1_42", the form restoreFromCache splits.
            String cache_key = targetId+"_"+key;
            int result = rtcClient.kvs_setValue(cache_key, bytes, CACHE_TTL_SECONDS);
            // 0 from kvs_setValue means stored; -1 additionally triggers kvs_forceSync, and any
            // other code is only logged as a failure.
            if (result == 0) {
                LogUtils.info(TAG, "消息多端同步成功");
            } else {
                if (result == -1) {
                    rtcClient.kvs_forceSync();
                }
                LogUtils.info(TAG, "消息多端同步失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Holder class: the singleton is built the first time getInstance touches it, and class
     * initialization runs once.
     */
    static class MessageSyncCacheHolder {
        static MessageSyncCache instance = new MessageSyncCache();
    }
    private MessageSyncCache(){}
}
