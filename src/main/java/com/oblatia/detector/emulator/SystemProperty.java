/*
 * Pairs a system property name with an optional substring to look for in its value.
 */
package com.oblatia.detector.emulator;

/**
 * 模拟器属性
 */
public class SystemProperty {
    public String name;
    public String seek_value;

    public SystemProperty(String name, String seek_value) {
        this.name = name;
        this.seek_value = seek_value;
    }
}
