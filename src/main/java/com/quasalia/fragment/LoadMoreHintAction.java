package com.quasalia.fragment;

import rx.functions.Action1;

/** A click on the home goods page's "load failed" footer: it loads the next page again. */
final class LoadMoreHintAction implements Action1<Void> {
    private final HomeFragment fragment;

    LoadMoreHintAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void click) {
        fragment.onLoadMoreHintClick(click);
    }
}
