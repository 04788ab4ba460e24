package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.CmdId;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to SelectUserWorkSheetAttachment (11050): the user's work sheets, one ListBean
 * each, read from the "list" array.
 */
@CmdId(11051)
public class SelectWorkSheetListNotifyAttachment extends YsfAttachmentBase {
    private final List<ListBean> list = new ArrayList<>();

    @Override
    protected void afterParse(JSONObject object) {
        list.clear();
        JSONArray array = object.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) list.add(new ListBean(item));
        }
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One work sheet: its id, template name, status and its text, creation time and reminder state. */
    public static class ListBean {
        private final long id;
        private final String templateName;
        private final int status;
        private final String actionStatusDesc;
        private final long createTime;
        private final int reminderStatus;

        ListBean(JSONObject object) {
            id = object.optLong("id");
            templateName = object.optString("templateName");
            status = object.optInt("status");
            actionStatusDesc = object.optString("actionStatusDesc");
            createTime = object.optLong("createTime");
            reminderStatus = object.optInt("reminderStatus");
        }

        public long getId() {
            return id;
        }

        public String getTemplateName() {
            return templateName;
        }

        public int getStatus() {
            return status;
        }

        public String getActionStatusDesc() {
            return actionStatusDesc;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getReminderStatus() {
            return reminderStatus;
        }
    }
}
