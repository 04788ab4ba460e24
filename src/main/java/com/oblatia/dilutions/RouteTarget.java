package com.oblatia.dilutions;

import java.util.List;

/**
 * What a path opens: the class and its kind (TYPE_ACTIVITY starts it, TYPE_FRAGMENT and TYPE_OTHER are handed back,
 * TYPE_METHOD calls the method that its route meta names). A null class is a path with no route, which only its
 * interceptors may serve.
 */
public class RouteTarget {
    public static final int TYPE_ACTIVITY = 1, TYPE_FRAGMENT = 2, TYPE_OTHER = 3, TYPE_METHOD = 4;
    public final Class<?> targetClass;
    public final int type;
    /** The route's meta list (DilutionsInjectMetas): class, method, '#'-joined parameter types, "index=name" bindings. */
    public final List<String> meta;

    public RouteTarget(Class<?> targetClass, List<String> meta) {
        this.targetClass = targetClass;
        this.meta = meta;
        this.type = meta != null && meta.size() > 2 && !"0".equals(meta.get(1)) ? TYPE_METHOD
                : targetClass == null ? TYPE_OTHER
                : android.app.Activity.class.isAssignableFrom(targetClass) ? TYPE_ACTIVITY
                : (android.app.Fragment.class.isAssignableFrom(targetClass)
                || android.support.v4.app.Fragment.class.isAssignableFrom(targetClass)) ? TYPE_FRAGMENT : TYPE_OTHER;
    }
}
