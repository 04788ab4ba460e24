/*
 * Holds what is needed to build one request for an annotated interface method. That means the URL
 * and method from an IAPI found by key, the flags and orderings from method annotations, the
 * RequestCaller chosen for the return type, and one ParameterHandler per fixed pair or parameter.
 * RequestMethodBuilder.build reads all of this once by reflection and fails with an
 * IllegalArgumentException that names the method. bindArguments then copies each call's arguments
 * into the parameter handlers, which ProtocolCall later applies to its RequestParams.
 */
package com.oblatia.framework.requester;

import com.oblatia.framework.requester.annotation.API;
import com.oblatia.framework.requester.annotation.APIv2;
import com.oblatia.framework.requester.annotation.DeleteParams;
import com.oblatia.framework.requester.annotation.GetParams;
import com.oblatia.framework.requester.annotation.Header;
import com.oblatia.framework.requester.annotation.HeaderOrderBy;
import com.oblatia.framework.requester.annotation.NullIgnore;
import com.oblatia.framework.requester.annotation.ParamsOrderBy;
import com.oblatia.framework.requester.annotation.PostParams;
import com.oblatia.framework.requester.annotation.PureRequest;
import com.oblatia.framework.requester.annotation.PutParams;
import com.oblatia.framework.requester.annotation.UserDefinedHeader;
import com.oblatia.framework.requester.http.RequestCaller;
import com.oblatia.framework.requester.utils.TypeUtils;
import com.oblatia.sdk.common.http.IAPI;
import com.oblatia.sdk.core.StringUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class RequestMethod<T> {
    IAPI api;
    String url;
    /**
     * Taken from IAPI.getMethod(); build rejects -1.
     */
    int method;
    boolean apiV2;
    /**
     * Number of handlers created from method annotations; the handlers for the method's parameters
     * start at this index.
     */
    int paramOffset = 0;
    RequestCaller<?> caller;
    boolean userDefinedHeader;
    /**
     * When non-null, ProtocolCall returns this value as the result instead of sending a request.
     */
    Object response;
    /**
     * Passed with paramsOrder to RequestParams as its ordering values; each stays 0 unless
     * HeaderOrderBy or ParamsOrderBy sets it.
     */
    int headerOrder;
    int paramsOrder;
    boolean pureRequest;
    /**
     * The same list object the builder filled: fixed handlers first, then one per parameter.
     */
    ArrayList<ParameterHandler<?>> handlers;

    RequestMethod(RequestMethodBuilder<T> builder) {
        this.caller = builder.caller;
        this.url = builder.url;
        this.method = builder.method;
        this.handlers = builder.handlers;
        this.paramOffset = builder.paramOffset;
        this.api = builder.api;
        this.apiV2 = builder.apiV2;
        this.userDefinedHeader = builder.userDefinedHeader;
        this.headerOrder = builder.headerOrder;
        this.paramsOrder = builder.paramsOrder;
        this.pureRequest = builder.pureRequest;
    }

    /**
     * Maps args[j] to handlers[paramOffset + j]. For example, with two fixed PostParams pairs and
     * two parameters, the list holds 4 handlers and paramOffset is 2, so args[0] goes to handler 2
     * and args[1] to handler 3. The loop runs to the end of the list, so args needs at least one
     * element per parameter handler.
     */
    public void bindArguments(Object... args) {
        for (int i = paramOffset, j = 0; i < handlers.size(); i++, j++) {
            handlers.get(i).setValue(args[j]);
        }
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    /**
     * Captures reflection data from the Method when it is constructed; all validation and handler
     * creation happen in build.
     */
    static final class RequestMethodBuilder<T> {
        final ApiCreator config;
        final Method targetMethod;
        final Annotation[] methodAnnotations;
        final Annotation[][] parameterAnnotations;
        final Type[] parameterTypes;
        RequestCaller<?> caller;
        String url;
        int method;
        IAPI api;
        Type responseType;
        ArrayList<ParameterHandler<?>> handlers;
        boolean apiV2 = false;
        int paramsOrder = 0;
        int headerOrder = 0;
        boolean userDefinedHeader = false;
        boolean pureRequest = false;
        int paramOffset = 0;

        public RequestMethodBuilder(ApiCreator config, Method targetMethod) {
            this.config = config;
            this.targetMethod = targetMethod;
            this.methodAnnotations = targetMethod.getAnnotations();
            // The generic types and the per-parameter annotation arrays are indexed by the same
            // parameter position p.
            this.parameterTypes = targetMethod.getGenericParameterTypes();
            this.parameterAnnotations = targetMethod.getParameterAnnotations();
        }

        /**
         * Rejects return types that contain type variables or wildcards, and rejects void, then
         * asks the invoker for a caller. A RuntimeException from that lookup is wrapped with the
         * method name and kept as the cause.
         */
        private RequestCaller<?> resolveCaller() {
            Type returnType = targetMethod.getGenericReturnType();
            if (TypeUtils.hasUnresolvableType(returnType)) {
                throw methodError("Method return type must not include a type variable or wildcard: %s",
                        returnType);
            }
            if (returnType == void.class) {
                throw methodError("cannot return void.");
            }
            Annotation[] annotations = targetMethod.getAnnotations();
            try {
                return config.getInvoker().getCaller(returnType, annotations);
            } catch (RuntimeException e) {
                throw buildErrorWithCause(e, "Unable to create call adapter for %s", returnType);
            }
        }

        private RuntimeException methodError(String message, Object... args) {
            return buildErrorWithCause(null, message, args);
        }

        /**
         * Formats message with args through String.format, then appends the declaring class's
         * simple name and the method name. For example, "api is null" on method get of UserApi
         * ends with "for method UserApi.get".
         */
        private RuntimeException buildErrorWithCause(Throwable cause, String message, Object... args) {
            message = String.format(message, args);
            return new IllegalArgumentException(message
                    + "\n    for method "
                    + targetMethod.getDeclaringClass().getSimpleName()
                    + "."
                    + targetMethod.getName(), cause);
        }


        private RuntimeException parameterError(int p, String message, Object... args) {
            // p is zero-based but shown one-based, so p 0 reads "(parameter #1)".
            return methodError(message + " (parameter #" + (p + 1) + ")", args);
        }

        private void parseApi(String key) {
            // A null IAPI fails the build; otherwise its method and URL overwrite any values set
            // so far.
            IAPI api = config.getInvoker().findApi(key);
            if (api == null) throw methodError("api is null");
            this.api = api;
            method = api.getMethod();
            url = api.getUrl();
        }

        private void parseMethodAnnotation(Annotation annotation) {
            if (annotation instanceof API) {
                parseApi(((API) annotation).value());
            } else if (annotation instanceof PostParams) {
                String[] values = ((PostParams) annotation).value();
                // Each entry is split on ':' into a name and a fixed value, so "page:1" gives name
                // page and value 1. An entry without ':' makes keys[1] throw
                // ArrayIndexOutOfBoundsException, and text after a second ':' is dropped ("t:1:2"
                // keeps 1). The four request annotations all create a FormParameterHandler here.
                for (String value : values) {
                    String[] keys = value.split(":");
                    ParameterHandler.FormParameterHandler parameterHandler = new ParameterHandler.FormParameterHandler(keys[0], keys[1]);
                    handlers.add(parameterHandler);
                }
            } else if (annotation instanceof GetParams) {
                String[] values = ((GetParams) annotation).value();
                for (String value : values) {
                    String[] keys = value.split(":");
                    ParameterHandler.FormParameterHandler parameterHandler = new ParameterHandler.FormParameterHandler(keys[0], keys[1]);
                    handlers.add(parameterHandler);
                }
            } else if (annotation instanceof PutParams) {
                String[] values = ((PutParams) annotation).value();
                for (String value : values) {
                    String[] keys = value.split(":");
                    ParameterHandler.FormParameterHandler parameterHandler = new ParameterHandler.FormParameterHandler(keys[0], keys[1]);
                    handlers.add(parameterHandler);
                }
            } else if (annotation instanceof DeleteParams) {
                String[] values = ((DeleteParams) annotation).value();
                for (String value : values) {
                    String[] keys = value.split(":");
                    ParameterHandler.FormParameterHandler parameterHandler = new ParameterHandler.FormParameterHandler(keys[0], keys[1]);
                    handlers.add(parameterHandler);
                }
            } else if (annotation instanceof Header) {
                // Method-level Header pairs become StringParameterHandler entries with a fixed
                // value, the same handler kind as a Header parameter.
                String[] values = ((Header) annotation).value();
                for (String value : values) {
                    String[] keys = value.split(":");
                    ParameterHandler parameterHandler = new ParameterHandler.StringParameterHandler(keys[0]);
                    // These fixed values sit below paramOffset, so bindArguments never overwrites
                    // them.
                    parameterHandler.setValue(keys[1]);
                    handlers.add(parameterHandler);
                }
            }else if (annotation instanceof APIv2){
                // The flags below only switch behaviour in ProtocolCall and RequestParams and add
                // no handlers.
                apiV2=true;
            }else if (annotation instanceof UserDefinedHeader) {
                userDefinedHeader = true;
            } else if (annotation instanceof HeaderOrderBy) {
                headerOrder = ((HeaderOrderBy) annotation).value();
            } else if (annotation instanceof ParamsOrderBy) {
                paramsOrder = ((ParamsOrderBy) annotation).value();
            } else if (annotation instanceof PureRequest) {
                pureRequest = true;
            }
        }

        private ParameterHandler<?> parseParameter(int p, Type type, Annotation[] annotations) {
            ParameterHandler<?> result = null;
            boolean skipEmpty = false;
            // NullIgnore only sets skipEmpty and may appear anywhere among the annotations.
            // Annotations that parseParameterAnnotation does not recognise return null and are
            // skipped. Exactly one recognised annotation is required, and both none and two fail
            // the build.
            for (Annotation annotation : annotations) {
                if (annotation instanceof NullIgnore) {
                    skipEmpty = true;
                    continue;
                }
                ParameterHandler annotationAction = parseParameterAnnotation(p, type, annotation);

                if (annotationAction == null) {
                    continue;
                }

                if (result != null) {
                    throw parameterError(p, "only support one annotations");
                }
                result = annotationAction;
            }
            if (result == null) {
                throw parameterError(p, "No annotation found");
            }
            // Set even when false, so every parameter handler gets an explicit value.
            result.setSkipEmpty(skipEmpty);
            return result;
        }

        private ParameterHandler<?> parseParameterAnnotation(int p, Type type, Annotation annotation) {
            ParameterHandler parameterHandler = null;
            // For the four request annotations, an empty first value binds the whole argument as
            // the body. A named value picks the handler by kind: HeaderParameterHandler for
            // GetParams, FormParameterHandler for PostParams, EncodedParameterHandler for
            // PutParams and TypedParameterHandler for DeleteParams.
            if (annotation instanceof GetParams) {
                String[] values = ((GetParams) annotation).value();
                if (StringUtils.isEmpty(values[0])) {
                    parameterHandler = new ParameterHandler.BodyParameterHandler();
                    parameterHandler.setType(type);
                } else {
                    parameterHandler = new ParameterHandler.HeaderParameterHandler(values[0]);
                    parameterHandler.setType(type);

                }
            } else if (annotation instanceof PostParams) {
                String[] values = ((PostParams) annotation).value();
                if (StringUtils.isEmpty(values[0])) {
                    parameterHandler = new ParameterHandler.BodyParameterHandler();
                    parameterHandler.setType(type);
                } else {
                    parameterHandler = new ParameterHandler.FormParameterHandler(values[0]);
                    parameterHandler.setType(type);
                }
            } else if (annotation instanceof PutParams) {
                String[] values = ((PutParams) annotation).value();
                if (StringUtils.isEmpty(values[0])) {
                    parameterHandler = new ParameterHandler.BodyParameterHandler();
                    parameterHandler.setType(type);
                } else {
                    parameterHandler = new ParameterHandler.EncodedParameterHandler(values[0]);
                    parameterHandler.setType(type);
                }
            } else if (annotation instanceof DeleteParams) {
                String[] values = ((DeleteParams) annotation).value();
                if (StringUtils.isEmpty(values[0])) {
                    parameterHandler = new ParameterHandler.BodyParameterHandler();
                    parameterHandler.setType(type);

                } else {
                    parameterHandler = new ParameterHandler.TypedParameterHandler(values[0]);
                    parameterHandler.setType(type);
                }
            } else if (annotation instanceof Header) {
                String[] values = ((Header) annotation).value();
                // Header parameters must be single values, so Iterable and array types are
                // rejected; unlike the other kinds, no type is set on this handler.
                Class<?> rawParameterType = TypeUtils.getRawType(type);
                if (Iterable.class.isAssignableFrom(rawParameterType)) {
                    throw parameterError(p, "not support array current");
                }
                if (rawParameterType.isArray()) {
                    throw parameterError(p, "not support array current");
                }
                parameterHandler = new ParameterHandler.StringParameterHandler(values[0]);
            }
            return parameterHandler;

        }

        public RequestMethod build() {
            // Order matters. The caller is resolved first, then method annotations fill handlers
            // and set url and method, and paramOffset records how many fixed handlers exist before
            // the parameter handlers are appended.
            caller = resolveCaller();
            this.responseType = caller.responseType();

            handlers = new ArrayList<>();
            for (Annotation annotation : methodAnnotations) {
                parseMethodAnnotation(annotation);
            }
            paramOffset = handlers.size();
            // Checked only after all method annotations are read, so API may appear in any
            // position.
            if (StringUtils.isEmpty(url)) throw methodError("url is null!!!");
            // The builder's method starts at 0, so this rejects only a -1 coming from the IAPI.
            if (method == -1) throw methodError("method is null!!!");
            int parameterCount = parameterAnnotations.length;
            // Each parameter gets exactly one handler, which keeps args index j aligned with
            // handler paramOffset + j in bindArguments.
            for (int p = 0; p < parameterCount; p++) {
                Type parameterType = parameterTypes[p];
                if (TypeUtils.hasUnresolvableType(parameterType)) {
                    throw parameterError(p, "Parameter type must not include a type variable or wildcard: %s", parameterType);
                }
                Annotation[] parameterAnnotationsType = parameterAnnotations[p];
                if (parameterAnnotationsType == null) throw parameterError(p, "No annotation found.");
                ParameterHandler<?> parameterHandler = parseParameter(p, parameterType, parameterAnnotationsType);
                handlers.add(parameterHandler);
            }
            return new RequestMethod(this);
        }

    }
}
