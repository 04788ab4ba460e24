package com.talvotix.callback;

public interface GendanCallBack {
    void dealWithLinkResult(String a0);
}
