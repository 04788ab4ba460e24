package com.oblatia.framework.statistics;

/** Kinds of GA events: page-like kinds carry page parameters and an order number. */
public enum EventType {
    TYPE_EVENT, TYPE_PAGE, TYPE_FRAGMENT, TYPE_APP_CREATE
}
