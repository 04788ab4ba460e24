/*
 * Declares no fields of its own, so it carries only what BaseEntry defines.
 */
package com.velromex.entity.fh;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseEntry;

import java.io.Serializable;

/**
 * 设置消息免打扰设置-实体类
 */
@Keep
public class MessageFHSwitchSetBean extends BaseEntry implements Serializable{

    private static final long serialVersionUID = -1570892855271316228L;

}
