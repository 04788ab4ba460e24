/*
 * Reads values out of a Bundle and writes them into one object's fields by reflection. Each
 * handler pairs one Field with a key; FieldInjector creates the handlers from field annotations
 * and calls inject with Activity extras or Fragment arguments. The keys "uri-call-param",
 * "uri-call-path" and "uri-from" are the extras that DilutionsRequest.buildIntent writes.
 */
package com.oblatia.dilutions;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.dilutions.utils.StringUtils2;

import java.lang.reflect.Field;
import java.math.BigDecimal;

abstract class FieldHandler<T> {
    abstract void inject(Object target, Bundle bundle) throws Exception;

    abstract String getKey();

    /*从协议会收到*/
    static final class ProtocolParamFieldHandler<T> extends FieldHandler<T> {
        private final Field field;
        private final String key;

        public ProtocolParamFieldHandler(Field field, String key) {
            this.field = field;
            this.key = key;
        }

        /**
         * Looks up key inside the "params" object of the JSON in "uri-call-param"; a missing
         * string, object or key leaves the field as it was.
         */
        @Override
        void inject(Object target, Bundle bundle) throws Exception {
            Object v;
            String s = bundle.getString("uri-call-param");
            if (StringUtils2.isEmpty(s)) return;
            JSONObject json = JSON.parseObject(s);
            if (json == null) return;
            JSONObject jsonParams = json.getJSONObject("params");
            if (jsonParams == null) return;
            v = jsonParams.get(key);
            if (v == null) return;
            if (v instanceof JSONObject) {
                // A nested object is rebuilt by fastjson as an instance of the field's declared
                // type.
                v = JSON.parseObject(jsonParams.get(key).toString(), field.getType());
            }
            try {
                // Strings are converted to the field's primitive or wrapper type, so "42" for an
                // int field becomes 42. If parsing fails, such as "4.5" for an int field, the
                // error is printed and the string itself goes on to field.set.
                // Boolean.parseBoolean yields true only for "true", in any letter case.
                if (v instanceof String) {
                    //字符串转对应类型
                    String sAttr = (String) v;
                    if (field.getType() == int.class || field.getType() == Integer.class) {
                        v = Integer.parseInt(sAttr);
                    } else if (field.getType() == double.class || field.getType() == Double.class) {
                        v = Double.parseDouble(sAttr);
                    } else if (field.getType() == float.class || field.getType() == Float.class) {
                        v = Float.parseFloat(sAttr);
                    } else if (field.getType() == long.class || field.getType() == Long.class) {
                        v = Long.parseLong(sAttr);
                    } else if (field.getType() == boolean.class || field.getType() == Boolean.class) {
                        v = Boolean.parseBoolean(sAttr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Decimal numbers can arrive as BigDecimal; they are narrowed only for float or double
            // fields.
            if (v instanceof BigDecimal) {
                if (field.getType() == float.class || field.getType() == Float.class) {
                    v = ((BigDecimal) v).floatValue();
                } else if (field.getType() == double.class || field.getType() == Double.class) {
                    v = ((BigDecimal) v).doubleValue();
                }
            }
            // A Double goes into an int field only when it has no fraction: 3.0 becomes 3, while
            // 3.5 stays a Double.
            if (v instanceof Double) {
                if (field.getType() == int.class || field.getType() == Integer.class) {
                    Double value = (Double) v;
                    if ((int) value.doubleValue() == value.doubleValue()) {
                        v = new Integer((int) value.doubleValue());
                    }
                }
            }
            field.setAccessible(true);
            field.set(target, v);
        }

        @Override
        String getKey() {
            return key;
        }
    }

    /*从协议会收到*/
    static final class FragmentArgFieldHandler<T> extends FieldHandler<T> {
        private final Field field;
        private final String key;

        public FragmentArgFieldHandler(Field field, String key) {
            this.field = field;
            this.key = key;
        }

        /**
         * Without a "uri-call-param" string, the arguments were put directly into the Bundle, so
         * the value is read by key. Otherwise it follows the same JSON path as
         * ProtocolParamFieldHandler, but without the string conversion or the Double-to-int step.
         */
        @Override
        void inject(Object target, Bundle bundle) throws Exception {
            Object v;
            String paramStr = bundle.getString("uri-call-param");
            if (StringUtils2.isEmpty(paramStr)) {
                v = bundle.get(key);
                if (v == null) return;
                field.setAccessible(true);
                field.set(target, v);
                return;
            }
            JSONObject json = JSON.parseObject(paramStr);
            if (json == null) return;
            JSONObject jsonParams = json.getJSONObject("params");
            if (jsonParams == null) return;
            v = jsonParams.get(key);
            if (v == null) return;
            if (v instanceof JSONObject) {
                v = JSON.parseObject(jsonParams.get(key).toString(), field.getType());
            }
            if (v instanceof BigDecimal) {
                if (field.getType() == float.class || field.getType() == Float.class) {
                    v = ((BigDecimal) v).floatValue();
                } else if (field.getType() == double.class || field.getType() == Double.class) {
                    v = ((BigDecimal) v).doubleValue();
                }
            }
            field.setAccessible(true);
            field.set(target, v);
        }

        @Override
        String getKey() {
            return key;
        }
    }

    /*从Intent  Bundle收到*/
    static final class ExtraFieldHandler<T> extends FieldHandler<T> {
        private final Field field;
        private final String key;

        public ExtraFieldHandler(Field field, String key) {
            this.field = field;
            this.key = key;
        }

        /**
         * Copies the raw Bundle value. A missing key leaves the field unchanged, and a value of
         * another type makes field.set throw.
         */
        @Override
        void inject(Object target, Bundle bundle) throws Exception {
            Object v = bundle.get(key);
            if (v == null) return;
            field.setAccessible(true);
            field.set(target, v);
        }

        @Override
        String getKey() {
            return key;
        }
    }

    /*从协议会收到*/
    static final class CallPathFieldHandler<T> extends FieldHandler<T> {
        private final Field field;
        private final String key;

        public CallPathFieldHandler(Field field, String key) {
            this.field = field;
            this.key = key;
        }

        /**
         * Ignores key and always reads "uri-call-path"; there is no null check, so a missing path
         * writes null into the field.
         */
        @Override
        void inject(Object target, Bundle bundle) throws Exception {
            Object v = bundle.getString("uri-call-path");
            field.setAccessible(true);
            field.set(target, v);
        }

        @Override
        String getKey() {
            return key;
        }
    }

    /*读取调用来源*/
    static final class FromFieldHandler<T> extends FieldHandler<T> {
        private final Field field;
        private final String key;

        public FromFieldHandler(Field field, String key) {
            this.field = field;
            this.key = key;
        }

        /**
         * Ignores key and reads "uri-from", the int stored by buildIntent. For a String field it
         * becomes its decimal text, so 1 becomes "1"; a missing value writes null.
         */
        @Override
        void inject(Object target, Bundle bundle) throws Exception {
            Object v = bundle.get("uri-from");
            if (v != null && field.getType() == String.class) v = String.valueOf(v);
            field.setAccessible(true);
            field.set(target, v);
        }

        @Override
        String getKey() {
            return key;
        }
    }
}
