package com.oblatia.ecobase.event;

/** Asks the mall pages to reload their data. */
public class EcoRefreshEvent {
}
