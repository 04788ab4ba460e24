package com.quasalia.utils;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.ServerTime;
import com.quasalia.ui.callback.SignInCallback;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblatia.framework.app.AppContextHolder;

import org.apache.http.Header;

import java.util.Calendar;

/**
 * Fetches the server's time for the sign-in checks and tells whether two times fall on one day.
 */
public class SignInHelper {

    /** The callback hears the server time in ms; a failed or unreadable reply tells nothing. */
    public static void requestServerTime(final SignInCallback callback) {
        HttpClientUtil.getInstance().get(AppContextHolder.getContext(), QuasaliaApiUrls.getInstance2().getServerTime(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                ServerTime serverTime = StringCheckUtil.isBytesNotEmpty(bytes) ? JsonUtil.fromJson(new String(bytes), ServerTime.class) : null;
                if (serverTime == null || callback == null) {
                    return;
                }
                try {
                    long time = Long.parseLong(serverTime.getTime().trim());
                    // A time in seconds becomes ms.
                    callback.onServerTime(time < 100000000000L ? time * 1000 : time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /** Whether two times (ms) fall on the same calendar day here. */
    /** A time as the login sends it (DateUtils's date and time). */
    public static String formatTime(long time) {
        return DateUtils.formatDateTime(time);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** The callback hears the server time once it is fetched. */
    public static void addCallback(SignInCallback callback) {
        requestServerTime(callback);
    }

    /** Whether a sign-in at signInTime still counts at serverTime: both fall on one day. */
    public static boolean isSignInValid(long signInTime, long serverTime) {
        return isSameDay(signInTime, serverTime);
    }

    /** The home pages' names: the server time for the sign-in check, and whether two times fall on one day. */
    public static void requestSignIn(SignInCallback callback) {
        requestServerTime(callback);
    }

    public static boolean isNewDay(long time1, long time2) {
        return isSameDay(time1, time2);
    }

    public static boolean isNewSignInDay(long time1, long time2) {
        return isSameDay(time1, time2);
    }
}
