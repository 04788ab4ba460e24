/*
 * Joins refresh and load-more callbacks so one object handles both.
 */
package com.oblatia.pullrefresh.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {

}
