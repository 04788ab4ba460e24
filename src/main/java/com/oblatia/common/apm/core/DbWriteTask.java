/*
 * Stores one captured metrics record away from the caller's thread. A task holds a bean plus a
 * numeric type code, and its background step picks the matching DAO from the database singleton,
 * logs the bean and inserts it. After that step, the completion callback calls init on the
 * SyncManager singleton with the agent's context.
 */
package com.oblatia.common.apm.core;

import android.content.Context;

import com.oblatia.common.apm.sync.SyncManager;
import com.oblatia.common.apm.controller.ApmAgent;
import com.oblatia.common.apm.db.ApmDbFactory;
import com.oblatia.common.apm.db.MetricsBaseBean;
import com.oblatia.common.apm.db.dbpref.DbBean;
import com.oblatia.common.apm.db.eventpref.EventBean;
import com.oblatia.common.apm.db.exception.ExceptionBean;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.db.patchpref.PatchBean;
import com.oblatia.common.apm.db.uipref.UIBean;
import com.oblatia.common.apm.db.webperf.WebViewBean;
import com.oblatia.common.apm.util.AsyncTaskSerial;
import com.oblatia.common.apm.util.LogUtil;

public class DbWriteTask extends AsyncTaskSerial<String, Void, Void> {
    private final MetricsBaseBean bean;
    /**
     * Type codes 1 to 7 pick the table, and the bean must be of the matching class. A mismatch
     * throws ClassCastException, which the catch below swallows, and a code outside 1–7 matches no
     * case, so nothing is written.
     */
    private final int beanType;

    DbWriteTask(MetricsBaseBean bean, int beanType) {
        this.bean = bean;
        this.beanType = beanType;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // Fetched on every run from the agent's global context rather than held by the task.
            ApmDbFactory singletonDb = ApmDbFactory.getInstance(ApmAgent.getContext());
            switch (beanType) {
                case 1:
                    LogUtil.log(bean.toString());
                    singletonDb.getHttpDao().insertBean((HttpBean) bean);
                    break;
                case 2:
                    LogUtil.log(bean.toString());
                    singletonDb.getWebViewDao().insertBean((WebViewBean) bean);
                    break;
                case 3:
                    LogUtil.log(bean.toString());
                    singletonDb.getDbDao().insertBean((DbBean) bean);
                    break;
                case 4:
                    LogUtil.log(bean.toString());
                    singletonDb.getUiDao().insertBean((UIBean) bean);
                    break;
                case 5:
                    LogUtil.log(bean.toString());
                    singletonDb.getExceptionDao().insertBean((ExceptionBean) bean);
                    break;
                case 6:
                    LogUtil.log(bean.toString());
                    singletonDb.getPatchDao().insertBean((PatchBean) bean);
                    break;
                case 7:
                    LogUtil.log(bean.toString());
                    singletonDb.getEventDao().insertBean((EventBean) bean);
                    break;
            }
        } catch (Exception e) {
            // Cast, DAO and insert failures are only printed, so the task still finishes normally
            // with null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Context context = ApmAgent.getContext();
        // This runs after the insert attempt whether or not it stored anything, so sync setup is
        // not tied to a successful write.
        SyncManager.getInstance().init(context);
    }
}
