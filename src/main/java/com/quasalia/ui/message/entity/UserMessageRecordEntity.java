package com.quasalia.ui.message.entity;

import com.quasalia.entity.BaseEntry;

import java.io.Serializable;

/**
 * 点击消息中心菜单后存入服务器对应的值，获取返回值
 * 没有具体的值，只返回一个1或者0，代表成功与否
 * */
public class UserMessageRecordEntity extends BaseEntry implements Serializable{
    /**
     * No fields of its own; callers read only getRt() from BaseEntry, where 1 means success.
     */
    private static final long serialVersionUID = 8839548358771623160L;
}
