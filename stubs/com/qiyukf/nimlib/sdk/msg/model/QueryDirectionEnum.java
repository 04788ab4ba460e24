// Stand-in for the NIM message layer under the Qiyu (Unicorn) customer-service SDK (not served by a registry):
// which way a history query runs from its anchor message: to older or to newer messages.
package com.qiyukf.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
