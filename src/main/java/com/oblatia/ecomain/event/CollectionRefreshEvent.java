package com.oblatia.ecomain.event;

/** The collected goods changed; the collection list reloads. */
public class CollectionRefreshEvent {
}
