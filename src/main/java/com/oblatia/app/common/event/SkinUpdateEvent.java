package com.oblatia.app.common.event;

/** The skin changed. */
public class SkinUpdateEvent {
}
