package com.talvotix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A click handler that ignores repeat clicks on the views ids within timer ms (SingleClickAspect). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
    long timer() default 1000;

    int[] ids() default {};
}
