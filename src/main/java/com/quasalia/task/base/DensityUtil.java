package com.quasalia.task.base;

/**
 * The dp conversions under the name the task views use: com.quasalia.utils.DensityUtil.
 */
public class DensityUtil extends com.quasalia.utils.DensityUtil {
}
