package com.oblatia.app.common.event;

/** The sync after a sign-in finished. */
public class SyncFinishedEvent {
}
