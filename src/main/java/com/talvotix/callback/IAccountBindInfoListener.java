package com.talvotix.callback;

/** The user's Taobao binding: special id, binding status and whether a binding is still needed. */
public interface IAccountBindInfoListener {
    void onComplete(long tbSpecialId, int bindSpecialIdStatus, boolean needBind);
}
