// Stand-in for the NIM message layer under the Qiyu (Unicorn) customer-service SDK (not served by a registry):
// where a message's attachment file stands: not fetched, being moved, there, or failed.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
