/*
 * Plain data for one overlay call: text, image URL, layout values and a call type, where 4 selects
 * the video-call icons.
 */
package com.oblatia.framework.ui.floatphone;

import android.view.ViewGroup;

public class FloatPhoneInfo {
    public int xOffset = 0;
    public int yOffset = 0;
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int height = ViewGroup.LayoutParams.MATCH_PARENT;
    public String title;
    public String content;
    public String imageUrl;
    public int callType = 4;
}
