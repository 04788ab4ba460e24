package com.ixrenix.jiyansdk;

import com.ixrenix.jiyansdk.utils.JiYanException;

/** Where the SDK's start-up stands; exp tells why it FAILED. */
public enum InitState {
    INITING, SUCCESSED, FAILED;

    public JiYanException exp;
}
