package com.quasalia.task.newcommon.model.fh;

/**
 * The sign-in reply of the task module: rt and msg, and the sign-in info under data.
 */
public class NativeTaskSignInEntry extends BaseEntry {
    private static final long serialVersionUID = 1L;
    private NativeTaskSignInfoBean data;

    public NativeTaskSignInfoBean getData() {
        return data;
    }
}
