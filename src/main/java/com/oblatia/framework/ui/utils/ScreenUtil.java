package com.oblatia.framework.ui.utils;

/** Screen sizes and dp conversion under the name some callers use: see DensityUtil. */
public class ScreenUtil extends DensityUtil {
}
