package com.oblatia.framework.ui.utils;

/** dp conversions under this name: see DensityUtil. */
public class DimenUtils extends DensityUtil {
}
