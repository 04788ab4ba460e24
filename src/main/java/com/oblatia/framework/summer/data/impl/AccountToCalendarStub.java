/*
 * Bridges the account module's calendar protocol interface onto the shared ProtocolInterpreter
 * dispatcher. Each method fetches a BaseMethod for one fixed key, passes its own name as a string
 * literal, a fixed int and its arguments through invoke or invokeNoResult, and casts any Object
 * result to the declared return type. The class has no fields, so no state is shared between
 * calls. Callers need no particular call order, and each call does its own lookup.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velmefen.seeyou.common.CallBack;
import com.quavolix.calendar.model.BabyModel;
import com.oblatia.app.common.sync.OnSyncTaskListener;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.Callback;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.List;

/**
 * Forwards every call to the implementation found under the key
 * "com.oblatia.framework.summer.data.method.AccountToCalendar". When none is found, it logs under
 * tag "summer" and returns null, 0, false or nothing, and no exception reaches the caller.
 */
public class AccountToCalendarStub extends BaseImpl implements com.velmefen.seeyou.account.protocol.AccountToCalendarStub {

    /**
     * No-arg constructor that adds nothing to BaseImpl, because every instance behaves the same
     * and all work goes through the interpreter lookup.
     */
    public AccountToCalendarStub(){
        super();
    }

    @Override
    public void clearSyncCalendar(){
        // The lookup runs again on every call and is not cached, so the result depends on whatever
        // the interpreter returns at the time of the call.
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // The name is sent as a literal string next to a fixed int. Renaming the Java method
            // does not change what the dispatcher receives.
            protocolMethod.invokeNoResult("clearSyncCalendar", -1071796762);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            // This explicit return only ends the void method after logging. The not-found path has
            // no other effect.
            return ;
        }
    }
    @Override
    public void doSyncRecordToServerTask(int syncItem, OnSyncTaskListener listener) {
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // Arguments go in the interface's order, syncItem and then listener. When no
            // implementation is found, the listener is never called, so a caller that waits on it
            // gets no callback.
            protocolMethod.invokeNoResult("doSyncRecordToServerTask", -2010073372, syncItem, listener);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return ;
        }
    }
    @Override
    public void fixLastPeriodEnd() {
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // No arguments are forwarded. Only the name and the fixed int reach the dispatcher.
            protocolMethod.invokeNoResult("fixLastPeriodEnd", -2122056881);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return ;
        }
    }
    @Override
    public String getCurrentPeriodDbName(Context mContext) {
        // Starts as null and is returned unchanged on the not-found path, so callers must handle a
        // null database name.
        String defaultResult = null;
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // The Context is forwarded unchanged. A null result passes through the String cast,
            // but a non-String result would throw ClassCastException here.
            defaultResult = (String) protocolMethod.invoke("getCurrentPeriodDbName", -664675804, mContext);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return defaultResult;
        }
        return defaultResult;
    }
    @Override
    public String getCurrentPregnancyDbName(Context mContext) {
        String defaultResult = null;
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // Same shape as getCurrentPeriodDbName, with its own name string and int, so the two
            // database names are resolved by separate dispatches.
            defaultResult = (String) protocolMethod.invoke("getCurrentPregnancyDbName", -2005512214, mContext);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return defaultResult;
        }
        return defaultResult;
    }
    @Override
    public String getCurrentRecordDbName() {
        String defaultResult = null;
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // No Context is passed here, unlike the other two database-name getters. The Object
            // result is cast to String.
            defaultResult = (String) protocolMethod.invoke("getCurrentRecordDbName", 127083709);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return defaultResult;
        }
        return defaultResult;
    }
    @Override
    public int getIdentifyModelValue() {
        // Zero is the fallback, and callers cannot tell it apart from a real zero returned by the
        // implementation.
        int defaultResult = 0;
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // The (int) cast unboxes the Object result. A null result throws NullPointerException,
            // and a non-Integer result throws ClassCastException, so neither returns the fallback.
            defaultResult = (int) protocolMethod.invoke("getIdentifyModelValue", 1631684074);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return defaultResult;
        }
        return defaultResult;
    }
    @Override
    public int getIdentifyModelValue_NORMAL() {
        int defaultResult = 0;
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // Uses its own name string and int, so this value is dispatched separately from
            // getIdentifyModelValue even though both return an int with the same fallback.
            defaultResult = (int) protocolMethod.invoke("getIdentifyModelValue_NORMAL", -20214564);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return defaultResult;
        }
        return defaultResult;
    }
    @Override
    public int getRecordCount() {
        // A missing implementation reports zero records, the same answer as an empty store would
        // give.
        int defaultResult = 0;
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            defaultResult = (int) protocolMethod.invoke("getRecordCount", 651183624);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return defaultResult;
        }
        return defaultResult;
    }
    @Override
    public String getReducePlanDBName(Context mContext) {
        String defaultResult = null;
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // The name string uses the spelling DBName rather than DbName, and it is sent to the
            // dispatcher exactly as written.
            defaultResult = (String) protocolMethod.invoke("getReducePlanDBName", 1476636421, mContext);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return defaultResult;
        }
        return defaultResult;
    }
    @Override
    public String getSyncTimestamp() {
        // The timestamp is typed as a String, not a number, so any parsing is left to the caller,
        // and null comes back when no implementation is found.
        String defaultResult = null;
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            defaultResult = (String) protocolMethod.invoke("getSyncTimestamp", 1922672901);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return defaultResult;
        }
        return defaultResult;
    }
    @Override
    public boolean getYunqiDirtyDialogIsClosed() {
        // False is the fallback, so a missing implementation reads as the dialog not having been
        // closed.
        boolean defaultResult = false;
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // The (boolean) cast unboxes the result, so a null return from invoke throws
            // NullPointerException instead of yielding false.
            defaultResult = (boolean) protocolMethod.invoke("getYunqiDirtyDialogIsClosed", 1800022972);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return defaultResult;
        }
        return defaultResult;
    }
    @Override
    public boolean getYunqiDirtyDialogWithLoginIsShow() {
        boolean defaultResult = false;
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // Same unboxing rule as getYunqiDirtyDialogIsClosed, with false also meaning the
            // dialog is not shown.
            defaultResult = (boolean) protocolMethod.invoke("getYunqiDirtyDialogWithLoginIsShow", 713008164);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return defaultResult;
        }
        return defaultResult;
    }
    @Override
    public void isExistYunqiDirtyData(Callback callback) {
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // The answer arrives only through the callback, since the method returns nothing. If
            // no implementation is found, the callback is never invoked.
            protocolMethod.invokeNoResult("isExistYunqiDirtyData", 1272615494, callback);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return ;
        }
    }

    @Override
    public void loadBabyList(CallBack<List<BabyModel>> callback) {
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // The callback goes through as a plain object. Because of erasure, the List<BabyModel>
            // type argument is not checked during dispatch.
            protocolMethod.invokeNoResult("loadBabyList", 1201499165, callback);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return ;
        }
    }

    @Override
    public void onSyncSuccess() {
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // Forwards only the name and int. It neither records nor checks that a sync actually
            // happened.
            protocolMethod.invokeNoResult("onSyncSuccess", 1265316233);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return ;
        }
    }
    @Override
    public void resetSyncCount(Context mContext) {
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // The Context is forwarded without any check. On the not-found path, nothing is reset.
            protocolMethod.invokeNoResult("resetSyncCount", 894096028, mContext);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return ;
        }
    }
    @Override
    public void showYunqiDirtyDialogWithLogin(Activity activity, Callback callback) {
        BaseMethod protocolMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");
        if (protocolMethod != null) {
            // The Activity and callback are forwarded in that order. This method checks neither
            // the Activity's state nor the calling thread.
            protocolMethod.invokeNoResult("showYunqiDirtyDialogWithLogin", 43395196, activity, callback);
        } else {
            Log.e("summer","not found com.velmefen.seeyou.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
            return ;
        }
    }
    @Override
    public String getValue() {
        // The lookup key in every method equals com.oblatia.framework.summer.data.method. followed
        // by this value. Each key is written out in full rather than built from it, so changing
        // one does not change the other.
        return "AccountToCalendar";
    }
}
