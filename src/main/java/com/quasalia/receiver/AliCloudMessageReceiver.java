/*
 * Receives callbacks from the Alibaba Cloud push SDK and keeps no state beyond its log tag. Four
 * callbacks only log their arguments, with onNotificationOpened also fetching the push service
 * first. The fifth, a notification click with no configured action, parses the extra string for a
 * url and opens MainActivity with it.
 */
package com.quasalia.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 阿里云推送消息接收器
 */

public class AliCloudMessageReceiver extends MessageReceiver {

    private static final String TAG = "AliCloudMessageReceiver";

    /**
     * 推送通知的回调方法
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // A null extra map logs one placeholder line instead of key-value pairs, and the title is
        // logged in either case.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                LogUtil.d(TAG, "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            LogUtil.d(TAG, "@收到通知 && 自定义消息为空");
        }
        LogUtil.d(TAG, "收到一条推送通知 ： " + title);

    }

    /**
     * 应用处于前台时通知到达回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        LogUtil.d(TAG, "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    /**
     * 通知点击回调
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        PushServiceFactory.getCloudPushService();

        LogUtil.d(TAG, "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 通知删除回调
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        LogUtil.d(TAG, "onNotificationRemoved ： " + messageId);
    }

    /**
     * 无动作通知点击回调，取出附加参数中的url并打开主页
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap){
        // Builds a map from the extra string by cutting off its first two and last two characters,
        // splitting pairs on "," in quotes and each pair on ":" in quotes. For duplicate keys the
        // last pair wins.
        LogUtil.d(TAG, "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
        // Stays null when parsing fails or there is no url key, and MainActivity is still started
        // with that null extra.
        String extrasUrl = null;
        try {
            // 去掉首尾字符后按 "," 和 ":" 拆分出键值对
            String defaultString = extraMap.substring(2, extraMap.length() - 2);
            // For the extra {"url":"x","a":"b"} the trimmed text is url":"x","a":"b, which splits
            // into url":"x and a":"b and then into the pairs url to x and a to b.
            String[] defaultStrings = defaultString.split("\\\",\\\"");
            Map<String, String> defaultMap = new HashMap<>();
            for (int i = 0; i < defaultStrings.length; i++) {
                String[] strings = defaultStrings[i].split("\\\":\\\"");
                // A pair with no quoted colon yields a one-element array, so strings[1] throws and
                // the catch below leaves the url null.
                defaultMap.put(strings[0], strings[1]);
            }
            extrasUrl = defaultMap.get("url");

        } catch (Exception e) {
            // A null extra string, or one too short to trim, also ends here because substring
            // throws.
            AnalyticsUtil.reportError(context, e);
            extrasUrl = null;
        }
        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        // NEW_TASK is required to start an activity from a receiver context, and CLEAR_TOP reuses
        // an existing MainActivity by finishing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("push_notification_content", extrasUrl);
        context.startActivity(intent);
    }
}
