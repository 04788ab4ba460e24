/*
 * Stores and reads mall cache entries as MallCacheInfo rows under three fixed string ids: all
 * malls, the fh privilege mall and the mc privilege mall. Writers build a fresh row and upsert it
 * with createOrUpdate; readers look up the row by the same key and return its data or version.
 * Database and SQL errors are printed and returned as false or null. The all-malls read also
 * converts the stored string into Mall objects through the ISyroRaToFhBase protocol.
 */
package com.talvotix.db;

import android.text.TextUtils;

import com.talvotix.entity.Mall;
import com.talvotix.entity.MallCacheInfo;
import com.talvotix.protocol.ISyroRaToFhBase;
import com.j256.ormlite.dao.Dao;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.sql.SQLException;
import java.util.ArrayList;

public class MallCacheDTOController {


    /**
     * Returns true only when the upsert threw nothing.
     */
    public static boolean addOrUpdate(MallCacheInfo info) {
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

	/**
	 * 获取db中的所有商城数据
	 */
    public static ArrayList<Mall> getAllMallCacheData() {
        // Never returns null. A missing row, empty data, a null conversion or any exception all
        // give an empty list.
        ArrayList<Mall> result = new ArrayList<>();
        try {
            // This key must match the one setALlMallCacheData writes, character for character.
            MallCacheInfo mallCacheInfo = queryById("all_mall_cahce_key");
            String cache_data = null;
            if (mallCacheInfo != null) {
                cache_data = mallCacheInfo.getCacheData();
            }

            if (EmptyCheckUtil.isNotEmpty(cache_data)) {

                ArrayList<Mall> allDBMallCacheResult = ProtocolInterpreter.getDefault().create(ISyroRaToFhBase.class).tranceMallEntityToMall(cache_data);
                if (allDBMallCacheResult != null) {
                    result = allDBMallCacheResult;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


	/**
	 * 获取所有商城的版本号
	 */
	public static String getAllMallCacheVersion() {
		// Null when the row is absent or the lookup fails.
		String cache_version = null;
		try {
			MallCacheInfo dbAllMallCache = queryById("all_mall_cahce_key");
			if (dbAllMallCache != null) {
				cache_version = dbAllMallCache.getCacheVersion();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return cache_version;
	}

    private static Dao<MallCacheInfo, String> getDao() throws DBNotInitializeException, SQLException {
        return DBController.getDB().getDao(MallCacheInfo.class);
    }

	/**
	 * 获取fh特权商城缓存数据
	 */
    public static String getFhMallCahceData() {
        // No try block is needed here, because queryById already catches the database errors and
        // returns null.
        MallCacheInfo dbFhMallCache = queryById("fh_privilege_mall_cache_key");
        String cacheData = null;
        if (dbFhMallCache != null) {
            cacheData = dbFhMallCache.getCacheData();
        }

        return cacheData;
    }

	/**
	 * 获取MC的版本
	 */
    public static String getMcCacheVersion() {
        String result = null;
        try {
            MallCacheInfo dbMCMallCache = queryById("mc_privilege_mall_cache_key");
            if (dbMCMallCache != null) {
                result = dbMCMallCache.getCacheVersion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * 获取mc的商城缓存
	 */
    public static String getMcMallCacheData() {
        MallCacheInfo dbMCMallCache = queryById("mc_privilege_mall_cache_key");

        String cacheData = null;
        if (dbMCMallCache != null) {
            cacheData = dbMCMallCache.getCacheData();
        }
        return cacheData;
    }

    /**
     * Null covers both a missing id and a failed lookup, so callers cannot tell the two apart.
     */
    public static MallCacheInfo queryById(String id) {
        try {
            MallCacheInfo mallCacheInfo = getDao().queryForId(id);
            return mallCacheInfo;
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (DBNotInitializeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setALlMallCacheData(String cacheData, String version) {
        setMallCacheData("all_mall_cahce_key", cacheData, version);
    }

    public static void setFHMallCacheData(String cacheData) {
        setMallCacheData("fh_privilege_mall_cache_key", cacheData, null);
    }

    /**
     * An empty or null version leaves the version field unset on the new row before it is
     * upserted. setFHMallCacheData always takes this path.
     */
    private static void setMallCacheData(String tableTokey, String cacheData, String version) {
        MallCacheInfo mallCacheInfo = new MallCacheInfo();
        mallCacheInfo.setKey(tableTokey);
        mallCacheInfo.setCacheData(cacheData);
        if (!TextUtils.isEmpty(version)) {
            mallCacheInfo.setCacheVersion(version);
        }

        addOrUpdate(mallCacheInfo);

    }

    public static void setMcMallCacheData(String cacheData, String version) {
        setMallCacheData("mc_privilege_mall_cache_key", cacheData, version);
    }

}
