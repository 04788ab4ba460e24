/*
 * Turns the APM server's JSON configuration reply into settings on a Config object, and can build
 * a JSON description of the device and app. parseConfig reads the reply, applies defaults and
 * lower bounds, and writes Config only when a token is present. When bReport is set, it can also
 * record an enable event and fetch an image. It also changes the static HttpBean.filterList and
 * Config.useTcp, so its effects reach beyond the passed object.
 */
package com.oblatia.common.apm.sync;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.oblatia.common.apm.ApmConstants;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.core.EventDispatcher;
import com.oblatia.common.apm.sync.http.HttpRequester;
import com.oblatia.common.apm.db.bean.DeviceBean;
import com.oblatia.common.apm.db.eventpref.EventBean;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.util.DeviceUuid;
import com.oblatia.common.apm.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApmConfigLoader {
    private static ApmConfigLoader instance;

    public static ApmConfigLoader getInstance() {
        if (null == instance) {
            instance = new ApmConfigLoader();
        }
        return instance;
    }

    public void init(Context context) {
    }


    /**
     * Fills a DeviceBean with the device UUID, the platform name and an app list in fixed order
     * (package name, label, version name, client info), then serializes it with Gson.
     */
    private String buildDeviceInfo(Context context) throws Throwable {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.did = DeviceUuid.getUuid(context);
        deviceBean.dev.add("Android");
        try {
            String package_name = context.getPackageName();
            deviceBean.app.add(package_name);
            String app_name = "";
            String app_version = "";
            // If the package lookup fails, the label and version stay empty strings, so the later
            // entries keep their positions in the app list.
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
                app_name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                app_version = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            deviceBean.app.add(app_name);
            deviceBean.app.add(app_version);
            deviceBean.app.add(HttpRequester.getClientInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Gson().toJson(deviceBean);
    }

    /**
     * 解析APM配置信息
     *
     * @param response  服务器返回json
     * @param config 全局配置对象
     */
    public static boolean parseConfig(String response, @NonNull Config config, boolean bReport) throws Throwable {
        try {
            JSONObject json = new JSONObject(response);
            String message = json.optString("message");
            // A non-empty message is logged and treated as failure, leaving Config untouched.
            if (!TextUtils.isEmpty(message)) {
                LogUtil.debug(message);
                return false;
            }
            JSONObject data = json.optJSONObject("data");
            // A missing data or cfg object makes a later dereference throw, which the catch below
            // turns into false.
            int can = data.optInt("enable", 0);
            // The event is sent before the token check, so it can fire even when this call returns
            // false.
            if (can == 1 && bReport) {
                EventBean eventBean = new EventBean();
                eventBean.eventId = "apm_enable";
                eventBean.tag = "";
                eventBean.count = 1;
                EventDispatcher.getInstance().onEvent(eventBean);
            }
            String token = data.optString("token");
            JSONObject cfg = data.optJSONObject("cfg");
            JSONArray img = data.optJSONArray("img");
            if (bReport && img != null && img.length() > 0) {
                prefetchPixelImage(img.getString(0));
            }
            // Defaults when keys are absent: interval 60 seconds, every feature flag off, uploads
            // 100, channel 2 (TCP), sqlmin 20.
            int interval = cfg.optInt("interval", 60);
            int enableHttp = cfg.optInt("enableHttp", 0);
            int enableWebView = cfg.optInt("enableWebView", 0);
            int enableDb = cfg.optInt("enableDb", 0);
            int enableUi = cfg.optInt("enableUi", 0);
            int uploads = cfg.optInt("uploads", 100);
            int channelInt = cfg.optInt("channel", 2);
            int sqlmin = cfg.optInt("sqlmin", 20);
            JSONArray jsonArray = data.optJSONArray("filterDomain");
            // Domains are appended, not replaced: a second parse adds the same entries again, and
            // they remain even if the token check later fails.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    HttpBean.filterList.add(jsonArray.getString(i));
                }

            }
            // Seconds are converted to milliseconds and floored at one minute: 30 gives 30000,
            // which is raised to 60000, while 120 gives 120000 and is kept.
            int inv = interval * ApmConstants.MILLIS_PER_SECOND;
            if (inv < ApmConstants.MIN_INTERVAL_MILLIS) {
                inv = ApmConstants.MIN_INTERVAL_MILLIS;
            }
            if (sqlmin < 10) {
                sqlmin = 10;
            }
            if (TextUtils.isEmpty(token)) {
                return false;
            }
            // Flags are stored as booleans and only the exact value 1 enables one, so 2 or -1
            // counts as off.
            config.setEnable(1 == can);
            config.setToken(token);
            config.setInterval(inv);
            config.setEnableHttp(1 == enableHttp);
            config.setEnableWebView(1 == enableWebView);
            config.setEnableDb(1 == enableDb);
            config.setEnableUi(1 == enableUi);
            // channel 为 2 时使用 TCP 上传
            Config.useTcp = (2 == channelInt);
            config.channel = channelInt;
            config.uploads = uploads;
            config.sqlmin = sqlmin;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 预拉取1px图片
     */
    private static void prefetchPixelImage(String url) throws Throwable {
        HttpRequester.request(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error("request 1px img faild:" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.debug("request 1px img success:" + response.toString());
            }
        });
    }

}
