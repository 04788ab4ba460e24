/*
 * Turns an uncaught exception into one ApmBean row with path "apm_crash", stored through
 * ApmDatabaseManager. Its attributes JSON holds the current page, device model, OS version, the
 * stack trace cut to 1000 characters and a hash of that cut trace from ApmController. Exceptions
 * raised while recording are logged and swallowed, so the handler does not throw.
 */
package com.oblatia.common.new_apm.crash;

import android.content.Context;

import com.oblatia.common.new_apm.ApmController;
import com.oblatia.common.new_apm.db.ApmBean;
import com.oblatia.common.new_apm.db.ApmDatabaseManager;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class CrashSaveHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashSaveHandler";
    private Context context;

    public CrashSaveHandler(Context context) {
        this.context = context;
    }

    /**
     * 获取截取附近的字符串
     */
    private String getTruncatedStackTrace(Throwable e, int maxLength) {
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            e.printStackTrace(writer);
            String string = stringWriter.toString();
            if (maxLength > 0 && string.length() >= maxLength) {
                string = string.substring(0, maxLength);
            }
            writer.close();
            return string;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    private void saveCrash(Thread t, Throwable e) {
        try {
            String callstack = getTruncatedStackTrace(e, 1000);
            ApmBean bean = new ApmBean();
            bean.path = "apm_crash";
            JSONObject jsonObject = new JSONObject();
            try {
                // The page lookup has its own catch, so a failed lookup leaves "page" out while
                // the other fields are still saved.
                jsonObject.put("page", "" + PageWatcher.getInstance().getPageTracker().getCurrentPageName());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            jsonObject.put("phone", "" + DeviceUtils.getDeviceModel());
            jsonObject.put("os", "" + DeviceUtils.getOsVersion());
            jsonObject.put("callstack", callstack);
            // The hash is taken over the cut trace, so only the first 1000 characters of the trace
            // feed "type".
            jsonObject.put("type", "" + ApmController.getInstance().getHasher().hash(callstack));
            bean.attributes = jsonObject.toString();
            ApmDatabaseManager.getInstance(context).getDao().insert(bean);
            LogUtils.debug("ApmTag", "插入数据成功：" + bean.path);
        } catch (Exception ex) {
            try {
                e.printStackTrace();
                LogUtils.debug("ApmTag", "插入数据失败");
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        saveCrash(t, e);
    }
}
