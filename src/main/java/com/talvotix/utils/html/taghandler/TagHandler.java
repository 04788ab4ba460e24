package com.talvotix.utils.html.taghandler;

import android.text.Html;

import com.talvotix.utils.html.config.HtmlConfig;
import com.talvotix.utils.html.listener.OnClickSpanListener;

import java.util.HashMap;

/**
 * Adds hooks to Html.TagHandler. preProcess rewrites the markup before parsing, so handleTag
 * receives the renamed tags.
 */
public interface TagHandler extends Html.TagHandler {
    /**
     * 对 html 进行预处理
     * 1. 去除/替换 不需要支持的标签
     * 2. 抹去/改造 默认标签的属性
     */
    String preProcess(String html);

    /**
     * 如果有对点击进行监听，需要在这里进行注册
     *
     * @param listener 监听器
     */
    void setOnClickSpanListener(OnClickSpanListener listener);

    /**
     * 在这里传入配置
     *
     * @param config 配置类
     */
    void setConfig(HtmlConfig config);


    /**
     * start is the output length at the start tag, and attrs holds that tag's attributes.
     */
    class AttributeSpan {
        public int start;
        public int end;
        public HashMap<String, String> attrs = new HashMap<>();
    }


}
