/*
 * Builds a list of field handlers for one class from its annotations and runs them to fill an
 * Activity or Fragment. InjectorBuilder scans the class's own declared fields, creates one handler
 * for each recognized annotation and returns null when it finds none. injectActivity and
 * injectFragment then run every handler, in list order, against the Intent extras or the Fragment
 * arguments.
 */
package com.oblatia.dilutions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.oblatia.dilutions.annotations.ActivityExtra;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.dilutions.annotations.ActivityProtocolPath;
import com.oblatia.dilutions.annotations.FragmentArg;
import com.oblatia.dilutions.annotations.ProtocolFrom;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class FieldInjector {
    /**
     * This is the builder's own list, kept by reference rather than copied.
     */
    public final ArrayList<FieldHandler> handlers;

    FieldInjector(InjectorBuilder builder) {
        handlers = builder.handlers;
    }

    /**
     * An Activity started without an Intent or without extras throws instead of skipping
     * injection. The first handler that throws stops the remaining ones.
     */
    public void injectActivity(Activity activity) throws Exception {
        Intent intent =  activity.getIntent();
        if (intent == null){
            throw new Exception("intent is null");
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null){
            throw new Exception("bundle is null");
        }
        for (FieldHandler handler : handlers) {
            handler.inject(activity, bundle);
        }

    }

    /**
     * A Fragment without arguments throws in the same way.
     */
    public void injectFragment(Fragment fragment) throws Exception {
        Bundle bundle =  fragment.getArguments();
        if (bundle == null){
            throw new Exception("bundle is null");
        }
        for (FieldHandler handler : handlers) {
            handler.inject(fragment, bundle);
        }

    }

    static final class InjectorBuilder {
        private final Class<?> targetClass;
        private final ArrayList<FieldHandler> handlers = new ArrayList<>();

        public InjectorBuilder(Class<?> aClass) {
            this.targetClass = aClass;
        }

        /**
         * Maps each of the five annotations to its handler and passes the annotation's value as
         * the key; any other annotation yields null.
         */
        private FieldHandler createHandler(Field field, Annotation annotation) {
            if (annotation instanceof ActivityExtra) {
                ActivityExtra curAn = (ActivityExtra) annotation;
                return new FieldHandler.ExtraFieldHandler(field, curAn.value());
            } else if (annotation instanceof FragmentArg) {
                FragmentArg fragmentArg = (FragmentArg) annotation;
                return new FieldHandler.FragmentArgFieldHandler(field, fragmentArg.value());
            } else if (annotation instanceof ActivityProtocolExtra) {
                ActivityProtocolExtra curAn = (ActivityProtocolExtra) annotation;
                return new FieldHandler.ProtocolParamFieldHandler(field, curAn.value());
            } else if (annotation instanceof ActivityProtocolPath) {
                ActivityProtocolPath curAn = (ActivityProtocolPath) annotation;
                return new FieldHandler.CallPathFieldHandler(field, curAn.value());
            } else if (annotation instanceof ProtocolFrom) {
                ProtocolFrom curAn = (ProtocolFrom) annotation;
                return new FieldHandler.FromFieldHandler(field, curAn.value());
            }
            return null;
        }

        /**
         * A field carrying two recognized annotations gets two handlers, and both run on inject.
         */
        private void addHandlers(Field field, Annotation[] annotations) {
            for (Annotation annotation : annotations) {
                FieldHandler fieldHandler = createHandler(field, annotation);
                if (fieldHandler != null) {
                    handlers.add(fieldHandler);
                }
            }
        }

        /**
         * getDeclaredFields covers only fields declared by this class, not inherited ones, and
         * returns them in no guaranteed order.
         */
        private void scanFields() {
            for (Field field : targetClass.getDeclaredFields()) {
                Annotation[] annotations = field.getDeclaredAnnotations();
                addHandlers(field, annotations);
            }
        }

        /**
         * Returns null for a class with no recognized annotations, so callers must check before
         * injecting.
         */
        public FieldInjector build() {
            scanFields();
            if (handlers.size() > 0) {
                return new FieldInjector(this);
            } else {
                return null;
            }
        }

    }
}
