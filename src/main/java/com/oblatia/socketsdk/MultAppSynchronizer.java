/*
 * Translates message topic ids between the host platform and another app and syncs them through
 * MessageSyncCache. Two asset properties files map shared keys to each app's ids; translation
 * finds the key whose value equals the given id in one map and returns the other map's value for
 * that key. sendSyncRequest converts a local timestamp to UTC, translates the id to the seeyou
 * side and stores it; handleMessage checks an incoming entry by converting its timestamp back and
 * translating the id to the local side. When the platform app id is 1, both translations return
 * the id unchanged.
 */
package com.oblatia.socketsdk;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.core.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

public class MultAppSynchronizer  extends IMultAppSyn{
    public static final String SEEYOU_PROPERTIES_FILE = "seeyou_msg_syn.properties";
    public static final String PREGNANCY_PROPERTIES_FILE = "pregnancy_msg_syn.properties";

    /**
     * Loaded lazily by ensureMessagesLoaded; an empty map is treated as not yet loaded.
     */
    public Map<String,String> seeyouMessages = new HashMap<String,String>();
    public Map<String,String> pregnancyMessages = new HashMap<String,String>();
    public final static String KEY_UPDATED_DATE = "updated_date";
    public final static String KEY_TOPIC_ID = "topic_id";


    /**
     * 时区转换
     *
     * @param fromTZ 该时间的TimeZone
     * @param toTZ 需要转换的TimeZone
     * @param time 时间
     */
    public static String convertTimeZone(TimeZone fromTZ, TimeZone toTZ, String time) {
        // Parses in fromTZ and formats in toTZ with the same pattern; e.g. 08:00:00 read as UTC
        // and written for UTC+8 gives 16:00:00 on the same day. Empty input or a parse failure
        // gives "".
        if (TextUtils.isEmpty(time)) return "";
        try {
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            utcFormat.setTimeZone(fromTZ);
            Date curDate = utcFormat.parse(time);
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            targetFormat.setTimeZone(toTZ);
            return targetFormat.format(curDate.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static MultAppSynchronizer getInstance(){
        return SynchronizerHolder.instance;
    }
    @Override
    public int getAppId() {
        // Same value as MessageSyncCache.APP_ID_SEEYOU, so restoreFromCache routes this app's
        // stored entries here.
        return 1;
    }

    @Cost
    @Override
    public boolean handleMessage(Context context, String key, Map<String, String> message_map) {
        // Returns false if updated_date is missing or unparsable or the key has no local
        // translation, otherwise true; a caught exception also ends in true.
        try {
            String sourceTime = message_map.get(KEY_UPDATED_DATE);
            String resultTime = convertTimeZone(TimeZone.getTimeZone("UTC"), TimeZone.getDefault(), sourceTime);
            if(TextUtils.isEmpty(resultTime))return false;
            key = translateToPregnancy(context, key);
            if(TextUtils.isEmpty(key))return false;
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }
    public int getPlatformAppId(){
        // The platform id read here picks the properties file in getPropertiesFileName.
        return StringUtils.getInt(UserIdentifyHelper.getInstance().getPlatFormAppId());
    }

    public Map<String,String> loadPropertiesMap(Context context, String propertiesFile)throws Exception{
        // Copies each property into a new String map; a missing asset makes openPropertiesFile
        // throw, and the exception reaches the caller.
        Properties prop = openPropertiesFile(context,propertiesFile);
        Map<String,String> messageMap = null;
        if(prop != null){
            messageMap = new HashMap<String, String>();
            Iterator it = prop.entrySet().iterator();
            String value = null;
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                value = (String)entry.getValue();
                messageMap.put((String)entry.getKey(),value);
            }
        }
        return messageMap;
    }

    public Properties openPropertiesFile(Context context,String propertiesFile)throws Exception{
        Properties prop = null;
        if(TextUtils.isEmpty(propertiesFile)){
            throw new Exception("文件名有问题");
        }
        prop = new Properties();
        // Throws if the named asset does not exist.
        prop.load(context.getAssets().open(propertiesFile));
        return prop;
    }

    public boolean ensureMessagesLoaded(Context context)throws Exception{
        // Returns true when the running app is platform 1, telling callers to skip translation;
        // otherwise loads both maps if empty and returns false. Throws for any platform id other
        // than 1, 2 or 8.
        int appid = getPlatformAppId();
        String propertiesFile = getPropertiesFileName(appid);
        if(TextUtils.isEmpty(propertiesFile)){
            throw new Exception("找不到对应应用的消息文件");
        }
        // 如果本身就是seeyou就不需要翻译seeyou消息了
        if("seeyou_msg_syn.properties".equals(propertiesFile))return true;

        // Only reloaded while empty, so a loaded map is kept for later calls.
        if(seeyouMessages == null || seeyouMessages.size() == 0){
            seeyouMessages = loadPropertiesMap(context, SEEYOU_PROPERTIES_FILE);
        }
        if(pregnancyMessages == null || pregnancyMessages.size() == 0){
            // The local map comes from the platform's own file, which here is always the pregnancy
            // file.
            pregnancyMessages = loadPropertiesMap(context, propertiesFile);
        }
        return false;
    }

    public void sendSyncRequest(Context context,int objectId,String lastUpdated,String topicId){
        // e.g. objectId 25 whose pregnancy key is also the key of seeyou value 10 is stored as
        // "1_10", with updated_date in UTC.
        Map<String,String> map = new HashMap<String, String>();
        // Stored times are UTC; handleMessage converts them back to local time.
        lastUpdated = convertTimeZone(TimeZone.getDefault(),TimeZone.getTimeZone("UTC"),lastUpdated);
        if(TextUtils.isEmpty(lastUpdated))return;
        map.put(KEY_UPDATED_DATE,lastUpdated+"");
        if(!TextUtils.isEmpty(topicId)){
            map.put(KEY_TOPIC_ID,topicId);
        }
        String message = objectId+"";
        message = translateToSeeyou(context,message);
        // Ids with no seeyou counterpart are not synced.
        if(TextUtils.isEmpty(message))return;
        syncMessage(message,map);
    }


    /**
     * 将Seeyou平台的消息转换成其他App对应平台的消息
     */
    public String translateToPregnancy(Context context,String topicId){
        String result = null;
        try{
            // Platform 1 gets the id back as is.
            if(ensureMessagesLoaded(context)) return topicId;
            // Null when either map is empty; exceptions are caught and also give null.
            if(seeyouMessages == null || seeyouMessages.size() == 0 ||
                pregnancyMessages == null || pregnancyMessages.size() == 0)return null;
            String key = null;
            Set<Map.Entry<String,String>> messages = seeyouMessages.entrySet();
            // Linear scan of all entries; if several keys share the id, the last one iterated
            // wins, and HashMap iteration order is not defined.
            for(Map.Entry<String,String> message:messages){
                if(message.getValue() != null && message.getValue().equals(topicId)){
                    key = message.getKey();
                    result = pregnancyMessages.get(key);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将其他App消息转换成Seeyou平台对应的消息
     */
    public String translateToSeeyou(Context context,String topicId){
        // Mirror of translateToPregnancy with the maps swapped: local id to shared key to seeyou
        // id.
        String result = null;
        try{
            if(ensureMessagesLoaded(context)) return topicId;
            if(seeyouMessages == null || seeyouMessages.size() == 0 ||
                    pregnancyMessages == null || pregnancyMessages.size() == 0)return null;
            String key = null;
            Set<Map.Entry<String,String>> messages = pregnancyMessages.entrySet();
            for(Map.Entry<String,String> message:messages){
                if(message.getValue() != null && message.getValue().equals(topicId)){
                    key = message.getKey();
                    result = seeyouMessages.get(key);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    //根据平台appId取对应的消息配置文件名
    private String getPropertiesFileName(int objectId){
        String name = null;
        // Ids 2 and 8 share the pregnancy file; any other id gives null, which
        // ensureMessagesLoaded turns into an exception.
        switch (objectId){
            case 1:
                name = SEEYOU_PROPERTIES_FILE;
                break;
            case 2:
            case 8:
                name = PREGNANCY_PROPERTIES_FILE;
                break;
        }
        return name;
    }

    /**
     * Holder class: the singleton is built the first time getInstance touches it.
     */
    static class SynchronizerHolder {
        static MultAppSynchronizer instance = new MultAppSynchronizer();
    }
    private MultAppSynchronizer(){
    }

}
