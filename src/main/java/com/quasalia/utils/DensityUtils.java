package com.quasalia.utils;

/**
 * DensityUtil under the name some screens use.
 */
public class DensityUtils extends DensityUtil {
}
