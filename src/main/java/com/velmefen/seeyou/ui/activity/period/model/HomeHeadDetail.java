/*
 * Mutable holder for a title, subtitle, content text and a list of tag strings, each read and
 * written through its own accessor with no checks.
 */
package com.velmefen.seeyou.ui.activity.period.model;

import java.util.List;

public class HomeHeadDetail {
    private String title;
    private String subtitle;//副标题
    private String content;
    /**
     * The list reference is stored and handed back as given, so callers share one instance.
     */
    private List<String> tags;

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
