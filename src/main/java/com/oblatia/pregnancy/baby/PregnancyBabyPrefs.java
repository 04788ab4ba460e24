/*
 * Stores per-user pregnancy baby data in a preference file named pregnancy_baby: a local baby
 * number, a common baby id, a gestation id and an avatar URL. Each key is a fixed prefix with the
 * user id appended, so users on one device keep separate values. Getters return 0, or null for the
 * avatar, when nothing has been stored, and getInstance lazily builds one shared instance.
 */
package com.oblatia.pregnancy.baby;

import android.content.Context;
import android.support.annotation.NonNull;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.PreferenceStore;

/**
 * 用来存储宝宝编号，宝宝头像，公共宝宝id，孕程id
 */
public class PregnancyBabyPrefs extends PreferenceStore {
    private static final String PREF_NAME = "pregnancy_baby";

    public static final String KEY_BABY_HEADER ="pregnancy_baby_header";

    public static final String KEY_LAST_BABY_ID = "last_pregnancy_baby_id";
    public static final String KEY_LAST_COMMON_BABY_ID = "last_pregnancy_common_baby_id";
    public static final String KEY_LAST_GESTATION_ID = "last_pregnancy_gestation_id";

    public PregnancyBabyPrefs(@NonNull Context context) {
        super(context);
        setPrefName(PREF_NAME);
    }

    private static PregnancyBabyPrefs instance;

    /**
     * The instance is created under the class lock with the application context, so it does not
     * hold on to an Activity.
     */
    public static PregnancyBabyPrefs getInstance() {
        Context appContext = AppContextHolder.getContext();
        synchronized (PregnancyBabyPrefs.class) {
            if (instance == null) {
                instance = new PregnancyBabyPrefs(appContext.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * 本地宝宝id
     */
    public int getLastBabyId(long userId){
        // The key is prefix plus user id, e.g. user 123 reads last_pregnancy_baby_id123; 0 means
        // nothing stored.
        return getInt(KEY_LAST_BABY_ID+userId,0);
    }

    /**
     * 公共宝宝id
     */
    public long getLastCommonBabyId(long userId){
        return getLong(KEY_LAST_COMMON_BABY_ID+userId,0);
    }

    /**
     * 当前孕程id
     */
    public long getLastGestationId(long userId){
        return getLong(KEY_LAST_GESTATION_ID+userId,0);
    }

    /**
     * 获取宝宝头像
     */
    public String getBabyHeader(long userId){
        // Returns null when no avatar has been stored for this user.
        return getString(KEY_BABY_HEADER+userId,null);
    }

    /**
     * 设置宝宝编号
     */
    public void setLastBabyId(long userId,int babyId){
        // Uses the same prefix-plus-user-id key that getLastBabyId reads.
        putInt(KEY_LAST_BABY_ID+userId,babyId);
    }

    /**
     * 存储公共宝宝id
     */
    public void setLastCommonBabyId(long userId,long common_baby_id){
        putLong(KEY_LAST_COMMON_BABY_ID+userId,common_baby_id);
    }

    /**
     * 存储孕程id
     */
    public void setLastGestationId(long userId,long pregnancy_id){
        putLong(KEY_LAST_GESTATION_ID+userId,pregnancy_id);
    }

    /**
     * 设置宝宝头像
     */
    public void setBabyHeader(long userId,String babyHeaderUrl){
        putString(KEY_BABY_HEADER+userId,babyHeaderUrl);
    }

}
