package com.oblatia.framework.biz.ui.traveler;

/** The outcome of a union (traveler) login. */
public interface LoginListener {
    void onSuccess(String content);

    void onFailure(String errorMessage);
}
