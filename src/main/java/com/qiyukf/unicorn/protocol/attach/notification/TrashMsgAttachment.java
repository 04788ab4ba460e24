/*
 * Holds a notice about a message flagged for profanity, with its content, the flagged words, a
 * type and an audit result. getContent(Context) handles type 1 differently from every other type.
 * For type 1, content is a JSON string whose inner "content" is HTML, and it is rendered to plain
 * text. For any other type, the raw content is returned unchanged.
 */
package com.qiyukf.unicorn.protocol.attach.notification;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.basesdk.utils.JSONHelper;
import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;
import com.qiyukf.unicorn.protocol.attach.constant.CmdId;
import com.qiyukf.unicorn.util.HtmlEx;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 脏话通知消息
 */
@CmdId(43)
public class TrashMsgAttachment extends YsfAttachmentBase {

    @AttachTag("content")
    private String content;

    /**
     * transient only keeps the array out of Java serialization. The tag still names its JSON key.
     */
    @AttachTag("trashWords")
    private transient JSONArray trashWords;

    @AttachTag("type")
    private int type;

    @AttachTag("auditResult")
    private int auditResult;

    public int getAuditResult() {
        return auditResult;
    }

    public String getContent() {
        return content;
    }

    public JSONArray getTrashWords() {
        return trashWords;
    }

    public int getType() {
        return type;
    }

    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTrashWords(JSONArray trashWords) {
        this.trashWords = trashWords;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getContent(Context context) {

        // For example, with type 1 and content {"content":"a<br>b"}, the inner HTML is rendered to
        // text, and each newline in the result becomes a space.
        if (type == 1) {
            JSONObject object = JSONHelper.parse(content);
            String replacedString = JSONHelper.getString(object, "content");
            // A missing or empty inner content becomes "", so getHtmlText never gets null and the
            // result is an empty string.
            if (TextUtils.isEmpty(replacedString)) {
                replacedString = "";
            }
            return HtmlEx.getHtmlText(replacedString).replace("\n", " ");
        }
        return content;
    }
}
