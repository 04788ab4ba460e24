// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): the kind of a message.
package com.qiyukf.unicorn.api.msg;

public enum MsgTypeEnum {
    text, audio, video, custom
}
