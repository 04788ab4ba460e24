package com.oblatia.ecobase.event;

/** A React page asks its host to go back one page. */
public class PopEvent {
}
