/*
 * Wraps an UnReadMsgEntity payload on top of the BaseEntry fields. Java serialization succeeds
 * only if the payload's class is also serializable.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class UnReadMsgInfo extends BaseEntry implements Serializable {
    private static final long serialVersionUID = -1936944121599634403L;
    private UnReadMsgEntity data;

    public UnReadMsgEntity getData() {
        return data;
    }

    public void setData(UnReadMsgEntity data) {
        this.data = data;
    }
}
