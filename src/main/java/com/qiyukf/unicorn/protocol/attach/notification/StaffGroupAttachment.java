/*
 * Holds a notice that offers a list of choices, each a group or a staff member, with an optional
 * shop. The tagged fields get their raw values before afterParse runs. afterParse then turns the
 * raw entries string into ConsultCategory objects and the shop string into a ShopInfoImpl, and it
 * sets the clickable flag. toJsonObject writes the clickable and shown flags back only when send
 * is false, and getCopyText and getContent build display text from the message and the category
 * labels.
 */
package com.qiyukf.unicorn.protocol.attach.notification;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.basesdk.utils.JSONHelper;
import com.qiyukf.nim.uikit.session.emoji.MoonUtil;
import com.qiyukf.unicorn.model.ConsultCategory;
import com.qiyukf.unicorn.model.ShopInfoImpl;
import com.qiyukf.unicorn.protocol.attach.CopyableAttachment;
import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;
import com.qiyukf.unicorn.protocol.attach.constant.CmdId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CmdId(90)
public class StaffGroupAttachment extends YsfAttachmentBase implements CopyableAttachment {

    @AttachTag("iconurl")
    private String staffIcon;

    @AttachTag("isShown")
    private boolean isShown;

    @AttachTag("message")
    private String message;

    @AttachTag("entries")
    private String entries;

    private List<ConsultCategory> categoryList;

    @AttachTag("shop")
    private String shopString;

    private ShopInfoImpl shopInfo;

    private boolean clickable;

    public List<ConsultCategory> getCategoryList() {
        return categoryList;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isShown() {
        return isShown;
    }

    public ShopInfoImpl getShopInfo() {
        return shopInfo;
    }

    public String getStaffIcon() {
        return staffIcon;
    }

    public String getMessage() {
        return message;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    @Override
    protected void afterParse(JSONObject object) {
        // If entries does not parse to an array, categoryList stays null and getCopyText leaves
        // the labels out.
        JSONArray array = JSONHelper.parseArray(entries);
        if (array != null) {
            categoryList = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                ConsultCategory category = new ConsultCategory();
                JSONObject entry = JSONHelper.getJSONObject(array, i);
                category.type = JSONHelper.getInt(entry, "type");
                category.id = JSONHelper.getLong(entry, "id");
                // Type 1 copies id into the group id and type 2 into the staff id, so an entry
                // {"type":2,"id":7} gets staff id 7. Any other type sets neither, but its id,
                // label and entry id are still kept.
                if (category.type == 1) {
                    category.setGroupId(category.id);
                } else if (category.type == 2) {
                    category.setStaffId(category.id);
                }
                category.label = JSONHelper.getString(entry, "label");
                category.entryId = JSONHelper.getLong(entry, "entryid");
                categoryList.add(category);
            }
        }
        // With an empty or missing shop string, shopInfo stays null and getShopInfo returns null.
        if (!TextUtils.isEmpty(shopString)) {
            shopInfo = new ShopInfoImpl();
            shopInfo.fromJson(shopString);
        }
        // A payload without a clickable key parses as clickable, so only an explicit false turns
        // clicking off.
        if (object.has("clickable")) {
            clickable = JSONHelper.getBoolean(object, "clickable");
        } else {
            clickable = true;
        }
    }

    @Override
    protected JSONObject toJsonObject(boolean send) {
        JSONObject jsonObject = super.toJsonObject(send);
        // The two local flags are added only when send is false, so the outgoing payload leaves
        // them out. A stored copy keeps them, and afterParse reads clickable back from it.
        if (!send) {
            JSONHelper.put(jsonObject, "clickable", clickable);
            JSONHelper.put(jsonObject, "isShown", isShown);
        }
        return jsonObject;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getContent(Context context) {
        // Wraps the copy text in square brackets and replaces each newline with a space, so the
        // summary fits on one line.
        return "[" + getCopyText(context).replace("\n", " ") + "]";
    }

    @Override
    public String getCopyText(Context context) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(message)) {
            builder.append(message);
        }
        if (categoryList != null) {
            for (ConsultCategory category : categoryList) {
                // Each label goes after a CRLF, so with an empty message the text begins with a
                // line break. A null label is appended as "null".
                builder.append("\r\n");
                builder.append(category.label);
            }
        }
        // The joined text goes through MoonUtil.replaceATags with a null third argument before it
        // is returned as a String.
        return MoonUtil.replaceATags(context, builder.toString(), null).toString();
    }
}
