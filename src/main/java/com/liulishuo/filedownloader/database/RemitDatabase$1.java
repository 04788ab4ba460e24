/*
 * Handles messages for a RemitDatabase on its Handler's thread, reading and writing the database's
 * parkThread, handlingId and freeToDBIdList. Every field access and the call to
 * RemitDatabase.access$200 passes through the aspect's aroundCall by way of an AjcClosure that
 * holds the callback, the database and a join point built from a static part set at class load. A
 * message with what 0 only wakes and clears the parked thread. Any other what marks that id as in
 * progress, runs access$200 for it and records it in freeToDBIdList. After that, handlingId is
 * reset to 0 and the parked thread is woken, whether or not the work threw.
 */
package com.liulishuo.filedownloader.database;

import android.os.Handler;
import android.os.Message;

import com.quasalia.aspect.AspectJFix;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class RemitDatabase$1 implements Handler.Callback {
    /**
     * These are call-site descriptors, one for each routed access in handleMessage. They are null
     * until ajc$preClinit fills them, and each is passed to Factory.makeJP at exactly one call
     * site.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_10 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_11 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_12 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_13 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_2 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_3 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_4 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_5 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_6 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_7 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_8 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_9 = null;
    /**
     * The owning database: every closure receives it in slot 1, and the body methods read or write
     * its fields directly.
     */
    final RemitDatabase this$0;

    static {
        // Runs once at class load, so every static part is set before handleMessage builds any
        // join point.
        ajc$preClinit();
    }

    /**
     * Holds only the database; the callback keeps no other per-instance state.
     */
    RemitDatabase$1(RemitDatabase remitDatabase) {
        this.this$0 = remitDatabase;
    }

    /**
     * Each access$000 body returns the database's parkThread. There is one body per call site so
     * each closure has its own target, and the callback and join point arguments go unused.
     */
    static final Thread access$000_aroundBody0(RemitDatabase$1 callback, RemitDatabase database, JoinPoint joinPoint) {
        return database.parkThread;
    }

    static final Thread access$000_aroundBody14(RemitDatabase$1 callback, RemitDatabase database, JoinPoint joinPoint) {
        return database.parkThread;
    }

    static final Thread access$000_aroundBody16(RemitDatabase$1 callback, RemitDatabase database, JoinPoint joinPoint) {
        return database.parkThread;
    }

    static final Thread access$000_aroundBody2(RemitDatabase$1 callback, RemitDatabase database, JoinPoint joinPoint) {
        return database.parkThread;
    }

    static final Thread access$000_aroundBody22(RemitDatabase$1 callback, RemitDatabase database, JoinPoint joinPoint) {
        return database.parkThread;
    }

    static final Thread access$000_aroundBody24(RemitDatabase$1 callback, RemitDatabase database, JoinPoint joinPoint) {
        return database.parkThread;
    }

    /**
     * Assigns and returns the new parkThread; handleMessage always passes null here, so each of
     * these bodies clears the parked thread.
     */
    static final Thread access$002_aroundBody18(RemitDatabase$1 callback, RemitDatabase database, Thread thread, JoinPoint joinPoint) {
        return database.parkThread = thread;
    }

    static final Thread access$002_aroundBody26(RemitDatabase$1 callback, RemitDatabase database, Thread thread, JoinPoint joinPoint) {
        return database.parkThread = thread;
    }

    static final Thread access$002_aroundBody4(RemitDatabase$1 callback, RemitDatabase database, Thread thread, JoinPoint joinPoint) {
        return database.parkThread = thread;
    }

    /**
     * Returns the handlingId object itself, so the caller's set() changes the value shared with
     * the database.
     */
    static final AtomicInteger access$100_aroundBody12(RemitDatabase$1 callback, RemitDatabase database, JoinPoint joinPoint) {
        return database.handlingId;
    }

    static final AtomicInteger access$100_aroundBody20(RemitDatabase$1 callback, RemitDatabase database, JoinPoint joinPoint) {
        return database.handlingId;
    }

    static final AtomicInteger access$100_aroundBody6(RemitDatabase$1 callback, RemitDatabase database, JoinPoint joinPoint) {
        return database.handlingId;
    }

    /**
     * Forwards the message id to RemitDatabase.access$200. It is declared to throw Throwable so a
     * failure can reach the catch block in handleMessage.
     */
    static final void access$200_aroundBody8(RemitDatabase$1 callback, RemitDatabase database, int id, JoinPoint joinPoint) throws Throwable {
        RemitDatabase.access$200(database, id);
    }

    /**
     * Returns the database's own freeToDBIdList; handleMessage appends each finished id to it.
     */
    static final List access$300_aroundBody10(RemitDatabase$1 callback, RemitDatabase database, JoinPoint joinPoint) {
        return database.freeToDBIdList;
    }

    /**
     * Builds one method-call static part per call site from a signature on RemitDatabase that
     * names the accessor, its parameter types and its return type.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("RemitDatabase.java", RemitDatabase$1.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$000", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase", "x0", "", "java.lang.Thread"), 66);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$000", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase", "x0", "", "java.lang.Thread"), 67);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$002", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase:java.lang.Thread", "x0:x1", "", "java.lang.Thread"), 68);
        ajc$tjp_3 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$100", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase", "x0", "", "java.util.concurrent.atomic.AtomicInteger"), 74);
        ajc$tjp_4 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$200", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase:int", "x0:x1", "", "void"), 76);
        ajc$tjp_5 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$300", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase", "x0", "", "java.util.List"), 77);
        ajc$tjp_6 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$100", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase", "x0", "", "java.util.concurrent.atomic.AtomicInteger"), 79);
        ajc$tjp_7 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$000", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase", "x0", "", "java.lang.Thread"), 80);
        ajc$tjp_8 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$000", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase", "x0", "", "java.lang.Thread"), 81);
        ajc$tjp_9 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$002", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase:java.lang.Thread", "x0:x1", "", "java.lang.Thread"), 82);
        // The last four parts repeat the signatures of tjp_6 to tjp_9 and serve the same
        // reset-and-wake steps on the failure path.
        ajc$tjp_10 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$100", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase", "x0", "", "java.util.concurrent.atomic.AtomicInteger"), 79);
        ajc$tjp_11 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$000", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase", "x0", "", "java.lang.Thread"), 80);
        ajc$tjp_12 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$000", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase", "x0", "", "java.lang.Thread"), 81);
        ajc$tjp_13 = factory.makeSJP("method-call", factory.makeMethodSig("1008", "access$002", "com.liulishuo.filedownloader.database.RemitDatabase", "com.liulishuo.filedownloader.database.RemitDatabase:java.lang.Thread", "x0:x1", "", "java.lang.Thread"), 82);
    }

    /**
     * Returns false on every path that completes, which under the Android Handler.Callback
     * contract lets the Handler's own handleMessage also run.
     */
    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        try {
            // The message's what field carries the id to process. 0 is reserved as a plain wake
            // signal, so an id of 0 is never processed here.
            int handlingId = msg.what;
            if (handlingId == 0) {
                // Wakes a thread parked on the database, if one is registered, and then clears the
                // field so the next message finds no parked thread until one is registered again.
                if (((Thread) AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure1(new Object[]{this, this.this$0, Factory.makeJP(ajc$tjp_0, this, null, this.this$0)}).linkClosureAndJoinPoint(4096))) != null) {
                    LockSupport.unpark((Thread) AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure3(new Object[]{this, this.this$0, Factory.makeJP(ajc$tjp_1, this, null, this.this$0)}).linkClosureAndJoinPoint(4096)));
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, null, this.this$0, (Thread) null);
                    AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure5(new Object[]{this, this.this$0, null, joinPoint}).linkClosureAndJoinPoint(4096));
                }
                return false;
            }
            // handlingId holds the id while the work runs. For example, what 5 sets handlingId to
            // 5, runs access$200 with 5, appends 5 to freeToDBIdList, and then handlingId goes
            // back to 0.
            try {
                ((AtomicInteger) AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure7(new Object[]{this, this.this$0, Factory.makeJP(ajc$tjp_3, this, null, this.this$0)}).linkClosureAndJoinPoint(4096))).set(handlingId);
                // The id is boxed into the join point's arguments and again into the closure
                // state, where Closure9 unboxes it.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, null, this.this$0, Conversions.intObject(handlingId));
                AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure9(new Object[]{this, this.this$0, Conversions.intObject(handlingId), joinPoint}).linkClosureAndJoinPoint(4096));
                ((List) AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure11(new Object[]{this, this.this$0, Factory.makeJP(ajc$tjp_5, this, null, this.this$0)}).linkClosureAndJoinPoint(4096))).add(Integer.valueOf(handlingId));
            } catch (Throwable throwable) {
                ((AtomicInteger) AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure21(new Object[]{this, this.this$0, Factory.makeJP(ajc$tjp_10, this, null, this.this$0)}).linkClosureAndJoinPoint(4096))).set(0);
                // On failure, handlingId has already been reset to 0; any parked thread is then
                // woken and cleared as on the success path, so a waiter is not left parked.
                if (((Thread) AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure23(new Object[]{this, this.this$0, Factory.makeJP(ajc$tjp_11, this, null, this.this$0)}).linkClosureAndJoinPoint(4096))) != null) {
                    LockSupport.unpark((Thread) AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure25(new Object[]{this, this.this$0, Factory.makeJP(ajc$tjp_12, this, null, this.this$0)}).linkClosureAndJoinPoint(4096)));
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_13, this, null, this.this$0, (Thread) null);
                    AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure27(new Object[]{this, this.this$0, null, joinPoint}).linkClosureAndJoinPoint(4096));
                }
                // The throwable is rethrown after cleanup; because access$200 threw, the id was
                // never appended to freeToDBIdList.
                throw throwable;
            }
            ((AtomicInteger) AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure13(new Object[]{this, this.this$0, Factory.makeJP(ajc$tjp_6, this, null, this.this$0)}).linkClosureAndJoinPoint(4096))).set(0);
            // handlingId is reset to 0 before the unpark, so by the time a woken thread runs, this
            // id is no longer marked as in progress.
            if (((Thread) AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure15(new Object[]{this, this.this$0, Factory.makeJP(ajc$tjp_7, this, null, this.this$0)}).linkClosureAndJoinPoint(4096))) != null) {
                LockSupport.unpark((Thread) AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure17(new Object[]{this, this.this$0, Factory.makeJP(ajc$tjp_8, this, null, this.this$0)}).linkClosureAndJoinPoint(4096)));
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_9, this, null, this.this$0, (Thread) null);
                AspectJFix.aspectOf().aroundCall(new RemitDatabase$1$AjcClosure19(new Object[]{this, this.this$0, null, joinPoint}).linkClosureAndJoinPoint(4096));
            }
            return false;
        } catch (Throwable undeclared) {
            // Catches what the inner catch rethrew, plus any failure in the what 0 branch or in
            // the resets, and passes it on unchanged without wrapping it.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so checked-exception rules do not apply and the original
        // throwable is thrown. The RuntimeException return type exists only so that callers can
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
