/*
 * Annotation kept at run time on class-level types, holding one required string that reflection
 * can read.
 */
package com.quasalia.system.define.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AndroidPermission {
    public String value();
}
