/*
 * Gson request body for an external login, with annotations mapping camel-case fields to
 * snake-case JSON keys such as head_img and relevance_user_id. The fields mobile and birthday
 * carry no annotation, so Gson uses their field names as the keys. Both int fields default to 0
 * when they are not set, and all String fields default to null.
 */
package com.talvotix.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * description:外部登录参数
 */

public class RequestUserInfo implements Serializable {
    /**
     * Fixed serialization id so saved instances remain readable.
     */
    private static final long serialVersionUID = 7142317320802317986L;
    /**
     * 昵称
     */
    @SerializedName("nickname")
    private String nickName;
    /**
     * 头像
     */
    @SerializedName("head_img")
    private String headImg;
    /**
     * Sent as virtual_flag; it is an int, so an unset value goes out as 0.
     */
    @SerializedName("virtual_flag")
    private int virtualFlag;
    /**
     * 绑定平台
     */
    @SerializedName("relevance_type")
    private String relevanceType;


    /**
     * 绑定平台的用户id
     */
    @SerializedName("relevance_user_id")
    private String relevanceUserId;
    /**
     * Sent as reg_type; it is a String, unlike the int requestType.
     */
    @SerializedName("reg_type")
    private String regType;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 请求类型
     */
    @SerializedName("request_type")
    private int requestType;
    /**
     * 出生日期
     */
    private String birthday;
    public String getBirthday() {
        return birthday;
    }

    public String getHeadImg() {
        return headImg;
    }

    /**
     * Returns the mobile field, whose JSON key is "mobile" because no annotation renames it.
     */
    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegType() {
        return regType;
    }

    public String getRelevanceType() {
        return relevanceType;
    }

    public String getRelevanceUserId() {
        return relevanceUserId;
    }

    /**
     * Returns 0 unless setRequestType was called.
     */
    public int getRequestType() {
        return requestType;
    }

    public int getVirtualFlag() {
        return virtualFlag;
    }

    /**
     * Stored as a String exactly as given; nothing here checks or parses its format.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public void setRelevanceType(String relevanceType) {
        this.relevanceType = relevanceType;
    }

    public void setRelevanceUserId(String relevanceUserId) {
        this.relevanceUserId = relevanceUserId;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setVirtualFlag(int virtualFlag) {
        this.virtualFlag = virtualFlag;
    }
}
