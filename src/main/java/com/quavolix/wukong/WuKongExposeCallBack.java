package com.quavolix.wukong;

import android.view.View;

import java.util.HashMap;

/**
 * Asked before an exposure is reported: true takes it over, and nothing is reported.
 */
public interface WuKongExposeCallBack {
    boolean onExpose(String eventName, View view, HashMap<String, Object> detailInfo);
}
