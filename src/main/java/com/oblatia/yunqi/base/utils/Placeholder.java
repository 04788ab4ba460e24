/*
 * Holds no state or behavior; its only member is an empty public constructor.
 */
package com.oblatia.yunqi.base.utils;

public class Placeholder {
  public Placeholder() {
  }

}
