package com.oblatia.monitor.utils;

import com.oblatia.monitor.bean.DropFramesBean;

import java.util.Locale;

/** One dropped-frame record as text: the top activity (full or simple name) and the frame's cost in ms. */
public class FrameFormatter {
    public static String format(DropFramesBean bean, boolean fullName) {
        if (bean == null) return "";
        String page = fullName ? bean.topActivityName : bean.topActivitySimpleName;
        return String.format(Locale.US, "%s%s cost %.1fms", page, bean.isForeground ? "" : " (background)", bean.frameCostTime / 1000000f);
    }
}
