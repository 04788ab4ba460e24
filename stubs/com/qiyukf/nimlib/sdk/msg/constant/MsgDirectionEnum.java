// Stand-in for the NIM message layer under the Qiyu (Unicorn) customer-service SDK (not served by a registry):
// whether a message was sent by this user (Out) or received (In).
package com.qiyukf.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
