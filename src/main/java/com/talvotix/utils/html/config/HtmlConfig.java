/*
 * Fluent settings for one HTML rendering: the markup, bold and font auto-size and auto-colour
 * flags, per-type image settings, local image resources, weakly held click listeners and TextView,
 * and whether the final paragraph's trailing line feed is dropped. Each setter returns this so
 * calls chain, and HtmlUtil hands the whole object to its tag handlers before parsing.
 */
package com.talvotix.utils.html.config;

import android.support.annotation.Keep;
import android.widget.TextView;

import com.talvotix.utils.html.listener.OnClickSpanListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class HtmlConfig {
    private String html;
    /**
     * 是否加粗
     */
    private boolean isStrong = false;
    /**
     * 图片的配置
     */
    private Map<Integer, ImageConfig> imageConfigMap;
    /**
     * Listeners are held weakly, so one with no other reference can be collected and leave a
     * cleared entry in this list; readers must check get() for null.
     */
    private List<WeakReference<OnClickSpanListener>> listeners = new ArrayList<>();

    /**
     * Stays null until setTextView gets a non-null view; a later null call keeps the previous
     * view.
     */
    private WeakReference<TextView> textView;
    /**
     * 设置本地图片的配置
     * map key: fileName
     * map value: resId
     */
    private Map<String, Integer> localImgMap;
    /**
     * 移除尾部p标签冗余的回车
     */
    private boolean removeLastPLineFeed;

    /**
     * 是否自适应字体尺寸，如需指定大小传 false
     */
    private boolean isAutoFontSize = true;

    /**
     * 是否自适应字体颜色，如需指定颜色传 false
     */
    private boolean isAutoFontColor = true;

    public HtmlConfig setStrong(boolean isStrong) {
        this.isStrong = isStrong;
        return this;
    }

    public HtmlConfig setHtml(String html) {
        this.html = html;
        return this;
    }

    /**
     * Keyed by image type: a second config for the same type replaces the first, and a null config
     * is ignored, though the map is still created.
     */
    public HtmlConfig addImageConfig(int type, ImageConfig imageConfig) {
        if (imageConfigMap == null) {
            imageConfigMap = new HashMap<>();
        }
        if (imageConfig != null) {
            imageConfigMap.put(type, imageConfig);
        }

        return this;
    }

    /**
     * After setLocalImgMap this map is the caller's own object, so additions write into it.
     */
    public HtmlConfig addLocalImg(String fileName, int fileRes) {
        if (localImgMap == null) {
            localImgMap = new HashMap<>();
        }
        localImgMap.put(fileName, fileRes);

        return this;
    }

    public HtmlConfig addOnClickSpanListener(OnClickSpanListener... listeners) {
        if (listeners == null) {
            return this;
        }

        for (OnClickSpanListener listener : listeners) {
            if (listener == null) {
                break;
            }
            this.listeners.add(new WeakReference<>(listener));
        }
        return this;
    }

    public HtmlConfig setAutoFontSize(boolean isAutoFontSize) {
        this.isAutoFontSize = isAutoFontSize;
        return this;
    }

    public HtmlConfig setAutoFontColor(boolean isAutoFontColor) {
        this.isAutoFontColor = isAutoFontColor;
        return this;
    }

    public HtmlConfig setTextView(TextView view) {
        if (view != null) {
            this.textView = new WeakReference<>(view);
        }

        return this;
    }

    public HtmlConfig setLocalImgMap(Map<String, Integer> localImgMap) {
        this.localImgMap = localImgMap;

        return this;
    }

    public HtmlConfig setRemoveLastPLineFeed(boolean removeLastPLineFeed) {
        this.removeLastPLineFeed = removeLastPLineFeed;

        return this;
    }

    /**
     * Returns null both when no config was ever added and when none exists for this type.
     */
    public ImageConfig getImageConfig(int type) {
        if (imageConfigMap != null) {
            return imageConfigMap.get(type);
        }

        return null;
    }

    public String getHtml() {
        return html;
    }

    public Map<String, Integer> getLocalImgMap() {
        return localImgMap;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect this config.
     */
    public List<WeakReference<OnClickSpanListener>> getListeners() {
        return listeners;
    }

    public boolean isStrong() {
        return isStrong;
    }

    public boolean isRemoveLastPLineFeed() {
        return removeLastPLineFeed;
    }

    public boolean isAutoFontSize() {
        return isAutoFontSize;
    }

    public boolean isAutoFontColor() {
        return isAutoFontColor;
    }

    public WeakReference<TextView> getTextView() {
        return textView;
    }
}
