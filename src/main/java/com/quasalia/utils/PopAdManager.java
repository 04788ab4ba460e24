/*
 * Keeps a per-user record of which pop-up ads were shown, when, and with which repeat flag.
 * Records sit in a map keyed by ad id, which loadRecords fills lazily from the JSON string the
 * Session stores under the logged-in user's id, or under a fixed fallback id when nobody is logged
 * in. The query methods reload first and then read the cached map. recordShow updates one entry
 * and writes the whole map back as JSON through saveRecords.
 */
package com.quasalia.utils;

import com.quasalia.entity.PopAdShowRecord;
import com.talvotix.utils.Session;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PopAdManager {

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile PopAdManager instance = null;

    private final String logTag = "PopAdUtil";

    //Key存广告id,V存广告显示数据
    private Map<String, PopAdShowRecord> showRecords;

    private Session session;

    private PopAdManager (){
        session = Session.getInstance();
    }

    public static PopAdManager getInstance(){
        if(instance == null){
            synchronized (PopAdManager.class){
                if(instance == null){
                    instance = new PopAdManager();
                }
            }
        }
        return instance;
    }



    /**
     * Serializes the entire cached map and overwrites the stored string for the current user key.
     * It does nothing while the map was never loaded, and any exception is printed and dropped.
     */
    private void saveRecords(){
        try {
            if (showRecords != null) {
                Gson gson = new Gson();
                String popAdIds = gson.toJson(showRecords);
                session.setPopAdIdsHasShow(session.isLogin() ? session.getUserId() : "947", popAdIds);
                LogUtil.d(logTag + "popAdIdHasHsow:" + popAdIds);
            }
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Empties only the in-memory map. loadRecords treats an empty map as not loaded, so the next
     * query re-reads the persisted JSON; clearAll is what forgets records in storage too.
     */
    public void clearRecords(){
        if(showRecords != null){
            showRecords.clear();
        }
    }

    /**
     * Returns the live cached map, not a copy, so a caller's changes are what saveRecords later
     * writes. A missing or empty stored string, or a parse yielding null, leaves an empty HashMap,
     * so the result is never null.
     */
    public Map<String, PopAdShowRecord> loadRecords(){
        //未加载或缓存清除
        if(showRecords == null || showRecords.size() == 0){
            String userId;
            if (session.isLogin()) {
                userId = session.getUserId();
            } else {
                userId = "947";
            }
            String popAdIdHasShow = session.getPopAdIdsHasShow(userId);
            if(EmptyCheckUtil.isNotEmpty(popAdIdHasShow)){
                showRecords = (Map<String, PopAdShowRecord>) JsonUtil.fromJson(popAdIdHasShow,new TypeToken<Map<String, PopAdShowRecord>>(){}.getType());
            }
            if(showRecords == null){
                showRecords = new HashMap<>();
            }
        }
        return showRecords;
    }

    /**
     * 广告是否只显示一次
     * @return true 只显示一次，不是只显示一次*/
    public boolean isAgainstShow(String popAdId) {
        // Returns the stored flag for this ad, and false when the ad has no record at all.
        showRecords = loadRecords();
        PopAdShowRecord popAdShowRecord = showRecords.get(popAdId);
        if(popAdShowRecord != null){
            return popAdShowRecord.isAgainstShow();
        }
        return false;
    }

    /***
     * 判断某一条显示广告是否记录
     * @param popAdId 广告Id
     */
    public boolean hasRecord(String popAdId){
        showRecords = loadRecords();
        return showRecords.containsKey(popAdId);
    }


    /***
     * 判断指定广告id是否当天已经显示
     * @param popAdId 广告Id
     */
    public boolean isShownToday(String popAdId){
        showRecords = loadRecords();
        if (showRecords.containsKey(popAdId)){
            PopAdShowRecord popAdShowRecord = showRecords.get(popAdId);
            // containsKey can be true with a null value if the stored JSON maps the id to null,
            // hence this second check.
            if(popAdShowRecord != null) {
                long showTime = popAdShowRecord.getShowTime();
                // The day check compares both dates as strings in DateUtils.dateFormat. Equal
                // strings count as today.
                String showTimeStr = DateUtils.dateFormat.format(new Date(showTime));
                String nowDateStr = DateUtils.dateFormat.format(new Date(System.currentTimeMillis()));
                if(EmptyCheckUtil.isNotEmpty(nowDateStr) && nowDateStr.equals(showTimeStr))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /***
     * 清除显示广告的记录
     */
    public void clearAll(){
        clearRecords();
        // The empty string written here is treated by loadRecords as no stored data.
        session.setPopAdIdsHasShow(session.isLogin() ? session.getUserId() : "947", "");
    }

    /**
     * 记录广告显示
     * @param popAdId 弹窗广告id
     * */
    public void recordShow(String popAdId, boolean againstShow){
        try {
            showRecords = loadRecords();
            // An existing record is reused, so one ad keeps a single entry; each call overwrites
            // its show time with now and replaces its flag.
            PopAdShowRecord popAdShowRecord = showRecords.get(popAdId);
            if(popAdShowRecord == null){
                popAdShowRecord = new PopAdShowRecord();
            }
            popAdShowRecord.setId(popAdId);
            popAdShowRecord.setShowTime(System.currentTimeMillis());
            LogUtil.d(logTag + "popAdId:" + popAdId + ",ShowTime:" + DateUtils.dateFormat.format(new Date(System.currentTimeMillis())));
            popAdShowRecord.setAgainstShow(againstShow);
            showRecords.put(popAdId, popAdShowRecord);
            // Saving after every show keeps storage in step with the cache. If saving fails, the
            // cache still holds the new entry but storage does not.
            saveRecords();
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

}
