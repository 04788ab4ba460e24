/*
 * Options for ReflectionUtil; a heightRatio of 0 means the default 0.2.
 */
package com.syrora.searchresult;

public class ReflectionConfig {
    public boolean enabled = true;
    public float heightRatio;

    public ReflectionConfig() {
    }
}
