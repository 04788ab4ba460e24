package com.oblatia.ecobase.listener;

/** Told when a list's data load completes, whatever its outcome. */
public interface DataLoadCallback extends OnLoadFinishListener {
    void onComplete();

    @Override
    default void onLoadFinish() {
        onComplete();
    }
}
