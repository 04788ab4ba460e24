package com.ixrenix.jiyansdk.ui;

public interface LoginActivityCallback {
    void oneClickLoginCompletion(String token);
    void aExceptionOccurred(com.ixrenix.jiyansdk.utils.JiYanException exception);
    void clickedCloseButton();
    void clickedSwitchAccountButton();
}
