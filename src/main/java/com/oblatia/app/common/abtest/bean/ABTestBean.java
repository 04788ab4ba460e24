package com.oblatia.app.common.abtest.bean;

import java.io.Serializable;
import java.util.HashMap;

/** The experiments that the user is in, by alias. */
public class ABTestBean implements Serializable {
    public HashMap<String, ABTestAlias> alias;

    public HashMap<String, ABTestAlias> getAlias() { return alias; }

    /** One experiment: its id, experiment and group ids, and the variables it sets. */
    public static class ABTestAlias implements Serializable {
        public String id;
        public String exp_id;
        public String group_id;
        public HashMap<String, Object> vars;
        /** The experiment's state for this user; 2 is a hit. */
        public int abTestExpStatus;

        public HashMap<String, Object> getVars() { return vars; }

        public int getInt(String key, int def) {
            Object v = vars == null ? null : vars.get(key);
            if (v instanceof Number) return ((Number) v).intValue();
            try {
                return v == null ? def : Integer.parseInt(String.valueOf(v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public long getLong(String key, long def) {
            Object v = vars == null ? null : vars.get(key);
            if (v instanceof Number) return ((Number) v).longValue();
            try {
                return v == null ? def : Long.parseLong(String.valueOf(v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public float getFloat(String key, float def) {
            Object v = vars == null ? null : vars.get(key);
            if (v instanceof Number) return ((Number) v).floatValue();
            try {
                return v == null ? def : Float.parseFloat(String.valueOf(v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String getString(String key) {
            Object v = vars == null ? null : vars.get(key);
            return v == null ? null : String.valueOf(v);
        }

        public boolean getBoolean(String key, boolean def) {
            Object v = vars == null ? null : vars.get(key);
            if (v instanceof Boolean) return (Boolean) v;
            if (v instanceof Number) return ((Number) v).intValue() != 0;
            return v == null ? def : "true".equalsIgnoreCase(String.valueOf(v)) || "1".equals(String.valueOf(v));
        }
    }
}
