package com.oblatia.pullrefresh.api;

/** The footer that a refresh layout shows while pulled up. */
public interface RefreshFooter {
}
