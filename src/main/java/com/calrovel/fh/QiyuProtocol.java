/*
 * Starts a chat from a route call. It passes the current Activity, the source and an optional
 * staff ID to QiYuUtil.startChatWithParams, with the robot ID, group ID and extra source data
 * packed into a map.
 */
package com.calrovel.fh;

import android.app.Activity;

import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.calrovel.QiYuUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 七鱼路由: the parameters are those of the route's bindings (DilutionsInjectMetas, /fh/qiyu/chat and /qiyu/chat).
 */
public class QiyuProtocol {
    public void handleFhQiyuChat(
            String title,
            String source,
            String sourceTitle,
            String sourceExtra,
            int groupId,
            int staffId,
            int uid,
            int robotid,
            boolean noShowDialog) {
        try {
            Activity context = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
            Map<String, Object> map = new HashMap<>();
            map.put("robotid", robotid);
            map.put("sourceExtra", sourceExtra);
            map.put("groupId", groupId);
            // A staffId of 0 is sent as null, meaning no staff is named. For example, 1024 is sent
            // as "1024".
            QiYuUtil.getInstance().startChatWithParams( context,source , staffId == 0 ? null : String.valueOf(staffId), map);
        } catch (Exception e) {
            // Any exception is printed and swallowed.
            e.printStackTrace();
        }
    }
}
