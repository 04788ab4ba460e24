package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.CmdId;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The server's answer to SelectWorksheetDetailAttachment (11052): the work sheet's attached files,
 * read from the "attachments" array.
 */
@CmdId(11053)
public class SelectWorkSheetDetailNotifyAttachment extends YsfAttachmentBase {
    private final List<AttachmentsBean> attachments = new ArrayList<>();

    @Override
    protected void afterParse(JSONObject object) {
        attachments.clear();
        JSONArray array = object.optJSONArray("attachments");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) attachments.add(new AttachmentsBean(item.optString("name"), item.optString("url")));
        }
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    /** One attached file: its name and address; a picture by its name's extension. */
    public static class AttachmentsBean {
        private final String name;
        private final String url;

        AttachmentsBean(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public boolean isImage() {
            String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
            return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")
                    || n.endsWith(".bmp") || n.endsWith(".webp");
        }
    }
}
