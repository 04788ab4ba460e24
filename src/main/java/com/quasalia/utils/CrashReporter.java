/*
 * Turns an Exception into a JSON crash record and posts it asynchronously. The constructor
 * captures the package name, app version, OS version and device model once, so every report from
 * one instance reuses them. buildCrashLog adds the current time, the class of frame 0 and the full
 * stack trace, and reportCrash sends the JSON as application/json; the response callbacks only
 * log. Exceptions raised while building or posting are caught and printed rather than passed to
 * the caller.
 */
package com.quasalia.utils;

import android.os.Build;

import com.quasalia.entity.CrashLogEntity;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashReporter {

    private final String crashReportUrl = "http://203.0.113.10:6677/crashinfo";

    private String packageName;
    private String appVersionName;
    private String androidVersion;
    //设备品牌及型号
    private String phoneModel;

    private SimpleDateFormat dateFormat;

    public CrashReporter() {
        packageName = AppContextHolder.getContext().getPackageName();
        appVersionName =  Session.getInstance().getVersionName();
        androidVersion = DeviceUtils.getOsVersion();
        phoneModel = Build.MODEL;
        // Crash times come out as a four-digit year, month, day and 24-hour time to the second, in
        // the default locale and time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A null exception gives null, which reportCrash treats as empty, so nothing is sent. An
     * exception with no frames still gives JSON, just without top class and stack info.
     */
    private String buildCrashLog(Exception exception) {
        if (exception != null) {
            CrashLogEntity crashLogEntity = new CrashLogEntity();
            crashLogEntity.setPkg(packageName);
            crashLogEntity.setVersion(appVersionName);
            crashLogEntity.setAndroid_version(androidVersion);
            crashLogEntity.setCrashtime(dateFormat.format(new Date()));
            crashLogEntity.setPhone_model(phoneModel);

            StackTraceElement[] stackTraces = exception.getStackTrace();
            // Frame 0 is where the exception was created, so its class becomes the top-activity
            // field.
            if (stackTraces != null && stackTraces.length > 0) {
                //设置崩溃所在最外层类
                crashLogEntity.setTopactivity(getElementClassName(stackTraces[0]));
                //设置崩溃调用栈
                StringBuffer traceBuf = new StringBuffer("");
                StackTraceElement element;
                // Null frames are skipped, and each other frame becomes one tab-indented line
                // ending in a newline. For example, two frames A and B give "\tA\n\tB\n".
                for (int i = 0; i < stackTraces.length; i++) {
                    element = stackTraces[i];
                    if (element != null) {
                        traceBuf.append("\t");
                        traceBuf.append(element.toString());
                        traceBuf.append("\n");
                    }
                }
                crashLogEntity.setStack_info(traceBuf.toString());
                LogUtil.d("==CrashReportUtil==crash:" + traceBuf.toString());
            }

            return JsonUtil.toJson(crashLogEntity);

        }
        return null;
    }


    /**
     * Returns null for a null frame, which leaves the top-activity field null.
     */
    private String getElementClassName(StackTraceElement element) {
        if (element != null) {
            return element.getClassName();
        }
        return null;
    }

    /**
     * 上报crash信息
     */
    public void reportCrash(Exception exception) {
        try {
            String crashLog = buildCrashLog(exception);
            // This check also filters out the null returned for a null exception.
            if (EmptyCheckUtil.isNotEmpty(crashLog)) {
                // The post returns at once. The server's reply is only logged, so the caller never
                // learns the outcome.
                HttpClientUtil.getInstance().post(crashReportUrl, "application/json", crashLog, new ResponseCallBack() {
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        LogUtil.d("==CrashReportUtil==crashReport onFailure");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogUtil.d("==CrashReportUtil==crashReport onSuccess");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
