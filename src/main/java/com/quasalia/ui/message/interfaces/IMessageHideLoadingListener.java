package com.quasalia.ui.message.interfaces;

public interface IMessageHideLoadingListener {
    /**
     * Called to end a loading state; carries no result.
     */
    void hideLoading();
}
