package com.oblatia.app.common.event;

/** A new app version was found. */
public class UpdateEvent {
}
