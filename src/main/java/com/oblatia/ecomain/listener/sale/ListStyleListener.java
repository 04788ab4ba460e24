package com.oblatia.ecomain.listener.sale;

/** Told when a channel list switches between one and two columns. */
public interface ListStyleListener {
    void onListStyleChanged(boolean singleColumn, boolean byUser);
}
