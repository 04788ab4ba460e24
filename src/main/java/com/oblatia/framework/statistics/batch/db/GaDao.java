/*
 * Wraps a single BaseDAO from GaDatabase to insert, query, update and delete GaBean rows. Every
 * database call locks on the dao object so that threads recording events and threads uploading do
 * not interleave, and some methods also lock the GaDao instance. Failures go to GaErrorReporter
 * and come back as false, 0, an empty list or a message string instead of being thrown.
 * convertToRemote turns queried beans into upload records and keeps at most 5000.
 */
package com.oblatia.framework.statistics.batch.db;

import android.content.Context;

import com.oblatia.framework.statistics.GaErrorReporter;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.sqlite.QueryBuilder;
import com.oblatia.sdk.common.database.sqlite.WhereBuilder;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * GA 数据库操作
 */
public class GaDao {

    private static final String TAG = "GaDAO";
    private BaseDAO dao;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GaDao instance;

    private GaDao(Context context) {
        dao = GaDatabase.getInstance(context).createDao();
    }

    /**
     * Only the context from the first call is used to open the database; contexts passed later are
     * ignored.
     */
    public static GaDao getInstance(Context context) {
        if (instance == null) {
            synchronized (GaDao.class) {
                if (instance == null) {
                    instance = new GaDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Success means insert returned a positive value; any other value is reported and gives false.
     */
    public synchronized boolean addBean(GaBean bean) {
        try {
            synchronized (dao) {
                if (dao.insert(bean) > 0) {
                    return true;
                }
                GaErrorReporter.getInstance().reportError("addGa Failed");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            GaErrorReporter.getInstance().reportError("addGa exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * Returns null only when dao.deleteAll reports 1, a fixed failure message for any other count,
     * or the exception message if the call throws.
     */
    public String deleteBeans(List<GaBean> beans){
        try {
            synchronized (dao){
                if(dao.deleteAll(beans) == 1) return null;
                return "删除失败";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    public void deleteAll() {
        try {
            synchronized (dao) {
                dao.deleteAll(GaBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GaErrorReporter.getInstance().reportError("deleteAll exception:" + e.getMessage());
        }
    }

    /**
     * 根据uid删除
     */
    public boolean deleteByUid(int uid) {
        try {
            synchronized (dao) {
                if (dao.delete(GaBean.class, WhereBuilder.of("mUid", "=",
                        uid)) > 0) {
                    return true;
                }
                GaErrorReporter.getInstance().reportError("deleteGa Failed");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            GaErrorReporter.getInstance().reportError("deleteGa exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * 数据转换
     */
    public synchronized List<GaBean.GaRemote> convertToRemote(List<GaBean> models) {
        List<GaBean.GaRemote> remoteModels = new ArrayList<>();
        for (GaBean bean : models) {
            try {
                remoteModels.add(bean.convertRemote());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int size = remoteModels.size();
        if (size > 5000) {
            remoteModels = new ArrayList<>(remoteModels.subList(size - 5000, size));
            LogUtils.i(TAG, "数据上传超限，size:  " + size);
        }
        return remoteModels;
    }

    /**
     * 根据是否由TCP Host同步查询
     */
    public  List<GaBean> queryByTcpHost(boolean isTcpHost) {
        try {
            synchronized (dao) {
                QueryBuilder queryBuilder = QueryBuilder.from(GaBean.class);
                queryBuilder.limit(200) ;// 最大200条
                queryBuilder.where(WhereBuilder.of(
                        "isTcpHost", "=", isTcpHost ? 1 : 0));
                queryBuilder.orderBy("columnId", false);
                List<GaBean> models = dao.query(GaBean.class, queryBuilder);
                if (models == null) {
                    models = new ArrayList<>();
                }
                int size = models.size();
                if (size > 5000) {
                    models = new ArrayList<>(models.subList(size - 5000, size));
                    LogUtils.i(TAG, "数据上传超限，size:  " + size);
                }
                return models;
            }
        } catch (Exception e) {
            e.printStackTrace();
            GaErrorReporter.getInstance().reportError("getGaList exception:" + e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * Returns the count from dao.insertAll; a count of 0 or less is reported, and an exception
     * returns 0.
     */
    public int insertBeans(List<GaBean> beans) {
        try {
            synchronized (dao) {
                int result = dao.insertAll(beans);
                if (result <= 0) {
                    GaErrorReporter.getInstance().reportError("insertAll Failed");
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            GaErrorReporter.getInstance().reportError("insertAll exception:" + e.getMessage());
        }
        return 0;
    }

    /**
     * 更新uid
     */
    public synchronized boolean updateUserIds(List<GaBean> beans) {
        try {
            synchronized (dao) {
                if (dao.updateAll(beans, "mUid") > 0) {
                    return true;
                }
                GaErrorReporter.getInstance().reportError("updateGaUserId Failed");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            GaErrorReporter.getInstance().reportError("updateGaUserId exception:" + e.getMessage());
        }
        return false;
    }


}
