// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): a message's state, from
// being sent to read.
package com.qiyukf.unicorn.api.msg;

public enum MsgStatusEnum {
    sending, success, fail, read, unread
}
