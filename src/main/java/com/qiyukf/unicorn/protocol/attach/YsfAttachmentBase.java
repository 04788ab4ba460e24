package com.qiyukf.unicorn.protocol.attach;

import android.content.Context;

import com.qiyukf.basesdk.utils.JSONHelper;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;
import com.qiyukf.unicorn.protocol.attach.constant.CmdId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A message attachment kept as JSON: each field marked @AttachTag is read from and written to the
 * key it names, and "cmd" carries the class's @CmdId. Transient fields are read but not written.
 */
public abstract class YsfAttachmentBase implements MsgAttachment, AttachObject {
    public int getCmdId() {
        CmdId id = getClass().getAnnotation(CmdId.class);
        return id == null ? 0 : id.value();
    }

    public void fromJson(String json) {
        fromJson(JSONHelper.parse(json));
    }

    public void fromJson(JSONObject object) {
        if (object == null) return;
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                AttachTag tag = f.getAnnotation(AttachTag.class);
                if (tag == null || !object.has(tag.value())) continue;
                f.setAccessible(true);
                try {
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(this, object.optString(tag.value()));
                    else if (t == int.class) f.setInt(this, object.optInt(tag.value()));
                    else if (t == long.class) f.setLong(this, object.optLong(tag.value()));
                    else if (t == boolean.class) f.setBoolean(this, object.optBoolean(tag.value()));
                    else if (t == double.class) f.setDouble(this, object.optDouble(tag.value()));
                    else if (t == JSONObject.class) f.set(this, object.optJSONObject(tag.value()));
                    else if (t == JSONArray.class) f.set(this, object.optJSONArray(tag.value()));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        afterParse(object);
    }

    protected void afterParse(JSONObject object) {
    }

    protected JSONObject toJsonObject(boolean send) {
        JSONObject object = new JSONObject();
        JSONHelper.put(object, "cmd", getCmdId());
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                AttachTag tag = f.getAnnotation(AttachTag.class);
                if (tag == null || Modifier.isTransient(f.getModifiers())) continue;
                f.setAccessible(true);
                try {
                    Object value = f.get(this);
                    if (value != null) object.put(tag.value(), value);
                } catch (IllegalAccessException | JSONException ignored) {
                }
            }
        }
        return object;
    }

    @Override
    public String toJson(boolean send) {
        return toJsonObject(send).toString();
    }

    @Override
    public String getContent(Context context) {
        return "";
    }
}
