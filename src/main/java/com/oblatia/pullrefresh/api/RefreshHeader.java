package com.oblatia.pullrefresh.api;

/** The header that a refresh layout shows while pulled down. */
public interface RefreshHeader {
}
