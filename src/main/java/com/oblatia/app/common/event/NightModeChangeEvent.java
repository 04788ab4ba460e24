package com.oblatia.app.common.event;

/** Night mode was turned on or off. */
public class NightModeChangeEvent {
}
