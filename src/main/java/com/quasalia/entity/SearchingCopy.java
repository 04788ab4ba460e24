/*
 * Holds a Content text and a Link, each stored and returned as given; toString prints both in
 * single quotes, with a null value shown as null.
 */
package com.quasalia.entity;

public class SearchingCopy {

    /**
     *Content
     */
    private String Content;

    /**
     * Link
     */
    private String Link;

    public String getContent() {
        return Content;
    }

    public String getLink() {
        return Link;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setLink(String link) {
        Link = link;
    }

    @Override
    public String toString() {
        return "SearchingCopy{" +
                "Content='" + Content + '\'' +
                ", Link='" + Link + '\'' +
                '}';
    }
}
