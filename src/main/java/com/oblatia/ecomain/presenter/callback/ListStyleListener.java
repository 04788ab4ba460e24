package com.oblatia.ecomain.presenter.callback;

/** Told when a channel list switches between grid and single column. */
public interface ListStyleListener {
    void onListStyleChanged(boolean isGrid, boolean byUser);
}
