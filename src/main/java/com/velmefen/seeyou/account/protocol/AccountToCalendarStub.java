/*
 * Declares, under the "AccountToCalendar" protocol shadow, the calendar-side operations the
 * account module depends on. These cover sync counting, timestamps and record upload, database
 * names for period, pregnancy, record and reduce-plan data, loading the baby list, and the Yunqi
 * dirty-data dialogs. Results come back either as return values or through the CallBack, Callback
 * and OnSyncTaskListener arguments, so asynchronous callers must wait for those callbacks.
 */
package com.velmefen.seeyou.account.protocol;

import android.app.Activity;
import android.content.Context;

import com.velmefen.seeyou.common.CallBack;
import com.quavolix.calendar.model.BabyModel;
import com.oblatia.app.common.sync.OnSyncTaskListener;
import com.oblatia.framework.summer.Callback;
import com.oblatia.framework.summer.ProtocolShadow;

import java.util.List;

@ProtocolShadow("AccountToCalendar")
public interface AccountToCalendarStub {


    /**
     * 重置同步数据的本地计数
     */
    void resetSyncCount(Context activity);

    String getSyncTimestamp();

    /**
     * 同步上传生理记录
     */
    void doSyncRecordToServerTask(int irr_timestamp, OnSyncTaskListener listener);

    /**
     * 工具：获取宝宝列表
     */
    public void loadBabyList(CallBack<List<BabyModel>> callback);

    /**
     * The period, pregnancy and reduce-plan database names are resolved with a Context, while
     * getCurrentRecordDbName takes none.
     */
    String getCurrentPeriodDbName(Context context);

    String getCurrentPregnancyDbName(Context context);

    int getIdentifyModelValue();

    int getIdentifyModelValue_NORMAL();

    /**
     * 是否需要显示云柒脏数据的dialog
     */
    public void isExistYunqiDirtyData(Callback call);


    /**
     * 云柒dialog是否已关闭
     */
    public boolean getYunqiDirtyDialogIsClosed();

    String getCurrentRecordDbName();

    /**
     * 返回记录总个数
     */
    int getRecordCount();

    String getReducePlanDBName(Context context);

    /**
     * 云柒的脏数据的弹窗（登录版本），接收一个行为的回调
     */
    public void showYunqiDirtyDialogWithLogin(Activity activity, Callback callback);

    /**
     * 云柒的脏数据的弹窗（登录版本）是否已显示
     */
    boolean getYunqiDirtyDialogWithLoginIsShow();

    /**
     * fixLastPeriodEnd, onSyncSuccess and clearSyncCalendar take no arguments and return nothing,
     * so any effect stays on the calendar side.
     */
    void fixLastPeriodEnd();

    void onSyncSuccess();

    void clearSyncCalendar();
}
