package com.talvotix.callback;

/** The result of converting a goods link: whether it worked, the link to open, its content URI and GA route. */
public interface ICommonConvertCallBack {
    void finish(boolean flag, String targetLink, String contentUri, String outGaRoute);
}
