/*
 * Keeps one PrivacyCacheInfo row under a single fixed key, holding the privacy-policy content with
 * a local and a server version number. From that row it decides whether the popup is due.
 * setPrivacyPolicyCacheData upserts the whole row, and the getters read it back through queryById,
 * which turns database errors into null.
 */
package com.talvotix.db;

import com.talvotix.entity.PrivacyCacheInfo;
import com.talvotix.entity.PrivacyPolicyInfo;
import com.j256.ormlite.dao.Dao;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;

import java.sql.SQLException;

public class PrivacyDTOController {

    public static boolean addOrUpdate(PrivacyCacheInfo info) {
        try {
            getDao().createOrUpdate(info);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (DBNotInitializeException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean delete(String id) {
        try {
            getDao().deleteById(id);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (DBNotInitializeException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static Dao<PrivacyCacheInfo, String> getDao() throws DBNotInitializeException, SQLException {
        return DBController.getDB().getDao(PrivacyCacheInfo.class);
    }

    /**
     * 获取本地隐私政策版本号
     */
    public static int getPrivacyPolicyLocalVersion() {
        // Falls back to 0 when there is no row or the lookup fails.
        int result = 0;
        PrivacyCacheInfo privacyCacheInfo = queryById("UHJpdmFjeVBvbGljeVVwZGF0ZURpYWxvZ0NhY2hlS2V5");
        if (privacyCacheInfo != null) {
            result = privacyCacheInfo.getLocalVersion();
        }
        return result;
    }

    public static PrivacyCacheInfo getPrivacyUpdateCacheInfo() {
        PrivacyCacheInfo dbAllMallCache = queryById("UHJpdmFjeVBvbGljeVVwZGF0ZURpYWxvZ0NhY2hlS2V5");
        return dbAllMallCache;
    }

    //隐私政策弹窗判断
    public static boolean isNotAgreeUpatePrivacyPolicy() {
        final PrivacyCacheInfo cacheInfo = getPrivacyUpdateCacheInfo();
        // The popup is due only when the server version is ahead. Server 3 with local 3 gives
        // false; server 4 with local 3 goes on to check the content. A missing row also gives
        // false.
        if (cacheInfo == null || cacheInfo.getServerVersion() <= cacheInfo.getLocalVersion()) {
            if (cacheInfo == null) {
                LogUtil.d("PrivacyUpdate==>cacheInfo:null");
            }
            return false;
        } else {
            final String contentStr = cacheInfo.getCacheData();
            // Content that is not valid JSON becomes null without calling fromJson, so the result
            // is false.
            final PrivacyPolicyInfo data = JsonUtil.isValidJson(contentStr) ? JsonUtil.fromJson(contentStr, PrivacyPolicyInfo.class) : null;
            return data != null && data.getData() != null;
        }
    }

    public static PrivacyCacheInfo queryById(String id) {
        try {
            PrivacyCacheInfo mallCacheInfo = getDao().queryForId(id);
            return mallCacheInfo;
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (DBNotInitializeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 存储隐私政策缓存
     *
     * @param localVersion
     * @param serverVersion
     * @param cacheStr
     */
    public static void setPrivacyPolicyCacheData(int localVersion, int serverVersion, String cacheStr) {
        PrivacyCacheInfo privacyCacheInfo = new PrivacyCacheInfo();
        privacyCacheInfo.setKey("UHJpdmFjeVBvbGljeVVwZGF0ZURpYWxvZ0NhY2hlS2V5");
        privacyCacheInfo.setServerVersion(serverVersion);
        privacyCacheInfo.setLocalVersion(localVersion);
        privacyCacheInfo.setCacheData(cacheStr);

        addOrUpdate(privacyCacheInfo);
    }
}
