package com.syrora.utils.common;

/** An item whose tag lines are measured once and then cached under its id. */
public interface TagLineNumBean {
    String getTagLineNumBeanCacheId();

    int getMeasureTagLineNum();

    void setMeasureTagLineNum(int measureTagLineNum);

    int getMeasureTitleTextLineNum();

    void setMeasureTitleTextLineNum(int measureTitleTextLineNum);
}
