/*
 * Wraps a single PushTag as result on top of BaseEntry's members; the accessors pass the reference
 * through unchanged.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * 推送标签
 */
public class PushTags extends BaseEntry implements Serializable {

    private static final long serialVersionUID = -6622915431236678857L;
    private PushTag result;

    public PushTag getResult() {
        return result;
    }

    public void setResult(PushTag result) {
        this.result = result;
    }
}
