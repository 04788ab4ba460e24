// Stand-in for ByteDance Pangle's ForbidWrapParam marker annotation (not served by a registry).
package com.bytedance.pangle.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER})
public @interface ForbidWrapParam {
}
