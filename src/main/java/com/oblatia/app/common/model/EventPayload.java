package com.oblatia.app.common.model;

/** The payload type of account events. */
public class EventPayload {
}
