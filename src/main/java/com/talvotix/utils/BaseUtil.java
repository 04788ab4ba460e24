package com.talvotix.utils;

import android.content.Context;

import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quasalia.callback.DownloadFileCallBack;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.common.BaseApiManage;
import com.talvotix.entity.EncryptUnid;
import com.talvotix.utils.cache.FhCacheManager;
import com.velmefen.seeyou.ui.activity.reminder.calendar_event.CalendarProviderManager;
import com.oblatia.framework.app.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;

/** Shared helpers: repeated-click guard, the encrypted user id, image download and file removal. */
public class BaseUtil {
    /** Where downloaded skin images are kept. */
    public static final String imgDirPath = FhCacheManager.getDefaultCacheRootPath() + File.separator + "Img" + File.separator;
    /** The last encrypted user id fetched. */
    protected static String unidString;
    private static long sLastClickTime;

    /** True when called again within ms milliseconds of the last call that was let through. */
    public static synchronized boolean isFastClick(int ms) {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < ms) return true;
        sLastClickTime = now;
        return false;
    }

    public static boolean isFastClick() { return isFastClick(500); }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) for (File c : children) deleteFile(c);
        file.delete();
    }

    /** Downloads url to fileDir/fileName on a worker thread. */
    public static void downloadImage(final String url, final String fileName, final String fileDir, final DownloadFileCallBack callBack) {
        new Thread(() -> {
            try {
                File dir = new File(fileDir);
                dir.mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                } finally {
                    conn.disconnect();
                }
                if (callBack != null) callBack.onSuccess();
            } catch (Exception e) {
                if (callBack != null) callBack.onFail(e.toString());
            }
        }).start();
    }

    /**
     * Asks the server for the encrypted user id; the answer comes through the callback, and the
     * value held before the call is returned. Offline or logged out nothing is asked.
     */
    public static String GetEncryptUnidString(final Context context, final EncryptyUnidCallBack callBack) {
        final Session session = Session.newInstance(context);
        if (NetUtil.isNetworkAvailable(context, true) && EmptyCheckUtil.isNotEmpty(session.getUserId())) {
            RequestParams params = new RequestParams();
            params.put("unid", session.getUserId());
            HttpClientUtil.getInstance().get(context, BaseApiManage.getInstance().getDynamicEncryption(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                    EncryptUnid unid = body == null ? null : JsonUtil.fromJson(new String(body), EncryptUnid.class);
                    if (unid != null && EmptyCheckUtil.isNotEmpty(unid.getUnidstring())) {
                        unidString = unid.getUnidstring();
                        session.setUnidString(unidString);
                        session.setEncryptUnid(unidString);
                        if (callBack != null) callBack.onSuccess(unidString);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                    if (callBack != null) callBack.onFail("fail");
                }
            });
        }
        return unidString;
    }

    /** The id of the app's calendar, made when there is none yet; "" without calendar access. */
    public static String checkAndAddCalendarAccount() {
        long id = CalendarProviderManager.getCalendarId(AppContextHolder.getContext());
        return id >= 0 ? String.valueOf(id) : "";
    }
}
