package com.oblatia.framework.ui.webview;

import android.app.Activity;

/** Posted when a web page asks to show a news topic's push prompt, with the topic and its text. */
public class WebViewShowNewsTopicEvent {
    public final Activity activity;
    public final int topicId;
    public final String topicContent;

    public WebViewShowNewsTopicEvent(Activity activity, int topicId, String topicContent) {
        this.activity = activity;
        this.topicId = topicId;
        this.topicContent = topicContent;
    }
}
