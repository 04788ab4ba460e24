/*
 * Mutable holder with public fields; code starts at 0 and value at null until assigned.
 */
package com.oblatia.framework.abtest2;

/**
 * 代表了一个AB测试的结果，code为分组标记，
 * value为具体的值。
 */
public class ABTestValue {

   public int code;
   public Object value;

}
