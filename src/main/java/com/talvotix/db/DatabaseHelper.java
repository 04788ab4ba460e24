/*
 * Connects Android's SQLite lifecycle to ORMLite through an AndroidConnectionSource built over
 * this helper. It hands out DAOs for entity classes, creates the six entity tables on first
 * creation, and drops and recreates them on any version change. During onCreate and onUpgrade, the
 * SQLiteDatabase passed in by Android is registered as ORMLite's special connection, so table work
 * in those callbacks runs on that handle. The table list appears in both onCreate() and
 * updateUserTable(), and the two lists must stay matched so an upgrade rebuilds what creation
 * builds.
 */
package com.talvotix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvotix.entity.JsInterceptInfo;
import com.talvotix.entity.MainTabInfo;
import com.talvotix.entity.MallCacheInfo;
import com.talvotix.entity.PrivacyCacheInfo;
import com.talvotix.entity.User;
import com.talvotix.entity.WebSmallData;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The source is built over this helper, so ORMLite's connections come from this helper's
     * database.
     */
    protected AndroidConnectionSource connectionSource = new AndroidConnectionSource(this);

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The version numbers are not consulted, so every upgrade runs the same steps.
     */
    private void updateDb(int oldVersion, int newVersion, SQLiteDatabase db) throws DBNotInitializeException {
        clearAllData(db);
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * First returns the DAO cached by DaoManager. Otherwise it builds a table config from the
     * class annotations, or falls back to class-based creation when that yields null. The cast is
     * unchecked, so the caller's declared DAO type must fit the entity.
     */
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        Dao dao = DaoManager.lookupDao(connectionSource, clazz);

        if (dao != null) {
            return (D) dao;
        }

        DatabaseTableConfig<T> tableConfig = DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
        if (tableConfig == null) {
            dao = DaoManager.createDao(connectionSource, clazz);
        } else {
            dao = DaoManager.createDao(connectionSource, tableConfig);
        }

        return (D) dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If an outer caller has already saved a special connection, it is reused and left in
        // place. Otherwise the given database is wrapped read-write, saved, and cleared again in
        // finally so it does not outlive this callback.
        DatabaseConnection conn = connectionSource.getSpecialConnection();

        boolean clearSpecial = false;
        if (conn == null) {
            conn = new AndroidDatabaseConnection(db, true);

            try {
                connectionSource.saveSpecialConnection(conn);
                clearSpecial = true;
            } catch (SQLException e) {
                // A failure to save the connection stops table creation with an unchecked
                // exception.
                throw new IllegalStateException("Could not save special connection", e);
            }
        }

        try {
            onCreate();
        } catch (DBNotInitializeException e) {
        } finally {
            if (clearSpecial) {
                connectionSource.clearSpecialConnection(conn);
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DatabaseConnection conn = connectionSource.getSpecialConnection();

        boolean clearSpecial = false;
        if (conn == null) {
            conn = new AndroidDatabaseConnection(db, true);

            try {
                connectionSource.saveSpecialConnection(conn);
                clearSpecial = true;
            } catch (SQLException e) {
                throw new IllegalStateException("Could not save special connection", e);
            }
        }

        try {
            // Order matters: clearAllData runs on the raw database before the ORMLite tables are
            // dropped and recreated.
            updateDb(oldVersion, newVersion, db);
            updateUserTable();
        } catch (DBNotInitializeException e) {
        } finally {
            if (clearSpecial) {
                connectionSource.clearSpecialConnection(conn);
            }
        }
    }

    public void clearAllData(SQLiteDatabase db) {
    }

    /**
     * Each table is dropped with ignoreErrors set to true, so a missing table does not abort its
     * rebuild. Any other exception stops the remaining pairs and is only printed. For example, a
     * failure creating WebSmallData leaves JsInterceptInfo and the later tables untouched.
     */
    public void updateUserTable() {
        try {
            TableUtils.dropTable(this.connectionSource, User.class, true);
            TableUtils.createTable(this.connectionSource, User.class);

            TableUtils.dropTable(this.connectionSource, WebSmallData.class, true);
            TableUtils.createTable(this.connectionSource, WebSmallData.class);

            TableUtils.dropTable(this.connectionSource, JsInterceptInfo.class, true);
            TableUtils.createTable(this.connectionSource, JsInterceptInfo.class);

            TableUtils.dropTable(this.connectionSource, MallCacheInfo.class, true);
            TableUtils.createTable(this.connectionSource, MallCacheInfo.class);

            TableUtils.dropTable(this.connectionSource, MainTabInfo.class, true);
            TableUtils.createTable(this.connectionSource, MainTabInfo.class);

            TableUtils.dropTable(this.connectionSource, PrivacyCacheInfo.class, true);
            TableUtils.createTable(this.connectionSource, PrivacyCacheInfo.class);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An SQLException becomes DBNotInitializeException, and tables created before the failure
     * remain.
     */
    private void onCreate() throws DBNotInitializeException {
        try {
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, WebSmallData.class);
            TableUtils.createTable(connectionSource, JsInterceptInfo.class);
            TableUtils.createTable(connectionSource, MallCacheInfo.class);
            TableUtils.createTable(connectionSource, MainTabInfo.class);
            TableUtils.createTable(connectionSource, PrivacyCacheInfo.class);
        } catch (SQLException e) {
            throw new DBNotInitializeException("Can't create database");
        }
    }
}
