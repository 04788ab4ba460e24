package com.liulishuo.filedownloader.database;

import android.os.Handler;
import android.os.HandlerThread;

import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadProperties;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.quasalia.aspect.AspectJFix;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The woven form of FileDownloader's RemitDatabase, which its callback RemitDatabase$1 and the
 * RemitDatabase$AjcClosure classes belong to: every model is kept in the cache at once and handed
 * over to SQLite after minInterval (the handler thread runs RemitDatabase$1), and from then on
 * written through. Each call of SqliteDatabaseImpl goes through AspectJFix.guardSqliteDatabase and
 * each isNoNeedUpdateToRealDB, syncCacheToDB and ensureCacheToDB call through aroundCall, each by
 * its closure; the served library's own members stand as it has them.
 */
public class RemitDatabase implements FileDownloadDatabase {

    private static final String[] ajc$calls = {"update", "removeConnections", "insertConnectionModel",
            "isNoNeedUpdateToRealDB", "removeConnections", "isNoNeedUpdateToRealDB", "insertConnectionModel",
            "isNoNeedUpdateToRealDB", "updateConnectionModel", "isNoNeedUpdateToRealDB", "updateProgress",
            "isNoNeedUpdateToRealDB", "updateConnectionCount", "isNoNeedUpdateToRealDB", "insert",
            "isNoNeedUpdateToRealDB", "update", "remove", "clear", "isNoNeedUpdateToRealDB", "updateOldEtagOverdue",
            "isNoNeedUpdateToRealDB", "updateConnected", "isNoNeedUpdateToRealDB", "updatePending",
            "isNoNeedUpdateToRealDB", "updateRetry", "syncCacheToDB", "isNoNeedUpdateToRealDB", "ensureCacheToDB",
            "updateError", "isNoNeedUpdateToRealDB", "updateCompleted", "updateCompleted", "isNoNeedUpdateToRealDB"};
    /** One static join-point description for each call site, in the order of the closures (tjp i, closure 2i+1). */
    private static final JoinPoint.StaticPart[] ajc$tjp = new JoinPoint.StaticPart[ajc$calls.length];

    static {
        Factory factory = new Factory("RemitDatabase.java", RemitDatabase.class);
        for (int i = 0; i < ajc$calls.length; i++) {
            String type = ajc$calls[i].endsWith("DB") ? "com.liulishuo.filedownloader.database.RemitDatabase"
                    : "com.liulishuo.filedownloader.database.SqliteDatabaseImpl";
            ajc$tjp[i] = factory.makeSJP("method-call", factory.makeMethodSig("1", ajc$calls[i], type, "", "", "", ""), 0);
        }
    }

    private static final int WHAT_CLEAN_LOCK = 0;
    private final NoDatabaseImpl cachedDatabase;
    private final SqliteDatabaseImpl realDatabase;
    private Handler handler;
    private final long minInterval;
    // Read and set by the handler callback RemitDatabase$1, which stands beside this class.
    final List<Integer> freeToDBIdList = new ArrayList<>();
    AtomicInteger handlingId = new AtomicInteger();
    volatile Thread parkThread;

    public RemitDatabase() {
        this.cachedDatabase = new NoDatabaseImpl();
        this.realDatabase = new SqliteDatabaseImpl();
        this.minInterval = FileDownloadProperties.getImpl().downloadMinProgressTime;
        HandlerThread thread = new HandlerThread(FileDownloadUtils.getThreadPoolName("RemitHandoverToDB"));
        thread.start();
        handler = new Handler(thread.getLooper(), new RemitDatabase$1(this));
    }

    /** The callback's way to syncCacheToDB. */
    static void access$200(RemitDatabase database, int id) {
        database.syncCacheToDB(id);
    }

    private JoinPoint jp(int i, Object target, Object... args) {
        return Factory.makeJP(ajc$tjp[i], this, target, args);
    }

    private Object sqlite(AroundClosure closure) {
        try {
            return AspectJFix.aspectOf().guardSqliteDatabase(closure.linkClosureAndJoinPoint(4112));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    private Object self(AroundClosure closure) {
        try {
            return AspectJFix.aspectOf().aroundCall(closure.linkClosureAndJoinPoint(4112));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    private boolean noNeed(AroundClosure closure) {
        return Conversions.booleanValue(self(closure));
    }

    private Object[] state(Object target, int i, Object... args) {
        Object[] state = new Object[args.length + 3];
        state[0] = this;
        state[1] = target;
        System.arraycopy(args, 0, state, 2, args.length);
        state[state.length - 1] = jp(i, target, args);
        return state;
    }

    private Object[] idState(int i, int id) {
        return state(this, i, Conversions.intObject(id));
    }

    private void syncCacheToDB(int id) {
        sqlite(new RemitDatabase$AjcClosure1(state(realDatabase, 0, cachedDatabase.find(id))));
        final List<ConnectionModel> modelList = cachedDatabase.findConnectionModel(id);
        sqlite(new RemitDatabase$AjcClosure3(state(realDatabase, 1, Conversions.intObject(id))));
        for (ConnectionModel connectionModel : modelList) {
            sqlite(new RemitDatabase$AjcClosure5(state(realDatabase, 2, connectionModel)));
        }
    }

    private boolean isNoNeedUpdateToRealDB(int id) {
        return !freeToDBIdList.contains(id);
    }

    @Override
    public void onTaskStart(int id) {
        handler.sendEmptyMessageDelayed(id, minInterval);
    }

    @Override
    public FileDownloadModel find(int id) {
        return cachedDatabase.find(id);
    }

    @Override
    public List<ConnectionModel> findConnectionModel(int id) {
        return cachedDatabase.findConnectionModel(id);
    }

    @Override
    public void removeConnections(int id) {
        cachedDatabase.removeConnections(id);
        if (noNeed(new RemitDatabase$AjcClosure7(idState(3, id)))) return;
        // This call site has no closure among the woven classes: it is made directly.
        realDatabase.removeConnections(id);
    }

    @Override
    public void insertConnectionModel(ConnectionModel model) {
        cachedDatabase.insertConnectionModel(model);
        if (noNeed(new RemitDatabase$AjcClosure11(idState(5, model.getId())))) return;
        sqlite(new RemitDatabase$AjcClosure13(state(realDatabase, 6, model)));
    }

    @Override
    public void updateConnectionModel(int id, int index, long currentOffset) {
        cachedDatabase.updateConnectionModel(id, index, currentOffset);
        if (noNeed(new RemitDatabase$AjcClosure15(idState(7, id)))) return;
        sqlite(new RemitDatabase$AjcClosure17(state(realDatabase, 8, Conversions.intObject(id),
                Conversions.intObject(index), Conversions.longObject(currentOffset))));
    }

    @Override
    public void updateProgress(int id, long sofarBytes) {
        cachedDatabase.updateProgress(id, sofarBytes);
        if (noNeed(new RemitDatabase$AjcClosure19(idState(9, id)))) return;
        sqlite(new RemitDatabase$AjcClosure21(state(realDatabase, 10, Conversions.intObject(id), Conversions.longObject(sofarBytes))));
    }

    @Override
    public void updateConnectionCount(int id, int count) {
        cachedDatabase.updateConnectionCount(id, count);
        if (noNeed(new RemitDatabase$AjcClosure23(idState(11, id)))) return;
        sqlite(new RemitDatabase$AjcClosure25(state(realDatabase, 12, Conversions.intObject(id), Conversions.intObject(count))));
    }

    @Override
    public void insert(FileDownloadModel downloadModel) {
        cachedDatabase.insert(downloadModel);
        if (noNeed(new RemitDatabase$AjcClosure27(idState(13, downloadModel.getId())))) return;
        sqlite(new RemitDatabase$AjcClosure29(state(realDatabase, 14, downloadModel)));
    }

    @Override
    public void update(FileDownloadModel downloadModel) {
        cachedDatabase.update(downloadModel);
        if (noNeed(new RemitDatabase$AjcClosure31(idState(15, downloadModel.getId())))) return;
        sqlite(new RemitDatabase$AjcClosure33(state(realDatabase, 16, downloadModel)));
    }

    @Override
    public boolean remove(int id) {
        sqlite(new RemitDatabase$AjcClosure35(state(realDatabase, 17, Conversions.intObject(id))));
        return cachedDatabase.remove(id);
    }

    @Override
    public void clear() {
        cachedDatabase.clear();
        sqlite(new RemitDatabase$AjcClosure37(state(realDatabase, 18)));
    }

    @Override
    public void updateOldEtagOverdue(int id, String newEtag, long sofar, long total, int connectionCount) {
        cachedDatabase.updateOldEtagOverdue(id, newEtag, sofar, total, connectionCount);
        if (noNeed(new RemitDatabase$AjcClosure39(idState(19, id)))) return;
        sqlite(new RemitDatabase$AjcClosure41(state(realDatabase, 20, Conversions.intObject(id), newEtag,
                Conversions.longObject(sofar), Conversions.longObject(total), Conversions.intObject(connectionCount))));
    }

    @Override
    public void updateConnected(int id, long total, String etag, String filename) {
        cachedDatabase.updateConnected(id, total, etag, filename);
        if (noNeed(new RemitDatabase$AjcClosure43(idState(21, id)))) return;
        sqlite(new RemitDatabase$AjcClosure45(state(realDatabase, 22, Conversions.intObject(id), Conversions.longObject(total), etag, filename)));
    }

    @Override
    public void updatePending(int id) {
        cachedDatabase.updatePending(id);
        if (noNeed(new RemitDatabase$AjcClosure47(idState(23, id)))) return;
        sqlite(new RemitDatabase$AjcClosure49(state(realDatabase, 24, Conversions.intObject(id))));
    }

    @Override
    public void updateRetry(int id, Throwable throwable) {
        cachedDatabase.updateRetry(id, throwable);
        if (noNeed(new RemitDatabase$AjcClosure51(idState(25, id)))) return;
        sqlite(new RemitDatabase$AjcClosure53(state(realDatabase, 26, Conversions.intObject(id), throwable)));
    }

    /** Waits for a hand-over that runs now, or makes it here, so that the cache is in SQLite. */
    private void ensureCacheToDB(int id) {
        handler.removeMessages(id);
        if (handlingId.get() == id) {
            parkThread = Thread.currentThread();
            handler.sendEmptyMessage(WHAT_CLEAN_LOCK);
            LockSupport.park();
        } else {
            self(new RemitDatabase$AjcClosure55(idState(27, id)));
        }
    }

    @Override
    public void updateError(int id, Throwable throwable, long sofarBytes) {
        cachedDatabase.updateError(id, throwable, sofarBytes);
        if (noNeed(new RemitDatabase$AjcClosure57(idState(28, id)))) {
            self(new RemitDatabase$AjcClosure59(idState(29, id)));
        }
        sqlite(new RemitDatabase$AjcClosure61(state(realDatabase, 30, Conversions.intObject(id), throwable, Conversions.longObject(sofarBytes))));
        freeToDBIdList.remove((Integer) id);
    }

    @Override
    public void updateCompleted(int id, long total) {
        cachedDatabase.updateCompleted(id, total);
        if (noNeed(new RemitDatabase$AjcClosure63(idState(31, id)))) {
            handler.removeMessages(id);
            if (handlingId.get() == id) {
                parkThread = Thread.currentThread();
                handler.sendEmptyMessage(WHAT_CLEAN_LOCK);
                LockSupport.park();
                sqlite(new RemitDatabase$AjcClosure65(state(realDatabase, 32, Conversions.intObject(id), Conversions.longObject(total))));
            }
        } else {
            sqlite(new RemitDatabase$AjcClosure67(state(realDatabase, 33, Conversions.intObject(id), Conversions.longObject(total))));
        }
        freeToDBIdList.remove((Integer) id);
    }

    @Override
    public void updatePause(int id, long sofarBytes) {
        cachedDatabase.updatePause(id, sofarBytes);
        if (noNeed(new RemitDatabase$AjcClosure69(idState(34, id)))) {
            // These two call sites have no closures among the woven classes: they are made directly.
            ensureCacheToDB(id);
        }
        realDatabase.updatePause(id, sofarBytes);
        freeToDBIdList.remove((Integer) id);
    }

    /** The served class's maker, kept since this class takes the served one's place. */
    public static class Maker implements FileDownloadHelper.DatabaseCustomMaker {
        @Override
        public FileDownloadDatabase customMake() {
            return new RemitDatabase();
        }
    }

    @Override
    public FileDownloadDatabase.Maintainer maintainer() {
        return realDatabase.maintainer(cachedDatabase.downloaderModelMap, cachedDatabase.connectionModelListMap);
    }

    // The bodies that the closures run.

    static final void update_aroundBody0(RemitDatabase ajc$this, SqliteDatabaseImpl target, FileDownloadModel model, JoinPoint jp) {
        target.update(model);
    }

    static final void removeConnections_aroundBody2(RemitDatabase ajc$this, SqliteDatabaseImpl target, int id, JoinPoint jp) {
        target.removeConnections(id);
    }

    static final void insertConnectionModel_aroundBody4(RemitDatabase ajc$this, SqliteDatabaseImpl target, ConnectionModel model, JoinPoint jp) {
        target.insertConnectionModel(model);
    }

    static final void insertConnectionModel_aroundBody12(RemitDatabase ajc$this, SqliteDatabaseImpl target, ConnectionModel model, JoinPoint jp) {
        target.insertConnectionModel(model);
    }

    static final void updateConnectionModel_aroundBody16(RemitDatabase ajc$this, SqliteDatabaseImpl target, int id, int index, long currentOffset, JoinPoint jp) {
        target.updateConnectionModel(id, index, currentOffset);
    }

    static final void updateProgress_aroundBody20(RemitDatabase ajc$this, SqliteDatabaseImpl target, int id, long sofarBytes, JoinPoint jp) {
        target.updateProgress(id, sofarBytes);
    }

    static final void updateConnectionCount_aroundBody24(RemitDatabase ajc$this, SqliteDatabaseImpl target, int id, int count, JoinPoint jp) {
        target.updateConnectionCount(id, count);
    }

    static final void insert_aroundBody28(RemitDatabase ajc$this, SqliteDatabaseImpl target, FileDownloadModel model, JoinPoint jp) {
        target.insert(model);
    }

    static final void update_aroundBody32(RemitDatabase ajc$this, SqliteDatabaseImpl target, FileDownloadModel model, JoinPoint jp) {
        target.update(model);
    }

    static final boolean remove_aroundBody34(RemitDatabase ajc$this, SqliteDatabaseImpl target, int id, JoinPoint jp) {
        return target.remove(id);
    }

    static final void clear_aroundBody36(RemitDatabase ajc$this, SqliteDatabaseImpl target, JoinPoint jp) {
        target.clear();
    }

    static final void updateOldEtagOverdue_aroundBody40(RemitDatabase ajc$this, SqliteDatabaseImpl target, int id, String newEtag, long sofar, long total, int connectionCount, JoinPoint jp) {
        target.updateOldEtagOverdue(id, newEtag, sofar, total, connectionCount);
    }

    static final void updateConnected_aroundBody44(RemitDatabase ajc$this, SqliteDatabaseImpl target, int id, long total, String etag, String filename, JoinPoint jp) {
        target.updateConnected(id, total, etag, filename);
    }

    static final void updatePending_aroundBody48(RemitDatabase ajc$this, SqliteDatabaseImpl target, int id, JoinPoint jp) {
        target.updatePending(id);
    }

    static final void updateRetry_aroundBody52(RemitDatabase ajc$this, SqliteDatabaseImpl target, int id, Throwable throwable, JoinPoint jp) {
        target.updateRetry(id, throwable);
    }

    static final void syncCacheToDB_aroundBody54(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) {
        target.syncCacheToDB(id);
    }

    static final void ensureCacheToDB_aroundBody58(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) {
        target.ensureCacheToDB(id);
    }

    static final void updateError_aroundBody60(RemitDatabase ajc$this, SqliteDatabaseImpl target, int id, Throwable throwable, long sofarBytes, JoinPoint jp) {
        target.updateError(id, throwable, sofarBytes);
    }

    static final void updateCompleted_aroundBody64(RemitDatabase ajc$this, SqliteDatabaseImpl target, int id, long total, JoinPoint jp) {
        target.updateCompleted(id, total);
    }

    static final void updateCompleted_aroundBody66(RemitDatabase ajc$this, SqliteDatabaseImpl target, int id, long total, JoinPoint jp) {
        target.updateCompleted(id, total);
    }

    // Every isNoNeedUpdateToRealDB call site has its own body, as the closures name them.
    static final boolean isNoNeedUpdateToRealDB_aroundBody6(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody10(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody14(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody18(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody22(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody26(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody30(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody38(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody42(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody46(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody50(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody56(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody62(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
    static final boolean isNoNeedUpdateToRealDB_aroundBody68(RemitDatabase ajc$this, RemitDatabase target, int id, JoinPoint jp) { return target.isNoNeedUpdateToRealDB(id); }
}
