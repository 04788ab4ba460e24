/*
 * Holds the shared log tag used by the APM logging calls.
 */
package com.oblatia.common.new_apm.config;

/**
 * 项目内日志Tag常量
 */
public class LogTag {

    public final static String TAG = "ApmTag";
}
