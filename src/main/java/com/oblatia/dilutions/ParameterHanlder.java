/*
 * Holds one named call argument, its declared type and its value, and writes it into a
 * DilutionsRequest through putParam.
 */
package com.oblatia.dilutions;

import com.oblatia.dilutions.utils.StringUtils2;

public abstract class ParameterHanlder<T> {
    abstract void writeTo(DilutionsRequest request) throws Exception;

    abstract String getName();

    abstract void setSkipEmpty(boolean check);

    abstract void setType(Class<?> type);

    abstract void setValue(Object value);

    static final class ParameterValueHolder<T> extends ParameterHanlder<T> {
        public boolean skipEmpty = false;
        private final String name;
        private Class<?> type;
        private Object value;

        /**
         * Leaves value null until setValue runs.
         */
        ParameterValueHolder(String name) {
            this.name = name;

        }

        ParameterValueHolder(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        @Override
        void writeTo(DilutionsRequest request) throws Exception {
            // With skipEmpty set, a null value or a String that StringUtils2.isEmpty reports as
            // empty is not written at all; without it, null is passed on.
            if (skipEmpty) {
                if (value instanceof String) {
                    if (StringUtils2.isEmpty((String.valueOf(value)))) return;
                }
                if (value == null) {
                    return;
                }
            }
            // The declared type, not the value's class, decides how applyParams stores the value;
            // type stays null until setType runs.
            request.putParam(name, StringUtils2.convertValue(value), type);
        }

        @Override
        String getName() {
            return name;
        }

        @Override
        void setSkipEmpty(boolean b) {
            skipEmpty = b;
        }

        @Override
        void setType(Class<?> t) {
            type = t;
        }

        @Override
        void setValue(Object v) {
            this.value = v;
        }
    }
}
