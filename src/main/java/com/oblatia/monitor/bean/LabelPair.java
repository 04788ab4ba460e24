/*
 * Mutable pair of label and value texts, shown as label: value.
 */
package com.oblatia.monitor.bean;

/**
 * 类似xxxx：xxxxx形式的变量
 *
 */
public class LabelPair {
    public CharSequence label;
    public CharSequence value;
}
