/*
 * Describes one bot quick-entry button and serves it as an IQuickEntry, named by its label and
 * given no icon. For action 3, the url field does not hold a link. It holds a JSON object: its
 * "ids" array gives the template ids and its "reminder" flag gives the urge option. Both are read
 * from the string again on each call.
 */
package com.qiyukf.unicorn.protocol.attach.quickentry;

import android.text.TextUtils;

import com.qiyukf.basesdk.utils.JSONHelper;
import com.qiyukf.unicorn.model.IQuickEntry;
import com.qiyukf.unicorn.protocol.attach.AttachObject;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机器人快捷入口>>机器人入口
 */
public class BotAction implements AttachObject, IQuickEntry {

    @AttachTag("label")
    private String label;

    @AttachTag("action")
    private int action;

    @AttachTag("url")
    private String url;

    @AttachTag("highLight")
    private int highLight;

    @AttachTag("id")
    private long id;

    public int getAction() {
        return action;
    }

    public int getHighLight() {
        return highLight;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String getName() {
        // getName and getLabel return the same field.
        return label;
    }

    @Override
    public String getIconUrl() {
        // These entries never carry an icon.
        return null;
    }

    /**
     * Returns an empty list unless action is 3 and url is non-empty. For example, a url of
     * {"ids":[4,9]} yields [4, 9].
     */
    public List<Long> getTemplateIds() {
        List<Long> ids = new ArrayList<>();
        if (action == 3 && !TextUtils.isEmpty(url)) {
            JSONArray array = JSONHelper.getJSONArray(JSONHelper.parse(url), "ids");
            for (int i = 0; i < array.length(); i++) {
                ids.add(JSONHelper.getLong(array, i));
            }
        }
        return ids;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only when action is 3 and the url JSON has reminder equal to 1. Any other action, or an
     * empty url, gives false.
     */
    public boolean isOpenUrge() {
        if (action == 3 && !TextUtils.isEmpty(url)) {
            JSONObject object = JSONHelper.parse(url);
            return JSONHelper.getInt(object, "reminder") == 1;
        }
        return false;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setHighLight(int highLight) {
        this.highLight = highLight;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
