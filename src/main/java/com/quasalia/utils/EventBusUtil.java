package com.quasalia.utils;

/** The older screens' name for the app's event bus helper. */
public class EventBusUtil extends EventBusHelper {
}
