package com.oblatia.pullrefresh.api;

/** A layout that refreshes when pulled down and loads more when pulled up. */
public interface RefreshLayout {
}
