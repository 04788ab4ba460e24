/*
 * Mutable pair of title and subtitle texts, with no behaviour.
 */
package com.oblatia.monitor.bean;

/**
 * 两个字段的字段对
 *
 */
public class TextPair {
    public CharSequence title;
    public CharSequence subtitle;
}
