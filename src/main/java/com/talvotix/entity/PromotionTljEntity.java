/*
 * Gson model of a promotion result: send_url maps to url, create_fail_reason to createFailReson,
 * and prompt_title and prompt_title_flag to a prompt title and an int flag. It declares no
 * serialVersionUID, so the JVM computes one from the class shape and any change to its fields
 * changes that id.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class PromotionTljEntity implements Serializable {
    /**
     * Filled from the JSON key send_url, not from a key named url.
     */
    @SerializedName("send_url")
    private String url;
    /**
     * The getter and setter keep the field's spelling, createFailReson.
     */
    @SerializedName("create_fail_reason")
    private String createFailReson;
    @SerializedName("prompt_title")
    private String promptTitle;
    /**
     * An int, so it reads as 0 when the JSON leaves the key out.
     */
    @SerializedName("prompt_title_flag")
    private int    promptTitleFlag;

    public String getCreateFailReson() {
        return createFailReson;
    }

    public String getPromptTitle() {
        return promptTitle;
    }

    public int getPromptTitleFlag() {
        return promptTitleFlag;
    }

    public String getUrl() {
        return url;
    }

    public void setCreateFailReson(String createFailReson) {
        this.createFailReson = createFailReson;
    }

    public void setPromptTitle(String promptTitle) {
        this.promptTitle = promptTitle;
    }

    public void setPromptTitleFlag(int promptTitleFlag) {
        this.promptTitleFlag = promptTitleFlag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
