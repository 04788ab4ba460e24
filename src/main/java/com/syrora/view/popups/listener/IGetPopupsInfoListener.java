package com.syrora.view.popups.listener;

/** The pop-up information that was fetched, or null. */
public interface IGetPopupsInfoListener<T> {
    void result(T info);
}
