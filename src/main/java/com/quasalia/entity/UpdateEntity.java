/*
 * Describes an app update as a download URL, a forced flag and the update text, and can be written
 * with Java serialization.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class UpdateEntity implements Serializable{

    private static final long serialVersionUID = -2893293794363416791L;
    private String Url;
    /**
     * Defaults to false, so when nothing is set the update is not forced.
     */
    private boolean IsForceUpdate;
    private String UpdateContent;

    public String getUpdateContent() {
        return UpdateContent;
    }

    public String getUrl() {
        return Url;
    }

    /**
     * Uses the is prefix, so JavaBeans tools see the property as forceUpdate, while field-based
     * mappers use IsForceUpdate.
     */
    public boolean isForceUpdate() {
        return IsForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        IsForceUpdate = forceUpdate;
    }

    public void setUpdateContent(String updateContent) {
        UpdateContent = updateContent;
    }

    public void setUrl(String url) {
        Url = url;
    }

    @Override
    public String toString() {
        // Prints the boolean unquoted and the two strings in quotes.
        return "UpdateEntity{" +
                "Url='" + Url + '\'' +
                ", IsForceUpdate=" + IsForceUpdate +
                ", UpdateContent='" + UpdateContent + '\'' +
                '}';
    }
}
