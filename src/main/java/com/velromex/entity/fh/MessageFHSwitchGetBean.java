/*
 * Carries the do-not-disturb switch state as a single int Data field, which is 0 until set; @Keep
 * stops shrinking tools from removing or renaming the class.
 */
package com.velromex.entity.fh;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseEntry;

import java.io.Serializable;

/**
 * 获取消息免打扰设置-实体类
 */
@Keep
public class MessageFHSwitchGetBean extends BaseEntry implements Serializable{

    private static final long serialVersionUID = 8381817956105057709L;
    private int Data;

    public int getData() {
        return Data;
    }

    public void setData(int data) {
        Data = data;
    }
}
