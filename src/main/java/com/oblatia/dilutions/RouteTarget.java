package com.oblatia.dilutions;

/** What a path opens: the class and its kind (TYPE_ACTIVITY starts it, TYPE_FRAGMENT and TYPE_OTHER are handed back). */
public class RouteTarget {
    public static final int TYPE_ACTIVITY = 1, TYPE_FRAGMENT = 2, TYPE_OTHER = 3;
    public final Class<?> targetClass;
    public final int type;

    public RouteTarget(Class<?> targetClass) {
        this.targetClass = targetClass;
        this.type = android.app.Activity.class.isAssignableFrom(targetClass) ? TYPE_ACTIVITY
                : (android.app.Fragment.class.isAssignableFrom(targetClass)
                || android.support.v4.app.Fragment.class.isAssignableFrom(targetClass)) ? TYPE_FRAGMENT : TYPE_OTHER;
    }
}
