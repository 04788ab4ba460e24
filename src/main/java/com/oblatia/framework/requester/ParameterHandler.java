/*
 * Each handler holds one request parameter and writes it into a RequestParams while a request is
 * being built. A handler keeps a value, a Type and a skipEmpty flag, set through the setters, and
 * apply reads them at that moment, so the setters must run first. Each subclass sends the value to
 * a different RequestParams call: putQuery, addField, addHeader, setBody, putField or putParam.
 * All but HeaderParameterHandler pass the value through ParamValueConverter.convert first.
 */
package com.oblatia.framework.requester;

import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 1. ParameterHandler是一个抽象类<br>
 * 2. 实际使用时会使用FormParameterHandler来加上url参数到url上<br>
 */
abstract class ParameterHandler<T> {

    /**
     * The only method that touches the request. It writes whatever value and type are stored at
     * call time, so later setValue calls affect the next apply, not earlier ones.
     */
    abstract void apply(RequestParams builder) throws Exception;

    abstract void setValue(Object value);

    abstract void setType(Type type);


    abstract void setSkipEmpty(boolean skipEmpty);

    /**
     * Adds the value as a named query entry through putQuery, along with the declared Type.
     */
    final static class FormParameterHandler<T> extends ParameterHandler<T> {
        private final String name;
        public boolean skipEmpty = false;
        private Object value;
        private Type type;

        FormParameterHandler(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        /**
         * The name-only constructor leaves value null until setValue runs, so with skipEmpty set,
         * apply adds nothing until a value arrives.
         */
        FormParameterHandler(String name) {
            this.name = name;
        }

        /**
         * Rule shared by every handler: with skipEmpty set, a null value or a String that
         * StringUtils.isEmpty reports empty is dropped. Values of other types, such as 0 or an
         * empty list, are still added. Without skipEmpty, null is converted and added too.
         */
        void apply(RequestParams requestParams) throws Exception {
            if (skipEmpty) {
                if (value instanceof String) {
                    if (StringUtils.isEmpty(String.valueOf(value))) {
                        return;
                    }
                }
                if (value == null) {
                    return;
                }
            }
            // The type is passed through as stored and is null if setType was never called.
            requestParams.putQuery(name, com.oblatia.framework.requester.util.ParamValueConverter.convert(value), type);

        }

        void setValue(Object value) {
            this.value = value;
        }

        void setType(Type type) {
            this.type = type;
        }

        @Override
        void setSkipEmpty(boolean skip) {
            this.skipEmpty = skip;
        }
    }

    /**
     * Writes the value through addField using String.valueOf directly. It does not go through
     * ParamValueConverter like the other handlers.
     */
    final static class HeaderParameterHandler<T> extends ParameterHandler<T> {
        private final String name;
        public boolean skipEmpty = false;
        private Object value;
        private Type type;

        HeaderParameterHandler(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        HeaderParameterHandler(String name) {
            this.name = name;
        }

        void apply(RequestParams requestBuilder) throws IOException {
            if (skipEmpty) {
                // The String test comes first. A null value fails instanceof and is caught by the
                // null test that follows.
                if (value instanceof String) {
                    if (StringUtils.isEmpty(String.valueOf(value))) {
                        return;
                    }
                }
                if (value == null) {
                    return;
                }
            }
            // Null reaches this line only when skipEmpty is false, and it becomes an empty string
            // rather than the text "null". For example, the value 42 is sent as "42".
            requestBuilder.addField(name, value == null ? "" : String.valueOf(value));
        }

        void setValue(Object value) {
            this.value = value;
        }

        void setType(Type type) {
            this.type = type;
        }

        @Override
        void setSkipEmpty(boolean skipEmpty) {
            this.skipEmpty = skipEmpty;
        }
    }


    /**
     * Sends the converted value as a header through addHeader, under this handler's name.
     */
    final static class StringParameterHandler<T> extends ParameterHandler<T> {
        private final String name;
        public boolean skipEmpty = false;
        private Object value;
        private Type type;

        StringParameterHandler(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        StringParameterHandler(String name) {
            this.name = name;
        }

        void apply(RequestParams requestParams2) throws Exception {
            if (skipEmpty) {
                if (value instanceof String) {
                    if (StringUtils.isEmpty(String.valueOf(value))) {
                        return;
                    }
                }
                if (value == null) {
                    return;
                }
            }

            // The converted value is turned into text with String.valueOf, so a null conversion
            // result arrives as the text "null", not as an empty string.
            requestParams2.addHeader(name, String.valueOf(com.oblatia.framework.requester.util.ParamValueConverter.convert(value)));
        }

        void setValue(Object value) {
            this.value = value;
        }

        void setType(Type type) {
            this.type = type;
        }

        @Override
        void setSkipEmpty(boolean skipEmpty) {
            this.skipEmpty = skipEmpty;
        }
    }


    /**
     * Has no name, because it fills the request body as a whole through setBody rather than adding
     * a keyed entry.
     */
    final static class BodyParameterHandler<T> extends ParameterHandler<T> {
        private Object value;
        private Type type;

        BodyParameterHandler(Object value) {
            this.value = value;
        }

        BodyParameterHandler() {
        }

        /**
         * Declared without an initializer, so it starts false, like the explicit false in the
         * other handlers.
         */
        public boolean skipEmpty;

        void apply(RequestParams requestParams) throws Exception {
            if (skipEmpty) {
                if (value instanceof String) {
                    if (StringUtils.isEmpty(String.valueOf(value))) {
                        return;
                    }
                }
                if (value == null) {
                    return;
                }
            }

            // The Type goes along with the converted value, so setBody can be told what the body's
            // declared type is.
            requestParams.setBody(com.oblatia.framework.requester.util.ParamValueConverter.convert(value), type);
        }

        void setValue(Object value) {
            this.value = value;
        }

        void setType(Type type) {
            this.type = type;
        }

        @Override
        void setSkipEmpty(boolean skipEmpty) {
            this.skipEmpty = skipEmpty;
        }

    }

    /**
     * Adds the converted value as a named field with its Type through putField.
     */
    final static class TypedParameterHandler<T> extends ParameterHandler<T> {
        private final String name;
        public boolean skipEmpty = false;
        private Object value;
        private Type type;

        TypedParameterHandler(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        TypedParameterHandler(String name) {
            this.name = name;
        }

        void apply(RequestParams requestParams) throws Exception {
            if (skipEmpty) {
                if (value instanceof String) {
                    if (StringUtils.isEmpty(String.valueOf(value))) {
                        return;
                    }
                }
                if (value == null) {
                    return;
                }
            }
            requestParams.putField(name, com.oblatia.framework.requester.util.ParamValueConverter.convert(value), type);
        }

        void setValue(Object value) {
            this.value = value;
        }

        void setType(Type type) {
            this.type = type;
        }

        @Override
        void setSkipEmpty(boolean skipEmpty) {
            this.skipEmpty = skipEmpty;
        }
    }

    /**
     * Adds the converted value as a named entry with its Type through putParam.
     */
    final static class EncodedParameterHandler<T> extends ParameterHandler<T> {
        private final String name;
        public boolean skipEmpty = false;
        private Object value;
        private Type type;

        EncodedParameterHandler(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        EncodedParameterHandler(String name) {
            this.name = name;
        }

        @Override
        void apply(RequestParams requestParams) throws Exception {
            if (skipEmpty) {
                if (value instanceof String) {
                    if (StringUtils.isEmpty(String.valueOf(value))) {
                        return;
                    }
                }
                if (value == null) {
                    return;
                }
            }
            // Reached with a null value only when skipEmpty is false. In that case convert
            // receives null and its result is passed on unchanged.
            requestParams.putParam(name, com.oblatia.framework.requester.util.ParamValueConverter.convert(value), type);
        }

        void setValue(Object value) {
            this.value = value;
        }

        void setType(Type type) {
            this.type = type;
        }

        @Override
        void setSkipEmpty(boolean skipEmpty) {
            this.skipEmpty = skipEmpty;
        }
    }
}
