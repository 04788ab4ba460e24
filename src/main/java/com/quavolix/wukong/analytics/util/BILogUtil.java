/*
 * Forwards debug, error and info logs to LogUtils only while a static flag is on. The flag is off
 * until setEnableLog(true) is called.
 */
package com.quavolix.wukong.analytics.util;

import com.oblatia.sdk.core.LogUtils;

/**
 * bi日志打印工具
 */
public class BILogUtil {

  /**
   * Shared by every caller; one setEnableLog call switches logging on or off for the whole
   * process.
   */
  private static boolean DEBUG = false;

  public static void d(String tag, String log, Object... objects) {
    if (DEBUG)
      LogUtils.i(tag, log, objects);
  }

  public static void e(String tag, String log, Object... objects) {
    if (DEBUG)
      LogUtils.m(tag, log, objects);
  }

  public static void i(String tag, String log, Object... objects) {
    if (DEBUG)
      LogUtils.s(tag, log, objects);
  }

  public static void setEnableLog(boolean debug) {
    DEBUG = debug;
  }
}
