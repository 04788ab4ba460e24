/*
 * Pairs a title with a subtitle and gives the pair value equality.
 */
package com.quasalia.entity;

import java.util.Objects;

public class ListTitleInfo {
    private String SubTitle;
    private String Title;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListTitleInfo)) {
            return false;
        }

        ListTitleInfo listTitleInfo = (ListTitleInfo) obj;

        // Two instances are equal when both Title and SubTitle match, with two nulls counting as a
        // match. hashCode hashes the same two fields, so equal objects share a hash. Because
        // setters can change either field, an instance changed after it goes into a HashSet, or
        // after it is used as a HashMap key, may no longer be found.
        return Objects.equals(this.getTitle(), listTitleInfo.getTitle()) &&
                Objects.equals(this.getSubTitle(), listTitleInfo.getSubTitle());
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getTitle() {
        return Title;
    }

    @Override
    public int hashCode(){
        return Objects.hash(getTitle(),getSubTitle());
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
