package com.oblatia.app.common.event;

/** The app's mode (period, pregnancy, parenting) changed. */
public class ModeChangeEvent {
}
