package com.qiyukf.unicorn.protocol.attach.bot.notification;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading helpers of the bot templates: a JSON array as strings, or as objects made by a reader.
 * The templates' JSON keys are their getters' names.
 */
public final class BotTemplates {
    public interface Reader<T> {
        T read(JSONObject object);
    }

    public static List<String> strings(JSONObject object, String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = object.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.optString(i));
        return list;
    }

    public static <T> List<T> objects(JSONObject object, String key, Reader<T> reader) {
        List<T> list = new ArrayList<>();
        JSONArray array = object.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) list.add(reader.read(item));
        }
        return list;
    }

    public static <T> T object(JSONObject object, String key, Reader<T> reader) {
        JSONObject item = object.optJSONObject(key);
        return item == null ? null : reader.read(item);
    }

    /** A button of a template: its text, what it does (type "url" opens target) and its parameters. */
    public static class Action {
        private final String label;
        private final String type;
        private final String target;
        private final String params;
        private final String url;

        protected Action(JSONObject o) {
            label = o.optString("label");
            type = o.optString("type");
            target = o.optString("target");
            params = o.optString("params");
            url = o.optString("url");
        }

        public static final Reader<Action> READER = new Reader<Action>() {
            @Override
            public Action read(JSONObject object) {
                return new Action(object);
            }
        };

        public String getLabel() {
            return label;
        }

        /** The button's text under the name that the list templates use. */
        public String getP_name() {
            return label;
        }

        /** The button's text under the name that the order status template uses. */
        public String getValid_operation() {
            return label;
        }

        public String getType() {
            return type;
        }

        public String getTarget() {
            return target;
        }

        public String getParams() {
            return params;
        }

        public String getUrl() {
            return url;
        }
    }
}
