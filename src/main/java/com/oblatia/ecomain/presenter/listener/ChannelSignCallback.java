package com.oblatia.ecomain.presenter.listener;

/** Tells a channel page whether its home is the sign-in page. */
public interface ChannelSignCallback {
    boolean isSignPage();
}
