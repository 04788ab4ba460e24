/*
 * Measures elapsed time with two global start/end pairs, a main one and a sub one. Call the
 * record-start and record-end methods, then log, which prints the difference through BILogUtil.
 */
package com.quavolix.wukong.analytics.util;

public class QuavolixBiCostTimeUtil {

  private static final String TAG = "QuavolixBiCostTimeUtil";

  private static long beginTime = -1;
  private static long endTime = -1;
  private static long subBeginTime = -1;
  private static long subEndTime = -1;

  public static void logCostTime(String log) {
    // Example: start 1,000,000 and end 3,500,000 log "2500000ns(2.5ms)". Before any recording both
    // values are -1, so the cost is 0. Nothing prints unless BILogUtil is enabled.
    long costTime = endTime - beginTime;
    BILogUtil.e(TAG, String.format("%s%s", log, " cost " + costTime + "ns(" + costTime * 1f / 1000000 + "ms)"));
  }

  public static void logSubCostTime(String log) {
    long costTime = subEndTime - subBeginTime;
    BILogUtil.e(TAG, String.format("%s%s", log, " cost " + costTime + "ns(" + costTime * 1f / 1000000 + "ms)"));
  }

  public static void recordEndTime() {
    endTime = System.nanoTime();
  }

  public static void recordStartTime() {
    beginTime = System.nanoTime();
  }

  public static void recordSubEndTime() {
    subEndTime = System.nanoTime();
  }

  public static void recordSubStartTime() {
    subBeginTime = System.nanoTime();
  }
}
