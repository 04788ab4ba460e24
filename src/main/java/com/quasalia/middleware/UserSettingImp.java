package com.quasalia.middleware;

import android.app.Activity;
import android.widget.Toast;

import com.android.update.UpdateChecker;
import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.controllers.LogoutController;
import com.quasalia.utils.CacheFileUtils;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.ToastUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblatia.framework.summer.Protocol;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

/** The settings jobs that IUserSetting routes here: cache, update check, logout, socket sign-in result. */
@Protocol("UserSettingFunction")
public class UserSettingImp {

    public void socketLoginResult(int code, String data) {
        LogUtil.d("socket login result: " + code + " " + data);
    }

    public void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) deleteFile(f);
        }
        file.delete();
    }

    public void cleanCache(Activity activity) {
        deleteFile(new File(CacheFileUtils.getImageDir()));
        ToastUtil.getInstance(activity).showShort("缓存已清除");
    }

    public void checkUpdate(final Activity activity) {
        final UpdateChecker checker = new UpdateChecker();
        checker.d(activity);
        checker.i();
        HttpClientUtil.getInstance().get(activity, AppSettingUtil.getInstance().getUpdateInfomation(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject data = new JSONObject(new String(responseBody));
                    if (data.optInt("rt") != 1) {
                        checker.h();
                        return;
                    }
                    JSONObject result = data.optJSONObject("result");
                    checker.g(data.optString("msg"), result == null ? null : result.optString("Url"), () ->
                            ToastUtil.getInstance(activity).show(activity.getString(R.string.android_auto_update_toast_no_new_update), Toast.LENGTH_SHORT));
                } catch (Exception e) {
                    checker.h();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                checker.h();
            }
        });
    }

    /** Logs out here at once, without the server call, leaving the screen open. */
    public void loginOutMain(Activity activity) {
        LogoutController.getInstance().logout2(activity);
    }

    /** Tells the server, then logs out here and closes the screen. */
    public void loginOut(final Activity activity) {
        if (!NetUtil.isNetworkAvailable(activity, true)) {
            return;
        }
        HttpClientUtil.getInstance().get(activity, QuasaliaApiUrls.getInstance().getLoginOut(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogoutController.getInstance().logout2(activity);
                activity.finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.getInstance(activity).showShort("当前网络不稳定，请重试");
            }
        });
    }
}
