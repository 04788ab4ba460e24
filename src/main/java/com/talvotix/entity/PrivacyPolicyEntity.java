/*
 * Gson model of the privacy-policy dialog, mapping policy_version, popup_content and popup_title
 * onto fields. Reading popupContent passes it through PrivacyUrlManager, whose replaced result is
 * written back into the field before it is returned.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import com.talvotix.utils.PrivacyUrlManager;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @功能描述: 隐私协议弹窗数据，弹窗内容中的链接读取时会被替换
 */
@Keep
public class PrivacyPolicyEntity implements Serializable {
    /**
     * Fixed serialization id so stored instances stay readable.
     */
    private static final long serialVersionUID = 4774270136260801335L;
    /**
     * 服务端返回协议版本号
     */
    @SerializedName("policy_version")
    private int               policyVersion;
    /**
     * popup_content
     */
    @SerializedName("popup_content")
    private String            popupContent;
    /**
     * popup_title
     */
    @SerializedName("popup_title")
    private String            popupTitle;

    public int getPolicyVersion() {
        return policyVersion;
    }

    /**
     * Each call replaces the stored content with the replaceUrl result, so a second call processes
     * text that was already replaced once.
     */
    public String getPopupContent() {
        try {
            popupContent = PrivacyUrlManager.Companion.getInstance().replaceUrl(popupContent);
        } catch (Exception e) {
            // If replaceUrl throws, the stack trace is printed and the field is left as it was, so
            // the content from before the call is returned.
            e.printStackTrace();
        }
        return popupContent;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPolicyVersion(int policyVersion) {
        this.policyVersion = policyVersion;
    }

    public void setPopupContent(String popupContent) {
        this.popupContent = popupContent;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }
}
