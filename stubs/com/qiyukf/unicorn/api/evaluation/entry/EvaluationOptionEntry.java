// Stand-in for the Qiyu (Unicorn) customer-service SDK's evaluation API (not served by a registry): one score
// a user can give (its name, value, tags, and whether a tag or a comment must go with it).
package com.qiyukf.unicorn.api.evaluation.entry;

import java.util.List;

public class EvaluationOptionEntry {
    private final String name;
    private final int value;
    private final List<String> tagList;
    private final int tagRequired;
    private final int commentRequired;

    public EvaluationOptionEntry(String name, int value, List<String> tagList, int tagRequired, int commentRequired) {
        this.name = name;
        this.value = value;
        this.tagList = tagList;
        this.tagRequired = tagRequired;
        this.commentRequired = commentRequired;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public int getTagRequired() {
        return tagRequired;
    }

    public int getCommentRequired() {
        return commentRequired;
    }
}
