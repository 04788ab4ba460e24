/*
 * Builds full gateway URLs for the message endpoints by appending fixed path strings to the base
 * gateway URL from the inherited BaseApiManage. Callers get one shared instance through
 * sharedInstance and then call a *Url method. The path fields are public, static and not final, so
 * reassigning one changes every URL built from it afterwards.
 */
package com.velromex.common;

import com.talvotix.common.BaseApiManage;
import com.talvotix.utils.Session;

public class MessageApiManage extends BaseApiManage {

    private MessageApiManage() {
        // The base class is given the Session singleton, so every URL here depends on that shared
        // session state.
        super(Session.getInstance());
    }

    /**
     * volatile makes a fully constructed instance visible to other threads before they can read it
     * in the unlocked check.
     */
    private static volatile MessageApiManage instance;

    public static MessageApiManage sharedInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two racing threads from each constructing one.
        if (instance == null) {
            synchronized (MessageApiManage.class) {
                if (instance == null) {
                    instance = new MessageApiManage();
                }
            }
        }
        return instance;
    }

    /**
     * 获取消息数
     */
    public static String messageCountPath = "/UserMessage/MessageCountInfo";
    /**
     * 设置消息记录
     */
    public static String setUserMessageRecordPath = "/UserMessage/SetUserMessageRecord";
    /**
     * 获取消息列表
     */
    public static String messageListPath = "/UserMessage/GetList";
    /**
     * 获取消息免打扰开关状态
     */
    public static String messageTypeNoDisturbSwitchPath = "/UserMessage/GetMessageTypeNoDisturbSwitch";
    /**
     * 设置消息免打扰开关状态
     */
    public static String setMessageTypeNoDisturbSwitchPath = "/UserMessage/SetUserMessageTypeNoDisturbSwitch";

    /**
     * 打开推送接口路径
     */
    private static String openPushPath = "/API/FHMYOpenPush";


    public String messageCountUrl() {
        return getBaseUrlGw() + messageCountPath;
    }

    public String messageListUrl() {
        return getBaseUrlGw() + messageListPath;
    }

    public String messageTypeNoDisturbSwitchUrl() {
        return getBaseUrlGw() + messageTypeNoDisturbSwitchPath;
    }

    public String setMessageTypeNoDisturbSwitchUrl() {
        return getBaseUrlGw() + setMessageTypeNoDisturbSwitchPath;
    }

    public String setUserMessageRecordUrl() {
        return getBaseUrlGw() + setUserMessageRecordPath;
    }

    /**
     * openPushPath is private, so this method is the only way to reach that path; the result has
     * the same base-plus-path form as the methods above.
     */
    public String getFMOpenPush() {
        return new StringBuffer().append(getBaseUrlGw()).append(openPushPath).toString();
    }

}
