/*
 * Stores UnUploadPicModel rows in a local database file "qiniu-upload-image.db", version 1,
 * through a BaseDAO from DatabaseHolder. The write methods return false only when the DAO throws.
 * They also return true when the dao or the model is null and nothing is written, so true does not
 * prove a write. Query methods return null when the dao is null and let DAO exceptions reach the
 * caller.
 */
package com.oblatia.framework.imageuploader;

import android.content.Context;

import com.oblatia.framework.common.DatabaseHolder;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.sqlite.QueryBuilder;

import java.util.List;

/**
 * 待上传图片的数据库管理
 */
public class ImageUploaderDBManager {
    private static final String TAG = "ImageUploaderDBManager";
    private Context context;
    private BaseDAO dao;

    public ImageUploaderDBManager(Context context) {
        this.context = context;
        // Each manager creates its own DAO over the same database name.
        dao = new DatabaseHolder(context, "qiniu-upload-image.db", 1).createDao();
    }

    public boolean deleteAll() {
        try {
            if (dao != null) {
                dao.deleteAll(UnUploadPicModel.class);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteModel(UnUploadPicModel model) {
        try {
            if (dao != null) {
                dao.delete(model);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public List<UnUploadPicModel> queryAll() {
        if (dao != null) {
            return dao.queryAll(UnUploadPicModel.class);
        }
        return null;
    }

    public List<UnUploadPicModel> queryPending() {
        if (dao != null) {
            // Pending rows are those whose status column equals "0", and the value is passed as a
            // string.
            return dao.query(UnUploadPicModel.class, QueryBuilder.from(UnUploadPicModel.class).where("status", "=", "0"));
        }
        return null;
    }

    /**
     * 保存传入的数据
     */
    public boolean saveModel(UnUploadPicModel model) {
        try {
            if (dao != null && model != null) {
                dao.insertOrUpdate(model);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean saveModels(List<UnUploadPicModel> model) {
        try {
            if (dao != null && model != null) {
                dao.insertOrUpdateAll(model);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Unlike saveModels, a null list is not filtered here and goes straight to insertAll; any
     * exception that results gives false.
     */
    public boolean insertModels(List<UnUploadPicModel> models) {
        try {
            if (dao != null) {
                dao.insertAll(models);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The varargs go to dao.update as given, and an empty array is passed when none are supplied.
     */
    public boolean updateModel(UnUploadPicModel model, String... args) {
        try {
            if (dao != null && model != null) {
                dao.update(model, args);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
