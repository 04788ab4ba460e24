package com.talvotix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A method that runs at most once within timer ms (SingleClickAspect); 0 keeps the current delay. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleFuncClick {
    long timer() default 0;
}
