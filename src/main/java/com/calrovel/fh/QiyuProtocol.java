package com.calrovel.fh;

import android.app.Activity;

import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.calrovel.QiYuUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 七鱼路由
 */
public class QiyuProtocol {
    public void handleFhQiyuChat(
            String url,
            String source,
            String staffId,
            String sourceExtra,
            int groupId,
            int agentType,
            int type,
            int robotid,
            boolean extra) {
        try {
            // The chat opens from the activity currently in front.
            Activity context = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
            // Only robotid, sourceExtra and groupId go into the chat params.
            Map<String, Object> map = new HashMap<>();
            map.put("robotid", robotid);
            map.put("sourceExtra", sourceExtra);
            map.put("groupId", groupId);
            QiYuUtil.getInstance().startChatWithParams( context,source , staffId, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
