package com.oblatia.ecomain.presenter.callback;

/** A channel page with the sign-in strip and slogan. */
public interface ChannelSignCallback {
    void onSignShown();

    boolean isBrandChannel();

    void setSloganState(String topText, boolean showSlogan);

    void setSloganFailure(String topImageUrl);
}
